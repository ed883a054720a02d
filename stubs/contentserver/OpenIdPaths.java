/*
 * The OpenID paths of the ContentServer stand-in: the providers of an application, a provider's
 * icon (no.picture where it has none), and registering the reader that a provider's identity
 * token names. The identity token is a JWT whose payload's email is the login and name the
 * display name; its signature is not checked here.
 */
package contentserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class OpenIdPaths {

    private OpenIdPaths() {
    }

    static void register(ContentServer server) {
        server.route("openid/oicpinfo", call -> {
            JsonObject answer = new JsonObject();
            answer.add("providers", call.state().providersOf(ContentServer.text(call.body(), "application")));
            return answer;
        });
        server.route("openid/oicpicon/{id}/{size}", call -> {
            String icon = ContentServer.text(call.state().find("providers", call.param("id")), "icon");
            return icon == null ? "no.picture".getBytes(StandardCharsets.US_ASCII) : Base64.getDecoder().decode(icon);
        });
        server.route("openid/registration", call -> {
            JsonObject body = call.body();
            String provider = ContentServer.text(body, "oauthKey");
            if (call.state().find("providers", provider) == null) {
                throw new ContentServer.Refused("openid.provider.not.found");
            }
            JsonObject claims = claims(ContentServer.text(body, "identityToken"));
            if (ContentServer.text(body, "accessToken") == null || ContentServer.text(claims, "email") == null) {
                throw new ContentServer.Refused("openid.token.invalid");
            }
            ServerState.Reader reader = call.state().registerReader(ContentServer.text(claims, "email"), null,
                    "OPEN_ID:" + provider, ContentServer.text(claims, "name"));
            JsonObject info = new JsonObject();
            info.addProperty("login", reader.login);
            info.addProperty("socnet", reader.socnet);
            info.addProperty("displayName", reader.displayName);
            JsonObject answer = new JsonObject();
            answer.add("reader", info);
            return answer;
        });
    }

    private static JsonObject claims(String identityToken) {
        String[] parts = identityToken == null ? new String[0] : identityToken.split("\\.");
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ContentServer.Refused("openid.token.invalid");
        }
    }
}
