package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own servers, which can't be had: the campus REST API (app.campus.example and
 * app.school.example, /combfream/rest/), the IM HTTP API (im.campus.example), its upload server
 * (upload.campus.example: chat files, avatars) and the static map pictures
 * (restapi.amap.com). The app's URLs stay as they are: the run's JVM settings (pom.xml run.jvm.args) make this server
 * the HTTP and HTTPS proxy. It listens on 127.0.0.1:port as a forward proxy: a plain request
 * ("GET http://host/path HTTP/1.1") is piped to an internal HTTP listener, a "CONNECT host:443" is tunnelled to an
 * internal HTTPS listener whose certificate (target/standin/server.p12, made by certs.sh; another path through
 * -Dstandin.keystore) the run's trust store accepts. Both listeners route on the Host header and the path.
 * The data lives in memory, seeded from a data file (data.json); see {@link Data}.
 *
 * Start: java -cp target/test-classes:target/classes:&lt;dependencies&gt; standin.StandInServer 18765 stubs/server/data.json
 */
public final class StandInServer implements Closeable {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ServerSocket proxy;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final Data data;
    private final CampusApi campus;
    private final ImApi im;
    private final AlumniApi alumni;
    private final XmppSender xmpp;

    public StandInServer(int port, String dataFile) throws Exception {
        data = new Data(dataFile);
        campus = new CampusApi(data);
        xmpp = new XmppSender(data);
        im = new ImApi(data, xmpp);
        alumni = new AlumniApi(data, xmpp);
        InetAddress lo = InetAddress.getLoopbackAddress();

        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();

        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        // The default provider's TLS: inside Robolectric that is Conscrypt (SunJSSE fails there on Conscrypt's EC
        // parameters); on a plain JVM it is SunJSSE.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", this::handle);
        https.setExecutor(workers);
        https.start();

        proxy = new ServerSocket();
        proxy.setReuseAddress(true);
        proxy.bind(new InetSocketAddress(lo, port));
        workers.execute(() -> {
            try {
                for (;;) {
                    Socket s = proxy.accept();
                    open.add(s);
                    workers.execute(() -> serve(s));
                }
            } catch (IOException closed) {
                // close() ends the accept loop
            }
        });
        xmpp.start();
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    /** Routes one request on its host and path. */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Call call = new Call(ex);
            if ((host.equals("app.campus.example") || host.equals("app.school.example"))
                    && path.startsWith(CampusApi.ROOT)) {
                campus.handle(call, path.substring(CampusApi.ROOT.length()));
            } else if ((host.equals("alumni.example") || host.equals("alumni.campus.example"))
                    && path.startsWith(AlumniApi.ROOT)) {
                alumni.handle(call, path.substring(AlumniApi.ROOT.length()));
            } else if (host.equals("im.campus.example") || host.equals("localhost")) {
                // the IM API, also reached directly when the setting im.url points at this machine
                im.handle(call, path.substring(1));
            } else if (host.equals("upload.campus.example")) {
                im.handleUpload(call, path.substring(1));
            } else if (host.equals("restapi.amap.com")) {
                // Every map request gets the same placeholder bytes whatever its path or query,
                // where the real static map service draws a picture from the request's parameters.
                call.bytes(200, data.placeholder);
            } else {
                call.notFound();
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    /** One proxied connection: a CONNECT tunnel to the HTTPS listener, or plain requests piped to the HTTP one. */
    private void serve(Socket c) {
        try {
            InputStream in = c.getInputStream();
            String line = readLine(in);
            // Unlike a general forward proxy, which opens a tunnel to the host and port that the
            // CONNECT names, every tunnel here goes to the internal HTTPS listener whatever the
            // target. Only the hosts that handle() routes then get an answer other than 404.
            if (line.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) {
                    // the CONNECT request's headers
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                pipe(c, in, https.getAddress().getPort(), new byte[0]);
            } else {
                // A plain proxied request is not sent on to the host in its absolute URI, as a
                // real forward proxy would send it. The request line goes unchanged to the
                // internal HTTP listener, which picks the answer from the Host header alone.
                pipe(c, in, http.getAddress().getPort(), (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException e) {
            close(c);
        }
    }

    private void pipe(Socket c, InputStream cin, int port, byte[] first) throws IOException {
        Socket b = new Socket(InetAddress.getLoopbackAddress(), port);
        open.add(b);
        b.getOutputStream().write(first);
        workers.execute(() -> copy(b, c, null)); // listener -> client
        copy(c, b, cin);                         // client -> listener
    }

    private void copy(Socket from, Socket to, InputStream in) {
        try {
            byte[] buf = new byte[8192];
            InputStream src = in != null ? in : from.getInputStream();
            for (int n; (n = src.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
                to.getOutputStream().flush();
            }
        } catch (IOException ignored) {
            // either side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) {
                throw new EOFException();
            }
            if (ch != '\r') {
                sb.append((char) ch);
            }
        }
        return sb.toString();
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void close() {
        try {
            proxy.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket s : open) {
            close(s);
        }
        http.stop(0);
        https.stop(0);
        workers.shutdownNow();
        xmpp.close();
    }

    /** Starts the server: arguments port and data file; runs until the JVM is stopped. */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: standin.StandInServer <port> <data.json>");
            System.exit(2);
        }
        final StandInServer server = new StandInServer(Integer.parseInt(args[0]), args[1]);
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.close();
            stopped.countDown();
        }));
        System.out.println("standin: proxy on 127.0.0.1:" + server.getPort() + ", data " + args[1]);
        stopped.await();
    }

    /** One request and its answer. */
    static final class Call {
        final HttpExchange ex;
        private byte[] body;

        Call(HttpExchange ex) {
            this.ex = ex;
        }

        String method() {
            return ex.getRequestMethod();
        }

        byte[] body() throws IOException {
            if (body == null) {
                body = ex.getRequestBody().readAllBytes();
            }
            return body;
        }

        /** The JSON body (campus API); an empty object when there is none. */
        JsonObject json() throws IOException {
            String s = new String(body(), StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The query and form-encoded body parameters (IM API). */
        Map<String, String> params() throws IOException {
            Map<String, String> p = new LinkedHashMap<>();
            decode(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body(), StandardCharsets.UTF_8), p);
            }
            return p;
        }

        private static void decode(String s, Map<String, String> p) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                try {
                    p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        void json(Object answer) throws IOException {
            byte[] b = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
        }

        void bytes(int code, byte[] b) throws IOException {
            ex.getResponseHeaders().set("Content-Type", contentType(b));
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
        }

        void notFound() throws IOException {
            byte[] b = ("no such path: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
        }

        private static String contentType(byte[] b) {
            if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
                return "image/png";
            }
            if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
                return "image/jpeg";
            }
            return "application/octet-stream";
        }
    }
}
