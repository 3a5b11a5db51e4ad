/*
 * Part of the shop server stand-in: the member's favourites, goods and shops, and their removal. The rows
 * live in the section "collections" ({cid, member, category "1" a shop by its muid, "2" goods by allpid,
 * commid}), the one that collect.html fills from the store page and the product details, and member.html counts.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class CollectionRoutes {
    private CollectionRoutes() {
    }

    static void register() {
        ShopServer.route("/api/my-collect-product.html", r -> list(r, "2"));
        ShopServer.route("/api/my-collect-store.html", r -> list(r, "1"));
        ShopServer.route("/api/re-move-collect.html", r -> {
            String session = CoreRoutes.sessionStatus(r);
            if (!session.equals("1")) {
                return ShopServer.reply(session, "not logged in", null);
            }
            JsonObject row = own(r, r.param("cid"));
            if (row == null) {
                return ShopServer.reply("2", "not collected", null);
            }
            Store.list("collections").remove(row);
            return ShopServer.reply("1", "", null);
        });
    }

    /** The member's favourites of the category as list rows; an empty array when logged out. */
    private static Object list(ShopServer.Request r, String category) {
        String session = CoreRoutes.sessionStatus(r);
        JsonArray rows = new JsonArray();
        if (session.equals("1")) {
            String member = Store.member(r.param("token")).get("id").getAsString();
            for (JsonElement e : Store.list("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "member").equals(member) && text(c, "category").equals(category)) {
                    JsonObject row = category.equals("1") ? shop(c) : goods(r, c);
                    if (row != null) {
                        rows.add(row);
                    }
                }
            }
        }
        return ShopServer.reply(session, "", rows);
    }

    private static JsonObject goods(ShopServer.Request r, JsonObject c) {
        JsonObject p = Store.find("products", "allpid", text(c, "commid"));
        if (p == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("cid", text(c, "cid"));
        row.addProperty("allpid", text(p, "allpid"));
        row.addProperty("pname", text(p, "pname"));
        JsonObject currency = Store.find("currencies", "key", r.param("rate").isEmpty() ? "8" : r.param("rate"));
        if (currency == null) {
            currency = Store.find("currencies", "key", "8");
        }
        row.addProperty("pmprice", String.format(Locale.US, "%s %,.2f", text(currency, "name"),
                p.get("price").getAsDouble() * currency.get("rate").getAsDouble()));
        row.addProperty("images", p.getAsJsonArray("images").get(0).getAsString());
        return row;
    }

    private static JsonObject shop(JsonObject c) {
        JsonObject s = Store.find("shops", "muid", text(c, "commid"));
        if (s == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("cid", text(c, "cid"));
        for (String field : new String[] {"logo", "domain", "interested", "selfemail", "selfcoun", "mdate", "muid",
                "m_id", "gst"}) {
            row.addProperty(field, text(s, field));
        }
        return row;
    }

    /** The token's favourite with this cid, or null. */
    private static JsonObject own(ShopServer.Request r, String cid) {
        String member = Store.member(r.param("token")).get("id").getAsString();
        for (JsonElement e : Store.list("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "cid").equals(cid) && text(c, "member").equals(member)) {
                return c;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
