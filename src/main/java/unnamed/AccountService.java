package unnamed;

import static unnamed.AccountRequest.body;

import android.os.Build;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.Localization;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.ReaderPasswordDTO;
import com.softproduct.mylbw.api.impl.dto.ResultAccount;
import com.softproduct.mylbw.api.impl.dto.SocialNet;

import de.welralia.lookup.Session;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The reader's account on the content server (App.getReaderManager()): signs a reader in and out,
 * registers readers, loads and disassociates a reader's gadgets, saves, resets and updates
 * passwords and opens the web account link. Each call runs on the context's registry, and its
 * outcome goes to the Listeners of the context's ReaderBridge. The signed-in reader is the
 * context's LoginSession, kept across starts as Session's session info; a sign-in makes this
 * device one of the reader's gadgets.
 */
public class AccountService extends ServiceBase implements EventDispatcher.Listener, PasswordListener {

    private static final String GADGET_ID = "gadget.id";

    private final ReaderBridge bridge;
    private final LoginSession session;
    private final String gadgetId;
    private final AtomicInteger running = new AtomicInteger();
    private volatile boolean online = true;

    public AccountService(ServiceContext context) {
        super(context);
        bridge = context.getReaderNotifier();
        session = context.getLoginSession();
        context.getEventDispatcher().addListener(this);
        context.getPasswordListener().addListener(this);
        String id = context.getPreferences().getString(GADGET_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            context.getPreferences().putString(GADGET_ID, id);
        }
        gadgetId = id;
        ReaderLoginDTO stored = JsonMapper.parse(Session.getSessionInfo(), ReaderLoginDTO.class);
        if (stored != null) {
            setLogin(stored);
        }
    }

    /**
     * The signed-in reader's login, or null when nobody is signed in.
     */
    public String getLogin() {
        return session.getUserId();
    }

    /**
     * The signed-in reader's password: null for a social sign-in until one is saved.
     */
    public String getPassword() {
        return session.getToken();
    }

    /**
     * Whether the signed-in reader signs in with a password: a social sign-in has none until one is
     * saved.
     */
    public boolean isRemembered() {
        return session.getToken() != null;
    }

    public ReaderLoginProvider getLoginProvider() {
        return session.getCurrentProvider();
    }

    public void login(String login, String password, Localization localization) {
        signIn(new ReaderLoginDTO(login, password, SocialNet.NONE.name()), localization);
    }

    public void loginWithProvider(String login, ReaderLoginProvider provider, Localization localization) {
        signIn(new ReaderLoginDTO(login, null, provider.getExportableRepresentation()), localization);
    }

    private void signIn(ReaderLoginDTO reader, Localization localization) {
        Object gadget = body("username", Build.MODEL, "ifv", gadgetId);
        call("login", () -> body("reader", reader, "language", localization.language, "gadget", gadget), response -> {
            setLogin(reader);
            tell(Listener::onActivated);
        }, e -> tell(listener -> listener.onLoginRefused(e, reader)));
    }

    public void register(String email, String password, Localization localization) {
        signUp(email, password, new ReaderLoginProvider(SocialNet.NONE), localization);
    }

    public void registerWithProvider(String login, ReaderLoginProvider provider, Localization localization) {
        signUp(login, null, provider, localization);
    }

    private void signUp(String login, String password, ReaderLoginProvider provider, Localization localization) {
        ReaderLoginDTO reader = new ReaderLoginDTO(login, password, provider.getExportableRepresentation());
        call("register", () -> body("reader", reader, "language", localization.language),
                response -> tell(listener -> listener.onRegistrationSucceeded(login, provider)),
                e -> tell(listener -> listener.onRegistrationFailed(e)));
    }

    /**
     * Signs the reader out on the server, which frees this device's place among the reader's
     * gadgets.
     */
    public void logout() {
        call("logout", () -> body("reader", signedIn(), "ifv", gadgetId), response -> resetSession(),
                e -> tell(listener -> listener.onDeactivationFailed(e)));
    }

    /**
     * Forgets the signed-in reader here, without a call.
     */
    public void resetSession() {
        session.setLogin(null, null, new ReaderLoginProvider(SocialNet.NONE));
        tell(Listener::onDeactivated);
    }

    public void loadGadgets(String login, String password, ReaderLoginProvider provider) {
        run(new ReaderGadgetsRequest(getContext(), login, password, provider));
    }

    @Override
    public void onGadgetsLoaded(List<GadgetNameAndMac> gadgets) {
        tell(listener -> listener.onGadgetsLoaded(gadgets));
    }

    @Override
    public void onGadgetsFailed(ApiException error) {
        tell(listener -> listener.onGadgetsFailed(error));
    }

    public void disassociateGadget(String mac, String login, String password, ReaderLoginProvider provider) {
        ReaderLoginDTO reader = new ReaderLoginDTO(login, password, provider.getExportableRepresentation());
        call("disassociategadget", () -> body("reader", reader, "ifv", mac),
                response -> tell(listener -> listener.onGadgetDisassociated(mac)),
                e -> tell(listener -> listener.onGadgetDisassociationFailed(mac, e)));
    }

    /**
     * Saves a password for the signed-in reader, which signs in with it from then on.
     */
    public void savePassword(String newPassword) {
        run(new SavePasswordRequest(getContext(), newPassword));
    }

    @Override
    public void onPasswordSaved(String password) {
        setLogin(new ReaderLoginDTO(getLogin(), password, session.getProviderToken()));
        tell(listener -> listener.onPasswordChanged(getLogin()));
    }

    @Override
    public void onPasswordSaveFailed(ApiException error) {
        tell(listener -> listener.onPasswordSaveFailed(error));
    }

    /**
     * Asks the server to send a reader who is not activated yet a new password.
     */
    public void updatePassword(String login, Localization localization) {
        resetPassword("updatepassword", login, localization);
    }

    /**
     * Asks the server to remind a reader of the login and password.
     */
    public void rememberLogin(String login, Localization localization) {
        resetPassword("rememberlogin", login, localization);
    }

    private void resetPassword(String name, String login, Localization localization) {
        call(name, () -> body("login", login, "language", localization.language),
                response -> tell(Listener::onPasswordResetSent),
                e -> tell(listener -> listener.onPasswordResetFailed(e)));
    }

    /**
     * Changes a reader's password from the old one to the new one, and signs in with the new
     * credentials.
     */
    public void updateCredentials(String login, String oldPassword, String newPassword) {
        ReaderPasswordDTO change = new ReaderPasswordDTO();
        change.setReader(new ReaderLoginDTO(login, oldPassword, SocialNet.NONE.name()));
        change.setNewpassword(newPassword);
        call("savepassword", () -> change, response -> {
            setLogin(new ReaderLoginDTO(login, newPassword, SocialNet.NONE.name()));
            tell(Listener::onSettingsSaved);
        }, e -> tell(listener -> listener.onSettingsSaveFailed(e)));
    }

    /**
     * Asks the server for the web page that links the signed-in reader to a web account; the page
     * returns to the callback address.
     */
    public void authorizeRabrs(String callback) {
        call("rabrsauth", () -> body("reader", signedIn(), "callback", callback),
                response -> tell(listener -> listener.onAccountLinked(response.getUrl())),
                e -> tell(listener -> listener.onAccountLinkFailed(e)));
    }

    private void setLogin(ReaderLoginDTO reader) {
        session.setLogin(reader.getLogin(), reader.getPassword(),
                ReaderLoginProvider.createFromExternalValue(reader.getSocnet()));
        Session.setSessionInfo(JsonMapper.toJson(reader));
    }

    private ReaderLoginDTO signedIn() {
        return new ReaderLoginDTO(getLogin(), session.getToken(), session.getProviderToken());
    }

    /**
     * Runs a call of the reader's account: an answer also tells that the server is reachable again,
     * a call that cannot reach it tells onSessionError and that the server is offline.
     */
    private void call(String name, Supplier<Object> body, Consumer<ResultAccount> success,
            Consumer<ApiException> failure) {
        run(new AccountRequest(getContext(), "reader", name, body, response -> {
            setOnline(true);
            success.accept(response);
        }, failure, e -> {
            setOnline(false);
            tell(listener -> listener.onSessionError(e));
        }));
    }

    private void setOnline(boolean online) {
        if (this.online != online) {
            this.online = online;
            tell(listener -> listener.onOnlineChanged(online));
        }
    }

    /**
     * Attaches a call; the listeners hear onBusyChanged when the first call starts and when the
     * last one has finished.
     */
    private void run(Attachable task) {
        if (running.getAndIncrement() == 0) {
            tell(listener -> listener.onBusyChanged(true));
        }
        attach(task, new ReadRights() {
            @Override
            public void onFinished() {
                if (running.decrementAndGet() == 0) {
                    tell(listener -> listener.onBusyChanged(false));
                }
            }
        });
    }

    private void tell(Consumer<Listener> event) {
        for (Listener listener : bridge.getListeners()) {
            event.accept(listener);
        }
    }

    /**
     * Told of the reader's account: AccountService tells onActivated or onLoginRefused (with the
     * refusal) for a sign-in, onRegistrationSucceeded or onRegistrationFailed for a registration,
     * onDeactivated or onDeactivationFailed for a sign-out, onGadgetsLoaded or onGadgetsFailed,
     * onGadgetDisassociated or onGadgetDisassociationFailed for a gadget's disassociation, onPasswordChanged or
     * onPasswordSaveFailed for a saved password, onPasswordResetSent or onPasswordResetFailed for a
     * reminder or a new password, onSettingsSaved or onSettingsSaveFailed for updated credentials
     * (ReaderBridge also tells onSettingsSaved when the sign-in providers were stored),
     * onAccountLinked or onAccountLinkFailed for the web account link, onSessionError for a call that
     * cannot reach the server, onOnlineChanged and onBusyChanged.
     */
    public interface Listener {

        void onRegistrationSucceeded(String username, ReaderLoginProvider provider);

        void onAccountLinked(String url);

        void onLoginRefused(ApiException error, ReaderLoginDTO loginDto);

        void onLoginFailed(String username, ApiException error);

        void onRegistered(String username, String provider, String passcode);

        void onSessionError(ApiException error);

        void onGadgetsLoaded(List<GadgetNameAndMac> gadgets);

        void onPasswordSaveFailed(ApiException error);

        void onGadgetsFailed(ApiException error);

        void onOnlineChanged(boolean online);

        void onLogout(String account);

        void onGadgetRemoveFailed(ApiException error);

        void onPasswordResetFailed(ApiException error);

        void onDeactivationFailed(ApiException error);

        void onAccountLinkFailed(ApiException error);

        void onSettingsSaveFailed(ApiException error);

        void onAccountDeleted(String result);

        void onProfileUpdated(String passcode, String key, String result);

        void onActivationStarted(String action);

        void onCodeRedeemed(String result);

        void onVerified(String result);

        void onSettingsLoaded();

        void onReset();

        void onSettingsSaved();

        void onRegistrationFailed(ApiException error);

        void onLogoutFailed(String passcode, ApiException error);

        void onAccountDeleteFailed(String passcode, ApiException error);

        void onPasswordChangeFailed(String passcode, ApiException error);

        void onGadgetDisassociationFailed(String mac, ApiException error);

        void onActivationFailed(String passcode, ApiException error);

        void onCodeRedeemFailed(String passcode, ApiException error);

        void onVerificationFailed(String passcode, ApiException error);

        void onSyncingChanged(boolean started);

        void onBusyChanged(boolean busy);

        void onEmailChanged(String passcode, String key);

        void onPasswordChanged(String login);

        void onGadgetDisassociated(String mac);

        void onGadgetRemoved();

        void onPasswordResetSent();

        void onActivated();

        void onDeactivated();
    }
}
