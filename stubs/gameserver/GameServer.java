// Stand-in for the game's own servers (outside code: the *.example hosts of online config, UATT, the update
// service, test-device report, location, rank, redeem, feedback, announcements, cloud archive, pay, bids, VAST,
// statistics and ad reports): one HTTP server on a free loopback port
// (the JDK's com.sun.net.httpserver). start() sets the system property game.server to its base URL; the Volley
// stand-in (com.android.volley.ServerUrl) then sends every *.example host there, path and query kept.
// Endpoints are a map path -> Endpoint (register); data comes from stubs/gameserver/gameserver.json; every call is
// kept with its decoded payload (calls); failNext makes the next N calls of an endpoint answer HTTP 500.
package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class GameServer {

    /** System property read by com.android.volley.ServerUrl */
    public static final String PROPERTY = "game.server";

    /** System property naming the data file; default stubs/gameserver/gameserver.json under basedir/user.dir */
    public static final String DATA_PROPERTY = "game.server.data";

    private static GameServer sInstance;

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> failures = new ConcurrentHashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private volatile JsonObject data;

    private OnlineConfigEndpoint onlineConfig;
    private CloudArchiveEndpoint cloudArchive;
    private AnnouncementEndpoint announcement;
    private RankEndpoint rank;
    private FeedbackEndpoint feedback;
    private RedeemEndpoint redeem;
    private PayEndpoint pay;
    private VastEndpoint vast;
    private AdReportEndpoint adReport;

    private GameServer() throws IOException {
        data = loadData();
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger threadNo = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GameServer-" + threadNo.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::dispatch);
        baseUrl = "http://" + httpServer.getAddress().getAddress().getHostAddress() + ":"
                + httpServer.getAddress().getPort();
        registerDefaults();
    }

    /** Starts the server once per process (later calls return the running one) and sets game.server. */
    public static synchronized GameServer start() {
        if (sInstance == null) {
            try {
                GameServer server = new GameServer();
                server.httpServer.start();
                sInstance = server;
            } catch (IOException e) {
                throw new IllegalStateException("game server stand-in did not start", e);
            }
        }
        System.setProperty(PROPERTY, sInstance.baseUrl);
        return sInstance;
    }

    /** The running server, or null */
    public static synchronized GameServer get() {
        return sInstance;
    }

    /** Stops the server and clears game.server. */
    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.httpServer.stop(0);
            sInstance.executor.shutdownNow();
            sInstance = null;
        }
        System.clearProperty(PROPERTY);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The data file's content (sections per service: onlineConfig, uatt, update, testDevice, location, ...) */
    public JsonObject data() {
        return data;
    }

    /** Back to the data file's state: data reloaded, default endpoints again, no kept calls or pending failures. */
    public synchronized void reset() {
        data = loadData();
        endpoints.clear();
        failures.clear();
        synchronized (calls) {
            calls.clear();
        }
        registerDefaults();
    }

    /** Adds or replaces the endpoint at an exact path (no query). */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The online-config endpoint (config fetch, AB events, OSS side files) */
    public OnlineConfigEndpoint onlineConfig() {
        return onlineConfig;
    }

    /** The cloud archive service and its CDN */
    public CloudArchiveEndpoint cloudArchive() {
        return cloudArchive;
    }

    /** The announcement service */
    public AnnouncementEndpoint announcement() {
        return announcement;
    }

    /** The rank-list service */
    public RankEndpoint rank() {
        return rank;
    }

    /** The feedback service */
    public FeedbackEndpoint feedback() {
        return feedback;
    }

    /** The redeem-code service */
    public RedeemEndpoint redeem() {
        return redeem;
    }

    /** The pay server (orders it keeps, given gifts) */
    public PayEndpoint pay() {
        return pay;
    }

    /** The VAST video ad server (ad XML, media file, tracking pixels) */
    public VastEndpoint vast() {
        return vast;
    }

    /** The ad-report service (the ad events it kept) */
    public AdReportEndpoint adReport() {
        return adReport;
    }

    /** The next n calls kept under this endpoint name answer HTTP 500. */
    public void failNext(String name, int n) {
        failures.computeIfAbsent(name, k -> new AtomicInteger()).addAndGet(n);
    }

    /** Every call kept so far, oldest first */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The calls kept under one endpoint name, oldest first */
    public List<Call> calls(String name) {
        List<Call> list = new ArrayList<>();
        for (Call call : calls()) {
            if (name.equals(call.name)) {
                list.add(call);
            }
        }
        return list;
    }

    /** Waits (off the main looper) until count calls of name are kept; returns them. */
    public List<Call> awaitCalls(String name, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (calls) {
            while (calls(name).size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                calls.wait(left);
            }
        }
        return calls(name);
    }

    private void registerDefaults() {
        onlineConfig = new OnlineConfigEndpoint(this, data.getAsJsonObject("onlineConfig"));
        register(OnlineConfigEndpoint.PATH, onlineConfig);
        onlineConfig.registerOssFiles();
        register(UattEndpoint.PATH, new UattEndpoint(data.getAsJsonObject("uatt")));
        register(UpdateEndpoint.PATH, new UpdateEndpoint(data.getAsJsonObject("update")));
        register(TestDeviceEndpoint.PATH, new TestDeviceEndpoint(data.getAsJsonObject("testDevice")));
        register(LocationEndpoint.PATH, new LocationEndpoint(data.getAsJsonObject("location")));
        register(StatisticsEndpoint.PATH, new StatisticsEndpoint());
        BidEndpoint bid = new BidEndpoint();
        register(BidEndpoint.PATH, bid);
        register(BidEndpoint.CREATIVE, bid);
        cloudArchive = new CloudArchiveEndpoint(this);
        cloudArchive.registerAll();
        announcement = new AnnouncementEndpoint(this, data.getAsJsonObject("announcement"));
        announcement.registerAll();
        rank = new RankEndpoint(this);
        rank.registerAll();
        feedback = new FeedbackEndpoint();
        register(FeedbackEndpoint.PATH, feedback);
        redeem = new RedeemEndpoint(this, data.getAsJsonObject("redeem"));
        redeem.registerAll();
        pay = new PayEndpoint(this, data.getAsJsonObject("pay"));
        pay.registerAll();
        vast = new VastEndpoint(this);
        vast.registerAll();
        adReport = new AdReportEndpoint();
        register(AdReportEndpoint.PATH, adReport);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Call call = new Call(exchange.getRemoteAddress().getAddress().getHostAddress(),
                    exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body, exchange.getRequestHeaders().getFirst("Content-Type"));
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                call.name = path;
                reply = Reply.error(404, "no endpoint " + path);
            } else {
                call.name = endpoint.name(call);
                call.payload = endpoint.decode(call);
                AtomicInteger fail = failures.get(call.name);
                if (fail != null && fail.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                    call.failed = true;
                    reply = Reply.error(500, "failure set by failNext");
                } else {
                    reply = endpoint.handle(call);
                    call.reply = reply.plain;
                }
            }
            log(call);
            keep(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private void keep(Call call) {
        synchronized (calls) {
            calls.add(call);
            calls.notifyAll();
        }
    }

    private static void log(Call call) {
        System.out.println("[GameServer] " + call);
    }

    private static JsonObject loadData() {
        String name = System.getProperty(DATA_PROPERTY);
        File file;
        if (name != null) {
            file = new File(name);
        } else {
            String base = System.getProperty("basedir", System.getProperty("user.dir"));
            file = new File(base, "stubs/gameserver/gameserver.json");
        }
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("game server data file not readable: " + file, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
