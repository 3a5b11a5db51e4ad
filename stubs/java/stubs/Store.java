/*
 * State of the shop server stand-in: a copy of the seed data (stubs/data/seed.json) that the routes read and
 * change, plus the session tokens handed out at login. reset() starts it again from the seed.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {
    private static final String SEED = "stubs/data/seed.json";
    private static JsonObject data;
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static int nextId;

    private Store() {
    }

    public static synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        TOKENS.clear();
        nextId = 1000;
    }

    /** The state's top-level section (an array or object of the seed), created empty when absent. */
    public static synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public static synchronized JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** A fresh id, unique in this state. */
    public static synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The first element of the section whose field has the value, or null. */
    public static synchronized JsonObject find(String section, String field, String value) {
        for (JsonElement e : list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Logs the member in: a new token for the member's id. */
    public static synchronized String issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, member.get("id").getAsString());
        return token;
    }

    /** The member a token belongs to, or null when the token is missing or unknown. */
    public static synchronized JsonObject member(String token) {
        String id = token == null ? null : TOKENS.get(token);
        return id == null ? null : find("members", "id", id);
    }

    public static synchronized void dropToken(String token) {
        TOKENS.remove(token);
    }
}
