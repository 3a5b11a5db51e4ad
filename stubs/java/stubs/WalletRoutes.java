/*
 * Part of the shop server stand-in: the MePay wallet accounts and their binding to a member. A wallet of the
 * section "wallets" is {payaccount, pwd, member} (member "" while unbound); a member has one bound wallet at
 * most. Every reply is {status, message, data:{status, message}}; data.status "1" is success, other codes
 * index the app's mepay_binding, mepay_apply and mepay_unbinding texts.
 */
package stubs;

import com.google.gson.JsonObject;

import java.util.function.Supplier;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register() {
        ShopServer.route("/api/is-bind.html", r -> {
            JsonObject data = new JsonObject();
            String session = CoreRoutes.sessionStatus(r);
            if (session.equals("1")) {
                JsonObject wallet = bound(r);
                data.addProperty("isBind", wallet == null ? "0" : "1");
                data.addProperty("payaccount", wallet == null ? "" : text(wallet, "payaccount"));
            }
            return ShopServer.reply(session, "", data);
        });
        ShopServer.route("/api/me-bind.html", r -> answer(r, () -> {
            JsonObject wallet = Store.find("wallets", "payaccount", r.param("payaccount"));
            if (wallet == null) {
                return "2";
            }
            if (!text(wallet, "pwd").equals(r.param("pwd"))) {
                return "3";
            }
            if (!text(wallet, "member").isEmpty()) {
                return "4";
            }
            if (bound(r) != null) {
                return "0";
            }
            wallet.addProperty("member", memberId(r));
            return "1";
        }));
        ShopServer.route("/api/regist-meplay.html", r -> answer(r, () -> {
            String account = text(Store.member(r.param("token")), "name");
            if (Store.find("wallets", "payaccount", account) != null) {
                return "2";
            }
            if (r.param("pwd").isEmpty() || bound(r) != null) {
                return "0";
            }
            JsonObject wallet = new JsonObject();
            wallet.addProperty("payaccount", account);
            wallet.addProperty("pwd", r.param("pwd"));
            wallet.addProperty("member", memberId(r));
            Store.list("wallets").add(wallet);
            return "1";
        }));
        ShopServer.route("/api/unbundpay.html", r -> answer(r, () -> {
            JsonObject wallet = bound(r);
            if (wallet == null) {
                return "2";
            }
            wallet.addProperty("member", "");
            return "1";
        }));
    }

    /** The reply of a wallet change: the session status, and the change's own code when logged in. */
    private static Object answer(ShopServer.Request r, Supplier<String> change) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject data = new JsonObject();
        if (session.equals("1")) {
            data.addProperty("status", change.get());
            data.addProperty("message", "");
        }
        return ShopServer.reply(session, "", data);
    }

    /** The wallet bound to the token's member, or null. */
    private static JsonObject bound(ShopServer.Request r) {
        return Store.find("wallets", "member", memberId(r));
    }

    private static String memberId(ShopServer.Request r) {
        return Store.member(r.param("token")).get("id").getAsString();
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
