/*
 * The reader paths of the ContentServer stand-in: a reader's gadgets, and saving a new password
 * for a signed-in reader.
 */
package contentserver;

import com.google.gson.JsonObject;

final class ReaderPaths {

    private ReaderPaths() {
    }

    static void register(ContentServer server) {
        server.route("reader/getgadgets", call -> {
            JsonObject answer = new JsonObject();
            answer.add("gadgets", call.state().checkReader(call.body()).gadgets());
            return answer;
        });
        server.route("reader/savepassword", call -> {
            JsonObject body = call.body();
            call.state().checkReader(body.getAsJsonObject("reader")).password = ContentServer.text(body, "newpassword");
            return new JsonObject();
        });
    }
}
