package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Stand-in for the publisher's server: serves the files of one folder on 127.0.0.1, GET and HEAD,
 * 404 for a missing file, Last-Modified from the file's time and 304 for an If-Modified-Since that
 * is not older. In .json, .txt and .html files "{{publisher}}" becomes this server's address, so
 * the URLs they hold reach it. The port is the "publisher.port" system property, or a free one.
 */
public class PublisherServer {
    private static final String ADDRESS_TOKEN = "{{publisher}}";

    private final File root;
    private HttpServer server;

    public PublisherServer(File root) {
        this.root = root;
    }

    public PublisherServer start() throws IOException {
        int port = Integer.parseInt(System.getProperty("publisher.port", "0"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (!file.isFile()) {
            send(exchange, 404, new byte[0], head);
            return;
        }
        ZonedDateTime modified = Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC).withNano(0);
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(modified));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && !isOlder(since, modified)) {
            send(exchange, 304, new byte[0], true);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String name = file.getName();
        if (name.endsWith(".json") || name.endsWith(".txt") || name.endsWith(".html")) {
            body = new String(body, StandardCharsets.UTF_8).replace(ADDRESS_TOKEN, getBaseUrl())
                    .getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, body, head);
    }

    private static boolean isOlder(String since, ZonedDateTime modified) {
        try {
            return ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).isBefore(modified);
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, boolean noBody) throws IOException {
        exchange.sendResponseHeaders(code, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
