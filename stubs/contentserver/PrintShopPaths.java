/*
 * The print shop paths of the ContentServer stand-in: a document's print price from the
 * catalogue. The print shop answers every query ok, with a printshop.* message and its text where
 * the catalogue lacks the document or its print product.
 */
package contentserver;

import com.google.gson.JsonObject;

final class PrintShopPaths {

    private PrintShopPaths() {
    }

    static void register(ContentServer server) {
        server.route("printshop/{id}/price", call -> {
            JsonObject document = call.state().find("documents", call.param("id"));
            JsonObject answer = new JsonObject();
            if (document == null) {
                answer.addProperty("message", "printshop.document.not.found");
                answer.addProperty("text", "Document " + call.param("id") + " is not in the catalogue.");
            } else if (!document.has("print")) {
                answer.addProperty("message", "printshop.product.not.found");
                answer.addProperty("text", ContentServer.text(document, "title") + " cannot be ordered in print.");
            } else {
                document.getAsJsonObject("print").entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
            }
            return answer;
        });
    }
}
