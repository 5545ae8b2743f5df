// Stand-in for the app's own servers, which can't be had (see README): the server itself (https through CONNECT tunnels).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stands in for the app's own servers: every host and address its controllers name (api.example,
 * billing-api.example, billing.example, services.example, webservices.example, discomwebservices.example,
 * meterservices.example, bills-portal.example, version-api.example, reading-portal.example, the portal paths of
 * www.mpwz.co.in, 203.0.113.x). It is reached through the JVM proxy settings alone: https requests through a CONNECT
 * tunnel (https.proxyHost/Port) in which it speaks TLS with the key in target/standin.jks (scripts/standin-keystore.sh);
 * plain http ones (http.proxyHost/Port) are refused with 403. Handlers are registered by path suffix, whatever the
 * host; replies are computed by them from StandInData.
 */
public class StandInServer {

    /** Answers one request: an object written as JSON with Gson, a String written as is, or a Reply. */
    public interface Handler {
        Object handle(Request request, StandInData data) throws Exception;
    }

    /** One line per area: each registers the endpoints of its jobs. */
    private static void registerAreas(StandInServer server) {
        StartEndpoints.register(server);
        LookupEndpoints.register(server);
        BillEndpoints.register(server);
        AccountEndpoints.register(server);
        ConsumerEndpoints.register(server);
        DocumentEndpoints.register(server);
        SmartEndpoints.register(server);
        ApplicationEndpoints.register(server);
        SchemeEndpoints.register(server);
        ReadingEndpoints.register(server);
        PaymentEndpoints.register(server);
        TrackingEndpoints.register(server);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final StandInData data = new StandInData();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private ServerSocket serverSocket;
    private ExecutorService pool;
    private SSLContext tls;

    public StandInServer() {
        registerAreas(this);
    }

    /** Registers a handler for every request whose path ends with this suffix (the longest registered suffix wins). */
    public void on(String pathSuffix, Handler handler) {
        handlers.put(trimSlashes(pathSuffix), handler);
    }

    public StandInData data() {
        return data;
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. */
    public synchronized void start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket listening = serverSocket;
        pool.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public synchronized int getPort() {
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String[] head = readHead(in);
            if (head == null) {
                return;
            }
            if (head[0].startsWith("CONNECT ")) {
                String authority = head[0].split(" ")[1];
                String host = authority.substring(0, authority.lastIndexOf(':'));
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, host, s.getPort(), false);
                ssl.setUseClientMode(false);
                InputStream tlsIn = new BufferedInputStream(ssl.getInputStream());
                String[] inner = readHead(tlsIn);
                if (inner != null) {
                    exchange(inner, tlsIn, ssl.getOutputStream());
                }
                ssl.close();
            } else {
                // The app names its servers by https addresses: a plain request is refused, as by a server that speaks TLS only.
                s.getOutputStream().write("HTTP/1.1 403 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (Exception e) {
            System.err.println("stand-in: " + e);
        }
    }

    private void exchange(String[] head, InputStream in, OutputStream out) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < head.length; i++) {
            int colon = head[i].indexOf(':');
            headers.put(head[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), head[i].substring(colon + 1).trim());
        }
        // A request names its target in absolute form or as a path: drop any scheme and host.
        String target = head[0].split(" ")[1].replaceFirst("(?i)^https?://[^/?]*", "");
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        String query = mark < 0 ? null : target.substring(mark + 1);
        byte[] body = readFully(in, headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0);
        Reply reply = dispatch(new Request(path, query, headers, body));
        String status = "HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + reply.contentType + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n";
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            status += header.getKey() + ": " + header.getValue() + "\r\n";
        }
        status += "Connection: close\r\n\r\n";
        out.write(status.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    private Reply dispatch(Request request) {
        String path = trimSlashes(request.path);
        String best = null;
        for (String suffix : handlers.keySet()) {
            if ((path.equals(suffix) || path.endsWith("/" + suffix)) && (best == null || suffix.length() > best.length())) {
                best = suffix;
            }
        }
        data.logRequest(request);
        if (best == null) {
            return Reply.status(404, "No stand-in for " + request.path);
        }
        try {
            synchronized (data) {
                Object result = handlers.get(best).handle(request, data);
                if (result instanceof Reply) {
                    return (Reply) result;
                }
                if (result instanceof String) {
                    return Reply.of(200, "text/plain; charset=UTF-8", ((String) result).getBytes(StandardCharsets.UTF_8));
                }
                return Reply.of(200, "application/json; charset=UTF-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.status(500, String.valueOf(e));
        }
    }

    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream("target/standin.jks")) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        }
        return tls;
    }

    /** The request line and header lines, or null at the end of the stream. */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) {
                String head = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
                return head.substring(0, head.length() - 4).split("\r\n");
            }
        }
        return null;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        return body;
    }

    private static String trimSlashes(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    /** Starts the server alone: java standin.StandInServer [port] (from the project's root, for target/standin.jks). */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        int port = server.getPort();
        System.out.println("Stand-in server on 127.0.0.1:" + port + "; run the app's JVM with");
        System.out.println("  -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + " -Djavax.net.ssl.trustStore=target/standin.jks -Djavax.net.ssl.trustStorePassword=standin");
        Thread.currentThread().join();
    }
}
