/* Part of the shop server stand-in: the member page (member.html) and the head-image upload (self-img.html). */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class MemberRoutes {
    private MemberRoutes() {
    }

    static void register() {
        ShopServer.route("/api/member.html", MemberRoutes::member);
        ShopServer.route("/api/self-img.html", MemberRoutes::uploadHeadImage);
        ShopServer.route("/upload/head.html", r -> {
            JsonObject member = Store.find("members", "id", r.param("m"));
            return member == null || !member.has("headimg_png") ? null
                    : Base64.getDecoder().decode(member.get("headimg_png").getAsString());
        });
    }

    /**
     * The member page: e-mail, head image, the order counters (orders by "member" and "status": 0 unpaid,
     * 1 to ship, 2 to receive, 3 to review, 6 and 7 refund), the favourites ("collections" by "category": "1"
     * a shop, "2" goods) and the shop application (a shop whose "muid" is the member; "chkstatus" "0" under
     * review, "1" approved, "2" rejected with "mmreason"; a shop without one is approved).
     */
    private static Object member(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject data = new JsonObject();
        if (!session.equals("1")) {
            return ShopServer.reply(session, "", data);
        }
        JsonObject member = Store.member(r.param("token"));
        String id = member.get("id").getAsString();
        int[] orders = new int[8];
        for (JsonObject order : owned("orders", "member", id)) {
            int status = order.get("status").getAsInt();
            if (status >= 0 && status < orders.length) {
                orders[status]++;
            }
        }
        int shops = 0;
        int products = 0;
        for (JsonObject collection : owned("collections", "member", id)) {
            if ("1".equals(text(collection, "category"))) {
                shops++;
            } else {
                products++;
            }
        }
        data.addProperty("nopay_count", String.valueOf(orders[0]));
        data.addProperty("send_count", String.valueOf(orders[1]));
        data.addProperty("confirm_count", String.valueOf(orders[2]));
        data.addProperty("finish_count", String.valueOf(orders[3]));
        data.addProperty("hout_count", String.valueOf(orders[6] + orders[7]));
        data.addProperty("product_count", String.valueOf(products));
        data.addProperty("shop_count", String.valueOf(shops));
        JsonObject info = new JsonObject();
        info.addProperty("email", text(member, "email"));
        info.addProperty("headimg", text(member, "headimg"));
        List<JsonObject> shop = owned("shops", "muid", id);
        data.addProperty("is_create", shop.isEmpty() ? "0" : "1");
        if (!shop.isEmpty()) {
            String status = text(shop.get(0), "chkstatus");
            info.addProperty("chkstatus", status.isEmpty() ? "1" : status);
            info.addProperty("mmreason", text(shop.get(0), "mmreason"));
        }
        data.add("user_info", info);
        return ShopServer.reply("1", "", data);
    }

    /** Stores the one uploaded picture (any part name) as the member's head image, served at its headimg URL. */
    private static Object uploadHeadImage(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        if (!session.equals("1") || r.files.size() != 1) {
            return ShopServer.reply(session.equals("1") ? "0" : session, "", new JsonObject());
        }
        JsonObject member = Store.member(r.param("token"));
        member.addProperty("headimg_png", Base64.getEncoder().encodeToString(r.files.values().iterator().next()));
        member.addProperty("headimg", "http://testing.shop.example/upload/head.html?m=" + member.get("id").getAsString()
                + "&v=" + Store.newId());
        return ShopServer.reply("1", "", new JsonObject());
    }

    private static List<JsonObject> owned(String section, String field, String id) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : Store.list(section)) {
            if (id.equals(text(e.getAsJsonObject(), field))) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
