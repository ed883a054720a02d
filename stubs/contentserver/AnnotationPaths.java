/*
 * The annotation paths of the ContentServer stand-in: sharing a group under a name (a group is
 * shared once; the answer is the link with the share uuid), subscribing to a shared group by its
 * share uuid, and the kept places of the uuids asked for.
 */
package contentserver;

import com.google.gson.JsonObject;

final class AnnotationPaths {

    private AnnotationPaths() {
    }

    static void register(ContentServer server) {
        server.route("annotations/groups/share", call -> {
            JsonObject body = call.body();
            String shareUuid = call.state().share(ContentServer.text(body, "uuid"), ContentServer.text(body, "shareName"));
            JsonObject answer = new JsonObject();
            answer.addProperty("shareLink", server.getAddress() + "/share/" + shareUuid);
            return answer;
        });
        server.route("annotations/groups/subscribe", call -> {
            JsonObject answer = new JsonObject();
            answer.add("group", call.state().subscribe(ContentServer.text(call.body(), "shareUuid")));
            return answer;
        });
        server.route("annotations/getPlaces", call -> {
            JsonObject answer = new JsonObject();
            answer.add("places", call.state().places(call.json().getAsJsonArray()));
            return answer;
        });
    }
}
