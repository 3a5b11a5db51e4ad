/* Part of the shop server stand-in: the routes for home page, categories, shops, product lists, search, product details, collections. */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Over the seed catalogue (categories, shops, products with skus and destinations, comments, adverts,
 * hotwords). Prices are kept in MYR and answered in the currency of the request's rate as "CODE amount".
 * Collections live in the section "collections": {cid, member, category ("1" shop, "2" goods), commid}.
 */
public final class CatalogueRoutes {
    /** Rows per page of every paged list. */
    public static final int PAGE_SIZE = 4;

    private CatalogueRoutes() {
    }

    static void register() {
        ShopServer.route("/api/index.html", CatalogueRoutes::home);
        ShopServer.route("/api/category.html", r -> ShopServer.reply("1", "", levelOne()));
        ShopServer.route("/api/category-two.html", CatalogueRoutes::levelTwo);
        ShopServer.route("/api/shop-list.html", r -> shopPage(r, s -> true));
        ShopServer.route("/api/shop-product-list.html", r -> {
            JsonObject shop = Store.find("shops", "m_id", r.param("shop_id"));
            JsonObject data = productData(r, p -> str(p, "mid").equals(r.param("shop_id")));
            data.addProperty("iscollect", shop != null && collected(r.param("token"), "1", str(shop, "muid")) ? "1" : "0");
            return ShopServer.reply("1", "", data);
        });
        ShopServer.route("/api/more-product.html", r -> {
            String flag = r.param("type_id").equals("1") ? "recomm" : r.param("type_id").equals("2") ? "hot" : "discount";
            return productPage(r, p -> p.get(flag).getAsBoolean());
        });
        ShopServer.route("/api/product-list.html", r -> productPage(r, p -> str(p, "pmodel").equals(r.param("pmodel"))
                && (r.param("ptwotype").isEmpty() || str(p, "ptwotype").equals(r.param("ptwotype")))));
        ShopServer.route("/api/search.html", CatalogueRoutes::search);
        ShopServer.route("/api/view.html", CatalogueRoutes::view);
        ShopServer.route("/api/prodview.html", CatalogueRoutes::prodview);
        ShopServer.route("/api/shop-info.html", r -> {
            JsonObject shop = Store.find("shops", "m_id", r.param("mid"));
            return shop == null ? ShopServer.reply("2", "no such shop", null) : ShopServer.reply("1", "", shopRow(shop));
        });
        ShopServer.route("/api/product-comment.html", r -> {
            JsonArray comments = new JsonArray();
            for (JsonElement e : Store.list("comments")) {
                if (str(e.getAsJsonObject(), "proid").equals(r.param("proid"))) {
                    comments.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("infoArray", comments);
            return ShopServer.reply("1", "", data);
        });
        ShopServer.route("/api/collect.html", r -> {
            if (Store.member(r.param("token")) == null) {
                return ShopServer.reply("0", "not logged in", null);
            }
            boolean added = collect(r.param("token"), r.param("category"), r.param("commid"));
            return added ? ShopServer.reply("1", "", null) : ShopServer.reply("4", "already collected", null);
        });
        ShopServer.route("/api/delete-collect.html", r -> {
            JsonObject row = collection(r.param("token"), r.param("category"), r.param("commid"));
            if (row == null) {
                return ShopServer.reply("2", "not collected", null);
            }
            Store.list("collections").remove(row);
            return ShopServer.reply("1", "", null);
        });
    }

    /** Collects the shop or goods for the token's member; false when it was collected already. */
    public static boolean collect(String token, String category, String commid) {
        if (collected(token, category, commid)) {
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("cid", Store.newId());
        row.add("member", Store.member(token).get("id"));
        row.addProperty("category", category);
        row.addProperty("commid", commid);
        Store.list("collections").add(row);
        return true;
    }

    /** Whether the token's member has collected the shop (category "1", its muid) or goods ("2", allpid). */
    public static boolean collected(String token, String category, String commid) {
        return collection(token, category, commid) != null;
    }

    private static JsonObject collection(String token, String category, String commid) {
        JsonObject member = Store.member(token);
        if (member == null) {
            return null;
        }
        for (JsonElement e : Store.list("collections")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "member").equals(str(member, "id")) && str(row, "category").equals(category)
                    && str(row, "commid").equals(commid)) {
                return row;
            }
        }
        return null;
    }

    private static Object home(ShopServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("advert", Store.list("adverts"));
        data.add("ishot", homeItems(r, "hot"));
        data.add("isrecomm", homeItems(r, "recomm"));
        data.add("isdiscount", homeItems(r, "discount"));
        return ShopServer.reply("1", "", data);
    }

    private static JsonArray homeItems(ShopServer.Request r, String flag) {
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get(flag).getAsBoolean()) {
                JsonObject item = listRow(r, p);
                item.addProperty("iimg1", str(item, "images"));
                item.addProperty("aimg", str(item, "images"));
                item.add("proid", p.get("proid"));
                item.add("mid", p.get("mid"));
                item.add("cdate", p.get("cdate"));
                items.add(item);
            }
        }
        return items;
    }

    private static JsonArray levelOne() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String field : new String[] {"ptid", "name", "title", "himg"}) {
                row.add(field, c.get(field));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The second level of ponetype, and the third level (pmodel names) of ptwotype when given. */
    private static Object levelTwo(ShopServer.Request r) {
        JsonObject one = Store.find("categories", "ptid", r.param("ponetype"));
        JsonArray twoTypes = new JsonArray();
        JsonArray models = new JsonArray();
        for (JsonElement e : one == null ? new JsonArray() : one.getAsJsonArray("two_type")) {
            JsonObject two = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("ptid", two.get("ptid"));
            row.add("name", two.get("name"));
            twoTypes.add(row);
            if (str(two, "ptid").equals(r.param("ptwotype"))) {
                for (JsonElement model : two.getAsJsonArray("pmodel")) {
                    JsonObject m = new JsonObject();
                    m.add("pmodel", model);
                    models.add(m);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("two_type", twoTypes);
        data.add("pmodel", models);
        return ShopServer.reply("1", "", data);
    }

    /** Goods (type 1, keyword in the query) or shops (type 2, keyword in the body); no type: the hot words. */
    private static Object search(ShopServer.Request r) {
        String keyword = r.param("keyword").toLowerCase(Locale.ROOT);
        if (r.param("type").equals("1")) {
            return productPage(r, p -> str(p, "pname").toLowerCase(Locale.ROOT).contains(keyword)
                    && (r.param("shop_id").isEmpty() || str(p, "mid").equals(r.param("shop_id")))
                    && (r.param("pmodel").isEmpty() || str(p, "pmodel").equals(r.param("pmodel"))));
        }
        if (r.param("type").equals("2")) {
            return shopPage(r, s -> str(s, "domain").toLowerCase(Locale.ROOT).contains(keyword));
        }
        JsonArray words = new JsonArray();
        for (JsonElement e : Store.list("hotwords")) {
            JsonObject word = new JsonObject();
            word.add("name", e);
            words.add(word);
        }
        return ShopServer.reply("1", "", words);
    }

    private static Object shopPage(ShopServer.Request r, Predicate<JsonObject> filter) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : Store.list("shops")) {
            if (filter.test(e.getAsJsonObject())) {
                shops.add(e.getAsJsonObject());
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject shop : page(r, shops)) {
            rows.add(shopRow(shop));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", String.valueOf(pages(shops.size())));
        data.add("infoArray", rows);
        return ShopServer.reply("1", "", data);
    }

    private static JsonObject shopRow(JsonObject shop) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"m_id", "muid", "logo", "gst", "domain", "officer", "selfemail",
                "interested", "selfcoun", "mdate", "chkdate"}) {
            row.add(field, shop.get(field));
        }
        row.add("mid", shop.get("m_id"));
        return row;
    }

    /** One page of the products that pass the filter, in the order asked: new, sale, dprice (low first), gprice. */
    private static Object productPage(ShopServer.Request r, Predicate<JsonObject> filter) {
        return ShopServer.reply("1", "", productData(r, filter));
    }

    private static JsonObject productData(ShopServer.Request r, Predicate<JsonObject> filter) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : Store.list("products")) {
            if (filter.test(e.getAsJsonObject())) {
                products.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
        switch (r.param("order")) {
            case "sale":
                products.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
                break;
            case "dprice":
                products.sort(byPrice);
                break;
            case "gprice":
                products.sort(byPrice.reversed());
                break;
            default:
                products.sort(Comparator.comparing((JsonObject p) -> str(p, "cdate")).reversed());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(r, products)) {
            rows.add(listRow(r, p));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", String.valueOf(pages(products.size())));
        data.addProperty("count", String.valueOf(products.size()));
        data.add("infoArray", rows);
        return data;
    }

    private static JsonObject listRow(ShopServer.Request r, JsonObject p) {
        JsonObject row = new JsonObject();
        row.add("allpid", p.get("allpid"));
        row.add("pname", p.get("pname"));
        row.add("images", p.getAsJsonArray("images").get(0));
        row.addProperty("pmprice", price(r, p.get("price").getAsDouble()));
        row.addProperty("ppprice", price(r, p.get("oprice").getAsDouble()));
        return row;
    }

    private static Object view(ShopServer.Request r) {
        JsonObject p = Store.find("products", "allpid", r.param("allpid"));
        if (p == null) {
            return ShopServer.reply("2", "no such product", null);
        }
        JsonObject shop = Store.find("shops", "m_id", str(p, "mid"));
        JsonObject data = new JsonObject();
        for (String field : new String[] {"pname", "mid", "proid", "minnumber", "pstype", "petime", "pdesc", "attr"}) {
            data.add(field, p.get(field));
        }
        data.add("domain", shop.get("domain"));
        data.add("selfemail", shop.get("selfemail"));
        data.addProperty("iscollect", collected(r.param("token"), "2", str(p, "allpid")) ? "1" : "0");
        data.add("images", p.getAsJsonArray("images").get(0));
        data.add("img", p.getAsJsonArray("images"));
        data.addProperty("pmprice", price(r, p.get("price").getAsDouble()));
        data.addProperty("ppprice", price(r, p.get("oprice").getAsDouble()));
        data.addProperty("now_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray country = new JsonArray();
        JsonArray psales = new JsonArray();
        JsonArray expressfee = new JsonArray();
        JsonArray addonefee = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("destinations")) {
            JsonObject d = e.getAsJsonObject();
            country.add(d.get("name"));
            psales.add(d.get("key"));
            expressfee.add(d.get("expressfee").getAsString());
            addonefee.add(d.get("addonefee").getAsString());
        }
        data.add("country", country);
        data.add("psales", psales);
        data.add("expressfee", expressfee);
        data.add("addonefee", addonefee);
        return ShopServer.reply("1", "", data);
    }

    /** Stock and prices of the combination attr1..attr3 (one key per attribute, in the attributes' order). */
    private static Object prodview(ShopServer.Request r) {
        JsonObject p = Store.find("products", "proid", r.param("proid"));
        JsonArray keys = new JsonArray();
        for (String name : new String[] {"attr1", "attr2", "attr3"}) {
            if (!r.param(name).isEmpty()) {
                keys.add(r.param(name));
            }
        }
        for (JsonElement e : p == null ? new JsonArray() : p.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (sku.getAsJsonArray("keys").equals(keys)) {
                JsonObject data = new JsonObject();
                data.addProperty("pmprice", price(r, sku.get("price").getAsDouble()));
                data.addProperty("ppprice", price(r, sku.get("oprice").getAsDouble()));
                data.add("stock", sku.get("stock"));
                data.addProperty("pmprice_1", price(null, sku.get("price").getAsDouble()));
                data.addProperty("ppprice_1", price(null, sku.get("oprice").getAsDouble()));
                return ShopServer.reply("1", "", data);
            }
        }
        return ShopServer.reply("2", "no such combination", null);
    }

    /** The MYR amount in the currency whose key is the request's rate (MYR without one). */
    private static String price(ShopServer.Request r, double myr) {
        JsonObject currency = Store.find("currencies", "key", r == null || r.param("rate").isEmpty() ? "8" : r.param("rate"));
        if (currency == null) {
            currency = Store.find("currencies", "key", "8");
        }
        return String.format(Locale.US, "%s %,.2f", str(currency, "name"), myr * currency.get("rate").getAsDouble());
    }

    private static <T> List<T> page(ShopServer.Request r, List<T> all) {
        int from = (Math.max(r.intParam("page", 1), 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
