/*
 * Part of the shop server stand-in: the routes for the buyer's orders, refunds and evaluations, and for the
 * seller's view of the same orders (category 2 in the list, type 1 for one order: SellerRoutes). An order is a
 * record of the state's "orders" section: buyid, buyno, member (the buyer's id), mid (the shop), goods
 * [{allpid, keys, attr, count, price, commented}], expfee and total (goods, MYR), address (the receiver, as the
 * app's Addrdesc), status (0 awaiting payment, 1 paid, 2 shipped, 3 received, 4 complete, 5 closed, 6 refund in
 * progress, 7 refunded), type ("2" a normal order), cdate/pdate/sdate, expname/expno, rdesc, mark, reminders.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public final class OrderRoutes {
    public static final int PAGE_SIZE = 5;

    private OrderRoutes() {
    }

    static void register() {
        ShopServer.route("/api/order-list.html", r -> list(r, o -> r.param("type").isEmpty()
                || r.param("type").equals(o.get("status").getAsString())));
        ShopServer.route("/api/refund-list.html", r -> list(r, o -> status(o) >= 6));
        ShopServer.route("/api/order-view.html", OrderRoutes::view);
        ShopServer.route("/api/close-order.html", r -> move(r, 0, 5));
        ShopServer.route("/api/tell-send.html", OrderRoutes::remind);
        ShopServer.route("/api/confirm.html", r -> move(r, 2, 3));
        ShopServer.route("/api/order-status-make.html",
                r -> r.param("action").equals("back") ? move(r, 1, 6) : ShopServer.reply("2", "", new JsonObject()));
        ShopServer.route("/api/comment.html", r -> r.params.containsKey("content") ? comment(r) : commentPage(r));
    }

    /**
     * Creates an unpaid order of the member: goods [{allpid, keys (the attribute value keys), count}] of one
     * shop, sent to the address (receiver, postcode, mobile, address, rececoun, rececoun_id = destination key).
     */
    public static JsonObject placeOrder(String memberId, JsonArray goods, JsonObject address) {
        JsonObject order = new JsonObject();
        String buyid = Store.newId();
        JsonArray items = new JsonArray();
        double total = 0;
        double fee = 0;
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            JsonObject product = Store.find("products", "allpid", g.get("allpid").getAsString());
            int count = g.get("count").getAsInt();
            JsonObject item = new JsonObject();
            item.add("allpid", product.get("allpid"));
            item.add("keys", g.get("keys"));
            item.add("attr", attributes(product, g.getAsJsonArray("keys")));
            item.addProperty("count", count);
            item.addProperty("price", unitPrice(product, g.getAsJsonArray("keys")));
            item.addProperty("commented", false);
            items.add(item);
            total += item.get("price").getAsDouble() * count;
            for (JsonElement d : product.getAsJsonArray("destinations")) {
                if (str(d.getAsJsonObject(), "key").equals(str(address, "rececoun_id"))) {
                    fee += d.getAsJsonObject().get("expressfee").getAsDouble()
                            + d.getAsJsonObject().get("addonefee").getAsDouble() * (count - 1);
                }
            }
            order.add("mid", product.get("mid"));
        }
        order.addProperty("buyid", buyid);
        order.addProperty("buyno", new SimpleDateFormat("yyyyMMdd").format(new Date()) + buyid);
        order.addProperty("member", memberId);
        order.add("goods", items);
        order.addProperty("expfee", fee);
        order.addProperty("total", total);
        order.add("address", address);
        order.addProperty("status", 0);
        order.addProperty("type", "2");
        order.addProperty("cdate", now());
        order.addProperty("pdate", "");
        order.addProperty("sdate", "");
        order.addProperty("expname", "");
        order.addProperty("expno", "");
        order.addProperty("rdesc", "");
        order.addProperty("mark", "");
        order.addProperty("reminders", 0);
        Store.list("orders").add(order);
        return order;
    }

    /** A test's own call standing for the payment service: 0 → 1. */
    public static void pay(String buyid) {
        JsonObject order = Store.find("orders", "buyid", buyid);
        order.addProperty("status", 1);
        order.addProperty("pdate", now());
    }

    /** The seller ships: 1 → 2 with the courier and the waybill number. False when the order is not paid. */
    public static boolean ship(String buyid, String expname, String expno) {
        JsonObject order = Store.find("orders", "buyid", buyid);
        if (order == null || status(order) != 1) {
            return false;
        }
        order.addProperty("status", 2);
        order.addProperty("expname", expname);
        order.addProperty("expno", expno);
        order.addProperty("sdate", now());
        return true;
    }

    /**
     * One page of the token's orders that pass the filter, newest first; count is the number of pages. With
     * category 2 the orders of the token's shops, whose number or goods contain the keywords.
     */
    private static Object list(ShopServer.Request r, Predicate<JsonObject> filter) {
        JsonObject member = Store.member(r.param("token"));
        JsonObject data = new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean mine = r.param("category").equals("2") ? SellerRoutes.sells(r, o)
                    : member != null && str(o, "member").equals(str(member, "id"));
            if (mine && filter.test(o) && matches(r, o)) {
                rows.add(o);
            }
        }
        Collections.reverse(rows);
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray infoArray = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            infoArray.add(row(r, rows.get(i)));
        }
        data.addProperty("count", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("infoArray", infoArray.size() == 0 ? null : infoArray);
        return ShopServer.reply(CoreRoutes.sessionStatus(r), rows.isEmpty() ? "无数据" : "", data);
    }

    /** Whether the order's number or one of its goods' names contains the request's keywords (any case). */
    private static boolean matches(ShopServer.Request r, JsonObject o) {
        String keywords = r.param("keywords").trim().toLowerCase(Locale.ROOT);
        boolean found = str(o, "buyno").toLowerCase(Locale.ROOT).contains(keywords);
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject product = Store.find("products", "allpid", e.getAsJsonObject().get("allpid").getAsString());
            found |= str(product, "pname").toLowerCase(Locale.ROOT).contains(keywords);
        }
        return found;
    }

    /** The order as a list row and the common part of its detail, prices in the request's currency. */
    private static JsonObject row(ShopServer.Request r, JsonObject o) {
        JsonObject shop = Store.find("shops", "m_id", str(o, "mid"));
        JsonObject row = new JsonObject();
        row.add("buyid", o.get("buyid"));
        row.add("buyno", o.get("buyno"));
        row.addProperty("buyprice", price(r, o.get("total").getAsDouble()));
        row.addProperty("buyprice_1", String.format(Locale.US, "%.2f", o.get("total").getAsDouble()));
        row.addProperty("expfee", price(r, o.get("expfee").getAsDouble()));
        row.addProperty("expfee_1", String.format(Locale.US, "%.2f", o.get("expfee").getAsDouble()));
        row.add("domain", shop.get("domain"));
        row.add("logo", shop.get("logo"));
        row.addProperty("order_status", o.get("status").getAsString());
        row.add("type", o.get("type"));
        row.add("products", goods(r, o));
        row.add("addrdesc", o.get("address"));
        return row;
    }

    /** The order's goods as the app's Prodesc/Products rows; type "1" once the item is commented. */
    private static JsonArray goods(ShopServer.Request r, JsonObject o) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject product = Store.find("products", "allpid", g.get("allpid").getAsString());
            JsonObject item = new JsonObject();
            item.add("attr", g.get("attr"));
            item.addProperty("pname", str(product, "pname"));
            item.add("img", product.getAsJsonArray("images").get(0));
            item.addProperty("count", g.get("count").getAsString());
            item.addProperty("pmprice", price(r, g.get("price").getAsDouble()));
            item.addProperty("pmpricesum", price(r, g.get("price").getAsDouble() * g.get("count").getAsInt()));
            item.addProperty("allpid", g.get("allpid").getAsString());
            item.add("id", product.get("proid"));
            item.addProperty("type", g.get("commented").getAsBoolean() ? "1" : "0");
            goods.add(item);
        }
        return goods;
    }

    private static Object view(ShopServer.Request r) {
        JsonObject order = own(r);
        if (order == null) {
            JsonObject data = new JsonObject();
            data.add("addrdesc", new JsonObject());
            return ShopServer.reply(failure(r), "", data);
        }
        JsonObject data = row(r, order);
        data.add("prodesc", data.remove("products"));
        data.add("status", data.remove("order_status"));
        for (String field : new String[] {"cdate", "pdate", "sdate", "expname", "expno", "rdesc", "mark"}) {
            data.add(field, order.get(field));
        }
        data.addProperty("category", str(order, "category"));
        return ShopServer.reply("1", "", data);
    }

    /** Moves the token's order from one status to the next: "1", or "2" when it is not in the first one. */
    private static Object move(ShopServer.Request r, int from, int to) {
        JsonObject order = own(r);
        if (order == null || status(order) != from) {
            return ShopServer.reply(failure(r), "", new JsonObject());
        }
        order.addProperty("status", to);
        if (to == 6) {
            order.addProperty("rdesc", r.param("rdesc"));
        }
        return ShopServer.reply("1", "", new JsonObject());
    }

    /** The buyer reminds the seller to ship a paid order. */
    private static Object remind(ShopServer.Request r) {
        JsonObject order = own(r);
        if (order == null || status(order) != 1) {
            return ShopServer.reply(failure(r), "", new JsonObject());
        }
        order.addProperty("reminders", order.get("reminders").getAsInt() + 1);
        return ShopServer.reply("1", "", new JsonObject());
    }

    private static Object commentPage(ShopServer.Request r) {
        JsonObject order = own(r);
        JsonObject data = new JsonObject();
        if (order != null) {
            data.add("prodesc", goods(r, order));
            data.add("addrdesc", order.get("address"));
        }
        return ShopServer.reply(order == null ? failure(r) : "1", "", data);
    }

    /** Comments one product of a received order; the product's comments list gains it; all commented: 3 → 4. */
    private static Object comment(ShopServer.Request r) {
        JsonObject order = own(r);
        JsonObject item = null;
        if (order != null && status(order) == 3) {
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("allpid").getAsString().equals(r.param("allpid")) && !g.get("commented").getAsBoolean()) {
                    item = g;
                }
            }
        }
        if (item == null || r.param("content").trim().isEmpty()) {
            return ShopServer.reply(failure(r), "", new JsonObject());
        }
        item.addProperty("commented", true);
        JsonObject member = Store.member(r.param("token"));
        JsonObject comment = new JsonObject();
        comment.add("proid", Store.find("products", "allpid", r.param("allpid")).get("proid"));
        comment.addProperty("mdate", now());
        comment.addProperty("comment", r.param("content").trim());
        comment.add("nickname", member.get("name"));
        comment.add("memail", member.get("email"));
        comment.addProperty("headimg", "http://testing.shop.example/img/head-" + str(member, "id") + ".png");
        Store.list("comments").add(comment);
        boolean all = true;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            all &= e.getAsJsonObject().get("commented").getAsBoolean();
        }
        if (all) {
            order.addProperty("status", 4);
        }
        return ShopServer.reply("1", "", new JsonObject());
    }

    /** The token's order named by buyid (with type 1, an order of the token's shops), or null. */
    private static JsonObject own(ShopServer.Request r) {
        if (r.param("type").equals("1")) {
            return SellerRoutes.sellersOrder(r);
        }
        JsonObject member = Store.member(r.param("token"));
        JsonObject order = Store.find("orders", "buyid", r.param("buyid"));
        return member == null || order == null || !str(order, "member").equals(str(member, "id")) ? null : order;
    }

    /** The session's status when it is not valid, else "2". */
    private static String failure(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        return session.equals("1") ? "2" : session;
    }

    private static JsonArray attributes(JsonObject product, JsonArray keys) {
        JsonArray names = new JsonArray();
        for (JsonElement key : keys) {
            for (JsonElement a : product.getAsJsonArray("attr")) {
                for (JsonElement v : a.getAsJsonObject().getAsJsonArray("value")) {
                    if (str(v.getAsJsonObject(), "key").equals(key.getAsString())) {
                        names.add(v.getAsJsonObject().get("name"));
                    }
                }
            }
        }
        return names;
    }

    /** The price of the combination of attribute values, or the product's price. */
    private static double unitPrice(JsonObject product, JsonArray keys) {
        if (product.has("skus")) {
            for (JsonElement s : product.getAsJsonArray("skus")) {
                JsonArray skuKeys = s.getAsJsonObject().getAsJsonArray("keys");
                if (skuKeys.size() == keys.size() && skuKeys.asList().containsAll(keys.asList())) {
                    return s.getAsJsonObject().get("price").getAsDouble();
                }
            }
        }
        return product.get("price").getAsDouble();
    }

    /** The MYR amount in the currency whose key is the request's rate, as "CODE amount". */
    private static String price(ShopServer.Request r, double myr) {
        JsonObject currency = Store.find("currencies", "key", r.param("rate").isEmpty() ? "8" : r.param("rate"));
        return String.format(Locale.US, "%s %,.2f", str(currency, "name"), myr * currency.get("rate").getAsDouble());
    }

    private static int status(JsonObject order) {
        return order.get("status").getAsInt();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
