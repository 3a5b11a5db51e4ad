/*
 * Part of the shop server stand-in: currencies, languages, the version reply with its APK download, the
 * session check and the pictures (each a small solid PNG whose colour follows its name).
 */
package stubs;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register() {
        ShopServer.route("/api/coin-cate.html", r -> ShopServer.reply("1", "", Store.list("currencies")));
        ShopServer.route("/api/lange-cate.html", r -> r.param("token").isEmpty() || Store.member(r.param("token")) != null
                ? ShopServer.reply("1", "", Store.list("languages")) : ShopServer.reply("3", "", null));
        ShopServer.route("/api/version.html", r -> Store.object("version"));
        ShopServer.route("/download/mmall.apk", r -> ("apk " + Store.object("version").get("version_id")).getBytes());
        ShopServer.route("/api/status.html", r -> ShopServer.reply(sessionStatus(r), "", new JsonObject()));
        ShopServer.route("/img/", r -> png(r.path));
    }

    /** A test's own call: the server now offers this version (the seed offers the app's own). */
    public static void setVersion(String versionId) {
        Store.object("version").addProperty("version_id", versionId);
    }

    /** "1" for a known token, "0" when it is missing, "3" when it is unknown or logged out. */
    static String sessionStatus(ShopServer.Request r) {
        String token = r.param("token");
        if (token.isEmpty()) {
            return "0";
        }
        return Store.member(token) == null ? "3" : "1";
    }

    static byte[] png(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
