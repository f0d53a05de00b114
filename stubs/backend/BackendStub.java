/*
 * Stand-in for the app's back-end, which can't be had. This is not the real server: it is a small
 * HTTP server of its own, written from the app's calls, that answers every endpoint the app posts
 * to under /webservice/ (plus insertLocation for AppService's location points). Its answers are
 * computed from the seed data in stubs/seed.json and from what the app sends while it runs (kept
 * in memory), and it serves the brochure and briefcase PDF (stubs/sample.pdf) under /files/.
 * Start it alone with: java -cp <classes>:<gson jar> backend.BackendStub [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BackendStub {
    static final String HOST = "127.0.0.1";
    private static final Gson GSON = new Gson();

    private static BackendStub running;
    // The stand-in's state: the seed plus what the app has sent; kept across stop() and start().
    private static Data data;

    private final int port;
    // Null when a stand-in loaded by another class loader (Robolectric's) already serves the
    // port: this one then reaches it through its /stub/ control paths.
    private final HttpServer server;
    private volatile boolean stopped;

    private BackendStub(int port, HttpServer server) {
        this.port = port;
        this.server = server;
    }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Back-end stand-in listening on http://" + HOST + ":" + stub.port + "/webservice/");
    }

    public static synchronized BackendStub start(int port) {
        if (running != null && running.port == port && running.isUp()) {
            return running;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
            if (data == null) {
                data = Data.load(dir());
            }
            server.createContext("/", BackendStub::handle);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "backend-stub");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            return running = new BackendStub(port, server);
        } catch (BindException e) {
            BackendStub other = new BackendStub(port, null);
            other.control("GET", "records/validateUser"); // fails unless a stand-in listens there
            return running = other;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops listening, so the app sees the back-end as down. */
    public void stop() {
        if (server != null) {
            stopped = true;
            server.stop(0);
            return;
        }
        control("POST", "stop");
        for (int i = 0; i < 50 && isUp(); i++) {
            sleep();
        }
    }

    /** Puts the in-memory state back to the seed and forgets what was recorded. */
    public void reset() {
        if (server != null) {
            synchronized (BackendStub.class) {
                data = Data.load(dir());
            }
        } else {
            control("POST", "reset");
        }
    }

    /**
     * The request bodies the stand-in answered for an endpoint, oldest first (not those it refused
     * as unreadable, incomplete or naming an unknown id); a body that is not a JSON object is
     * recorded as {"body": ...}, and each location point of an insertLocation array on its own.
     */
    public List<JsonObject> records(String endpoint) {
        JsonArray array = server != null ? currentData().records(endpoint)
                : GSON.fromJson(control("GET", "records/" + endpoint), JsonArray.class);
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    private boolean isUp() {
        if (server != null) {
            return !stopped;
        }
        try {
            control("GET", "records/validateUser");
            return true;
        } catch (UncheckedIOException e) {
            return false;
        }
    }

    private static synchronized Data currentData() {
        return data;
    }

    static File dir() {
        String configured = System.getProperty("backend.dir");
        if (configured != null) {
            return new File(configured);
        }
        return new File("stubs/seed.json").isFile() ? new File("stubs") : new File(".");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            Data current = currentData();
            if (path.startsWith("/files/")) {
                File file = current.file(path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "application/json", json(Data.refusal("no such file")));
                } else {
                    send(exchange, 200, "application/pdf", Files.readAllBytes(file.toPath()));
                }
            } else if (path.startsWith("/webservice/")) {
                String name = path.substring("/webservice/".length());
                JsonObject answer = current.answer(name, exchange.getRequestMethod(), body,
                        "http://" + (host != null ? host : HOST));
                int code = !Endpoints.ALL.containsKey(name) ? 404 : "1".equals(Data.str(answer, "status")) ? 200 : 400;
                send(exchange, code, "application/json; charset=UTF-8", json(answer));
            } else if (path.startsWith("/stub/records/")) {
                send(exchange, 200, "application/json; charset=UTF-8",
                        json(current.records(path.substring("/stub/records/".length()))));
            } else if (path.equals("/stub/reset") || path.equals("/stub/stop")) {
                send(exchange, 200, "application/json; charset=UTF-8", json(Data.ok("done")));
                BackendStub owner = running;
                if (path.endsWith("reset")) {
                    owner.reset();
                } else {
                    new Thread(owner::stop).start();
                }
            } else {
                send(exchange, 404, "application/json", json(Data.refusal("unknown path " + path)));
            }
        }
    }

    private static byte[] json(Object value) {
        return GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Calls a control path of the stand-in that listens on this port. */
    private String control(String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + HOST + ":" + port + "/stub/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                throw new IOException("no back-end stand-in on port " + port);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
