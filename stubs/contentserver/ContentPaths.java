/*
 * The content paths of the ContentServer stand-in, over the catalogue: a document's cover (or
 * no.picture), information and localized texts (a text's {0}, {1}, ... filled with the parameters
 * sent); a version's epub archive, zipped from the version's files (a trial only where the
 * catalogue offers one, a download only to a connection with read rights, as the connection's
 * authorisation is); an assets configuration, with the addresses of its files on this server, and
 * those files.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ContentPaths {

    private ContentPaths() {
    }

    static void register(ContentServer server) {
        server.route("authAndroid", call -> {
            checkReadRights(call);
            return new JsonObject();
        });
        server.route("information/coverdoc/{id}", call -> {
            JsonObject document = call.state().find("documents", call.param("id"));
            String cover = ContentServer.text(document, "cover");
            return cover == null ? "no.picture".getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(cover);
        });
        server.route("information/docinfo/{id}", call -> {
            JsonObject document = document(call);
            JsonObject info = new JsonObject();
            info.add("id", document.get("id"));
            info.add("title", document.get("title"));
            JsonObject answer = new JsonObject();
            answer.add("document", info);
            return answer;
        });
        server.route("information/localized/{id}", call -> {
            JsonObject body = call.body();
            JsonObject strings = document(call).getAsJsonObject("strings");
            JsonObject texts = strings == null ? null : strings.getAsJsonObject(ContentServer.text(body, "name"));
            String text = ContentServer.text(texts, ContentServer.text(body, "language"));
            if (text == null) {
                throw new ContentServer.Refused("localization.not.found");
            }
            JsonArray params = body.getAsJsonArray("params");
            Object[] values = new Object[params == null ? 0 : params.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = params.get(i).getAsString();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("text", MessageFormat.format(text, values));
            return answer;
        });
        server.route("trialReading/epub", call -> {
            JsonObject version = version(call);
            if (!version.has("trial") || !version.get("trial").getAsBoolean()) {
                throw new ContentServer.Refused("trial.not.available");
            }
            return zip(version.getAsJsonObject("files"));
        });
        server.route("download/epub", call -> {
            checkReadRights(call);
            return zip(version(call).getAsJsonObject("files"));
        });
        server.route("assets/config/{id}", call -> {
            JsonObject config = call.state().find("assets", call.param("id"));
            if (config == null) {
                throw new ContentServer.Refused("assets.config.not.found");
            }
            JsonObject answer = new JsonObject();
            answer.add("version", config.get("version"));
            answer.add("defaultLanguage", config.get("defaultLanguage"));
            for (String type : new String[] {"dse", "impressum"}) {
                JsonArray languages = new JsonArray();
                for (String language : config.getAsJsonObject(type).keySet()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("language", language);
                    entry.addProperty("url", server.getAddress() + "/M4/assets/" + call.param("id") + "/" + type + "/" + language);
                    languages.add(entry);
                }
                answer.add(type + "Languages", languages);
            }
            return answer;
        });
        server.route("assets/{id}/{type}/{language}", call -> {
            JsonObject config = call.state().find("assets", call.param("id"));
            String text = config == null || !config.has(call.param("type")) ? null
                    : ContentServer.text(config.getAsJsonObject(call.param("type")), call.param("language"));
            if (text == null) {
                throw new ContentServer.Refused("asset.not.found");
            }
            return text.getBytes(StandardCharsets.UTF_8);
        });
    }

    private static void checkReadRights(ContentServer.Call call) {
        if (!call.state().hasReadRights(call.remoteAddress())) {
            throw new ContentServer.Refused("connection.no.read.rights");
        }
    }

    private static JsonObject document(ContentServer.Call call) {
        JsonObject document = call.state().find("documents", call.param("id"));
        if (document == null) {
            throw new ContentServer.Refused("document.not.found");
        }
        return document;
    }

    private static JsonObject version(ContentServer.Call call) {
        String id = call.header("versionId");
        JsonObject version = id == null ? null : call.state().find("versions", id);
        if (version == null) {
            throw new ContentServer.Refused("version.not.found");
        }
        return version;
    }

    private static byte[] zip(JsonObject files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
