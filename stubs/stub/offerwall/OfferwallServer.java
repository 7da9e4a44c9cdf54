// Stand-in for the offerwall's server, which can't be had: a small HTTP server on this machine
// (loopback, a port chosen when it first starts) answering the offerwall's requests from a JSON
// data file in the shapes the app reads (snake_case). The app reaches it through the setting
// stub.offerwall.server (its base URL). The data file holds:
//   "reward_types": [...], "tabs": [...], "ads": [...]   -> GET  v1/ads (all three), v1/ads/{id}
//   "placements": [...]                                  -> GET  v1/placements
//   "banners": [...], "popups": [...]                    -> GET  v1/list/banners, v1/list/popups
//   "share_links": {"<target>": {"short_url","origin_url"}} -> POST v1/ads/share-link/{target}
//   "participations": {"<ad id>": {"click_key","landing_url","complete_delay_time"}}
//                                                        -> POST v1/ads/{id}/participate
//   "child_ads": {"<ad id>": <child ad id>}              -> GET  v1/ads/{id}/child (else the ad's own id)
//   POST v1/ads/complete and POST v1/postback/install answer {} (a delayed CPC completed, an
//   install reported)
//   "routes": {"GET v1/some/path": <answer>, ...}        -> any other request, answered as given
// Unknown paths answer 404 with {"code","message"}. Every answer carries X-Server-Time. stop()
// and start() take it down and up again on the same port (for a network-error case); with
// stub.offerwall.log=true each request prints as "SERVER <method> <path>" (a POST followed by its body).
package stub.offerwall;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class OfferwallServer {

    private static OfferwallServer current;

    private final File dataFile;
    private HttpServer server;
    private int port;
    /** Each request as "METHOD path?query", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public OfferwallServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** The server the start runs (from stub.offerwall.data), or null. */
    public static synchronized OfferwallServer current() {
        return current;
    }

    /** Starts one on the data file named by stub.offerwall.data and points stub.offerwall.server at it. */
    public static synchronized OfferwallServer startFromSettings() throws IOException {
        String data = System.getProperty("stub.offerwall.data");
        if (data == null || current != null) return current;
        current = new OfferwallServer(new File(data));
        current.start();
        System.setProperty("stub.offerwall.server", current.baseUrl());
        return current;
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }

    private JsonObject data() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonArray array(JsonObject data, String name) {
        return data.has(name) && data.get(name).isJsonArray() ? data.getAsJsonArray(name) : new JsonArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (Boolean.getBoolean("stub.offerwall.log")) {
            System.out.println("SERVER " + requests.get(requests.size() - 1) + (method.equals("POST") ? " " + sent : ""));
        }
        int status = 200;
        JsonElement answer;
        try {
            JsonObject data = data();
            answer = answer(data, method, path);
            if (answer == null) {
                status = 404;
                answer = error(404, "not found: " + method + " " + path);
            }
        } catch (Exception e) {
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().add("X-Server-Time",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static JsonElement answer(JsonObject data, String method, String path) {
        JsonObject routes = data.has("routes") ? data.getAsJsonObject("routes") : new JsonObject();
        if (routes.has(method + " " + path)) return routes.get(method + " " + path);
        if (method.equals("GET") && path.equals("v1/ads")) {
            JsonObject out = new JsonObject();
            out.add("ads", array(data, "ads"));
            out.add("tabs", array(data, "tabs"));
            out.add("reward_types", array(data, "reward_types"));
            return out;
        }
        if (method.equals("GET") && path.matches("v1/ads/\\d+")) {
            int id = Integer.parseInt(path.substring("v1/ads/".length()));
            for (JsonElement ad : array(data, "ads")) {
                if (ad.getAsJsonObject().get("id").getAsInt() == id) return ad;
            }
            return null;
        }
        if (method.equals("GET") && path.equals("v1/placements")) return array(data, "placements");
        if (method.equals("GET") && path.equals("v1/list/banners")) {
            JsonObject out = new JsonObject();
            out.add("banners", array(data, "banners"));
            return out;
        }
        if (method.equals("GET") && path.equals("v1/list/popups")) {
            JsonObject out = new JsonObject();
            out.add("popups", array(data, "popups"));
            return out;
        }
        if (method.equals("POST") && path.matches("v1/ads/\\d+/participate")) {
            JsonObject participations = data.has("participations") ? data.getAsJsonObject("participations") : new JsonObject();
            String id = path.split("/")[2];
            return participations.has(id) ? participations.get(id) : null;
        }
        if (method.equals("GET") && path.matches("v1/ads/\\d+/child")) {
            String id = path.split("/")[2];
            JsonObject children = data.has("child_ads") ? data.getAsJsonObject("child_ads") : new JsonObject();
            JsonObject out = new JsonObject();
            if (children.has(id)) {
                out.add("ad_id", children.get(id));
                return out;
            }
            for (JsonElement ad : array(data, "ads")) {
                if (ad.getAsJsonObject().get("id").getAsString().equals(id)) {
                    out.addProperty("ad_id", Integer.parseInt(id));
                    return out;
                }
            }
            return null;
        }
        if (method.equals("POST") && (path.equals("v1/ads/complete") || path.equals("v1/postback/install"))) {
            return new JsonObject();
        }
        if (method.equals("POST") && path.startsWith("v1/ads/share-link/")) {
            JsonObject links = data.has("share_links") ? data.getAsJsonObject("share_links") : new JsonObject();
            String target = path.substring("v1/ads/share-link/".length());
            if (!links.has(target)) return null;
            JsonObject out = new JsonObject();
            out.add("share_link", links.get(target));
            return out;
        }
        return null;
    }
}
