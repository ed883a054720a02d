/*
 * Stand-in for the OAuth popup service that AuthManager signs readers in through (neither the
 * service nor its SDK can be had here): authorize opens a provider's popup, which ends only when a
 * test's own call (finishPopup) says how; the answer's profile request gives the profile named
 * there.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class OAuthClient {

    private static Callback pending;

    // the popup here needs no application ids
    public void setFacebookAppId(String facebookAppId) {
    }

    public void setGoogleAppId(String googleAppId) {
    }

    public void authorize(Context context, String provider, Callback callback) {
        pending = callback;
    }

    /**
     * The open popup ended with this answer.
     */
    public static void finishPopup(Response response) {
        Callback callback = pending;
        if (callback == null) {
            throw new IllegalStateException("No OAuth popup is open");
        }
        pending = null;
        callback.onResponse(response);
    }

    public interface Callback {
        void onResponse(Response response);
    }

    /**
     * How a popup ended: with an error (the popup could not start), cancelled (no access token),
     * or with the provider's access token and token secret, and the profile it gives.
     */
    public static class Response {
        public final String accessToken;
        public final String tokenSecret;
        public final String error;
        private final JSONObject profile;

        public Response(String accessToken, String tokenSecret, String error, JSONObject profile) {
            this.accessToken = accessToken;
            this.tokenSecret = tokenSecret;
            this.error = error;
            this.profile = profile;
        }

        public boolean isInitFailed() {
            return error != null;
        }

        public boolean isCancelled() {
            return accessToken == null;
        }

        public void requestProfile(JsonRequestCallback callback) {
            if (profile != null) {
                callback.onSuccess(profile);
            } else {
                callback.onError("The provider gave no profile");
            }
        }
    }
}
