package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in statistics server: answers each request path from JSON files in a data folder and
 * computes nothing. Path {@code /a/b/c} is answered with {@code <data>/a/b/c.json}; if the request
 * body is a JSON object, a variant {@code <data>/a/b/c#<key>=<value>.json} is tried first for each
 * param in sorted key order (first one found wins). A missing file gets HTTP 404. Files are sent as
 * they are (they hold the envelope {@code {"status":{"code":0,"message":"..."},"result":...}}).
 */
public final class StatisticsServer {
    private final HttpServer server;
    private final Path dataDir;
    private final List<String> requests = new ArrayList<>();

    private StatisticsServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static StatisticsServer start(File dataDir, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StatisticsServer s = new StatisticsServer(http, dataDir.toPath().toAbsolutePath().normalize());
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received so far, in order, as {@code "<path> <body>"}. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            synchronized (requests) {
                requests.add(path + " " + body);
            }
            Path file = find(path, body);
            if (file == null) {
                send(exchange, 404, "text/plain; charset=utf-8",
                        ("No data file for " + path + "\n").getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(file));
            }
        } finally {
            exchange.close();
        }
    }

    private Path find(String path, String body) {
        String base = path.startsWith("/") ? path.substring(1) : path;
        if (base.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, String> param : params(body).entrySet()) {
            if (param.getKey().contains("/") || param.getValue().contains("/")) {
                continue;
            }
            Path variant = inside(base + "#" + param.getKey() + "=" + param.getValue() + ".json");
            if (variant != null && Files.isRegularFile(variant)) {
                return variant;
            }
        }
        Path plain = inside(base + ".json");
        return plain != null && Files.isRegularFile(plain) ? plain : null;
    }

    /** The file for a relative name, or null if the name is not usable or leaves the data folder. */
    private Path inside(String relative) {
        try {
            Path p = dataDir.resolve(relative).normalize();
            return p.startsWith(dataDir) ? p : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    /** Top-level params of a JSON object body with plain (non-null) values, sorted by key. */
    private static Map<String, String> params(String body) {
        Map<String, String> params = new TreeMap<>();
        try {
            JsonElement root = JsonParser.parseString(body);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                for (String key : object.keySet()) {
                    JsonElement value = object.get(key);
                    if (value.isJsonPrimitive()) {
                        params.put(key, value.getAsString());
                    }
                }
            }
        } catch (RuntimeException e) {
            // Not JSON: only the plain file applies.
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StatisticsServer <dataDir> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8321;
        StatisticsServer s = start(new File(args[0]), port);
        System.out.println("Stand-in statistics server at http://" + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + s.getPort() + " serving " + s.dataDir);
    }
}
