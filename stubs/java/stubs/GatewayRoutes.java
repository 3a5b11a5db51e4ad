/*
 * Stand-in for the payment gateway of com.welrenex.molpaylib (billing is not rebuilt): it serves the channel
 * and bank lists, answers every payment unpaid/failed (a cash one with its payment code, for the receipt) and
 * refuses the merchant authentication.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

final class GatewayRoutes {
    private GatewayRoutes() {
    }

    static void register() {
        ShopServer.route("/WelreNex/API/InternalUsed/index.php", GatewayRoutes::channels);
        ShopServer.route("/WelreNex/API/mobile_new/index.php", GatewayRoutes::mobile);
        ShopServer.route("/WelreNex/result.php", GatewayRoutes::result);
        ShopServer.route("/NBepay/result.php", GatewayRoutes::result);
        ShopServer.route("/pay/G/resources/misc/get_mybank.php", r -> {
            StringBuilder names = new StringBuilder();
            for (JsonElement bank : Store.list("gateway_banks")) {
                names.append(names.length() == 0 ? "" : "<br>").append(bank.getAsString());
            }
            return names.toString();
        });
        ShopServer.route("/API/mobile/index.php", r -> {
            JsonObject refused = new JsonObject();
            refused.addProperty("verification_response", "failed");
            return refused;
        });
    }

    /** The channels that take the currency asked for (form field Params, a JSON object). */
    private static Object channels(ShopServer.Request r) {
        if (!r.param("opt").equals("Payment/GetAvailableChannelById")) {
            return null;
        }
        JsonObject asked = JsonParser.parseString(r.param("Params")).getAsJsonObject();
        JsonPrimitive currency = new JsonPrimitive(asked.has("currency") ? asked.get("currency").getAsString() : "");
        JsonArray offered = new JsonArray();
        for (JsonElement e : Store.list("gateway_channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (channel.getAsJsonArray("currencies").contains(currency)) {
                JsonObject row = new JsonObject();
                row.add("channel", channel.get("channel"));
                row.add("img", channel.get("img"));
                offered.add(row);
            }
        }
        return offered;
    }

    /** The JSON API: B3/E9 payments, C5 status by transaction, D7 transaction by order. */
    private static Object mobile(ShopServer.Request r) {
        JsonObject q = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        switch (q.get("msgType").getAsString()) {
            case "B3":
            case "E9":
                return pay(q);
            case "C5":
                return status(Store.find("gateway_payments", "txn_ID", q.get("txn_ID").getAsString()));
            case "D7":
                JsonObject payment = Store.find("gateway_payments", "order_ID", q.get("order_ID").getAsString());
                boolean ours = payment != null && payment.get("merchant_id").equals(q.get("merchant_id"));
                return status(ours ? payment : null);
            default:
                return null;
        }
    }

    /**
     * Records the payment, unpaid (cash, status 22) or failed (11), and serves its page, which leads to the result page.
     * A cash payment gets the code to pay it with and its notes: what to do, and the expiry 48 hours after the pay date.
     */
    private static String pay(JsonObject q) {
        String channel = q.get("channel").getAsString();
        boolean cash = channel.equals("cash");
        JsonObject payment = new JsonObject();
        payment.addProperty("txn_ID", Store.newId());
        payment.add("merchant_id", q.get("merchant_id"));
        payment.add("order_ID", q.get("orderid"));
        payment.add("amount", q.get("amount"));
        payment.add("cur", q.get("cur"));
        payment.addProperty("channel", channel);
        payment.addProperty("status_code", cash ? "22" : "11");
        payment.addProperty("err_desc", cash ? "awaiting payment" : "payment declined");
        payment.addProperty("app_code", "");
        payment.addProperty("paydate", System.currentTimeMillis() / 1000);
        if (cash) {
            payment.addProperty("p_code", String.format("%012d", payment.get("txn_ID").getAsLong()));
            JsonArray notes = new JsonArray();
            notes.add("Pay " + q.get("cur").getAsString() + " " + q.get("amount").getAsString() + " in cash with the payment code");
            notes.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((payment.get("paydate").getAsLong() + 48 * 3600) * 1000)));
            payment.add("notes", notes);
        }
        Store.list("gateway_payments").add(payment);
        String result = "https://www.onlinepayment.com.my/WelreNex/result.php?tranID=" + payment.get("txn_ID").getAsString();
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + result + "\"></head><body>"
                + payment.get("err_desc").getAsString() + " <a href=\"" + result + "\">" + result + "</a></body></html>";
    }

    /** The result page: the transaction's id, or nothing for an unknown one. */
    private static Object result(ShopServer.Request r) {
        JsonObject payment = Store.find("gateway_payments", "txn_ID", r.param("tranID"));
        if (payment == null) {
            return "";
        }
        JsonObject reply = new JsonObject();
        reply.add("tranID", payment.get("txn_ID"));
        return reply;
    }

    /** The payment's status, or an empty reply when the gateway has none. */
    private static Object status(JsonObject payment) {
        return payment == null ? "" : payment;
    }
}
