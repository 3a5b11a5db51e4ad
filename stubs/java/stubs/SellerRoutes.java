/*
 * Part of the shop server stand-in: the routes for store applications, the seller's orders and logistics. An
 * application is the member's record in "shops" ("muid" the member): submitting it stores the texts and each
 * picture and leaves it under review ("chkstatus" "0"); only the store operator, here a test's own call to
 * approve() or reject(), decides it. The seller's order calls act on the orders of the shops the token owns.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

public final class SellerRoutes {
    private static final String[] TEXTS = {"domain", "interested", "officer", "mobile", "phone", "selfemail",
        "descaddr", "selfcoun", "selfcard", "gst"};
    private static final String[] PICTURES = {"logo", "selfimg", "gstimg"};

    private SellerRoutes() {
    }

    static void register() {
        ShopServer.route("/api/create-shop-info.html", SellerRoutes::application);
        ShopServer.route("/api/create-shop.html", SellerRoutes::apply);
        ShopServer.route("/api/shop-info-two.html", SellerRoutes::shopInfo);
        ShopServer.route("/api/ulogo.html", SellerRoutes::uploadLogo);
        ShopServer.route("/upload/shop.html", r -> {
            JsonObject shop = Store.find("shops", "m_id", r.param("m"));
            String field = r.param("f") + "_png";
            return shop == null || !shop.has(field) ? null : Base64.getDecoder().decode(shop.get(field).getAsString());
        });
        ShopServer.route("/api/refund-ok.html", SellerRoutes::agreeRefund);
        ShopServer.route("/api/send-product.html", r -> ship(r, true));
        ShopServer.route("/api/update-ship.html", r -> ship(r, false));
    }

    /** The store operator approves the member's application: the member becomes a seller. */
    public static void approve(String memberId) {
        JsonObject shop = Store.find("shops", "muid", memberId);
        shop.addProperty("chkstatus", "1");
        shop.addProperty("chkdate", now());
    }

    /** The store operator rejects the member's application with a reason. */
    public static void reject(String memberId, String reason) {
        JsonObject shop = Store.find("shops", "muid", memberId);
        shop.addProperty("chkstatus", "2");
        shop.addProperty("mmreason", reason);
    }

    /** The application on file: its texts and picture URLs, or no data when the member has none. */
    private static Object application(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject shop = session.equals("1") ? Store.find("shops", "muid", memberId(r)) : null;
        if (shop == null) {
            return ShopServer.reply(session.equals("1") ? "0" : session, "", null);
        }
        JsonObject data = new JsonObject();
        for (String field : TEXTS) {
            data.addProperty(field, str(shop, field));
        }
        for (String field : PICTURES) {
            data.addProperty(field, str(shop, field));
        }
        return ShopServer.reply("1", "", data);
    }

    /** Stores the submitted texts and the one picture part of this request; the application goes under review. */
    private static Object apply(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        if (!session.equals("1")) {
            return ShopServer.reply(session, "", new JsonObject());
        }
        JsonObject shop = Store.find("shops", "muid", memberId(r));
        if (shop == null) {
            shop = new JsonObject();
            shop.addProperty("m_id", Store.newId());
            shop.addProperty("muid", memberId(r));
            shop.addProperty("mdate", now());
            Store.list("shops").add(shop);
        }
        for (String field : TEXTS) {
            shop.addProperty(field, r.param(field));
        }
        for (String field : PICTURES) {
            if (r.files.containsKey(field)) {
                store(shop, field, r.files.get(field));
            }
        }
        shop.addProperty("chkstatus", "0");
        shop.addProperty("mmreason", "");
        return ShopServer.reply("1", "", new JsonObject());
    }

    private static Object shopInfo(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject shop = session.equals("1") ? Store.find("shops", "muid", memberId(r)) : null;
        JsonObject data = new JsonObject();
        if (shop != null) {
            data.addProperty("logo", str(shop, "logo"));
            data.addProperty("domain", str(shop, "domain"));
        }
        return ShopServer.reply(shop != null ? "1" : session.equals("1") ? "0" : session, "", data);
    }

    /** Replaces the seller's logo with the one uploaded picture, whatever its part is named. */
    private static Object uploadLogo(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject shop = session.equals("1") ? Store.find("shops", "muid", memberId(r)) : null;
        if (shop == null || r.files.size() != 1) {
            return ShopServer.reply(session.equals("1") ? "0" : session, "", new JsonObject());
        }
        store(shop, "logo", r.files.values().iterator().next());
        return ShopServer.reply("1", "", new JsonObject());
    }

    /** The seller agrees to a requested refund: 6 → 7; data.status "1", or "9" when the order is not in 6. */
    private static Object agreeRefund(ShopServer.Request r) {
        JsonObject order = sellersOrder(r);
        JsonObject data = new JsonObject();
        boolean ok = order != null && order.get("status").getAsInt() == 6;
        if (ok) {
            order.addProperty("status", 7);
        }
        data.addProperty("status", ok ? "1" : "9");
        data.addProperty("message", "");
        String session = CoreRoutes.sessionStatus(r);
        return ShopServer.reply(session, "", data);
    }

    /** Sends a paid order (1 → 2) with the courier and waybill number, or corrects them on a paid or shipped one. */
    private static Object ship(ShopServer.Request r, boolean send) {
        JsonObject order = sellersOrder(r);
        int status = order == null ? -1 : order.get("status").getAsInt();
        if (status != 1 && (send || status != 2) || r.param("expname").isEmpty() || r.param("expno").isEmpty()) {
            String session = CoreRoutes.sessionStatus(r);
            return ShopServer.reply(session.equals("1") ? "2" : session, "", new JsonObject());
        }
        order.addProperty("expname", r.param("expname"));
        order.addProperty("expno", r.param("expno"));
        if (send) {
            order.addProperty("status", 2);
            order.addProperty("sdate", now());
        }
        return ShopServer.reply("1", "", new JsonObject());
    }

    /** The order named by buyid when it was placed with a shop of the token's member, or null. */
    static JsonObject sellersOrder(ShopServer.Request r) {
        JsonObject order = Store.find("orders", "buyid", r.param("buyid"));
        return order != null && sells(r, order) ? order : null;
    }

    /** Whether the order was placed with a shop of the token's member. */
    static boolean sells(ShopServer.Request r, JsonObject order) {
        JsonObject shop = Store.find("shops", "m_id", str(order, "mid"));
        return shop != null && Store.member(r.param("token")) != null && str(shop, "muid").equals(memberId(r));
    }

    private static void store(JsonObject shop, String field, byte[] picture) {
        shop.addProperty(field + "_png", Base64.getEncoder().encodeToString(picture));
        shop.addProperty(field, "http://testing.shop.example/upload/shop.html?m=" + str(shop, "m_id") + "&f=" + field
                + "&v=" + Store.newId());
    }

    private static String memberId(ShopServer.Request r) {
        JsonObject member = Store.member(r.param("token"));
        return member == null ? "" : member.get("id").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
