/*
 * The pak account paths of the ContentServer stand-in: signing a catalogue's pak account in to a
 * pak session and out of it, the readers of a signed-in pak account, and a pak account's gadgets
 * and their disassociation.
 */
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PakPaths {

    private PakPaths() {
    }

    static void register(ContentServer server) {
        server.route("pak/login", call -> {
            JsonObject body = call.body();
            call.state().checkPak(body);
            JsonObject answer = new JsonObject();
            answer.addProperty("session",
                    call.state().signInPak(ContentServer.text(body, "session"), ContentServer.text(body, "login")));
            return answer;
        });
        server.route("pak/logout", call -> {
            JsonObject body = call.body();
            call.state().signOutPak(ContentServer.text(body, "session"), ContentServer.text(body, "login"));
            return new JsonObject();
        });
        server.route("pak/readers", call -> {
            JsonObject body = call.body();
            JsonObject answer = new JsonObject();
            JsonObject pak = call.state().signedInPak(ContentServer.text(body, "session"), ContentServer.text(body, "login"));
            answer.add("readers", pak.get("readers"));
            return answer;
        });
        server.route("pak/getgadgets", call -> {
            JsonObject answer = new JsonObject();
            JsonObject pak = call.state().checkPak(call.body());
            synchronized (pak) {
                answer.add("gadgets", pak.getAsJsonArray("gadgets").deepCopy());
            }
            return answer;
        });
        server.route("pak/disassociategadget", call -> {
            JsonObject body = call.body();
            JsonObject pak = call.state().checkPak(body);
            synchronized (pak) {
                for (JsonElement gadget : pak.getAsJsonArray("gadgets")) {
                    if (gadget.getAsJsonObject().get("ifv").getAsString().equals(ContentServer.text(body, "ifv"))) {
                        pak.getAsJsonArray("gadgets").remove(gadget);
                        return new JsonObject();
                    }
                }
            }
            throw new ContentServer.Refused("gadget.not.found");
        });
    }
}
