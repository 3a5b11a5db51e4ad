/* Part of the shop server stand-in: login, register, find and change password, the agreement pages and help. */
package stubs;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Pattern;

final class AccountRoutes {
    /** The e-mail rule of the app's registration screen (Android's Patterns.EMAIL_ADDRESS). */
    private static final Pattern EMAIL = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
            + "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    private AccountRoutes() {
    }

    static void register() {
        ShopServer.route("/api/signup.html", AccountRoutes::signup);
        ShopServer.route("/api/login.html", AccountRoutes::login);
        ShopServer.route("/api/find-password.html",
                r -> ShopServer.reply(member(r.param("email")) == null ? "0" : "1", "", new JsonObject()));
        ShopServer.route("/api/update-pwd.html", AccountRoutes::updatePassword);
        ShopServer.route("/site/agreement.html", r -> page("Registration agreement", r.param("lanage")));
        ShopServer.route("/site/agreementkd.html", r -> page("Merchant agreement", r.param("lanage")));
        ShopServer.route("/site/help.html", r -> page("Help centre", r.param("lanage")));
    }

    /** A new account for an unused, well-formed e-mail and a password of 6 to 16 characters: "1", else "0". */
    private static Object signup(ShopServer.Request r) {
        String email = r.param("email").trim();
        String pwd = r.param("pwd");
        if (!EMAIL.matcher(email).matches() || !validPassword(pwd) || member(email) != null) {
            return ShopServer.reply("0", "refused", new JsonObject());
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", Store.newId());
        member.addProperty("email", email);
        member.addProperty("pwd", pwd);
        member.addProperty("name", email);
        Store.list("members").add(member);
        return ShopServer.reply("1", "", new JsonObject());
    }

    /**
     * Always outer "1"; data.status "1" with a new token (and the member's default address beside data), "2" for an
     * unknown e-mail, "3" for a wrong password.
     */
    private static Object login(ShopServer.Request r) {
        JsonObject member = member(r.param("email"));
        JsonObject data = new JsonObject();
        Map<String, Object> reply = ShopServer.reply("1", "", data);
        if (member == null) {
            data.addProperty("status", "2");
        } else if (!member.get("pwd").getAsString().equals(r.param("pwd"))) {
            data.addProperty("status", "3");
        } else {
            data.addProperty("status", "1");
            data.addProperty("token", Store.issueToken(member));
            data.addProperty("name", member.get("name").getAsString());
            data.addProperty("email", member.get("email").getAsString());
            for (JsonObject address : AddressRoutes.addresses(member.get("id").getAsString())) {
                if (address.get("isdefault").getAsString().equals("1")) {
                    reply.put("default_address", AddressRoutes.view(address));
                }
            }
        }
        return reply;
    }

    /** The session first ("0"/"3"); then data.status "1" changed, "2" wrong old password, "3" bad new one. */
    private static Object updatePassword(ShopServer.Request r) {
        String session = CoreRoutes.sessionStatus(r);
        JsonObject data = new JsonObject();
        if (!session.equals("1")) {
            return ShopServer.reply(session, "", data);
        }
        JsonObject member = Store.member(r.param("token"));
        if (!member.get("pwd").getAsString().equals(r.param("old_pwd"))) {
            data.addProperty("status", "2");
        } else if (!validPassword(r.param("new_pwd"))) {
            data.addProperty("status", "3");
        } else {
            member.addProperty("pwd", r.param("new_pwd"));
            data.addProperty("status", "1");
        }
        return ShopServer.reply("1", "", data);
    }

    private static JsonObject member(String email) {
        return Store.find("members", "email", email.trim());
    }

    private static boolean validPassword(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    private static String page(String title, String lanage) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>Language: " + lanage + "</p></body></html>";
    }
}
