/*
 * Stand-in for the cover image search sites (outside hosts) that InternetArtWorkActivity and
 * AlbumCoverDownloader ask: a small working replacement that runs on this machine. It answers the
 * search pages, GET /search?...&q=WORDS (the cover search screen's) with <div class="GpQGbf"><img src=...>
 * entries and GET /images/search?q=WORDS (the cover download's) with murl&quot;:&quot;URL&quot;
 * entries, one for each picture it was given whose file name contains every word of the query
 * (case-insensitive; an empty query matches all), and serves those pictures (GET /image/N).
 * Run it with `java artworkserver.ArtworkServer DIR [port]` (default 8767, the port of the setting
 * b5_artwork_server_url); tests start it on a free port.
 */
package artworkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ArtworkServer {
    private final HttpServer server;
    private final List<File> pictures = new ArrayList<>();

    public ArtworkServer(int port, List<File> pictureFiles) throws IOException {
        pictures.addAll(pictureFiles);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", this::search);
        server.createContext("/images/search", this::search);
        server.createContext("/image/", this::image);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void search(HttpExchange exchange) throws IOException {
        String query = "";
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("q=")) {
                    query = URLDecoder.decode(pair.substring(2), "UTF-8");
                }
            }
        }
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + getPort();
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < pictures.size(); i++) {
            String name = pictures.get(i).getName().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !name.contains(word)) {
                    all = false;
                }
            }
            if (all) {
                String url = base + "/image/" + i;
                html.append(exchange.getRequestURI().getPath().startsWith("/images/")
                        ? "<a m=\"{&quot;murl&quot;:&quot;" + url + "&quot;}\"></a>"
                        : "<div class=\"GpQGbf\"><img src=\"" + url + "\"></div>");
            }
        }
        html.append("</body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int index;
        try {
            index = Integer.parseInt(path.substring("/image/".length()));
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= pictures.size()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        File file = pictures.get(index);
        String type = file.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8767;
        List<File> files = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                String n = f.getName().toLowerCase(Locale.ROOT);
                if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                    files.add(f);
                }
            }
        }
        ArtworkServer s = new ArtworkServer(port, files);
        s.start();
        System.out.println("artwork server on port " + s.getPort() + " with " + files.size() + " pictures");
    }
}
