/*
 * The device paths of the ContentServer stand-in: the read rights of the calling connection
 * (granted to the addresses that the catalogue's readRights list) and push token registration.
 */
package contentserver;

import com.google.gson.JsonObject;

final class DevicePaths {

    private DevicePaths() {
    }

    static void register(ContentServer server) {
        server.route("readrights", call -> {
            if (!call.state().hasReadRights(call.remoteAddress())) {
                throw new ContentServer.Refused("connection.no.read.rights");
            }
            return new JsonObject();
        });
        server.route("pushNotifications/setdevicetoken", call -> {
            call.state().addPushToken(ContentServer.text(call.body(), "deviceToken"));
            return new JsonObject();
        });
    }
}
