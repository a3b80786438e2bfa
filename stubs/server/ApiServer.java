// Small stand-in for the app's own API server, written for this project; it runs on this machine.
// GET api/version answers {"code":200,"data":...} with data read from a JSON file its operator
// edits (null when the file is missing or empty); POST api/heartbeat records the form fields and
// answers code 200; GET files/<name> serves that file of a folder, with its length.
// Run: java -cp target/classes server.ApiServer <port> <version json file> <folder of files>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Map;

public final class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";
    private final HttpServer server;
    private final File versionFile;
    private final File filesDir;
    private final List<Map<String, String>> heartbeats = new ArrayList<>();
    private boolean log;

    /** Binds 127.0.0.1 at the port; 0 takes a free one. */
    public ApiServer(int port, File versionFile, File filesDir) throws IOException {
        this.versionFile = versionFile;
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/version", this::version);
        server.createContext("/api/heartbeat", this::heartbeat);
        server.createContext("/files/", this::file);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The fields of each heartbeat so far, oldest first. */
    public synchronized List<Map<String, String>> heartbeats() {
        return new ArrayList<>(heartbeats);
    }

    private void version(HttpExchange exchange) throws IOException {
        String data = versionFile.isFile() ? new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8).trim() : "";
        send(exchange, 200, JSON, ("{\"code\":200,\"data\":" + (data.isEmpty() ? "null" : data) + "}").getBytes(StandardCharsets.UTF_8));
    }

    private void heartbeat(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        synchronized (this) {
            heartbeats.add(fields);
        }
        if (log) {
            System.out.println("heartbeat " + fields);
        }
        send(exchange, 200, JSON, "{\"code\":200,\"data\":null}".getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(filesDir, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getParentFile().equals(filesDir)) {
            send(exchange, 404, JSON, new byte[0]);
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (log) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]).getAbsoluteFile());
        server.log = true;
        server.start();
        System.out.println("API server on http://127.0.0.1:" + server.port() + "/");
    }
}
