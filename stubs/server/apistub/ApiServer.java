// Stand-in for the carrier app's backend, written for local runs and tests: a small HTTP server
// (JDK com.sun.net.httpserver + Gson) on 127.0.0.1:8089 with in-memory state seeded from
// /apistub/seed.json. It is not the real service; see Backend for the endpoints.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The local API server. Tests call {@link #start()} once and {@link #reset()} before each test. */
public final class ApiServer {

    public static final int PORT = 8089;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    private static ApiServer instance;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend = new Backend();

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts the server in this process once (daemon threads) and returns the running instance. */
    public static synchronized ApiServer start() {
        if (instance != null) return instance;
        try {
            ApiServer s = new ApiServer();
            // The JDK dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(s.http::start, "apistub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + PORT, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("apistub listening on " + BASE_URL + " (port " + PORT + ")");
        Thread.currentThread().join();
    }

    // ---- accessors for tests -------------------------------------------------------------

    /** Reloads all state (carriers, orders, sessions, codes, uploads) from the seed. */
    public void reset() { synchronized (backend) { backend.reset(); } }

    /** The last six-digit code issued for this phone (send-code or verify-code endpoint), or null. */
    public String lastCode(String phone) { synchronized (backend) { return backend.lastCode(phone); } }

    /** Opens a session for a known phone without the SMS step and returns its token. */
    public String login(String phone) { synchronized (backend) { return backend.openSession(phone); } }

    /**
     * The live state (mutable; synchronise on it when other threads may use the server):
     * carriers[] (phone, profile, bankAccount, routes, members, driverHistory, contracts,
     * withdrawable, payments, feedback, ...), orders[] (with quotes[], driver fields, winner),
     * waybills[], drivers[], cars[], sessions{token: phone}, codes{phone: code} and the lists.
     */
    public JsonObject state() { return backend.st; }

    /** The carrier entry that owns this phone (admin or member), or null. */
    public JsonObject carrier(String phone) { synchronized (backend) { return backend.ownerOf(phone); } }

    /** Publishes a release: the update check offers it to clients below this revision (versionCode). */
    public void release(int revision, String description, boolean force) {
        synchronized (backend) { backend.st.add("release", Backend.obj("revision", revision, "description", description, "force", force)); }
    }

    /** The bytes of an uploaded (or seeded) file, or null. */
    public byte[] file(String id) { synchronized (backend) { return backend.fileBytes(id); } }

    // ---- HTTP plumbing ---------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = Req.read(ex);
            Object out;
            synchronized (backend) {
                out = backend.dispatch(r);
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                send(ex, raw.status, raw.type, raw.bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", envelope(true, out, null, null, 200));
            }
        } catch (Fail f) {
            send(ex, f.http, "application/json; charset=utf-8", envelope(false, null, f.type, f.getMessage(), f.code));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    envelope(false, null, "SERVER_ERROR", "服务器异常: " + e, 500));
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(boolean ok, Object data, String type, String msg, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? Backend.pub((JsonElement) data)
                : data instanceof String ? new JsonPrimitive((String) data) : GSON.toJsonTree(data));
        o.addProperty("errorType", type);
        o.addProperty("errorMsg", msg);
        o.addProperty("msg", msg);
        o.addProperty("code", code);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
    }

    // ---- small types shared with Backend -----------------------------------------------------

    /** A business failure: answered with the error envelope (HTTP 200 unless stated). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String type; final int code; final int http;
        Fail(String type, String msg, int code) { this(type, msg, code, 200); }
        Fail(String type, String msg, int code, int http) {
            super(msg); this.type = type; this.code = code; this.http = http;
        }
    }

    /** A raw (non-envelope) answer. */
    static final class Raw {
        final int status; final String type; final byte[] bytes;
        Raw(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }
    }

    /** One uploaded multipart file part. */
    static final class Part {
        final String filename; final String type; final byte[] bytes;
        Part(String filename, String type, byte[] bytes) { this.filename = filename; this.type = type; this.bytes = bytes; }
    }

    /** A parsed request: query, JSON / form / multipart fields merged into {@link #p}. */
    static final class Req {
        String method, path, token;
        final JsonObject p = new JsonObject();
        final Map<String, Part> files = new HashMap<>();
        String raw = "";

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            r.path = URLDecoder.decode(path.replaceAll("^/+", "").replaceAll("/+$", ""), StandardCharsets.UTF_8);
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            if (r.token != null) r.token = r.token.replaceFirst("(?i)^Bearer\\s+", "").trim();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) r.form(q);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (ct.startsWith("multipart/")) {
                String b = ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
                r.multipart(body, b);
            } else if (body.length > 0) {
                r.raw = new String(body, StandardCharsets.UTF_8).trim();
                if (r.raw.startsWith("{")) {          // JSON, whatever the declared type
                    JsonElement e = JsonParser.parseString(r.raw);
                    if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> r.p.add(en.getKey(), en.getValue()));
                } else if (!r.raw.startsWith("[")) {
                    r.form(r.raw);
                }
            }
            return r;
        }

        private void form(String s) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                p.addProperty(k, v);
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                String name = attr(headers, "name"), filename = attr(headers, "filename");
                String type = null;
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = h.substring(13).trim();
                }
                if (name != null) {
                    if (filename != null) files.put(name, new Part(filename, type, data));
                    else p.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A field as text (null when absent or JSON null); objects and arrays as JSON text. */
        String s(String k) { return Backend.s(p, k); }

        String need(String k, String label) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) throw new Fail("PARAM_ERROR", label + "不能为空", 400);
            return v.trim();
        }
    }
}
