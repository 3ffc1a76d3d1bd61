// Replacement for the app's server, which is not served here: a small plain-Java HTTP server on
// 127.0.0.1 answering the four calls of com.lm.lastroll.se.network.UserApi. Usable in-process from
// tests (start/stop/getPort/setPaid) or on its own:
//   java -cp target/classes stubserver.StubServer [port] [online params file]
// It uses only the JDK (com.sun.net.httpserver), so it runs without the app's libraries.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Billing: answers {"busCode":"0","busMsg":"","vip":false}, vip true only after setPaid(true). */
    public static final String PATH_QUERY_PRO = "/user/queryPro";
    /** Heartbeat: answers {"busCode":"0","busMsg":"","count":n}, n heartbeats from this sender. */
    public static final String PATH_HEART = "/app/heart";
    /** Online parameters: answers {"busCode":"0","busMsg":"","data":<contents of the params file>}. */
    public static final String PATH_ONLINE_PARAM = "/app/onlineParam";
    /** Startup report: answers {"busCode":"0","busMsg":"","count":n}, n reports from this sender. */
    public static final String PATH_STARTUP_REPORT = "/app/startupReport";

    private final int mPort;
    private final String mParamsPath;
    private HttpServer mServer;
    private volatile boolean mPaid;

    /** Request bodies received, by path. */
    private final Map<String, List<String>> mBodies = new HashMap<>();
    /** Counts by path, then by sender. */
    private final Map<String, Map<String, Integer>> mCounts = new HashMap<>();

    /**
     * @param port       port on 127.0.0.1, 0 for a free one
     * @param paramsPath file whose JSON object is answered as the online parameters (read on every call)
     */
    public StubServer(int port, String paramsPath) {
        mPort = port;
        mParamsPath = paramsPath;
    }

    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        mServer.createContext(PATH_QUERY_PRO, exchange -> {
            readBody(exchange);
            answer(exchange, "{\"busCode\":\"0\",\"busMsg\":\"\",\"vip\":" + mPaid + "}");
        });
        mServer.createContext(PATH_HEART, exchange -> {
            int count = count(exchange, readBody(exchange));
            answer(exchange, "{\"busCode\":\"0\",\"busMsg\":\"\",\"count\":" + count + "}");
        });
        mServer.createContext(PATH_STARTUP_REPORT, exchange -> {
            int count = count(exchange, readBody(exchange));
            answer(exchange, "{\"busCode\":\"0\",\"busMsg\":\"\",\"count\":" + count + "}");
        });
        mServer.createContext(PATH_ONLINE_PARAM, exchange -> {
            readBody(exchange);
            String params = new String(Files.readAllBytes(Paths.get(mParamsPath)), StandardCharsets.UTF_8).trim();
            answer(exchange, "{\"busCode\":\"0\",\"busMsg\":\"\",\"data\":" + params + "}");
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * @return the port the server took (useful after starting with port 0)
     */
    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * Makes queryPro answer vip true (paid) or false. Only callable in-process, never over HTTP.
     */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    /**
     * @return copies of the JSON bodies received at path (one of the PATH_ constants), oldest first
     */
    public synchronized List<String> getBodies(String path) {
        List<String> bodies = mBodies.get(path);
        return bodies == null ? new ArrayList<>() : new ArrayList<>(bodies);
    }

    /**
     * @return how many heartbeats (PATH_HEART) or startup reports (PATH_STARTUP_REPORT) came from
     * sender: the body's deviceId, or its oaid when deviceId is empty, or "" when both are
     */
    public synchronized int getCount(String path, String sender) {
        Map<String, Integer> counts = mCounts.get(path);
        if (counts == null || !counts.containsKey(sender)) {
            return 0;
        }
        return counts.get(sender);
    }

    private String readBody(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        synchronized (this) {
            mBodies.computeIfAbsent(exchange.getHttpContext().getPath(), k -> new ArrayList<>()).add(body);
        }
        return body;
    }

    private synchronized int count(HttpExchange exchange, String body) {
        String sender = field(body, "deviceId");
        if (sender.isEmpty()) {
            sender = field(body, "oaid");
        }
        Map<String, Integer> counts = mCounts.computeIfAbsent(exchange.getHttpContext().getPath(), k -> new HashMap<>());
        int count = counts.getOrDefault(sender, 0) + 1;
        counts.put(sender, count);
        return count;
    }

    /**
     * A top-level string field of the (flat) JSON body the app sends, or "" when absent.
     */
    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Arguments: port (default 8080), online params file (default stubs/online_params.json).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String paramsPath = args.length > 1 ? args[1] : "stubs/online_params.json";
        StubServer server = new StubServer(port, paramsPath);
        server.start();
        System.out.println("StubServer on http://127.0.0.1:" + server.getPort() + "/ params " + paramsPath);
    }
}
