/*
 * Stand-in for the app's catalog backend, which is not here: a small working server on 127.0.0.1
 * that serves the five Api calls under /api/v1/ from the data folder beside it (catalog.json,
 * config.json), pages and filters the catalog, serves each addon's images (plain placeholder PNGs)
 * and its zip (built from the catalog entry), and records inform calls and build-prop uploads.
 * Start: java -cp <classes and Gson> server.CatalogServer [port] [data folder] [upload folder]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class CatalogServer {
    public static final int PAGE_SIZE = 3;

    /** One inform call: its message, its params and the request's X- headers (names in lower case). */
    public static class Inform {
        public String message;
        public List<String> params = new ArrayList<>();
        public Map<String, String> headers = new LinkedHashMap<>();
    }

    public final List<Inform> informs = new ArrayList<>();
    private final HttpServer http;
    private final JsonArray catalog;
    private final JsonObject config;
    public final File uploads;

    public CatalogServer(int port, File data, File uploads) throws IOException {
        catalog = new JsonParser().parse(read(new File(data, "catalog.json"))).getAsJsonArray();
        config = new JsonParser().parse(read(new File(data, "config.json"))).getAsJsonObject();
        this.uploads = uploads;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/v1/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v1/";
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        Map<String, List<String>> query = form(exchange.getRequestURI().getRawQuery());
        JsonObject zipped = path.startsWith("files/") && path.endsWith(".zip") ? addon(path.substring(6, path.length() - 4)) : null;
        try {
            if (path.equals("config")) {
                json(exchange, config);
            } else if (path.equals("addons")) {
                String page = first(query, "page");
                json(exchange, page(page == null ? 1 : Integer.parseInt(page), first(query, "query")));
            } else if (path.equals("initial-request")) {
                json(exchange, page(1, null));
            } else if (path.equals("inform") && exchange.getRequestMethod().equals("POST")) {
                inform(exchange);
            } else if (path.equals("build-prop") && exchange.getRequestMethod().equals("POST")) {
                buildProp(exchange);
            } else if (path.startsWith("images/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path));
            } else if (zipped != null) {
                send(exchange, 200, "application/zip", zip(zipped));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Page number (from 1) of the addons whose title or description holds the query, whatever the case. */
    private JsonObject page(int number, String query) {
        JsonArray found = new JsonArray();
        for (JsonElement element : catalog) {
            JsonObject addon = element.getAsJsonObject();
            String text = (addon.get("title").getAsString() + "\n" + addon.get("description").getAsString()).toLowerCase(Locale.ROOT);
            if (query == null || text.contains(query.toLowerCase(Locale.ROOT)))
                found.add(addon);
        }
        JsonArray data = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < number * PAGE_SIZE; i++) {
            JsonObject addon = found.get(i).getAsJsonObject().deepCopy();
            for (String list : new String[]{"images", "files"})
                for (JsonElement item : addon.getAsJsonArray(list))
                    item.getAsJsonObject().addProperty("url", baseUrl() + item.getAsJsonObject().get("url").getAsString());
            data.add(addon);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", found.size());
        page.addProperty("current_page", number);
        page.add("data", data);
        return page;
    }

    private JsonObject addon(String id) {
        for (JsonElement element : catalog)
            if (element.getAsJsonObject().get("id").getAsString().equals(id))
                return element.getAsJsonObject();
        return null;
    }

    private void inform(HttpExchange exchange) throws IOException {
        Map<String, List<String>> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Inform inform = new Inform();
        inform.message = first(fields, "message");
        inform.params.addAll(fields.getOrDefault("params[]", new ArrayList<>()));
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet())
            if (header.getKey().toLowerCase(Locale.ROOT).startsWith("x-"))
                inform.headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
        synchronized (informs) {
            informs.add(inform);
        }
        System.out.println("inform: " + new Gson().toJson(inform));
        json(exchange, new JsonObject());
    }

    /** Stores the multipart part build_prop_file in the upload folder and answers its name and size. */
    private void buildProp(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"build_prop_file\""))
                continue;
            String headers = part.substring(0, end);
            int name_at = headers.indexOf("filename=\"");
            String name = name_at < 0 ? "build.prop" : headers.substring(name_at + 10, headers.indexOf('"', name_at + 10));
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            uploads.mkdirs();
            Files.write(new File(uploads, new File(name).getName()).toPath(), content);
            JsonObject answer = new JsonObject();
            answer.addProperty("name", new File(name).getName());
            answer.addProperty("size", content.length);
            json(exchange, answer);
            return;
        }
        send(exchange, 400, "text/plain", "no build_prop_file".getBytes(StandardCharsets.UTF_8));
    }

    /** A plain solid placeholder, its colour taken from the image's name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A map's world folder, or a mod's script, made from the catalog entry. */
    private static byte[] zip(JsonObject addon) throws IOException {
        String title = addon.get("title").getAsString();
        String name = title.replaceAll("[^A-Za-z0-9]+", "_");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (addon.get("type").getAsString().equals("mod")) {
                zip.putNextEntry(new ZipEntry(name + ".js"));
                zip.write(("// " + title + "\n// " + addon.get("description").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
            } else {
                zip.putNextEntry(new ZipEntry(name + "/levelname.txt"));
                zip.write(title.getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static Map<String, List<String>> form(String text) {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        if (text != null && !text.isEmpty())
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                fields.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        return fields;
    }

    private static String first(Map<String, List<String>> fields, String name) {
        List<String> values = fields.get(name);
        return values == null ? null : values.get(0);
    }

    private void json(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        CatalogServer server = new CatalogServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                new File(args.length > 1 ? args[1] : "stubs/server/data"),
                new File(args.length > 2 ? args[2] : "target/server-uploads"));
        System.out.println("catalog server at " + server.baseUrl());
    }
}
