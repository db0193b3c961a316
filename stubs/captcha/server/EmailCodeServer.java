/*
 * A single daemon thread accepts one connection at a time, reads the request line and the headers
 * up to the blank line, takes as many characters of form body as Content-Length gives, decodes the
 * URL-encoded pairs, and answers from the map of issued codes, closing each connection after one
 * reply.
 */
package captcha.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside e-mail verification-code service (not part of the app): a small HTTP
 * server on this machine's loopback address that answers the two calls of
 * com.fenvaro.notes.encryption.network.service.EmailService.
 * <ul>
 * <li>POST api/email/sendCaptcha (email, lang): issues a 4-digit code for the address (instead of
 * mailing it, it keeps it; {@link #lastCode(String)} reads it) and answers 200.</li>
 * <li>POST api/email/validateCaptcha (email, code): 200 when the code is the one issued for the
 * address (it is then used up), 400 otherwise.</li>
 * </ul>
 * The app reaches it through the setting {@link #BASE_URL_PROPERTY}, which {@link #start()} points
 * at the server's address.
 */
public final class EmailCodeServer {

    /** The system property captcha.CaptchaClient reads its base address from. */
    public static final String BASE_URL_PROPERTY = "captcha.base.url";

    private final ServerSocket socket;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean running = true;

    private EmailCodeServer(ServerSocket socket) {
        this.socket = socket;
    }

    /**
     * Starts a server on a free port of the loopback address and points the setting at it. The app
     * builds its code service once per process, on the address set first, so a server started
     * later in the same process takes the port of the earlier one.
     */
    public static EmailCodeServer start() throws IOException {
        String earlier = System.getProperty(BASE_URL_PROPERTY);
        int port = earlier == null ? 0 : URI.create(earlier).getPort();
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Math.max(port, 0)), 50);
        EmailCodeServer server = new EmailCodeServer(socket);
        Thread thread = new Thread(server::serve, "email-code-server");
        thread.setDaemon(true);
        thread.start();
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
    }

    /** The code last issued for the address, or null: what the user would read in the e-mail. */
    public String lastCode(String email) {
        return codes.get(email);
    }

    public void stop() throws IOException {
        running = false;
        socket.close();
    }

    private void serve() {
        while (running) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        if (requestLine == null) {
            return;
        }
        int length = 0;
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = reader.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        Map<String, String> form = parseForm(new String(body, 0, read));
        String path = requestLine.split(" ")[1];
        int status;
        String reply;
        String email = form.get("email");
        if (path.endsWith("api/email/sendCaptcha") && email != null && !email.isEmpty()) {
            String code = String.valueOf(1000 + random.nextInt(9000));
            codes.put(email, code);
            status = 200;
            reply = "{\"code\":200,\"msg\":\"sent\"}";
        } else if (path.endsWith("api/email/validateCaptcha") && email != null) {
            String code = form.get("code");
            if (code != null && code.equals(codes.get(email))) {
                codes.remove(email);
                status = 200;
                reply = "{\"code\":200,\"msg\":\"ok\"}";
            } else {
                status = 400;
                reply = "{\"code\":400,\"msg\":\"wrong code\"}";
            }
        } else {
            status = 404;
            reply = "{\"code\":404}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }
}
