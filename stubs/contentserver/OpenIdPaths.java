/*
 * The OpenID paths of the ContentServer stand-in: the providers of an application, a provider's
 * icon (no.picture where it has none), and registering or signing in the reader that a
 * provider's identity token names (a sign-in needs a reader registered with that provider). The
 * identity token is a JWT whose payload's email is the login and name the display name; its
 * signature is not checked here.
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
            JsonObject claims = partnerClaims(call.state(), body);
            ServerState.Reader reader = call.state().registerReader(ContentServer.text(claims, "email"), null,
                    "OPEN_ID:" + ContentServer.text(body, "oauthKey"), ContentServer.text(claims, "name"));
            return readerAnswer(reader);
        });
        server.route("openid/login", call -> {
            JsonObject body = call.body();
            ServerState.Reader reader = call.state().findReader(ContentServer.text(partnerClaims(call.state(), body), "email"));
            if (reader == null || !reader.socnet.equals("OPEN_ID:" + ContentServer.text(body, "oauthKey"))) {
                throw new ContentServer.Refused("reader.not.found");
            }
            return readerAnswer(reader);
        });
    }

    /**
     * The claims of the identity token that a partner call sends, refused when its provider (the
     * oauthKey) is unknown or it has no access token or no email.
     */
    private static JsonObject partnerClaims(ServerState state, JsonObject body) {
        if (state.find("providers", ContentServer.text(body, "oauthKey")) == null) {
            throw new ContentServer.Refused("openid.provider.not.found");
        }
        JsonObject claims = claims(ContentServer.text(body, "identityToken"));
        if (ContentServer.text(body, "accessToken") == null || ContentServer.text(claims, "email") == null) {
            throw new ContentServer.Refused("openid.token.invalid");
        }
        return claims;
    }

    private static JsonObject readerAnswer(ServerState.Reader reader) {
        JsonObject info = new JsonObject();
        info.addProperty("login", reader.login);
        info.addProperty("socnet", reader.socnet);
        info.addProperty("displayName", reader.displayName);
        JsonObject answer = new JsonObject();
        answer.add("reader", info);
        return answer;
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
