/*
 * The shop paths of the ContentServer stand-in: verifying the store receipts sent, restoring them,
 * and a shop category's products from the catalogue's shopCategories. A receipt is the store
 * purchase's JSON; the stand-in cannot check the store's signature, so it verifies a receipt that
 * it can parse as a purchase of a product (one with a productId) and refuses the others.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ShopPaths {

    private ShopPaths() {
    }

    static void register(ContentServer server) {
        server.route("shop/verifyreceipts", call -> {
            for (JsonElement receipt : call.body().getAsJsonArray("receipts")) {
                if (purchase(receipt.getAsJsonObject()) == null) {
                    throw new ContentServer.Refused("shop.receipt.invalid");
                }
            }
            return new JsonObject();
        });
        server.route("shop/restorereceipts", call -> {
            JsonArray states = new JsonArray();
            for (JsonElement receipt : call.body().getAsJsonArray("receipts")) {
                JsonObject purchase = purchase(receipt.getAsJsonObject());
                JsonObject state = new JsonObject();
                state.add("receipt", receipt);
                state.addProperty("token", ContentServer.text(purchase, "purchaseToken"));
                state.addProperty("ready", purchase != null);
                states.add(state);
            }
            JsonObject answer = new JsonObject();
            answer.add("receipts", states);
            return answer;
        });
        server.route("shop/{id}/products", call -> {
            JsonObject category = call.state().find("shopCategories", call.param("id"));
            if (category == null) {
                throw new ContentServer.Refused("shop.category.not.found");
            }
            JsonObject answer = new JsonObject();
            answer.add("products", category.get("products"));
            return answer;
        });
    }

    /**
     * The purchase that a receipt's text describes, or null when the text is no purchase.
     */
    private static JsonObject purchase(JsonObject receipt) {
        try {
            JsonObject purchase = JsonParser.parseString(ContentServer.text(receipt, "receipt")).getAsJsonObject();
            return purchase.has("productId") ? purchase : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
