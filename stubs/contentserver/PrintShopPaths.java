/*
 * The print shop paths of the ContentServer stand-in: a document's print price from the
 * catalogue, and its order, whose answer is the link of the catalogue's print shop for that
 * document. The print shop answers every query ok, with a printshop.* message and its text where
 * the catalogue lacks the document or its print product.
 */
package contentserver;

import com.google.gson.JsonObject;

final class PrintShopPaths {

    private PrintShopPaths() {
    }

    static void register(ContentServer server) {
        server.route("printshop/{id}/price", call -> {
            JsonObject answer = new JsonObject();
            JsonObject print = print(call, answer);
            if (print != null) {
                print.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
            }
            return answer;
        });
        server.route("printshop/{id}/order", call -> {
            JsonObject answer = new JsonObject();
            JsonObject print = print(call, answer);
            if (print != null) {
                answer.addProperty("url", ContentServer.text(print, "orderUrl") + "?document=" + call.param("id"));
            }
            return answer;
        });
    }

    /**
     * The catalogue's print product of the document, or null with the printshop.* message put in
     * the answer.
     */
    private static JsonObject print(ContentServer.Call call, JsonObject answer) {
        JsonObject document = call.state().find("documents", call.param("id"));
        if (document == null) {
            answer.addProperty("message", "printshop.document.not.found");
            answer.addProperty("text", "Document " + call.param("id") + " is not in the catalogue.");
        } else if (!document.has("print")) {
            answer.addProperty("message", "printshop.product.not.found");
            answer.addProperty("text", ContentServer.text(document, "title") + " cannot be ordered in print.");
        } else {
            return document.getAsJsonObject("print");
        }
        return null;
    }
}
