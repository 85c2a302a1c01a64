// Backend stand-in (stubs/server): a small HTTP server (JDK HttpServer) that answers the paths the
// app calls with the app's own protobuf messages, computed from data/backend.properties and from
// each request. Start: java -cp <test-classes>:<classes>:<protobuf-javanano.jar> stubserver.StubServer [port] [data file]
package stubserver;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. Each path the app calls has a {@link Route}; API paths answer protobuf
 * (every answer's "response" head carries errorCode 0 or the refusal), other GET paths answer a
 * small H5 page or picture. Every answer carries X-Server-Time (ms) for the app's clock.
 * Paths under /stub/ are the stand-in's own: /stub/sms?phone= (the phone's SMS inbox: last
 * code), /stub/captcha?token= (the answer of an image captcha; ?phone= its latest for a phone).
 */
public final class StubServer {

    /** Port used when none is given (the app's host setting defaults to 127.0.0.1:18080). */
    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/server/data/backend.properties";

    // errorCode values of the stand-in (BaseResponse.errorCode)
    static final int OK = 0;
    static final int NOT_LOGGED_IN = 1001;
    static final int NOT_REGISTERED = 1003;
    static final int BAD_REQUEST = 1100;
    static final int BAD_PHONE = 2001;
    static final int CODE_WRONG = 2002;
    static final int CODE_EXPIRED = 2003;
    static final int CAPTCHA_WRONG = 2004;
    static final int PHONE_NOT_VERIFIED = 2006;

    /** A request as the handlers see it. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> params;
        final byte[] body;
        final String contentType;
        final String token;
        final BackendData.Parent parent;
        final String base;

        Call(String method, String path, Map<String, String> params, byte[] body, String contentType,
                String token, BackendData.Parent parent, String base) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
            this.token = token;
            this.parent = parent;
            this.base = base;
        }

        boolean isProtobuf() {
            return contentType != null && contentType.startsWith("application/x-protobuf");
        }

        /** The body as {@code className}; an empty message when the body is not protobuf. */
        MessageNano message(String className) throws IOException {
            return Nano.parse(className, isProtobuf() ? body : new byte[0]);
        }
    }

    /** An answer: status, type and bytes. */
    static final class Answer {
        final int status;
        final String contentType;
        final byte[] bytes;

        Answer(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Answer proto(MessageNano message) {
            return new Answer(200, "application/x-protobuf", Nano.encode(message));
        }

        static Answer text(int status, String text) {
            return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one path. */
    interface Route {
        Answer answer(Call call) throws Exception;
    }

    private final BackendData data;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Paths that need a signed-in parent (a known X-Token). */
    private final Map<String, String> privateRoutes = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(BackendData data) {
        this.data = data;
        StartRoutes.register(this, data);
        LoginRoutes.register(this, data);
        ConfigRoutes.register(this, data);
        UploadRoutes.register(this, data);
        AppRoutes.register(this, data);
        HomeRoutes.register(this, data);
        HomeSectionRoutes.register(this, data);
        OrderRoutes.register(this, data);
        OrderDetailRoutes.register(this, data);
        LearnCenterRoutes.register(this, data);
        CourseRoutes.register(this, data);
        HomeworkReviewRoutes.register(this, data);
        CourseAdjustRoutes.register(this, data);
        WalletRoutes.register(this, data);
        WalletAccountRoutes.register(this, data);
        PayRoutes.register(this, data);
        ClassRoutes.register(this, data);
    }

    /** A server on the data file at {@code dataFile}. */
    public static StubServer fromFile(Path dataFile) throws IOException {
        return new StubServer(BackendData.load(dataFile));
    }

    /** A server on the data file the working directory (or one of its parents) holds. */
    public static StubServer fromDefaultData() throws IOException {
        String prop = System.getProperty("stub.server.data");
        if (prop != null) {
            return fromFile(Paths.get(prop));
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path f = dir.resolve(DEFAULT_DATA);
            if (Files.exists(f)) {
                return fromFile(f);
            }
            dir = dir.getParent();
        }
        throw new IOException(DEFAULT_DATA + " not found from " + Paths.get("").toAbsolutePath());
    }

    /** Adds a route; {@code needsLogin}: answers NOT_LOGGED_IN without a known token. */
    void route(String path, boolean needsLogin, String answerClass, Route route) {
        routes.put(path, route);
        if (needsLogin && answerClass != null) {
            privateRoutes.put(path, answerClass);
        }
    }

    /** Starts listening on 127.0.0.1:{@code port} (0 = any free port). */
    public synchronized StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value for the app's host setting (app.backend.host). */
    public String hostSetting() {
        return "127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    BackendData data() {
        return data;
    }

    /** Signs a parent of the data file in, as a login would: the token the app then sends. */
    public String openSession(String parentPhone) {
        BackendData.Parent parent = data.parentByPhone(parentPhone);
        if (parent == null) {
            throw new IllegalArgumentException("no parent with phone " + parentPhone);
        }
        return data.newSession(parent);
    }

    /** The current value of a data key (as the app's calls have changed it), or def. */
    public String dataValue(String key, String def) {
        return data.value(key, def);
    }

    /** The parent user id of a phone in the data file (null when unknown). */
    /** A value of the stand-in's data as it is now (what the app's calls changed included). */
    public String dataValue(String key) {
        return data.value(key, "");
    }

    public String userIdOf(String parentPhone) {
        BackendData.Parent parent = data.parentByPhone(parentPhone);
        return parent == null ? null : parent.userId;
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            answer = dispatch(ex);
        } catch (Exception e) {
            answer = Answer.text(500, "stand-in failed: " + e);
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", answer.contentType);
        h.set("X-Server-Time", String.valueOf(System.currentTimeMillis() + data.intValue("time.offsetMs", 0)));
        ex.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.bytes);
        }
    }

    private Answer dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        String token = ex.getRequestHeaders().getFirst("X-Token");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
        Call call = new Call(ex.getRequestMethod(), path, params, body, contentType, token,
                data.parentOfToken(token), base);
        Route route = routes.get(path);
        if (route != null) {
            String answerClass = privateRoutes.get(path);
            if (answerClass != null && call.parent == null) {
                return Answer.proto(Nano.answer(answerClass, NOT_LOGGED_IN, "please log in"));
            }
            return route.answer(call);
        }
        if (path.startsWith("/pt/") || path.startsWith("/pb/") || path.startsWith("/cpb/")) {
            return Answer.text(404, "no such interface: " + path);
        }
        if (path.startsWith("/stub/")) {
            return stubTools(call);
        }
        return webResource(path);
    }

    /** The stand-in's own tools: the SMS inbox and captcha answers (what a phone would show). */
    private Answer stubTools(Call call) {
        if (call.path.equals("/stub/sms")) {
            BackendData.SmsCode code = data.smsCode(call.params.getOrDefault("phone", ""));
            return code == null ? Answer.text(404, "no code sent") : Answer.text(200, code.code);
        }
        if (call.path.equals("/stub/captcha")) {
            String answer = call.params.containsKey("phone")
                    ? data.captchaAnswerOfPhone(call.params.get("phone"))
                    : data.captchaAnswer(call.params.get("token"));
            return answer == null ? Answer.text(404, "no such captcha") : Answer.text(200, answer);
        }
        if (call.path.startsWith("/stub/captcha/")) {
            return new Answer(200, "image/png", PNG);
        }
        return Answer.text(404, "no such tool: " + call.path);
    }

    /** H5 pages and pictures: a page naming its path, or a 1x1 picture. */
    private static Answer webResource(String path) {
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".webp")) {
            return new Answer(200, "image/png", PNG);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(path)
                + "</title></head><body><h1>" + escape(path) + "</h1></body></html>";
        return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return out;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }

    /** Runs the stand-in until the process is stopped. Args: [port] [data file]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("stub.server.port", DEFAULT_PORT);
        StubServer s = args.length > 1 ? fromFile(Paths.get(args[1])) : fromDefaultData();
        s.start(port);
        System.out.println("backend stand-in listening on " + s.hostSetting());
        Thread.currentThread().join();
    }
}
