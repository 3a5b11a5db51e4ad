/*
 * Part of the shop server stand-in: the routes for addresses (per member, one default) and the region lists
 * (country, province, city, district; a level without entries ends the pick).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AddressRoutes {
    private static final String[] LEVELS = {"rececoun", "receprov", "rececity", "recedist"};

    private AddressRoutes() {
    }

    static void register() {
        ShopServer.route("/api/country-list.html", r -> ShopServer.reply("1", "", regions("")));
        ShopServer.route("/api/shen-list.html", r -> ShopServer.reply("1", "", regions(r.param("country_id"))));
        ShopServer.route("/api/city-list.html", r -> ShopServer.reply("1", "", regions(r.param("shen_id"))));
        ShopServer.route("/api/district.html", r -> ShopServer.reply("1", "", regions(r.param("city_id"))));
        ShopServer.route("/api/address-list.html", AddressRoutes::list);
        ShopServer.route("/api/add-address.html", r -> save(r, null));
        ShopServer.route("/api/update-address.html", r -> save(r, r.param("aid")));
        ShopServer.route("/api/delete-address.html", AddressRoutes::delete);
        ShopServer.route("/api/set-default-address.html", AddressRoutes::setDefault);
    }

    /** The regions under a parent key ("" = the countries), as {key, name}. */
    private static JsonArray regions(String parent) {
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.list("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (region.get("parent").getAsString().equals(parent)) {
                JsonObject item = new JsonObject();
                item.addProperty("key", region.get("key").getAsString());
                item.addProperty("name", region.get("name").getAsString());
                items.add(item);
            }
        }
        return items;
    }

    private static Object list(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonArray data = new JsonArray();
        if (session.equals("1")) {
            for (JsonObject address : addresses(member(r))) {
                data.add(view(address));
            }
        }
        return ShopServer.reply(session, "", data);
    }

    /**
     * Adds (aid null) or replaces the member's address. The levels must form a chain from a country down;
     * an absent level ends it. The first address becomes the default.
     */
    private static Object save(ShopServer.Request r, String aid) {
        String session = CoreRoutes.sessionStatus(r);
        if (!session.equals("1")) {
            return ShopServer.reply(session, "", new JsonObject());
        }
        String member = member(r);
        JsonObject address = aid == null ? new JsonObject() : owned(member, aid);
        if (address == null || !validChain(r) || r.param("receiver").trim().isEmpty()
                || r.param("address").trim().isEmpty()) {
            return ShopServer.reply("2", "refused", new JsonObject());
        }
        if (aid == null) {
            address.addProperty("aid", Store.newId());
            address.addProperty("member", member);
            address.addProperty("isdefault", addresses(member).length == 0 ? "1" : "0");
            Store.list("addresses").add(address);
        }
        for (String field : new String[] {"receiver", "mobile", "postcode", "address"}) {
            address.addProperty(field, r.param(field));
        }
        for (String level : LEVELS) {
            address.addProperty(level, r.param(level));
        }
        JsonObject data = new JsonObject();
        data.addProperty("aid", address.get("aid").getAsString());
        data.addProperty("isdefault", address.get("isdefault").getAsString());
        return ShopServer.reply("1", "", data);
    }

    /** Removes the member's address; when it was the default, the first one left becomes the default. */
    private static Object delete(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        if (!session.equals("1")) {
            return ShopServer.reply(session, "", null);
        }
        JsonObject address = owned(member(r), r.param("aid"));
        if (address == null) {
            return ShopServer.reply("2", "no such address", null);
        }
        Store.list("addresses").remove(address);
        JsonObject[] left = addresses(member(r));
        if (address.get("isdefault").getAsString().equals("1") && left.length > 0) {
            left[0].addProperty("isdefault", "1");
        }
        return ShopServer.reply("1", "", null);
    }

    /** Outer status is the session; data.status "1" when the member's address became the only default, "2" when unknown. */
    private static Object setDefault(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject data = new JsonObject();
        if (!session.equals("1")) {
            return ShopServer.reply(session, "", data);
        }
        JsonObject address = owned(member(r), r.param("aid"));
        if (address == null) {
            data.addProperty("status", "2");
        } else {
            for (JsonObject other : addresses(member(r))) {
                other.addProperty("isdefault", other == address ? "1" : "0");
            }
            data.addProperty("status", "1");
        }
        data.addProperty("message", "");
        return ShopServer.reply("1", "", data);
    }

    private static String member(ShopServer.Request r) {
        return Store.member(r.param("token")).get("id").getAsString();
    }

    static JsonObject[] addresses(String member) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : Store.list("addresses")) {
            if (e.getAsJsonObject().get("member").getAsString().equals(member)) {
                own.add(e.getAsJsonObject());
            }
        }
        return own.toArray(new JsonObject[0]);
    }

    private static JsonObject owned(String member, String aid) {
        for (JsonObject address : addresses(member)) {
            if (address.get("aid").getAsString().equals(aid)) {
                return address;
            }
        }
        return null;
    }

    /** A country, then each given level a child of the one before, with no level after a missing one. */
    private static boolean validChain(ShopServer.Request r) {
        String parent = "";
        boolean ended = false;
        for (String level : LEVELS) {
            String key = r.param(level);
            if (key.isEmpty()) {
                ended = true;
                continue;
            }
            JsonObject region = Store.find("regions", "key", key);
            if (ended || region == null || !region.get("parent").getAsString().equals(parent)) {
                return false;
            }
            parent = key;
        }
        return !r.param("rececoun").isEmpty();
    }

    /** The reply shape of one address: the nested address with each level's name and id, and the joined text. */
    static JsonObject view(JsonObject address) {
        JsonObject nested = new JsonObject();
        StringBuilder desc = new StringBuilder();
        for (String level : LEVELS) {
            JsonObject region = Store.find("regions", "key", address.get(level).getAsString());
            nested.addProperty(level, region == null ? null : region.get("name").getAsString());
            nested.addProperty(level + "_id", region == null ? null : region.get("key").getAsString());
            desc.append(region == null ? "" : region.get("name").getAsString());
        }
        nested.addProperty("address", address.get("address").getAsString());
        nested.addProperty("addrdesc", desc + address.get("address").getAsString());
        JsonObject item = new JsonObject();
        for (String field : new String[] {"aid", "receiver", "mobile", "postcode", "isdefault"}) {
            item.addProperty(field, address.get(field).getAsString());
        }
        item.add("address", nested);
        return item;
    }
}
