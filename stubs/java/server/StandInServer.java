/*
 * Stand-in for the app's backend server, which can't be had. A small working replacement on the
 * JDK's HTTP server: it answers every endpoint of app.network.ApiService under /action/, the
 * pages that config.php's api.* keys name (licence, privacy, withdrawal), the upgrade config
 * with its package, and the wallpaper and prize images (placeholder PNGs made here). All state
 * lives in memory, per device, and is lost on stop.
 *
 * Run:   java stubs/java/server/StandInServer.java [port]    (default 8765; 0 = any free port)
 * Tests: StandInServer server = StandInServer.start(0); ... server.port(); ... server.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves a JSON API, generated PNG images and a release package from the JDK HTTP server on the
 * loopback address, with all state in memory. handle parses the query, then under the instance
 * lock route tries the open routes, then the session-guarded routes (user found by session and
 * rolled into today by today()), then images and the current package, answering 404 when none
 * match. Handlers return either an envelope map that json() writes, or an Object[] of content type
 * and bytes sent as is. Scratch cards and the lucky draw issue single-use claim tokens that
 * taskcomp redeems for coins, which exchange turns into cents and withdraw spends.
 */
public final class StandInServer {

    /** Envelope codes, as in ErrCode. */
    private static final int OK = 0, FAIL = -1, SESSION_INVALID = -3;
    /** Ten coins make one cent, so 1000 coins make 1.00 of money; coins exchange in tens. */
    private static final int COINS_PER_CENT = 10;
    /**
     * DRAWS_PER_DAY caps luckDraw calls per day and is also the daily times of each prize task (40
     * to 47); FREE_DRAWS only feeds free_count in luckDrawList, and luckDraw treats free and other
     * draws alike.
     */
    private static final int DRAWS_PER_DAY = 10, FREE_DRAWS = 3;
    /**
     * TIME stamps create_time in task and money logs; DAY gives eight digits, year then month then
     * day, which signin parses into the int signin_day.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * guaInfo shuffles these six and sends the first four, so each card shows four distinct words
     * in random order.
     */
    private static final String[] IDIOMS = {"一帆风顺", "招财进宝", "心想事成", "万事如意", "吉祥如意", "步步高升"};

    /** How a task is claimed: taskcomp freely, once ever, with a claim token, or by signin.php. */
    private enum Kind { DAILY, ONCE, TOKEN, SIGNIN }

    /**
     * One catalogue entry: coins paid per claim, times claimable per day (DAILY and TOKEN), and
     * type, action and display passed through as task_type, action_type and display; display 1
     * marks the tasks tasklist returns when asked with display=1.
     */
    private static final class Task {
        final int id, coins, times, type, action, display;
        final Kind kind;
        final String name;

        Task(int id, int coins, int times, int type, int action, int display, Kind kind, String name) {
            this.id = id;
            this.coins = coins;
            this.times = times;
            this.type = type;
            this.action = action;
            this.display = display;
            this.kind = kind;
            this.name = name;
        }
    }

    /**
     * One user per device id. day is the date the daily counters belong to; used counts today's
     * claims per task id and claimsToday all claims, sign-ins and once-ever tasks included; cents
     * is the money balance; signinIdx is the 1-to-7 position in the sign-in cycle; wechat is the
     * bound account map or null.
     */
    private static final class User {
        final int id;
        final String deviceId, session;
        int coins, cents, claimsToday, draws, signinIdx;
        LocalDate day, lastSignin;
        boolean signinDoubled;
        Map<String, Object> wechat;
        final Map<Integer, Integer> used = new HashMap<>();
        /** Once-ever tasks claimed, and new-user withdrawal options used (answered as is_use 1). */
        final Set<Integer> done = new HashSet<>(), withdrawn = new HashSet<>();
        final List<Map<String, Object>> taskLogs = new ArrayList<>(), moneyLogs = new ArrayList<>(),
                signins = new ArrayList<>();

        User(int id, String deviceId, String session) {
            this.id = id;
            this.deviceId = deviceId;
            this.session = session;
        }
    }

    /**
     * Binds a claim token to one user and one task; used turns true on the first successful
     * taskcomp, and entries stay in the tokens map afterwards.
     */
    private static final class Token {
        final int userId, taskId;
        boolean used;

        Token(int userId, int taskId) {
            this.userId = userId;
            this.taskId = taskId;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Random random = new Random();
    /**
     * Insertion order is kept so tasklist, task_total and the catalogue list tasks in the order
     * catalogue() adds them.
     */
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    /**
     * Both maps hold the same User objects; a user's session is made once at first login and never
     * changes.
     */
    private final Map<String, User> byDevice = new HashMap<>(), bySession = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Map<String, String>> config = new LinkedHashMap<>();
    /**
     * Image key, relative to img/, mapped to width, height and packed RGB; the PNG bytes are
     * rebuilt on every request.
     */
    private final Map<String, int[]> images = new HashMap<>();
    private final List<Map<String, Object>> categories = new ArrayList<>(), wallpapers = new ArrayList<>(),
            cards = new ArrayList<>(), prizes = new ArrayList<>(), withdrawOptions = new ArrayList<>();
    private final Map<String, Function<Map<String, String>, Object>> open = new HashMap<>();
    private final Map<String, BiFunction<User, Map<String, String>, Object>> guarded = new HashMap<>();
    /**
     * nextLogId numbers only sign-in records; releaseCode is the version whose package path route
     * accepts.
     */
    private int nextUserId = 10001, nextLogId = 1, releaseCode;
    private String releaseName, releaseDesc, releaseMd5;
    private byte[] releaseFile;

    /**
     * The socket is bound first so base carries the real port even for port 0; catalogue() and the
     * config entries build URLs from base, so they must follow it.
     */
    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalogue();
        routes();
        publish(1, "1.0", "当前版本");
        // Daemon threads do not keep the JVM alive; main keeps it running by joining its own
        // thread.
        pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port, which port() then tells. */
    public static StandInServer start(int port) {
        // A bind failure such as a port already in use surfaces as UncheckedIOException.
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        // A non-numeric port argument throws NumberFormatException before anything is bound.
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in server listening on " + server.base);
        // Joining the current thread never returns, so the server runs until the process is
        // killed.
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // Stops at once without a grace period; shutdownNow then interrupts any worker still
        // running.
        http.stop(0);
        pool.shutdownNow();
    }

    /** Sets a value that config.php hands out: section, key and value as NetworkConfig stores them. */
    public synchronized void config(String section, String key, String value) {
        // synchronized because handle reads the config map under the same lock; config.php
        // serializes the whole map as an object of sections, each an object of key to value.
        config.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }

    /** Publishes a release: the upgrade config then offers it, with a package file and its MD5. */
    public synchronized void publish(int versionCode, String versionName, String desc) {
        // The 48 KiB package body is pseudo-random bytes seeded by versionCode, so a version
        // always gives the same bytes and MD5 across runs.
        byte[] file = new byte[48 * 1024];
        new Random(versionCode).nextBytes(file);
        // Once replaced, the previous version's download path answers 404, since route only
        // matches the current releaseCode.
        releaseCode = versionCode;
        releaseName = versionName;
        releaseDesc = desc;
        releaseFile = file;
        releaseMd5 = md5(file);
    }

    // ---- catalogue and routes ----

    private void catalogue() {
        // Arguments: id, coins, times per day, type, action, display, kind, name. Tasks 1 to 4
        // carry display 1 and form the bubble list.
        task(1, 30, 5, 1, 1, 1, Kind.DAILY, "幸运金币");
        task(2, 10, 5, 0, 0, 1, Kind.DAILY, "金币气泡");
        task(3, 10, 5, 0, 0, 1, Kind.DAILY, "金币气泡");
        task(4, 20, 5, 0, 0, 1, Kind.DAILY, "金币气泡");
        task(11, 50, 3, 0, 0, 0, Kind.DAILY, "清理奖励");
        task(12, 100, 5, 0, 1, 0, Kind.DAILY, "看视频领金币");
        task(13, 50, 1, 0, 0, 0, Kind.DAILY, "提现奖励");
        task(14, 100, 10, 0, 1, 0, Kind.DAILY, "看视频赚金币");
        task(16, 50, 3, 0, 0, 0, Kind.DAILY, "通知栏清理");
        task(17, 100, 1, 0, 0, 0, Kind.DAILY, "设置壁纸");
        task(18, 50, 3, 0, 0, 0, Kind.DAILY, "手机降温");
        task(19, 50, 3, 0, 0, 0, Kind.DAILY, "微信专清");
        task(20, 50, 3, 0, 0, 0, Kind.DAILY, "抖音专清");
        task(21, 50, 3, 0, 0, 0, Kind.DAILY, "手机加速");
        task(22, 50, 3, 0, 0, 0, Kind.DAILY, "垃圾清理");
        task(23, 500, 1, 1, 0, 0, Kind.DAILY, "升级新版本");
        // Tasks 30, 31 and 35 back the three scratch cards through their task_id; being TOKEN
        // tasks they pay only with a token from guaInfo.
        task(30, 100, 5, 0, 0, 0, Kind.TOKEN, "刮刮卡");
        task(31, 200, 3, 0, 0, 0, Kind.TOKEN, "刮刮卡");
        task(32, 10, 5, 0, 1, 0, Kind.DAILY, "金币气泡翻倍");
        task(33, 10, 5, 0, 1, 0, Kind.DAILY, "金币气泡翻倍");
        task(34, 20, 5, 0, 1, 0, Kind.DAILY, "金币气泡翻倍");
        task(35, 500, 2, 1, 1, 0, Kind.TOKEN, "视频刮刮卡");
        // Eight prizes: prize i+1 has luck_index i, pays through task 40+i and has its own image;
        // luckDraw's weights follow this order, so the cheaper prizes listed first are drawn more
        // often.
        int[] prizeCoins = {10, 20, 30, 50, 80, 100, 200, 500};
        for (int i = 0; i < prizeCoins.length; i++) {
            task(40 + i, prizeCoins[i], DRAWS_PER_DAY, 0, 0, 0, Kind.TOKEN, "幸运抽奖");
            prizes.add(obj("id", i + 1, "type", 1, "luck_index", i, "name", prizeCoins[i] + "金币",
                    "image", "luckdraw/" + (i + 1) + ".png", "task_id", 40 + i));
            image("luckdraw/" + (i + 1) + ".png", 96, 96, i + 20);
        }
        // SIGNIN tasks are left out of tasklist and refused by taskcomp; only signin credits them.
        task(100, 20, 1, 0, 0, 0, Kind.SIGNIN, "每日签到");
        task(101, 20, 1, 0, 1, 0, Kind.SIGNIN, "签到翻倍");
        task(102, 100, 1, 1, 0, 0, Kind.SIGNIN, "连续签到七天");
        task(103, 100, 1, 1, 1, 0, Kind.SIGNIN, "七天签到翻倍");
        // ONCE tasks can be claimed once per user ever, tracked in User.done, which today() never
        // clears.
        task(200, 1000, 1, 1, 0, 0, Kind.ONCE, "新人红包");
        task(201, 1000, 1, 1, 1, 0, Kind.ONCE, "新人红包翻倍");

        // guaInfo finds a card by cards.get(id - 1), so card ids must stay 1, 2, 3 in list order.
        cards.add(obj("id", 1, "gua_point", 5, "gua_name", "gua_free", "gua_title", "幸运刮刮卡", "gua_unit", "元",
                "gua_type", 1, "gua_req", 0, "task_id", 30));
        cards.add(obj("id", 2, "gua_point", 20, "gua_name", "gua_free", "gua_title", "好运刮刮卡", "gua_unit", "元",
                "gua_type", 1, "gua_req", 0, "task_id", 31));
        cards.add(obj("id", 3, "gua_point", 650, "gua_name", "gua_video", "gua_title", "瓜分大奖", "gua_unit", "元",
                "gua_type", 2, "gua_req", 0, "task_id", 35));

        String[] names = {"风景", "动漫", "萌宠", "简约"};
        // Four categories of twelve wallpapers: path "c/n.png" is relative to root_url
        // (img/wallpaper/), and n = 1, 5 and 9 are marked recommended.
        for (int c = 1; c <= names.length; c++) {
            categories.add(obj("id", c, "name", names[c - 1]));
            for (int n = 1; n <= 12; n++) {
                String path = c + "/" + n + ".png";
                image("wallpaper/" + path, 108, 192, c * 12 + n);
                wallpapers.add(obj("path", path, "width", 108, "height", 192, "recommended", n % 4 == 1 ? 1 : 0,
                        "cateId", c));
            }
        }

        // Scale-two BigDecimals print as 0.30 and so on in JSON; withdraw looks options up by
        // get(id - 1), so ids must follow list order, and only the first is a new-user option.
        BigDecimal[] prices = {new BigDecimal("0.30"), new BigDecimal("1.00"), new BigDecimal("5.00"),
                new BigDecimal("10.00"), new BigDecimal("20.00"), new BigDecimal("50.00")};
        for (int i = 0; i < prices.length; i++) {
            withdrawOptions.add(obj("is_new", i == 0 ? 1 : 0, "id", i + 1, "message", i == 0 ? "新人专享" : "",
                    "price", prices[i], "is_use", 0, "remarks", i == 0 ? "每人限一次" : "1-3个工作日到账"));
        }

        // The api URLs point back at this server's own base.
        config("api", "upgrade_config", base + "upgrade_config.txt");
        config("api", "license_url", base + "license.htm");
        config("api", "privacy_url", base + "privacy.htm");
        config("api", "withdraw_url", base + "withdraw.htm");
    }

    private void task(int id, int coins, int times, int type, int action, int display, Kind kind, String name) {
        tasks.put(id, new Task(id, coins, times, type, action, display, kind, name));
    }

    private void routes() {
        open.put("/action/login.php", this::login);
        open.put("/action/config.php", q -> ok(config));
        open.put("/action/wallpaper.php", this::wallpaper);
        // Version, MD5 and package URL are read at request time, so a later publish() shows at
        // once.
        open.put("/upgrade_config.txt", q -> ok(obj("versionCode", releaseCode, "versionName", releaseName,
                "url", base + "download/app_" + releaseCode + ".apk", "md5", releaseMd5, "desc", releaseDesc)));
        open.put("/license.htm", q -> page("用户协议", "这是测试服务器提供的用户协议页面。"));
        open.put("/privacy.htm", q -> page("隐私政策", "这是测试服务器提供的隐私政策页面。"));
        open.put("/withdraw.htm", q -> page("提现说明", "提现申请提交后，金额从余额中扣除，1-3个工作日到账。"));

        // Each guarded handler receives a user already rolled into today by route.
        guarded.put("/action/userinfo.php", (u, q) -> ok(userJson(u, null)));
        guarded.put("/action/tasklist.php", this::taskList);
        guarded.put("/action/taskcomp.php", this::taskComp);
        guarded.put("/action/task_log.php", (u, q) -> ok(newestFirst(u.taskLogs)));
        guarded.put("/action/money_log.php", (u, q) -> ok(newestFirst(u.moneyLogs)));
        guarded.put("/action/signin.php", this::signin);
        guarded.put("/action/signin_log.php", this::signinLog);
        guarded.put("/action/exchange.php", this::exchange);
        guarded.put("/action/withdraw_info.php", this::withdrawInfo);
        guarded.put("/action/withdraw.php", this::withdraw);
        guarded.put("/action/guagua/list.php", this::guaList);
        guarded.put("/action/guagua/info.php", this::guaInfo);
        guarded.put("/action/luckdrawlist.php", this::luckDrawList);
        guarded.put("/action/luckdraw.php", this::luckDraw);
        guarded.put("/action/wechat.php", this::bindWechat);
        guarded.put("/action/wechat_userinfo.php", this::wechatUserInfo);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Parsing happens outside the lock; only routing and serialization need it.
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            Object out;
            byte[] body = null;
            // Routing and JSON writing both run under the instance lock, because handlers change
            // shared maps and json() reads live state such as user.wechat; only sending happens
            // outside it.
            synchronized (this) {
                try {
                    out = route(path, q);
                } catch (NumberFormatException | ArithmeticException e) {
                    out = fail("参数错误");
                }
                // A null result means no route matched (404), an Object[] is a raw body of content
                // type and bytes, anything else is JSON.
                if (out != null && !(out instanceof Object[])) {
                    body = json(out).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (out == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (body == null) {
                Object[] raw = (Object[]) out;
                send(exchange, 200, (String) raw[0], (byte[]) raw[1]);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", body);
            }
        } finally {
            exchange.close();
        }
    }

    private Object route(String path, Map<String, String> q) {
        Function<Map<String, String>, Object> openRoute = open.get(path);
        if (openRoute != null) {
            return openRoute.apply(q);
        }
        BiFunction<User, Map<String, String>, Object> guardedRoute = guarded.get(path);
        if (guardedRoute != null) {
            User user = bySession.get(q.get("session"));
            // A missing or unknown session gets the SESSION_INVALID envelope with HTTP status 200,
            // not an error status.
            return user == null ? reply(SESSION_INVALID, "登录已失效，请重新登录", null) : guardedRoute.apply(today(user), q);
        }
        // The five characters of "/img/" are stripped, so "/img/luckdraw/3.png" looks up the key
        // "luckdraw/3.png".
        if (path.startsWith("/img/") && images.containsKey(path.substring(5))) {
            int[] spec = images.get(path.substring(5));
            return new Object[]{"image/png", png(spec[0], spec[1], spec[2])};
        }
        // After publish(2, ...), only "/download/app_2.apk" matches.
        if (path.equals("/download/app_" + releaseCode + ".apk")) {
            return new Object[]{"application/vnd.android.package-archive", releaseFile};
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The known body length is set as Content-Length before the body is written.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        // A key is what precedes the first '='; a pair without '=' maps its key to "", and a
        // repeated key keeps its last value.
        for (String pair : raw.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            // URLDecoder also turns '+' into a space.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int num(Map<String, String> q, String key) {
        // A missing key gives parseInt(null), which throws NumberFormatException, answered by
        // handle as the parameter-error envelope.
        return Integer.parseInt(q.get(key));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> reply(int ret, String msg, Object data) {
        // Every JSON answer has this shape: ret (OK, FAIL or SESSION_INVALID), msg, then data, in
        // that order.
        return obj("ret", ret, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return reply(OK, "ok", data);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(FAIL, msg, null);
    }

    private static Object[] page(String title, String text) {
        // Returned as an Object[] so handle sends it as HTML rather than JSON.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
    }

    // ---- users, tasks and logs ----

    private Object login(Map<String, String> q) {
        // The device id is the only identity: the first login creates a user with the next id from
        // 10001 and a 32-hex session, and later logins return the same user and session.
        String deviceId = q.get("device_id");
        if (empty(deviceId)) {
            return fail("缺少设备号");
        }
        User user = byDevice.get(deviceId);
        boolean created = user == null;
        if (created) {
            user = new User(nextUserId++, deviceId, UUID.randomUUID().toString().replace("-", ""));
            byDevice.put(deviceId, user);
            bySession.put(user.session, user);
        }
        return ok(userJson(today(user), created ? "注册成功" : "登录成功"));
    }

    /** Starts a new day for the user when the date has moved on: daily counts start again. */
    private static User today(User user) {
        // Runs lazily on the first login or guarded request of a new date; sign-in state,
        // once-ever tasks and balances are not reset.
        LocalDate now = LocalDate.now();
        if (!now.equals(user.day)) {
            user.day = now;
            user.used.clear();
            user.claimsToday = 0;
            user.draws = 0;
        }
        return user;
    }

    private int left(User user, Task task) {
        // A ONCE task has one claim until done; any other kind has its daily times minus today's
        // uses.
        if (task.kind == Kind.ONCE) {
            return user.done.contains(task.id) ? 0 : 1;
        }
        return task.times - user.used.getOrDefault(task.id, 0);
    }

    private Map<String, Object> taskJson(User user, Task task) {
        // task_ctrl is always 0, and the times left are clamped at zero.
        return obj("task_id", task.id, "task_coins", task.coins, "task_name", task.name, "task_type", task.type,
                "task_ctrl", 0, "action_type", task.action, "display", task.display,
                "task_times_left", Math.max(0, left(user, task)));
    }

    private Map<String, Object> userJson(User user, String message) {
        // task_total is recomputed on each call from DAILY and TOKEN times; with this catalogue it
        // is 164 (74 daily, 10 card and 80 prize claims), while task_used counts every claim
        // today, sign-ins and once-ever tasks included.
        int total = 0;
        for (Task task : tasks.values()) {
            if (task.kind == Kind.DAILY || task.kind == Kind.TOKEN) {
                total += task.times;
            }
        }
        return obj("user_id", user.id, "uid", String.valueOf(user.id), "session", user.session,
                "head_url", image("head/" + user.id + ".png", 96, 96, user.id), "name", "用户" + user.id,
                "money", money(user.cents), "coins", user.coins, "device_id", user.deviceId,
                "task_today", obj("task_total", total, "task_used", user.claimsToday),
                "result_message", message, "wechat", user.wechat);
    }

    private Object taskList(User user, Map<String, String> q) {
        // With display=1 only the bubble tasks 1 to 4 are listed; SIGNIN tasks are never listed.
        boolean bubbles = "1".equals(q.get("display"));
        List<Object> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.kind != Kind.SIGNIN && (!bubbles || task.display == 1)) {
                list.add(taskJson(user, task));
            }
        }
        return ok(list);
    }

    private Object taskComp(User user, Map<String, String> q) {
        // A missing task_id throws from num() and ends as the parameter-error envelope.
        Task task = tasks.get(num(q, "task_id"));
        if (task == null || task.kind == Kind.SIGNIN) {
            return fail("任务不存在");
        }
        Token token = null;
        // A TOKEN task needs a token issued to this user for this very task and not yet used.
        if (task.kind == Kind.TOKEN) {
            token = tokens.get(q.get("claim_token"));
            if (token == null || token.userId != user.id || token.taskId != task.id) {
                return fail("领取凭证无效");
            }
            if (token.used) {
                return fail("奖励已领取，不能重复领取");
            }
        }
        // The daily limit is checked before the token is marked used, so a claim refused here
        // leaves the token usable.
        if (left(user, task) <= 0) {
            return fail(task.kind == Kind.ONCE ? "奖励已领取" : "今日次数已用完");
        }
        if (token != null) {
            token.used = true;
        }
        // double_coin=1 doubles the payout for any task; the doubled amount is what the log
        // records.
        credit(user, task, task.coins * ("1".equals(q.get("double_coin")) ? 2 : 1));
        return ok(taskJson(user, task));
    }

    private Map<String, Object> credit(User user, Task task, int coins) {
        // ONCE tasks are recorded in done; all others, sign-in tasks included, add one use for
        // today.
        if (task.kind == Kind.ONCE) {
            user.done.add(task.id);
        } else {
            user.used.merge(task.id, 1, Integer::sum);
        }
        user.claimsToday++;
        user.coins += coins;
        return taskLog(user, task.id, taskJson(user, task), "+" + coins);
    }

    private Map<String, Object> taskLog(User user, int taskId, Map<String, Object> task, String coins) {
        // current_coins is the balance after the change, written as a string.
        Map<String, Object> log = obj("user_id", user.id, "task_id", taskId, "str_coins", coins,
                "current_coins", String.valueOf(user.coins), "task", task, "create_time", now());
        user.taskLogs.add(log);
        return log;
    }

    private void moneyLog(User user, int type, String name, String amount) {
        // action_type is 1 for an exchange and 3 for a withdrawal; current_money is the balance
        // after the change.
        user.moneyLogs.add(obj("action_name", name, "action_type", type, "str_money", amount,
                "current_money", money(user.cents).toPlainString(), "create_time", now()));
    }

    private static List<Object> newestFirst(List<Map<String, Object>> logs) {
        // A reversed copy; the stored logs stay oldest first.
        List<Object> list = new ArrayList<>(logs);
        Collections.reverse(list);
        return list;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static BigDecimal money(int cents) {
        // Cents to money with two decimals: 123 cents give 1.23.
        return BigDecimal.valueOf(cents, 2);
    }

    // ---- sign-in: one a day on a seven-day cycle, the second call of a day pays the double ----

    private Object signin(User user, Map<String, String> q) {
        // user.day is set, since route ran today() before this handler.
        LocalDate day = user.day;
        Task task;
        // A second call on the same day pays the double task (101, or 103 on day seven) once; a
        // third call fails.
        if (day.equals(user.lastSignin)) {
            if (user.signinDoubled) {
                return fail("今日已签到");
            }
            user.signinDoubled = true;
            task = tasks.get(user.signinIdx == 7 ? 103 : 101);
        } else {
            // Continues the cycle when the last sign-in was yesterday, wrapping after seven (7 % 7
            // + 1 = 1), and restarts at 1 after a missed day or on the first sign-in.
            user.signinIdx = day.minusDays(1).equals(user.lastSignin) ? user.signinIdx % 7 + 1 : 1;
            user.lastSignin = day;
            user.signinDoubled = false;
            // Day seven pays task 102 (100 coins) instead of task 100 (20 coins).
            task = tasks.get(user.signinIdx == 7 ? 102 : 100);
            // Only the first sign-in of a day adds a record; signin_index is 1 on the seventh day.
            user.signins.add(obj("user_id", user.id, "signin_index", user.signinIdx == 7 ? 1 : 0,
                    "signin_day", Integer.parseInt(day.format(DAY)), "signin_dayidx", user.signinIdx, "id", nextLogId++));
        }
        Map<String, Object> log = credit(user, task, task.coins);
        return ok(obj("code", task.id, "user", userJson(user, null), "task", taskJson(user, task), "tasklog", log));
    }

    /** The days of the running cycle; empty once a day was missed. */
    private Object signinLog(User user, Map<String, String> q) {
        // The cycle runs while the last sign-in was today or yesterday; the last signinIdx records
        // are its days, so index 3 returns the last three.
        boolean running = user.lastSignin != null && !user.lastSignin.isBefore(user.day.minusDays(1));
        int size = user.signins.size();
        return ok(running ? user.signins.subList(size - user.signinIdx, size) : Collections.emptyList());
    }

    // ---- exchange and withdrawal ----

    private Object exchange(User user, Map<String, String> q) {
        // Only whole tens of coins exchange: 1234 coins give 1230 coins exchanged, 123 cents
        // (1.23) added and 4 coins kept; fewer than ten coins fail.
        int coins = user.coins / COINS_PER_CENT * COINS_PER_CENT;
        if (coins <= 0) {
            return fail("金币不足，无法兑换");
        }
        int cents = coins / COINS_PER_CENT;
        user.coins -= coins;
        user.cents += cents;
        // Logged as task 0, which is not in the catalogue, with a minus sign for the coins spent.
        taskLog(user, 0, obj("task_id", 0, "task_coins", coins, "task_name", "金币兑换零钱"), "-" + coins);
        moneyLog(user, 1, "金币兑换", "+" + money(cents).toPlainString());
        return ok(userJson(user, null));
    }

    private Object withdrawInfo(User user, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> option : withdrawOptions) {
            // Copies are answered so the shared options keep is_use 0 for other users.
            Map<String, Object> copy = new LinkedHashMap<>(option);
            copy.put("is_use", user.withdrawn.contains((Integer) option.get("id")) ? 1 : 0);
            list.add(copy);
        }
        return ok(list);
    }

    private Object withdraw(User user, Map<String, String> q) {
        int id = num(q, "withdraw_id");
        // Option ids map to list positions, so 1 is the first option; anything outside 1 to 6
        // fails.
        Map<String, Object> option = id >= 1 && id <= withdrawOptions.size() ? withdrawOptions.get(id - 1) : null;
        if (option == null) {
            return fail("提现选项不存在");
        }
        BigDecimal price = (BigDecimal) option.get("price");
        String amount = q.get("withdrawmoney");
        // compareTo ignores scale, so "0.3" matches 0.30; a non-numeric amount throws
        // NumberFormatException, answered as a parameter error.
        if (amount == null || new BigDecimal(amount).compareTo(price) != 0) {
            return fail("提现金额与选项不符");
        }
        if (user.withdrawn.contains(id)) {
            return fail("新人专享提现仅限一次");
        }
        // 0.30 moves two places to 30 cents; intValueExact throws ArithmeticException on a
        // fractional cent amount, which handle answers as a parameter error.
        int cents = price.movePointRight(2).intValueExact();
        if (user.cents < cents) {
            return fail("账户余额不足，无法提现");
        }
        if (user.wechat == null) {
            return fail("请先绑定微信");
        }
        // Both ids must equal those stored by bindWechat for this user.
        if (!user.wechat.get("openid").equals(q.get("openid")) || !user.wechat.get("unionid").equals(q.get("unionid"))) {
            return fail("微信账号与绑定的不符");
        }
        user.cents -= cents;
        // Only new-user options are recorded, so only they are refused on a second withdrawal.
        if ((Integer) option.get("is_new") == 1) {
            user.withdrawn.add(id);
        }
        moneyLog(user, 3, "提现申请", "-" + price.toPlainString());
        return ok(userJson(user, null));
    }

    // ---- scratch cards and the lucky draw: each hands out a claim token that taskcomp takes once ----

    private String issueToken(User user, Task task) {
        // 32 hex characters from a random UUID, tied to this user and task.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(user.id, task.id));
        return token;
    }

    private Map<String, Object> card(User user, Map<String, Object> card) {
        // A per-request copy with the task's JSON for this user attached, used for both cards and
        // prizes.
        Map<String, Object> copy = new LinkedHashMap<>(card);
        copy.put("task", taskJson(user, tasks.get((Integer) card.get("task_id"))));
        return copy;
    }

    private Object guaList(User user, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> card : cards) {
            list.add(card(user, card));
        }
        return ok(list);
    }

    private Object guaInfo(User user, Map<String, String> q) {
        int id = num(q, "gua_id");
        if (id < 1 || id > cards.size()) {
            return fail("刮刮卡不存在");
        }
        Map<String, Object> info = card(user, cards.get(id - 1));
        Task task = tasks.get((Integer) info.get("task_id"));
        // A card whose task has no claims left today gets no token; each successful call issues a
        // fresh token, but left() still limits claims to the task's daily times.
        if (left(user, task) <= 0) {
            return fail("今日次数已用完");
        }
        List<String> words = new ArrayList<>(Arrays.asList(IDIOMS));
        Collections.shuffle(words, random);
        List<Object> idioms = new ArrayList<>();
        for (String word : words.subList(0, 4)) {
            idioms.add(obj("word", word));
        }
        info.put("idiomlist", idioms);
        info.put("claim_token", issueToken(user, task));
        return ok(info);
    }

    private Object luckDrawList(User user, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> prize : prizes) {
            list.add(card(user, prize));
        }
        // chance_left counts down from ten with each draw, and free_count from three, never below
        // zero.
        return ok(obj("total_count", DRAWS_PER_DAY, "chance_left", DRAWS_PER_DAY - user.draws,
                "free_count", Math.max(0, FREE_DRAWS - user.draws), "cdnroot", base + "img/", "list", list));
    }

    /** Uses a chance and picks a prize, the smaller ones more often. */
    private Object luckDraw(User user, Map<String, String> q) {
        // The draw is counted before a prize is picked, whether or not its token is later
        // redeemed.
        if (user.draws >= DRAWS_PER_DAY) {
            return fail("今日抽奖次数已用完");
        }
        user.draws++;
        // Triangular weights: with eight prizes the total is 36, and prize index i gets 8 - i of
        // them, so index 0 wins 8/36 and index 7 1/36. Tracing pick 10: 10 ≥ 8, so pick becomes 2
        // and index 1; 2 < 7, so prize index 1 (20 coins) wins.
        int weights = prizes.size() * (prizes.size() + 1) / 2;
        int pick = random.nextInt(weights), index = 0;
        while (pick >= prizes.size() - index) {
            pick -= prizes.size() - index;
            index++;
        }
        Map<String, Object> prize = card(user, prizes.get(index));
        prize.put("claim_token", issueToken(user, tasks.get((Integer) prize.get("task_id"))));
        return ok(prize);
    }

    // ---- WeChat binding ----

    private Object bindWechat(User user, Map<String, String> q) {
        // openid and unionid are required; the expiry fields must be integers, or num() throws.
        String openid = q.get("openid");
        if (empty(openid) || empty(q.get("unionid"))) {
            return fail("缺少微信账号");
        }
        User holder = null;
        // Finds another user already bound to this openid.
        for (User other : byDevice.values()) {
            if (other.wechat != null && openid.equals(other.wechat.get("openid"))) {
                holder = other;
            }
        }
        int code;
        if (holder != null && holder != user) {
            // Without overwrite set to "1" or "true", a binding held by another user is answered
            // with code 4 and nothing changes; with it, that user's binding is dropped and code 3
            // answered.
            if (!"1".equals(q.get("overwrite")) && !"true".equals(q.get("overwrite"))) {
                return ok(obj("code", 4, "wechat", null));
            }
            holder.wechat = null;
            code = 3;
        } else {
            // Code 1 is a first binding, code 2 a replacement of this user's own binding.
            code = user.wechat == null ? 1 : 2;
        }
        // Profile fields carry over only when the same openid was already bound to this user;
        // otherwise they are null and sex 0.
        Map<String, Object> old = user.wechat != null && openid.equals(user.wechat.get("openid")) ? user.wechat : obj();
        user.wechat = obj("user_id", user.id, "openid", openid, "unionid", q.get("unionid"), "app_id", q.get("app_id"),
                "access_token", q.get("access_token"), "access_expires_in", num(q, "access_expires_in"),
                "refresh_token", q.get("refresh_token"), "refresh_expires_in", num(q, "refresh_expires_in"),
                "nickname", old.get("nickname"), "sex", old.containsKey("sex") ? old.get("sex") : 0,
                "province", old.get("province"), "city", old.get("city"), "country", old.get("country"),
                "headimgurl", old.get("headimgurl"));
        return ok(obj("code", code, "wechat", user.wechat));
    }

    private Object wechatUserInfo(User user, Map<String, String> q) {
        // Works only for the openid bound to this user.
        if (user.wechat == null || !user.wechat.get("openid").equals(q.get("openid"))) {
            return fail("微信未绑定");
        }
        // Each key is copied from the query, so an absent one becomes null; sex must be an
        // integer.
        for (String key : new String[]{"nickname", "headimgurl", "country", "province", "city"}) {
            user.wechat.put(key, q.get(key));
        }
        user.wechat.put("sex", num(q, "sex"));
        return ok(user.wechat);
    }

    // ---- wallpapers ----

    private Object wallpaper(Map<String, String> q) {
        // action=category answers the categories; action=list pages the wallpapers; any other
        // action fails.
        if ("category".equals(q.get("action"))) {
            return ok(categories);
        }
        if (!"list".equals(q.get("action"))) {
            return fail("未知操作");
        }
        // page below 1 counts as 1 and a negative limit as 0; cateId 0 matches every category.
        int cateId = num(q, "cateId"), page = Math.max(1, num(q, "page")), limit = num(q, "limit");
        List<Object> matching = new ArrayList<>();
        for (Map<String, Object> wallpaper : wallpapers) {
            if (cateId == 0 || cateId == (Integer) wallpaper.get("cateId")) {
                matching.add(wallpaper);
            }
        }
        // For cateId 2, page 2 and limit 5: twelve matches, from 5, to 10, so the sixth to tenth
        // wallpapers of category 2; a page past the end gives an empty list.
        int from = Math.min(matching.size(), (page - 1) * Math.max(0, limit));
        int to = Math.min(matching.size(), from + Math.max(0, limit));
        return ok(obj("image_list", matching.subList(from, to), "root_url", base + "img/wallpaper/"));
    }

    // ---- images: solid placeholder PNGs, made when asked for ----

    /** Registers an image under img/ and answers its URL. */
    private String image(String key, int width, int height, int seed) {
        // The seed only chooses the colour; registering the same key again replaces the earlier
        // entry.
        images.put(key, new int[]{width, height, colour(seed)});
        return base + "img/" + key;
    }

    private static int colour(int seed) {
        // HSV to RGB with value 217 and saturation 0.6 (p = 217 × 0.4 ≈ 87): the seed gives a hue
        // of seed × 47 degrees modulo 360, and h is its sixty-degree sector with fraction f. Seed
        // 1: 47 degrees, h = 0.783, sector 0, t = (int) (217 × 0.87) = 188, giving RGB 217, 188,
        // 87.
        float h = Math.floorMod(seed * 47, 360) / 60f, f = h - (int) h;
        int v = 217, p = 87, q = (int) (217 * (1 - 0.6f * f)), t = (int) (217 * (1 - 0.6f * (1 - f)));
        int[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        int[] c = rgb[(int) h];
        return c[0] << 16 | c[1] << 8 | c[2];
    }

    static byte[] png(int width, int height, int rgb) {
        // Each scanline is a filter byte plus three bytes per pixel: a 108 × 192 wallpaper is 192
        // × 325 = 62400 raw bytes.
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            // Filter type 0 (None) leaves the pixel bytes as they are.
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        // DeflaterOutputStream writes zlib format, which PNG requires for IDAT data.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(raw);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        // IHDR: width and height, then bit depth 8, colour type 2 (RGB), compression 0, filter 0,
        // no interlace.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        // A PNG chunk is its length, four-byte type, data, then a CRC over type and data;
        // ByteBuffer writes the ints big-endian, as PNG expects.
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            // Lower-case hex, 32 characters, as answered in the upgrade config.
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON ----

    private static Map<String, Object> obj(Object... keysAndValues) {
        // Arguments alternate key and value; insertion order is kept, so JSON fields follow the
        // argument order. Keys must be strings, and no arguments give an empty map.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        // BigDecimal is written with toPlainString so its scale shows: 0.30 prints as 0.30, not
        // 0.3.
        if (value == null || value instanceof Number || value instanceof Boolean) {
            sb.append(value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value));
        } else if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                // Keys are written through the string branch, so they are quoted and escaped.
                write(sb, String.valueOf(entry.getKey()));
                sb.append(':');
                write(sb, entry.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object item : (Collection<?>) value) {
                sb.append(sep);
                write(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
