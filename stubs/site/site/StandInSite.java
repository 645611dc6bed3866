/*
 * Stand-in for the club's web sites, www.fanclub.example and www.supporters.example, which can't be
 * had here: an HTTPS server on 127.0.0.1:443 (stubs/hosts and the trust store stubs/site.p12 point
 * those names here). It serves the news posts, checks member logins and serves the uploaded images,
 * all from the data folder named by the system property "site.data" (default stubs/site/data),
 * read again on each request. Built with the tests only.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInSite {

    private static HttpsServer server;

    /** The query of the last request for posts, as sent. */
    public static volatile String lastPostsQuery;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/site.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/wp-json/wp/v2/posts", StandInSite::posts);
        server.createContext("/mobile/wp_login.php", StandInSite::login);
        server.createContext("/wp-content/uploads/", StandInSite::upload);
        server.start();
    }

    private static Path data() {
        return Paths.get(System.getProperty("site.data", "stubs/site/data")).toAbsolutePath().normalize();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form != null) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static JSONArray readArray(String file) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(data().resolve(file)), StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange exchange, Object json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** GET posts, newest first, honouring per_page and categories_exclude. */
    private static void posts(HttpExchange exchange) throws IOException {
        lastPostsQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = parse(lastPostsQuery);
        List<String> excluded = List.of(query.getOrDefault("categories_exclude", "").split(","));
        // Only per_page limits the result. page is ignored, so every request gets the first page.
        // There is no cap either, while WordPress refuses per_page above 100 with a 400, and here
        // a non-numeric value throws out of the handler instead.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        try {
            JSONArray stored = readArray("posts.json");
            List<JSONObject> posts = new ArrayList<>();
            for (int i = 0; i < stored.length(); i++) {
                JSONObject post = stored.getJSONObject(i);
                JSONArray categories = post.optJSONArray("categories");
                boolean shown = true;
                for (int j = 0; categories != null && j < categories.length(); j++) {
                    shown &= !excluded.contains(categories.getString(j));
                }
                if (shown) {
                    posts.add(post);
                }
            }
            // Newest first, by comparing the date strings. The X-WP-Total and X-WP-TotalPages
            // headers that WordPress adds to a list are not sent.
            posts.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            sendJson(exchange, new JSONArray(posts.subList(0, Math.min(perPage, posts.size()))));
        } catch (IOException | JSONException e) {
            notFound(exchange);
        }
    }

    /** POST log and pwd: the member's fields, or 403. */
    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        try {
            JSONArray accounts = readArray("accounts.json");
            for (int i = 0; "POST".equals(exchange.getRequestMethod()) && i < accounts.length(); i++) {
                JSONObject account = accounts.getJSONObject(i);
                if (account.getString("log").equals(form.get("log"))
                        && account.getString("pwd").equals(form.get("pwd"))) {
                    account.remove("log");
                    account.remove("pwd");
                    sendJson(exchange, account);
                    return;
                }
            }
            send(exchange, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            notFound(exchange);
        }
    }

    /** GET a file under /wp-content/uploads/ from the data folder. */
    private static void upload(HttpExchange exchange) throws IOException {
        Path file = data().resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(data()) || !Files.isRegularFile(file)) {
            notFound(exchange);
            return;
        }
        // Every file not ending in .png is sent as image/jpeg, whatever its real type, unlike an
        // ordinary web server, which sends each file's own type.
        send(exchange, 200, file.toString().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
    }
}
