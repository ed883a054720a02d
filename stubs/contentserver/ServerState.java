/*
 * Stand-in for the content server's data (part of the ContentServer stand-in): the catalogue read
 * from the data file at start (read rights, OpenID providers, documents with their print prices),
 * the readers with their passwords and gadgets, and the registered push tokens. Every path's
 * handler shares this one state.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ServerState {

    private final JsonObject catalogue;
    private final Map<String, Reader> readers = new HashMap<>();
    private final Set<String> pushTokens = new LinkedHashSet<>();
    private final Map<String, JsonObject> shares = new HashMap<>();
    private final Map<String, JsonObject> places = new HashMap<>();

    ServerState(InputStream catalogue) {
        this.catalogue = JsonParser.parseReader(new InputStreamReader(catalogue, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Registers a reader, or gives the one already registered under that login.
     */
    public synchronized Reader registerReader(String login, String password, String socnet, String displayName) {
        return readers.computeIfAbsent(login, key -> new Reader(login, password, socnet, displayName));
    }

    public synchronized Reader findReader(String login) {
        return readers.get(login);
    }

    /**
     * The reader that a login (login, password, socnet) names, refused as reader.not.found or
     * reader.wrong.password: a login with socnet NONE needs the reader's password (saved ones too),
     * a social login the reader's socnet.
     */
    synchronized Reader checkReader(JsonObject login) {
        Reader reader = readers.get(ContentServer.text(login, "login"));
        if (reader == null) {
            throw new ContentServer.Refused("reader.not.found");
        }
        String password = ContentServer.text(login, "password");
        String socnet = ContentServer.text(login, "socnet");
        if ("NONE".equals(socnet) ? password == null || !password.equals(reader.password) : !reader.socnet.equals(socnet)) {
            throw new ContentServer.Refused("reader.wrong.password");
        }
        return reader;
    }

    public synchronized void addPushToken(String token) {
        pushTokens.add(token);
    }

    public synchronized boolean hasPushToken(String token) {
        return pushTokens.contains(token);
    }

    /**
     * Shares a group under a name, refused as group.already.shared for a group shared before;
     * gives the new share uuid.
     */
    synchronized String share(String groupUuid, String shareName) {
        for (JsonObject share : shares.values()) {
            if (ContentServer.text(share, "uuid").equals(groupUuid)) {
                throw new ContentServer.Refused("group.already.shared");
            }
        }
        String shareUuid = UUID.randomUUID().toString();
        JsonObject share = new JsonObject();
        share.addProperty("uuid", groupUuid);
        share.addProperty("shareName", shareName);
        share.addProperty("subscribers", 0);
        shares.put(shareUuid, share);
        return shareUuid;
    }

    /**
     * Counts a subscription to a shared group and gives the group, refused as
     * group.share.not.found for an unknown share uuid.
     */
    synchronized JsonObject subscribe(String shareUuid) {
        JsonObject share = shares.get(shareUuid);
        if (share == null) {
            throw new ContentServer.Refused("group.share.not.found");
        }
        share.addProperty("subscribers", share.get("subscribers").getAsInt() + 1);
        return share.deepCopy();
    }

    /**
     * Keeps the annotation places of a JSON array (uuid, annotationId, updatetime, versionId,
     * startPage, endPage, startWord, endWord), by uuid.
     */
    public synchronized void addPlaces(String json) {
        for (JsonElement place : JsonParser.parseString(json).getAsJsonArray()) {
            places.put(place.getAsJsonObject().get("uuid").getAsString(), place.getAsJsonObject());
        }
    }

    /**
     * The places kept of the given uuids; unknown uuids are left out.
     */
    synchronized JsonArray places(JsonArray uuids) {
        JsonArray found = new JsonArray();
        for (JsonElement uuid : uuids) {
            if (places.containsKey(uuid.getAsString())) {
                found.add(places.get(uuid.getAsString()));
            }
        }
        return found;
    }

    synchronized boolean hasReadRights(String address) {
        return catalogue.getAsJsonArray("readRights").contains(new JsonPrimitive(address));
    }

    /**
     * Grants an address read rights, as the catalogue's readRights list does.
     */
    public synchronized void grantReadRights(String address) {
        catalogue.getAsJsonArray("readRights").add(address);
    }

    /**
     * The catalogue entry with that id in the named list ("providers", "documents"), or null.
     */
    JsonObject find(String list, String id) {
        for (JsonElement entry : catalogue.getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray providersOf(String application) {
        JsonArray providers = new JsonArray();
        for (JsonElement entry : catalogue.getAsJsonArray("providers")) {
            if (entry.getAsJsonObject().getAsJsonArray("applications").contains(new JsonPrimitive(application))) {
                providers.add(entry);
            }
        }
        return providers;
    }

    private final Map<String, Set<String>> pakSessions = new HashMap<>();

    /**
     * The catalogue's pak account that a call's login and password name, refused as pak.not.found
     * or pak.wrong.password.
     */
    synchronized JsonObject checkPak(JsonObject login) {
        JsonObject pak = find("paks", ContentServer.text(login, "login"));
        if (pak == null) {
            throw new ContentServer.Refused("pak.not.found");
        }
        if (!ContentServer.text(pak, "password").equals(ContentServer.text(login, "password"))) {
            throw new ContentServer.Refused("pak.wrong.password");
        }
        return pak;
    }

    /**
     * Signs a pak account in to a pak session, a new one unless the given one is open, and gives
     * the session.
     */
    synchronized String signInPak(String session, String login) {
        String id = pakSessions.containsKey(session) ? session : UUID.randomUUID().toString();
        pakSessions.computeIfAbsent(id, key -> new HashSet<>()).add(login);
        return id;
    }

    /**
     * The pak account signed in to that session, refused as pak.not.signed.in.
     */
    synchronized JsonObject signedInPak(String session, String login) {
        Set<String> logins = pakSessions.get(session);
        if (logins == null || !logins.contains(login)) {
            throw new ContentServer.Refused("pak.not.signed.in");
        }
        return find("paks", login);
    }

    synchronized void signOutPak(String session, String login) {
        signedInPak(session, login);
        pakSessions.get(session).remove(login);
    }

    /**
     * A registered reader: login, password, sign-in type (socnet), display name and gadgets.
     */
    public static final class Reader {
        public final String login;
        public final String socnet;
        public final String displayName;
        public volatile String password;
        final List<JsonObject> gadgets = new ArrayList<>();

        Reader(String login, String password, String socnet, String displayName) {
            this.login = login;
            this.password = password;
            this.socnet = socnet;
            this.displayName = displayName;
        }

        public synchronized void addGadget(String username, String ifv) {
            JsonObject gadget = new JsonObject();
            gadget.addProperty("username", username);
            gadget.addProperty("ifv", ifv);
            gadgets.add(gadget);
        }

        /**
         * A reader who registered with a password of their own is activated by the server's mail;
         * until then signing in is refused.
         */
        public volatile boolean activated = true;

        synchronized JsonArray gadgets() {
            JsonArray list = new JsonArray();
            gadgets.forEach(list::add);
            return list;
        }
    }
}
