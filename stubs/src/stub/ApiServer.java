/*
 * Stand-in for the Lab Assessment API server, which can't be had here: a small working server on
 * 127.0.0.1 with the six endpoints under /public/api/ that the app calls. It logs users in against
 * its users file, serves districts, labs and questions from its data files, keeps each assessment
 * posted with a token it issued, and stores uploaded photos in a folder.
 *
 * Alone: java -cp <gson jar> stubs/src/stub/ApiServer.java [port] [data folder] [upload folder]
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    private final HttpServer server;
    private final Path dataDir;
    private final Path uploadDir;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Every assessment accepted, as it was posted. */
    public final List<JsonObject> assessments = new CopyOnWriteArrayList<>();
    /** Every photo stored, in the order they came. */
    public final List<Path> uploads = new CopyOnWriteArrayList<>();

    public ApiServer(int port, Path dataDir, Path uploadDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createDirectories(uploadDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/public/api/login", this::login);
        server.createContext("/public/api/districts", exchange -> list(exchange, "districts.json"));
        server.createContext("/public/api/labs", exchange -> list(exchange, "labs.json"));
        server.createContext("/public/api/questions", exchange -> list(exchange, "questions.json"));
        server.createContext("/public/api/assessment", this::assessment);
        server.createContext("/public/api/uploadfile", this::upload);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonParser().parse(new String(read(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : new JsonParser().parse(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray()) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("email").equals(body.get("email")) && u.get("password").equals(body.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("token", token);
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 401, message("Invalid e-mail or password"));
    }

    private void list(HttpExchange exchange, String file) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("data", new JsonParser().parse(Files.readString(dataDir.resolve(file))).getAsJsonArray());
        send(exchange, 200, answer);
    }

    private void assessment(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] body = read(exchange);
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring("Bearer ".length()))) {
            send(exchange, 401, message("Unauthenticated"));
            return;
        }
        assessments.add(new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        send(exchange, 200, message("Success"));
    }

    /** multipart/form-data with the parts attachment (a file), question_id, option_id and temp_id. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(read(exchange), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        for (String part : body.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                fields.put(name, content);
            }
            if ("attachment".equals(name)) {
                fileName = attribute(headers, "filename");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ass_id", fields.get("temp_id"));
        if (fileName == null || fields.get("attachment").isEmpty()) {
            answer.addProperty("status", 0);
        } else {
            Path file = uploadDir.resolve(fields.get("temp_id") + "_" + fields.get("question_id") + "_"
                    + Paths.get(fileName).getFileName());
            Files.write(file, fields.get("attachment").getBytes(StandardCharsets.ISO_8859_1));
            uploads.add(file);
            answer.addProperty("status", 1);
        }
        send(exchange, 200, answer);
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int start = headers.indexOf(marker);
        return start < 0 ? null : headers.substring(start + marker.length(), headers.indexOf('"', start + marker.length()));
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        Path uploads = args.length > 2 ? Paths.get(args[2]) : Files.createTempDirectory("uploads");
        ApiServer server = new ApiServer(port, data, uploads);
        System.out.println("API stand-in on http://127.0.0.1:" + server.port() + "/, photos in " + uploads);
    }
}
