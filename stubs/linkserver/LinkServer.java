/*
 * Stand-in for the maker's cross-promotion link server: a small HTTP server on the loopback
 * address that serves the files under stubs/linkserver (a path ending in "/" serves its
 * index.json, with "{base}" replaced by the server's own address) and answers a POST report with
 * "ok". It records every request it gets, so tests can see them.
 */
package linkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkServer implements HttpHandler {
    /** "METHOD /path?query body" of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final File root;
    private final HttpServer server;

    public LinkServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String base() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        File file = new File(root, path.endsWith("/") ? path + "index.json" : path);
        byte[] answer;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            answer = "ok".getBytes(StandardCharsets.UTF_8);
        } else if (!file.isFile()) {
            status = 404;
            answer = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            answer = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                answer = new String(answer, StandardCharsets.UTF_8).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
