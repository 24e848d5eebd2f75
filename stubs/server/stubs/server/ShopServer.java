/*
 * Stand-in shop server (NOT the real shop's server). It answers the app's calls to the made-up
 * https://*.example hosts under tests: HTTPS on 127.0.0.1:443 and plain HTTP on 127.0.0.1:8080
 * (the logistics host). Requests are routed by path (see Shop), whatever the host.
 *
 * It speaks HTTP/1.1 itself over JDK sockets rather than through com.sun.net.httpserver, because the
 * app's GET requests put raw spaces, quotes, brackets and UTF-8 text into the query string (see
 * RequestManager.getRequest), which com.sun.net.httpserver rejects with 400 or cuts short.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    /** System property naming the PKCS12 key store (password "changeit", alias "server"). */
    public static final String KEYSTORE_PROPERTY = "stubs.keystore";

    private static volatile Shop shop;
    private static ExecutorService pool;

    private ShopServer() {
    }

    /** What other class loaders in the JVM (Robolectric sandboxes) reach the running server by. */
    public interface ControlMBean {
        boolean markPaid(String orderIdOrNo);

        void answer(boolean answering);

        String replaceData(String key, String json);

        String data(String key);

        void reset() throws Exception;
    }

    /** What a test may change: the running server's state, whichever class loader started it. */
    private static final class Control implements ControlMBean {
        @Override
        public boolean markPaid(String orderIdOrNo) {
            return shop.markPaid(orderIdOrNo);
        }

        @Override
        public void answer(boolean on) {
            answering = on;
        }

        @Override
        public String replaceData(String key, String json) {
            synchronized (shop) {
                JsonElement old = shop.db.get(key);
                shop.db.add(key, new JsonParser().parse(json));
                return old == null ? "null" : old.toString();
            }
        }

        @Override
        public String data(String key) {
            synchronized (shop) {
                JsonElement value = shop.db.get(key);
                return value == null ? "null" : value.toString();
            }
        }

        @Override
        public void reset() throws Exception {
            shop = Shop.load();
        }
    }

    /** False while a test has the server stop answering: each connection is closed unread. */
    private static volatile boolean answering = true;

    private static final String CONTROL_NAME = "stubs.server:type=ShopServer";

    /**
     * Starts the server once per JVM: https on 127.0.0.1:443, http on 127.0.0.1:8080. Robolectric
     * may load this class again in another sandbox class loader; the server registered as a
     * platform MBean tells that copy the server is already up.
     */
    public static synchronized void ensureStarted() {
        if (shop != null || running() != null) {
            return;
        }
        try {
            Shop s = Shop.load();
            String path = System.getProperty(KEYSTORE_PROPERTY);
            if (path == null || path.isEmpty()) {
                throw new IllegalStateException("system property " + KEYSTORE_PROPERTY + " (server key store) is not set");
            }
            // The JDK's own providers, named: Robolectric puts Conscrypt first in the provider list.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(path)) {
                keyStore.load(in, "changeit".toCharArray());
            }
            initJdkTls();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);

            InetAddress local = InetAddress.getByName("127.0.0.1");
            ServerSocket https = tls.getServerSocketFactory().createServerSocket(443, 100, local);
            ServerSocket http = new ServerSocket(8080, 100, local);
            pool = Executors.newFixedThreadPool(16, r -> {
                Thread t = new Thread(r, "stub-shop-server");
                t.setDaemon(true);
                return t;
            });
            shop = s;
            accept(https);
            accept(http);
            ManagementFactory.getPlatformMBeanServer().registerMBean(
                    new StandardMBean(new Control(), ControlMBean.class), new ObjectName(CONTROL_NAME));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in shop server did not start: " + e, e);
        }
    }

    /**
     * What the payment provider would tell the real server: the order (id or number) is paid.
     * Only a test calls this; the app's own calls never mark an order paid.
     */
    public static boolean markPaid(String orderIdOrNo) {
        return (Boolean) control("markPaid", orderIdOrNo);
    }

    /** A test's switch: with false the server stops answering (connections closed unread). */
    public static void setAnswering(boolean on) {
        control("answer", on);
    }

    /** A test's change of the data: the top-level key gets the JSON value; the old one is returned. */
    public static String replaceData(String key, String json) {
        return (String) control("replaceData", key, json);
    }

    /** A test's look at the data: the top-level key's JSON value, left as it is. */
    public static String data(String key) {
        return (String) control("data", key);
    }

    /** A test's fresh start: the state is loaded again from the data file, as a restarted server's. */
    public static void reset() {
        control("reset");
    }

    private static Object control(String operation, Object... args) {
        ensureStarted();
        String[] types = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i] instanceof Boolean ? boolean.class.getName() : String.class.getName();
        }
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(running(), operation, args, types);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running server's control name if some class loader of this JVM started it, else null. */
    private static ObjectName running() {
        try {
            ObjectName name = new ObjectName(CONTROL_NAME);
            return ManagementFactory.getPlatformMBeanServer().isRegistered(name) ? name : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The Conscrypt trap. SunJSSE looks key-exchange algorithms up by name through whichever
     * provider comes first, and Robolectric puts Conscrypt first: sun.security.ssl.NamedGroup (set
     * up once per JVM) then fails on Conscrypt's EC parameters, and an X25519 key share fails on
     * Conscrypt's "XDH" key generator. So the providers ahead of the JDK's are set aside while
     * SunJSSE sets up its groups, and the server offers only the NIST curves (which work through
     * Conscrypt too); then the providers are put back as they were.
     */
    private static void initJdkTls() throws Exception {
        Provider[] all = Security.getProviders();
        List<Provider> ahead = new ArrayList<>();
        for (Provider p : all) {
            if ("SUN".equals(p.getName())) {
                break;
            }
            ahead.add(p);
        }
        for (Provider p : ahead) {
            Security.removeProvider(p.getName());
        }
        String groups = System.getProperty("jdk.tls.namedGroups");
        System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1,secp521r1");
        try {
            Class.forName("sun.security.ssl.NamedGroup", true, null);
            Class.forName("sun.security.ssl.SupportedGroupsExtension$SupportedGroups", true, null);
        } finally {
            if (groups == null) {
                System.clearProperty("jdk.tls.namedGroups");
            } else {
                System.setProperty("jdk.tls.namedGroups", groups);
            }
            for (int i = 0; i < ahead.size(); i++) {
                Security.insertProviderAt(ahead.get(i), i + 1);
            }
        }
    }

    private static void accept(final ServerSocket server) {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException | RuntimeException | Error e) {
                    // keep accepting
                }
            }
        }, "stub-shop-accept-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    /** One request per connection ("Connection: close"). */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            if (!answering) {
                return;
            }
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            // The target may hold raw spaces: the method ends at the first space, the version
            // starts after the last one.
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            if (first < 0) {
                return;
            }
            String method = line.substring(0, first);
            String target = last > first && line.substring(last + 1).startsWith("HTTP/")
                    ? line.substring(first + 1, last) : line.substring(first + 1);
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            String h;
            while ((h = readLine(in)) != null && !h.isEmpty()) {
                int c = h.indexOf(':');
                if (c > 0) {
                    headers.put(h.substring(0, c).trim(), h.substring(c + 1).trim());
                }
            }
            OutputStream out = s.getOutputStream();
            if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            Reply reply;
            try {
                reply = shop.handle(new Req(method, target, headers, body));
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.text(500, "server error: " + e);
            }
            String head = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                    + "Content-Type: " + reply.contentType + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equalsIgnoreCase(method)) {
                out.write(reply.body);
            }
            out.flush();
        } catch (IOException e) {
            // client went away or TLS failed; nothing to answer
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) {
            return null;
        }
        String s = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi >= 0 ? size.substring(0, semi) : size).trim(), 16);
                if (n == 0) {
                    while ((size = readLine(in)) != null && !size.isEmpty()) {
                        // trailers
                    }
                    break;
                }
                copy(in, buf, n);
                readLine(in);
            }
        } else if (headers.containsKey("Content-Length")) {
            copy(in, buf, Integer.parseInt(headers.get("Content-Length").trim()));
        }
        return buf.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] b = new byte[8192];
        while (n > 0) {
            int r = in.read(b, 0, Math.min(b.length, n));
            if (r < 0) {
                break;
            }
            out.write(b, 0, r);
            n -= r;
        }
    }
}
