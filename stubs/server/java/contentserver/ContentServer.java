/*
 * Replacement of the content API server, which can't be had. Answers the app's
 * GET /handlers/JsonProtocolHandler.ashx?Request=[key=value;...] from a data file, and serves
 * media files from the "media" folder beside it. Run: ContentServer PORT DATA_FILE
 */

package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
    private final JsonObject data;
    private final Path media;
    private final HttpServer server;

    public ContentServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        media = dataFile.toAbsolutePath().resolveSibling("media").normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/handlers/JsonProtocolHandler.ashx", this::answerRequest);
        server.createContext("/media/", this::sendMedia);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Content server on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "Request=[routedescription=true;routeid=1;]" gives {routedescription=true, routeid=1}. */
    static Map<String, String> pairs(String query) {
        Map<String, String> pairs = new HashMap<>();
        String request = query == null ? "" : query.replaceFirst("^Request=\\[", "").replaceFirst("]$", "");
        for (String pair : request.split(";")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) pairs.put(keyValue[0].trim().toLowerCase(), keyValue[1].trim());
        }
        return pairs;
    }

    /** The answer to a request, or null when there is none. */
    JsonElement answer(Map<String, String> request, String mediaUrl) {
        if ("true".equals(request.get("translationlabels"))) return data.get("translationlabels");
        if ("true".equals(request.get("roadbooklisting"))) return data.get("roadbooks");
        if ("true".equals(request.get("routelisting"))) {
            JsonArray routes = new JsonArray();
            for (JsonElement route : data.getAsJsonArray("routes")) {
                JsonObject listed = route.getAsJsonObject().deepCopy();
                listed.remove("description");
                listed.remove("activities");
                routes.add(listed);
            }
            JsonObject listing = new JsonObject();
            listing.add("routes", routes);
            listing.add("translations", data.get("routetranslations"));
            return listing;
        }
        JsonObject route = null;
        for (JsonElement candidate : data.getAsJsonArray("routes")) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(request.get("routeid"))) route = candidate.getAsJsonObject();
        }
        if (route == null) return null;
        if ("true".equals(request.get("routedescription"))) {
            JsonObject description = route.getAsJsonObject("description").deepCopy();
            description.addProperty("baseMultimediaUrl", mediaUrl);
            return description;
        }
        if ("true".equals(request.get("activitiesresponse"))) return route.get("activities");
        return null;
    }

    private void answerRequest(HttpExchange exchange) throws IOException {
        JsonElement answer = answer(pairs(exchange.getRequestURI().getQuery()),
                "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/");
        send(exchange, answer == null ? 404 : 200, answer == null ? "{}" : answer.toString());
    }

    private void sendMedia(HttpExchange exchange) throws IOException {
        Path file = media.resolve(exchange.getRequestURI().getPath().substring("/media/".length())).normalize();
        if (!file.startsWith(media) || !Files.isRegularFile(file)) {
            send(exchange, 404, "");
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream body = exchange.getResponseBody()) {
            Files.copy(file, body);
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
