/*
 * Stand-in for the OAuth popup service's callback of a request made with an authorization
 * (OAuthClient.Response.requestProfile): the answer's JSON, or the error.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonRequestCallback {

    public abstract void onSuccess(JSONObject json);

    public abstract void onError(String error);
}
