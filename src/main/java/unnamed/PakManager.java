package unnamed;

import static unnamed.AccountRequest.body;

import com.softproduct.mylbw.api.impl.dto.ResultAccount;
import com.softproduct.mylbw.model.Pak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The pak accounts signed in on this device (App.getPakManager()): signs pak accounts in and out
 * within one PakSession, loads a pak account's readers and gadgets and disassociates its gadgets.
 * Each call runs on the context's registry, and its outcome goes to the callbacks of the
 * context's PakNotifier and GadgetNotifier. A pak account whose renewed sign-in is refused stays
 * listed, with the server's message as its error.
 */
public class PakManager extends ServiceBase {

    private final PakSession pakSession;
    private final Map<String, Pak> paks = new LinkedHashMap<>();

    public PakManager(ServiceContext context, PakSession pakSession) {
        super(context);
        this.pakSession = pakSession;
    }

    /**
     * The pak accounts known here; the callbacks hear them too (onPaksLoaded, and onPakErrors
     * with those whose sign-in was refused).
     */
    public List<Pak> getPaks() {
        List<Pak> list;
        synchronized (paks) {
            list = new ArrayList<>(paks.values());
        }
        List<Pak> errors = new ArrayList<>();
        for (Pak pak : list) {
            if (pak.getError() != null) {
                errors.add(pak);
            }
        }
        tellPaks(callback -> {
            callback.onPaksLoaded(list);
            callback.onPakErrors(errors);
        });
        return list;
    }

    public List<Pak> getActivePaks() {
        List<Pak> active = new ArrayList<>();
        synchronized (paks) {
            for (Pak pak : paks.values()) {
                if (pak.getError() == null) {
                    active.add(pak);
                }
            }
        }
        return active;
    }

    /**
     * Signs a pak account in; reconnect tells whether it was known here already.
     */
    public void login(String login, String password) {
        call("login", () -> body("login", login, "password", password, "session", pakSession.getId()), response -> {
            pakSession.setId(response.getSession());
            Pak pak = new Pak(login, null);
            Pak known;
            synchronized (paks) {
                known = paks.put(login, pak);
            }
            tellPaks(callback -> callback.onPakActivated(pak, known != null));
        }, e -> {
            Pak pak = new Pak(login, e.getMessage());
            synchronized (paks) {
                paks.replace(login, pak);
            }
            tellPaks(callback -> callback.onPakActivationFailed(pak, e.getMessage()));
        });
    }

    public void logout(String login) {
        call("logout", () -> body("login", login, "session", pakSession.getId()), response -> {
            synchronized (paks) {
                paks.remove(login);
            }
            tellPaks(callback -> callback.onPakDeactivated(new Pak(login, null), false));
        }, e -> tellPaks(callback -> callback.onPakDeactivationFailed(login, e.getMessage())));
    }

    public void loadReaders(String login) {
        call("readers", () -> body("login", login, "session", pakSession.getId()),
                response -> tellPaks(callback -> callback.onPakReadersLoaded(login, response.getReaders())),
                e -> tellPaks(callback -> callback.onPakReadersFailed(login, e.getMessage())));
    }

    public void loadGadgets(String login, String password) {
        call("getgadgets", () -> body("login", login, "password", password),
                response -> tellGadgets(callback -> callback.onPakGadgetsLoaded(login,
                        Arrays.asList(response.getGadgets()))),
                e -> tellGadgets(callback -> callback.onPakGadgetsLoadingFailed(login, e)));
    }

    public void disassociateGadget(String login, String password, String mac) {
        call("disassociategadget", () -> body("login", login, "password", password, "ifv", mac),
                response -> tellGadgets(callback -> callback.onPakGadgetDisassociated(login, mac)),
                e -> tellGadgets(callback -> callback.onPakGadgetDisassociationFailed(login, mac, e)));
    }

    /**
     * Runs a call of the pak accounts; one that cannot reach the server fails like a refused one.
     */
    private void call(String name, Supplier<Object> body, Consumer<ResultAccount> success,
            Consumer<ApiException> failure) {
        attach(new AccountRequest(getContext(), "pak", name, body, success, failure, failure));
    }

    private void tellPaks(Consumer<PakNotifier.Callback> event) {
        for (PakNotifier.Callback callback : getContext().getPakNotifier().getListeners()) {
            event.accept(callback);
        }
    }

    private void tellGadgets(Consumer<GadgetNotifier.Callback> event) {
        for (GadgetNotifier.Callback callback : getContext().getGadgetNotifier().getListeners()) {
            event.accept(callback);
        }
    }
}
