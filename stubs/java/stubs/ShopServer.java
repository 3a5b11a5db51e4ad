/*
 * Stand-in for the shop's backend (the real one cannot be had): one HTTP server on 127.0.0.1:80 and one HTTPS
 * server on 127.0.0.1:443 inside the test JVM, routing by path only, since the app calls the same API on
 * several hosts (stubs/hosts maps them all here). Every reply is computed from the request and the state in
 * Store; reset() restores the seed state (stubs/data/seed.json).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts one plain and one TLS server on the loopback address; start() first runs the stop action
 * that an earlier class loader left in a system property, registers every route group, and only
 * then seeds Store, while reset() also clears the recorded requests. Each exchange is parsed into
 * a Request and stored as the last one for its path. The route is then looked up by exact path,
 * and any path under /img/ falls back to the "/img/" route. Handlers run one at a time under a
 * lock on Store.class. A missing route or a null result gives 404 and a thrown exception gives 500
 * with its text. A byte[] result is sent as PNG, or as an Android package when the path ends in
 * .apk. A String result is sent as HTML when it starts with "<" and is JSON otherwise, and any
 * other object is serialized with Gson, keeping its null fields.
 */
public final class ShopServer {

    /** A route: computes the reply (a String, byte[], or any object sent as JSON) from the request. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** One request: method, path, the merged query and form fields, multipart files, raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String host;
        public final String query;
        public final boolean secure;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String path, String host, String query, String contentType, byte[] body, boolean secure) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.query = query;
            this.secure = secure;
            this.body = body;
            parseQuery(query, params);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(contentType, body, params, files);
            }
        }

        /** The field's value, or "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String KEYSTORE = "target/test-keystore.p12";
    private static final String RUNNING = "stubs.ShopServer.running";
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Request> LAST = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    private ShopServer() {
    }

    /** Starts both servers once per class loader (an earlier loader's servers are stopped first). */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        Object previous = System.getProperties().get(RUNNING);
        if (previous instanceof Runnable) {
            ((Runnable) previous).run();
        }
        try {
            register();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[] {http, https}) {
                server.createContext("/", ShopServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "shop-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        System.getProperties().put(RUNNING, (Runnable) ShopServer::stop);
        Store.reset();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    /** Restores the seed state. */
    public static void reset() {
        start();
        Store.reset();
        LAST.clear();
    }

    /** The last request on the path, so a test can see how the app sent it (null when none came). */
    public static Request last(String path) {
        return LAST.get(path);
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static void register() {
        CoreRoutes.register();
        AccountRoutes.register();
        CatalogueRoutes.register();
        CartRoutes.register();
        AddressRoutes.register();
        OrderRoutes.register();
        SellerRoutes.register();
        MemberRoutes.register();
        CollectionRoutes.register();
        WalletRoutes.register();
        GatewayRoutes.register();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body, exchange instanceof HttpsExchange);
            LAST.put(path, request);
            Route route = ROUTES.get(path);
            if (route == null && path.startsWith("/img/")) {
                route = ROUTES.get("/img/");
            }
            Object result;
            synchronized (Store.class) {
                result = route == null ? null : route.handle(request);
            }
            if (result == null) {
                code = 404;
                reply = ("no route " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (result instanceof byte[]) {
                reply = (byte[]) result;
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else if (result instanceof String) {
                reply = ((String) result).getBytes(StandardCharsets.UTF_8);
                String text = ((String) result).trim();
                if (text.startsWith("<")) {
                    type = "text/html; charset=utf-8";
                }
            } else {
                reply = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** {"status": status, "message": message, "data": data}: the envelope most replies share. */
    public static Map<String, Object> reply(String status, String message, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("message", message);
        map.put("data", data);
        return map;
    }
}
