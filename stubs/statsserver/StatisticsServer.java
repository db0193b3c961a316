/*
 * Stand-in for the statistics server (outside host): a small working replacement that runs on this
 * machine. It takes the form posts of the statistics client (statsapi.StatisticsApi: statistics/user,
 * statistics/event, statistics/events), keeps them, and answers {"head":{"code":200,...}} as the
 * client expects. Run it with `java statsserver.StatisticsServer [port]` (default 8765, the port of the
 * setting area5_statistics_base_url); tests start it on a free port.
 */
package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StatisticsServer {
    /** One form post the server took: its path and fields. */
    public static final class Post {
        public final String path;
        public final Map<String, String> fields;

        Post(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    private final HttpServer server;
    private final List<Post> posts = Collections.synchronizedList(new ArrayList<>());

    public StatisticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/statistics/", this::handle);
    }

    public StatisticsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base address for the client: http://127.0.0.1:port/ */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public List<Post> getPosts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        String body;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"head\":{\"code\":405,\"msg\":\"POST only\"}}";
        } else if (!path.equals("/statistics/user") && !path.equals("/statistics/event")
                && !path.equals("/statistics/events")) {
            status = 404;
            body = "{\"head\":{\"code\":404,\"msg\":\"not found\"}}";
        } else {
            Map<String, String> fields = parseForm(readAll(exchange.getRequestBody()));
            boolean complete = fields.containsKey("uu") && fields.containsKey("ii") && fields.containsKey("app_ver")
                    && (!path.endsWith("/event") || (fields.containsKey("evn") && fields.containsKey("val")))
                    && (!path.endsWith("/events") || fields.containsKey("data"));
            status = 200;
            if (complete) {
                posts.add(new Post(path, fields));
                body = "{\"head\":{\"code\":200,\"msg\":\"ok\"}}";
            } else {
                body = "{\"head\":{\"code\":400,\"msg\":\"missing field\"}}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StatisticsServer server = new StatisticsServer(port).start();
        System.out.println("Statistics server at " + server.getBaseUrl());
    }
}
