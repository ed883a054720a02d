package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;
import com.softproduct.mylbw.model.ReaderProvider;

import de.welralia.lookup.App;

import org.json.JSONObject;

/**
 * A provider that a reader signs in with through the OAuth popup, by its name there: the app's
 * partner (DEFAULT_PROVIDER), Twitter (TWITTER) or an OpenID provider of that name, which signs in
 * under its id.
 */
public class OAuthProvider {

    public static final OAuthProvider DEFAULT_PROVIDER =
            new OAuthProvider("azure_active_directory_2", new ReaderLoginProvider(SocialNet.OPEN_ID));

    public static final OAuthProvider TWITTER = new OAuthProvider("twitter", new ReaderLoginProvider(SocialNet.TWITTER));

    private final String name;
    private final ReaderLoginProvider loginProvider;

    private OAuthProvider(String name, ReaderLoginProvider loginProvider) {
        this.name = name;
        this.loginProvider = loginProvider;
    }

    public static OAuthProvider fromName(String name) {
        if (TWITTER.name.equals(name)) {
            return TWITTER;
        }
        return DEFAULT_PROVIDER.name.equals(name) ? DEFAULT_PROVIDER : new OAuthProvider(name, new ReaderLoginProvider(idOf(name)));
    }

    /** The id of the held OpenID provider of that name: the popup goes by name, the login by id. */
    private static String idOf(String name) {
        for (ReaderProvider provider : App.getProviderDownloadListener().getProviders()) {
            if (name.equals(provider.getName())) {
                return provider.getId();
            }
        }
        return name;
    }

    public String getName() {
        return name;
    }

    public ReaderLoginProvider getLoginProvider() {
        return loginProvider;
    }

    public SocialNet getSocialNet() {
        return loginProvider.getType();
    }

    /**
     * The profile that the provider's answer names: its e-mail (else its id) as the login, and its
     * name; null when it names no login.
     */
    public Profile parseProfile(JSONObject json) {
        String login = json.optString("email", json.optString("id", null));
        return login == null ? null : new Profile(login, json.optString("name", login));
    }

    public static class Profile {
        public final String login;
        public final String displayName;

        Profile(String login, String displayName) {
            this.login = login;
            this.displayName = displayName;
        }
    }
}
