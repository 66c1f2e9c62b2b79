// Stand-in for the app's backend web service and map tile server (not available here):
// a small JDK HttpServer on 127.0.0.1 that answers the paths in webservice/RetrofitHttpService
// and RetrofitHttpConfig, computing every answer from stubs/server/data/data.json.
package vn.ixtaro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BackendServer implements HttpHandler {

    public static final String DATA_FILE = "stubs/server/data/data.json";
    public static final String FILES_DIR = "stubs/server/files";
    private static final String HOST_TOKEN = "{HOST}";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final JsonArray users;
    private HttpServer server;

    private BackendServer(JsonObject data) {
        this.data = data;
        // registrations are kept in memory only, on a copy of the data file's users
        this.users = data.getAsJsonArray("users").deepCopy();
    }

    public static BackendServer start(int port) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
            BackendServer backend = new BackendServer(JsonParser.parseString(text).getAsJsonObject());
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            backend.server.createContext("/", backend);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, null);
        } finally {
            exchange.close();
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String hostUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String baseUrl() {
        return hostUrl() + "api/";
    }

    public String tileUrl() {
        return hostUrl() + "map/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("HOST_URL=" + backend.baseUrl());
        System.out.println("MAP_TIT_URL=" + backend.tileUrl());
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());

        if (path.matches("/map/(1[4-9]|2[0-2])/\\d+/\\d+\\.png")) {
            sendFile(exchange, "tile.png");
            return;
        }
        if (path.startsWith("/files/")) {
            sendFile(exchange, path.substring("/files/".length()));
            return;
        }
        if (!path.startsWith("/api/")) {
            send(exchange, 404, null, null);
            return;
        }
        String api = path.substring("/api/".length());
        String lang = query.get("lang");

        if (method.equals("POST")) {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = JsonParser.parseString(text).getAsJsonObject();
            if (api.equals("account/Token")) {
                token(exchange, body);
            } else if (api.equals("account/MobileRegister")) {
                register(exchange, body);
            } else if (api.equals("point/lo")) {
                sendJson(exchange, lotAt(body.get("lat").getAsDouble(), body.get("lng").getAsDouble()));
            } else if (api.equals("point/lo/inbound")) {
                sendJson(exchange, inbound(body));
            } else {
                send(exchange, 404, null, null);
            }
            return;
        }

        if (api.equals("Event")) {
            sendJson(exchange, filter("events", "lang", lang));
        } else if (api.startsWith("Event/")) {
            sendJson(exchange, find("events", "id", api.substring("Event/".length()), lang));
        } else if (api.equals("Exhibit/search")) {
            sendJson(exchange, searchExhibits(query.get("keyword"), lang));
        } else if (api.equals("Exhibit/info")) {
            sendJson(exchange, find("exhibits", "id", query.get("id"), lang));
        } else if (api.equals("layer/list")) {
            sendJson(exchange, data.getAsJsonArray("layers"));
        } else if (api.startsWith("layer/user/")) {
            sendJson(exchange, layersOfUser(api.substring("layer/user/".length())));
        } else if (api.equals("point/list")) {
            sendJson(exchange, data.getAsJsonArray("points"));
        } else if (api.startsWith("point/info/")) {
            sendJson(exchange, find("points", "id", api.substring("point/info/".length()), null));
        } else if (api.startsWith("point/lo/info/")) {
            JsonObject lot = (JsonObject) find("lots", "gid", api.substring("point/lo/info/".length()), null);
            sendJson(exchange, lot == null ? null : lotInfo(lot));
        } else if (api.startsWith("point/lo/geojson/")) {
            JsonObject lot = (JsonObject) find("lots", "gid", api.substring("point/lo/geojson/".length()), null);
            sendJson(exchange, lot == null ? null : feature(lot));
        } else {
            send(exchange, 404, null, null);
        }
    }

    // ---- answers ----

    private JsonArray filter(String listName, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(listName)) {
            if (text(e, field).equals(value)) {
                result.add(e);
            }
        }
        return result;
    }

    // the entry whose field equals value (and whose lang is lang, when lang is given), or null
    private JsonElement find(String listName, String field, String value, String lang) {
        for (JsonElement e : data.getAsJsonArray(listName)) {
            if (text(e, field).equals(value) && (lang == null || text(e, "lang").equals(lang))) {
                return e;
            }
        }
        return null;
    }

    private JsonArray searchExhibits(String keyword, String lang) {
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonElement e : filter("exhibits", "lang", lang)) {
            if (text(e, "exhibitName").toLowerCase(Locale.ROOT).contains(key)) {
                result.add(e);
            }
        }
        return result.size() == 0 ? null : result;
    }

    // layers without "userIds" are open to everyone
    private JsonArray layersOfUser(String userId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("layers")) {
            JsonArray userIds = e.getAsJsonObject().getAsJsonArray("userIds");
            if (userIds == null || userIds.contains(gson.toJsonTree(userId))) {
                result.add(e);
            }
        }
        return result;
    }

    private JsonObject lotAt(double lat, double lng) {
        for (JsonElement e : data.getAsJsonArray("lots")) {
            JsonArray ring = e.getAsJsonObject().getAsJsonArray("polygon");
            // ray casting: count the ring edges crossed by a ray going east from the point
            boolean inside = false;
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                double xi = lon(ring, i), yi = lat(ring, i), xj = lon(ring, j), yj = lat(ring, j);
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
            if (inside) {
                return lotInfo(e.getAsJsonObject());
            }
        }
        return null;
    }

    private JsonArray inbound(JsonObject box) {
        String layer = box.get("layer").getAsString();
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lots")) {
            JsonObject lot = lotInfo(e.getAsJsonObject());
            double lat = lot.get("lat").getAsDouble();
            double lon = lot.get("lon").getAsDouble();
            if (text(lot, "layerId").equals(layer)
                    && lon >= box.get("xmin").getAsDouble() && lon <= box.get("xmax").getAsDouble()
                    && lat >= box.get("ymin").getAsDouble() && lat <= box.get("ymax").getAsDouble()) {
                lot.addProperty("geojson", geometry(e.getAsJsonObject()).toString());
                result.add(lot);
            }
        }
        return result;
    }

    // the lot without its polygon, with lat/lon = the mean of its ring's corners
    private JsonObject lotInfo(JsonObject lot) {
        JsonObject info = lot.deepCopy();
        JsonArray ring = (JsonArray) info.remove("polygon");
        int corners = ring.size() - 1;
        double lat = 0;
        double lon = 0;
        for (int i = 0; i < corners; i++) {
            lat += lat(ring, i);
            lon += lon(ring, i);
        }
        info.addProperty("lat", lat / corners);
        info.addProperty("lon", lon / corners);
        return info;
    }

    private JsonObject feature(JsonObject lot) {
        JsonObject properties = new JsonObject();
        properties.add("gid", lot.get("gid"));
        properties.add("tenLo", lot.get("tenLo"));
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.add("properties", properties);
        feature.add("geometry", geometry(lot));
        return feature;
    }

    // a GeoJSON Polygon whose positions are [lon,lat,0]
    private JsonObject geometry(JsonObject lot) {
        JsonArray ring = new JsonArray();
        for (JsonElement corner : lot.getAsJsonArray("polygon")) {
            JsonArray position = corner.getAsJsonArray().deepCopy();
            position.add(0);
            ring.add(position);
        }
        JsonArray coordinates = new JsonArray();
        coordinates.add(ring);
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Polygon");
        geometry.add("coordinates", coordinates);
        return geometry;
    }

    private void token(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject user = user(text(body, "username"));
        if (user == null || !text(user, "password").equals(text(body, "password"))) {
            send(exchange, 401, null, null);
        } else if (user.has("locked") && user.get("locked").getAsBoolean()) {
            send(exchange, 403, null, null);
        } else {
            sendJson(exchange, tokenItem(user));
        }
    }

    private void register(HttpExchange exchange, JsonObject body) throws IOException {
        String name = text(body, "username");
        String password = text(body, "password");
        if (name.isEmpty() || password.isEmpty()) {
            send(exchange, 400, null, null);
        } else if (user(name) != null) {
            send(exchange, 409, null, null);
        } else {
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            user.addProperty("userName", name);
            user.addProperty("password", password);
            users.add(user);
            sendJson(exchange, tokenItem(user));
        }
    }

    private JsonObject user(String name) {
        for (JsonElement e : users) {
            if (text(e, "userName").equalsIgnoreCase(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject tokenItem(JsonObject user) {
        JsonObject userInfo = new JsonObject();
        userInfo.add("id", user.get("id"));
        userInfo.add("userName", user.get("userName"));
        JsonObject token = new JsonObject();
        token.addProperty("tokenType", "bearer");
        token.add("userInfo", userInfo);
        return token;
    }

    // ---- helpers ----

    private static String text(JsonElement e, String field) {
        JsonElement value = e.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double lon(JsonArray ring, int i) {
        return ring.get(i).getAsJsonArray().get(0).getAsDouble();
    }

    private static double lat(JsonArray ring, int i) {
        return ring.get(i).getAsJsonArray().get(1).getAsDouble();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    // null answers 204; links in the data point back at this server
    private void sendJson(HttpExchange exchange, JsonElement answer) throws IOException {
        if (answer == null) {
            send(exchange, 204, null, null);
            return;
        }
        String json = gson.toJson(answer).replace(HOST_TOKEN, hostUrl());
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = Paths.get(FILES_DIR, name);
        if (name.contains("..") || !Files.isRegularFile(file)) {
            send(exchange, 404, null, null);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "text/html; charset=utf-8";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
