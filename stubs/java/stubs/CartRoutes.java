/*
 * Part of the shop server stand-in: the routes for cart checkout and the payment hand-off. cart/finish turns the
 * posted cart rows into unpaid orders (OrderRoutes.placeOrder, one per shop and destination country, so that
 * each row's shipping fee is its destination's) under one combined number, buysumno. The order confirmation
 * then checks an order for payment (order-buyno), leaves the buyer's message (order-message) and asks for the
 * pay data, which also sets the receiver (order-pay). No line of the first commit names these three URLs (the
 * screen that called them is missing); they are named after the handlers that read their replies
 * (OrderBuyNoHandler, LeaveMessageHandler, OrderSubmitHandler). Billing is not rebuilt: the pay page is a plain
 * page, and order-search answers unpaid unless a test's own call to pay(buyno) has marked the orders paid.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CartRoutes {
    private CartRoutes() {
    }

    static void register() {
        ShopServer.route("/cart/finish.html", CartRoutes::finish);
        ShopServer.route("/api/order-buyno.html", r -> {
            JsonObject data = new JsonObject();
            if (!payable(r).isEmpty()) {
                data.addProperty("buyno", r.param("buyno"));
            }
            return ShopServer.reply(payable(r).isEmpty() ? failure(r) : "1", "", data);
        });
        ShopServer.route("/api/order-message.html", r -> {
            for (JsonObject order : payable(r)) {
                order.addProperty("mark", r.param("message"));
            }
            return ShopServer.reply(payable(r).isEmpty() ? failure(r) : "1", "", new JsonObject());
        });
        ShopServer.route("/api/order-pay.html", CartRoutes::pay);
        ShopServer.route("/api/order-search.html", r -> {
            List<JsonObject> orders = orders(r.param("buyno"));
            boolean paid = !orders.isEmpty();
            for (JsonObject order : orders) {
                paid &= status(order) != 0 && status(order) != 5;
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", paid ? "1" : "0");
            return ShopServer.reply("1", "", data);
        });
        ShopServer.route("/bind/paymentapp.html", r -> "<html><body><p>MePay</p></body></html>");
    }

    /** A test's own call standing for the payment service: the unpaid orders under the number become paid. */
    public static void pay(String buyno) {
        for (JsonObject order : orders(buyno)) {
            if (status(order) == 0) {
                OrderRoutes.pay(order.get("buyid").getAsString());
            }
        }
    }

    /** The posted rows {mid: [cart row]} become unpaid orders; goods and shipping are summed in USD. */
    private static Object finish(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject shops = r.param("goods").isEmpty() ? new JsonObject() : JsonParser.parseString(r.param("goods")).getAsJsonObject();
        if (!session.equals("1") || shops.size() == 0) {
            return ShopServer.reply(failure(r), "", new JsonObject());
        }
        String member = Store.member(r.param("token")).get("id").getAsString();
        String buysumno = Store.newId();
        double price = 0;
        double fee = 0;
        for (Map.Entry<String, JsonElement> shop : shops.entrySet()) {
            Map<String, JsonArray> destinations = new LinkedHashMap<>();
            for (JsonElement e : shop.getValue().getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                JsonArray keys = new JsonArray();
                for (String key : new String[] {"sizeID", "colorID", "inchID"}) {
                    if (!str(row, key).isEmpty()) {
                        keys.add(str(row, key));
                    }
                }
                JsonObject goods = new JsonObject();
                goods.add("allpid", row.get("allpid"));
                goods.add("keys", keys);
                goods.add("count", row.get("number"));
                destinations.computeIfAbsent(str(row, "countryId"), k -> new JsonArray()).add(goods);
            }
            for (Map.Entry<String, JsonArray> destination : destinations.entrySet()) {
                JsonObject address = new JsonObject();
                address.addProperty("rececoun_id", destination.getKey());
                JsonObject order = OrderRoutes.placeOrder(member, destination.getValue(), address);
                order.addProperty("buysumno", buysumno);
                price += order.get("total").getAsDouble();
                fee += order.get("expfee").getAsDouble();
            }
        }
        double usd = Store.find("currencies", "name", "USD").get("rate").getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("buysumno", buysumno);
        data.addProperty("pricesum", price * usd);
        data.addProperty("expfeesum", fee * usd);
        return ShopServer.reply("1", "", data);
    }

    /** The pay data of the token's unpaid orders under the number (MYR); a given aid becomes their receiver. */
    private static Object pay(ShopServer.Request r) {
        List<JsonObject> orders = payable(r);
        JsonObject saved = Store.find("addresses", "aid", r.param("aid"));
        String member = orders.isEmpty() ? "" : orders.get(0).get("member").getAsString();
        if (orders.isEmpty() || !r.param("aid").isEmpty() && (saved == null || !str(saved, "member").equals(member))) {
            return ShopServer.reply(failure(r), "", new JsonObject());
        }
        double allfee = 0;
        for (JsonObject order : orders) {
            if (saved != null) {
                JsonObject address = new JsonObject();
                for (String field : new String[] {"receiver", "postcode", "mobile", "address"}) {
                    address.add(field, saved.get(field));
                }
                address.add("rececoun", Store.find("regions", "key", str(saved, "rececoun")).get("name"));
                address.add("rececoun_id", saved.get("rececoun"));
                order.add("address", address);
            }
            allfee += order.get("total").getAsDouble() + order.get("expfee").getAsDouble();
        }
        JsonObject wallet = Store.find("wallets", "member", member);
        JsonObject data = new JsonObject();
        data.addProperty("buyno", r.param("buyno"));
        data.addProperty("allfee", String.format(Locale.US, "%.2f", allfee));
        data.addProperty("epayid", Store.newId());
        data.addProperty("payaccount", wallet == null ? "" : str(wallet, "payaccount"));
        return ShopServer.reply("1", "", data);
    }

    /** The orders under an order number or a combined number. */
    private static List<JsonObject> orders(String buyno) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : Store.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!buyno.isEmpty() && (str(order, "buyno").equals(buyno) || str(order, "buysumno").equals(buyno))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The token's orders under the request's number that await payment. */
    private static List<JsonObject> payable(ShopServer.Request r) {
        JsonObject member = Store.member(r.param("token"));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : orders(r.param("buyno"))) {
            if (member != null && str(order, "member").equals(str(member, "id")) && status(order) == 0) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The session's status when it is not valid, else "2". */
    private static String failure(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        return session.equals("1") ? "2" : session;
    }

    private static int status(JsonObject order) {
        return order.get("status").getAsInt();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
