/*
 * The reader account paths of the ContentServer stand-in: registering a reader (one with a
 * password of their own waits for activation), signing in (which makes the calling device one of
 * the reader's gadgets, up to the limit) and out (which frees its place), disassociating a
 * gadget, sending a reader a reminder or a new password, and the web page that links a reader's
 * account.
 */
package contentserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class ReaderAccountPaths {

    private static final int GADGET_LIMIT = 2;

    private ReaderAccountPaths() {
    }

    static void register(ContentServer server) {
        server.route("reader/register", call -> {
            JsonObject login = call.body().getAsJsonObject("reader");
            if (call.state().findReader(ContentServer.text(login, "login")) != null) {
                throw new ContentServer.Refused("reader.login.already.exists");
            }
            ServerState.Reader reader = call.state().registerReader(ContentServer.text(login, "login"),
                    ContentServer.text(login, "password"), ContentServer.text(login, "socnet"), null);
            reader.activated = !"NONE".equals(reader.socnet);
            return new JsonObject();
        });
        server.route("reader/login", call -> {
            JsonObject body = call.body();
            ServerState.Reader reader = call.state().checkReader(body.getAsJsonObject("reader"));
            if (!reader.activated) {
                throw new ContentServer.Refused("reader.is.not.activated");
            }
            JsonObject gadget = body.getAsJsonObject("gadget");
            synchronized (reader) {
                if (find(reader, ContentServer.text(gadget, "ifv")) == null) {
                    if (reader.gadgets.size() >= GADGET_LIMIT) {
                        throw new ContentServer.Refused("exceeded.limit.of.readers.gadget");
                    }
                    reader.addGadget(ContentServer.text(gadget, "username"), ContentServer.text(gadget, "ifv"));
                }
            }
            return new JsonObject();
        });
        server.route("reader/logout", call -> {
            JsonObject body = call.body();
            ServerState.Reader reader = call.state().checkReader(body.getAsJsonObject("reader"));
            synchronized (reader) {
                reader.gadgets.remove(find(reader, ContentServer.text(body, "ifv")));
            }
            return new JsonObject();
        });
        server.route("reader/disassociategadget", call -> {
            JsonObject body = call.body();
            ServerState.Reader reader = call.state().checkReader(body.getAsJsonObject("reader"));
            synchronized (reader) {
                if (!reader.gadgets.remove(find(reader, ContentServer.text(body, "ifv")))) {
                    throw new ContentServer.Refused("gadget.not.found");
                }
            }
            return new JsonObject();
        });
        ContentServer.Handler mail = call -> {
            if (call.state().findReader(ContentServer.text(call.body(), "login")) == null) {
                throw new ContentServer.Refused("reader.not.found");
            }
            return new JsonObject();
        };
        server.route("reader/rememberlogin", mail);
        server.route("reader/updatepassword", mail);
        server.route("reader/rabrsauth", call -> {
            JsonObject body = call.body();
            ServerState.Reader reader = call.state().checkReader(body.getAsJsonObject("reader"));
            JsonObject answer = new JsonObject();
            answer.addProperty("url", call.serverAddress() + "/web/rabrs?login="
                    + URLEncoder.encode(reader.login, StandardCharsets.UTF_8)
                    + "&callback=" + URLEncoder.encode(ContentServer.text(body, "callback"), StandardCharsets.UTF_8));
            return answer;
        });
    }

    /**
     * The reader's gadget with that id, or null.
     */
    private static JsonObject find(ServerState.Reader reader, String ifv) {
        for (JsonObject gadget : reader.gadgets) {
            if (gadget.get("ifv").getAsString().equals(ifv)) {
                return gadget;
            }
        }
        return null;
    }
}
