package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;

/**
 * The reader signed in to the content server: the login, its password or token and the provider
 * it signed in with. Nobody is signed in (a null user, provider NONE) until setLogin is called.
 * It also keeps whether the app is offline and whether the connection is authorised.
 */
public class LoginSession {

    private volatile String userId;
    private volatile String token;
    private volatile ReaderLoginProvider provider = new ReaderLoginProvider(SocialNet.NONE);
    private volatile boolean offline;
    private volatile boolean authorized;

    public void setLogin(String userId, String token, ReaderLoginProvider provider) {
        this.userId = userId;
        this.token = token;
        this.provider = provider;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getProviderToken() {
        return provider.getExportableRepresentation();
    }

    public ReaderLoginProvider getCurrentProvider() {
        return provider;
    }

    /**
     * Whether the app works without the server for now; the calls that need it are left out.
     */
    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * Whether the server has authorised this connection (AuthorizeStep).
     */
    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }
}
