// Stand-in for the SDK's platform server, which can't be had here: a small working replacement on the
// JDK's own HTTP server, bound to loopback. It keeps accounts, sessions, roles, orders, redeem codes,
// gifts, avatars and every data row in memory and answers from that state. Platform bodies are
// encoded with the SDK's own ByteEncoder and keys. It also answers the avatar upload's OSS PUT and
// HEAD (on the next port), the server-list GET, the questionnaire page, and, as an HTTP proxy, the IP and city lookups.
package com.bradaza.standin;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.bradaza.gcframework.utils.HashUtil;
import com.bradaza.huawei.util.CipherUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {

    public static final String STATE_CREATED = "created";
    public static final String STATE_CANCELLED = "cancelled";
    public static final String STATE_PAID = "paid";

    private final HttpServer server;
    private final ServerSocket ossSocket;
    private final String base;
    private final String gameId;
    private final String gameKey;
    private final String payPublicKey;
    private final AtomicInteger counter = new AtomicInteger(1000);

    /** channelType:channelUserId → account {gcOpenId, gcUserName, gcToken} */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    /** gcOpenId → the last role reported, its state online or offline */
    private final Map<String, JsonObject> roles = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
    private final Map<String, List<String>> redeemCodes = new HashMap<String, List<String>>();
    private final Set<String> usedCodes = new HashSet<String>();
    private final Map<String, String> gifts = new LinkedHashMap<String, String>();
    private final List<String> sensitiveWords = new ArrayList<String>();
    private final Set<String> refusedUsers = new HashSet<String>();
    private final Map<String, String> forcedLogouts = new HashMap<String, String>();
    private final Map<String, String> avatars = new LinkedHashMap<String, String>();
    private final Map<String, byte[]> ossObjects = new HashMap<String, byte[]>();
    private final Map<String, List<String>> rows = new LinkedHashMap<String, List<String>>();
    private final List<String> requests = new ArrayList<String>();
    private final Set<String> downHosts = new HashSet<String>();
    private int privacyVersion = 1;
    private int heartbeatCycle = 60;
    private final Map<String, String> configValues = new HashMap<String, String>();
    /** route → fields left out of its replies, at the top and in data */
    private final Map<String, Set<String>> omitted = new HashMap<String, Set<String>>();

    public PlatformServer(int port, String gameId, String gameKey, String payPublicKey) throws IOException {
        this.gameId = gameId;
        this.gameKey = gameKey;
        this.payPublicKey = payPublicKey;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        this.ossSocket = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress());
    }

    /**
     * Starts a server for the SDK's settings file on the port that it names, or on the given one.
     */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = PlatformServer.class.getResourceAsStream(FrameworkConfig.initPropPath)) {
            settings.load(in);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : java.net.URI.create(settings.getProperty("initHost")).getPort();
        PlatformServer server = new PlatformServer(port, settings.getProperty("gameId"), settings.getProperty("gameKey"),
                settings.getProperty("channel_pay_public_key"));
        server.addRedeemCode("WELCOME", "gold x100", "gem x10");
        server.addGift("newbie", "gold x50");
        server.addSensitiveWord("badword");
        server.start();
        System.out.println("platform server stand-in on " + server.base());
    }

    public void start() {
        server.start();
        Thread oss = new Thread(this::serveOss, "oss stand-in");
        oss.setDaemon(true);
        oss.start();
    }

    public void stop() {
        server.stop(0);
        try {
            ossSocket.close();
        } catch (IOException ignored) {
        }
    }

    public String base() {
        return base;
    }

    public synchronized void addRedeemCode(String code, String... items) {
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, items);
        redeemCodes.put(code, list);
    }

    public synchronized void addGift(String name, String content) {
        gifts.put(name, content);
    }

    public synchronized void addSensitiveWord(String word) {
        sensitiveWords.add(word);
    }

    /**
     * Binding refuses this channel user from now on.
     */
    public synchronized void refuseUser(String channelUserId) {
        refusedUsers.add(channelUserId);
    }

    /**
     * The account's next heartbeat logs it out with the message.
     */
    public synchronized void forceLogout(String gcOpenId, String message) {
        forcedLogouts.put(gcOpenId, message);
    }

    /**
     * Requests addressed to this host name (localhost or 127.0.0.1) fail with 503 while it is down.
     */
    public synchronized void setHostDown(String hostName, boolean down) {
        if (down) {
            downHosts.add(hostName);
        } else {
            downHosts.remove(hostName);
        }
    }

    /**
     * The heartbeat period, in seconds, that the init config gives from now on.
     */
    public synchronized void setHeartbeatCycle(int seconds) {
        heartbeatCycle = seconds;
    }

    /**
     * A switch or text of the init config, such as enableLogin, from now on.
     */
    public synchronized void setConfig(String key, String value) {
        configValues.put(key, value);
    }

    /**
     * Leaves a field out of the replies to a platform route, such as /binding, from now on, as a
     * server that doesn't send it would, or sends it again.
     */
    public synchronized void omit(String route, String field, boolean omit) {
        if (!omitted.containsKey(route)) {
            omitted.put(route, new HashSet<String>());
        }
        if (omit) {
            omitted.get(route).add(field);
        } else {
            omitted.get(route).remove(field);
        }
    }

    public synchronized void setPrivacyVersion(int version) {
        privacyVersion = version;
    }

    public synchronized List<String> rows(String path) {
        List<String> list = rows.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public synchronized JsonObject order(String gcOrderId) {
        return orders.get(gcOrderId);
    }

    public synchronized JsonObject role(String gcOpenId) {
        return roles.get(gcOpenId);
    }

    public synchronized String avatar(String roleId) {
        return avatars.get(roleId);
    }

    public synchronized byte[] ossObject(String key) {
        return ossObjects.get(key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestURI().getHost();
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                requests.add(method + " " + (host == null ? "" : "http://" + host) + path);
            }
            String addressed = exchange.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                if (addressed != null && downHosts.contains(addressed.replaceFirst(":\\d+$", ""))) {
                    send(exchange, 503, "text/plain", "down");
                    return;
                }
            }
            if (host != null && !host.equals("localhost") && !host.startsWith("127.")) {
                proxy(exchange, host);
            } else if (path.startsWith("/oss/")) {
                byte[] object = ossObject(path.substring("/oss/".length()));
                if (object == null) {
                    send(exchange, 404, "text/plain", "no such object");
                } else {
                    send(exchange, 200, "application/octet-stream", object);
                }
            } else if (path.startsWith("/api/callback/post/")) {
                send(exchange, 200, "application/json", payNotify(new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()).toString());
            } else if (path.startsWith("/api/")) {
                String text = ByteEncoder.decrypt(FrameworkConfig.encryptKeyPlatform, new String(body, StandardCharsets.UTF_8));
                if (text == null) {
                    send(exchange, 400, "text/plain", "bad body");
                    return;
                }
                String route = path.substring("/api".length());
                JsonObject reply = platform(route, new JsonParser().parse(text).getAsJsonObject());
                synchronized (this) {
                    for (String field : omitted.getOrDefault(route, Collections.<String>emptySet())) {
                        reply.remove(field);
                        if (reply.has("data") && reply.get("data").isJsonObject()) {
                            reply.getAsJsonObject("data").remove(field);
                        }
                    }
                }
                send(exchange, 200, "text/plain", new String(ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, reply.toString()), StandardCharsets.UTF_8));
            } else if (path.startsWith("/log/")) {
                String text = ByteEncoder.decrypt(FrameworkConfig.encryptKeyData, new String(body, StandardCharsets.UTF_8));
                if (text == null) {
                    send(exchange, 400, "text/plain", "bad body");
                    return;
                }
                synchronized (this) {
                    String name = path.substring("/log/".length());
                    if (!rows.containsKey(name)) {
                        rows.put(name, new ArrayList<String>());
                    }
                    rows.get(name).add(text);
                }
                send(exchange, 200, "text/plain", new String(ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, ok("ok").toString()), StandardCharsets.UTF_8));
            } else if (path.startsWith("/serverlist/")) {
                String[] parts = path.split("/");
                if (parts.length != 6 || !parts[2].equals(gameId)) {
                    send(exchange, 404, "text/plain", "no such server list");
                    return;
                }
                JsonObject list = new JsonObject();
                JsonArray servers = new JsonArray();
                for (int i = 1; i <= 2; i++) {
                    JsonObject s = new JsonObject();
                    s.addProperty("serverId", String.valueOf(i));
                    s.addProperty("serverName", "S" + i + " (" + parts[4] + ")");
                    servers.add(s);
                }
                list.add("servers", servers);
                send(exchange, 200, "application/json", list.toString());
            } else if (path.startsWith("/question")) {
                send(exchange, 200, "text/html", "<html><body><p>Questionnaire</p>"
                        + "<button onclick=\"window.android.close()\">close</button></body></html>");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private synchronized JsonObject platform(String route, JsonObject req) {
        if (!route.equals("/announcementVersion") && !route.equals("/heartbeatCallback") && !signed(req)) {
            return refusal(1002, "sign error");
        }
        switch (route) {
            case "/announcementVersion": {
                JsonObject data = new JsonObject();
                data.addProperty("privacy", privacyVersion);
                return ok("ok", data);
            }
            case "/init":
                return ok("ok", config());
            case "/binding":
                return bind(req);
            case "/uploadRoles": {
                JsonObject account = account(req);
                if (account == null) {
                    return refusal(1003, "no such account");
                }
                JsonObject role = req.deepCopy();
                role.addProperty("state", "online");
                roles.put(account.get("gcOpenId").getAsString(), role);
                return ok("ok");
            }
            case "/logout": {
                JsonObject account = account(req);
                if (account == null) {
                    return refusal(1003, "no such account");
                }
                JsonObject role = roles.get(account.get("gcOpenId").getAsString());
                if (role != null) {
                    role.addProperty("state", "offline");
                }
                return ok("ok");
            }
            case "/heartbeat": {
                JsonObject data = new JsonObject();
                String openId = req.has("gcOpenId") ? req.get("gcOpenId").getAsString() : "";
                String message = forcedLogouts.remove(openId);
                data.addProperty("logout", message == null ? 0 : 1);
                data.addProperty("promptMode", message == null ? 0 : 1);
                data.addProperty("limitMode", message == null ? 0 : 1);
                data.addProperty("message", message == null ? "" : message);
                data.addProperty("messageKey", message == null ? "none" : "forcedLogout");
                return ok("ok", data);
            }
            case "/heartbeatCallback":
                return ok("ok");
            case "/recharge":
                return recharge(req);
            case "/rechargeCancel": {
                JsonObject order = orders.get(string(req, "gcOrderId"));
                if (order == null) {
                    return refusal(1004, "no such order");
                }
                if (STATE_CREATED.equals(order.get("state").getAsString())) {
                    order.addProperty("state", STATE_CANCELLED);
                    order.addProperty("failChargeType", string(req, "failChargeType"));
                }
                return ok("ok");
            }
            case "/singleOrderStatus": {
                List<String> products = new ArrayList<String>();
                for (JsonObject order : orders.values()) {
                    if (STATE_PAID.equals(order.get("state").getAsString()) && string(req, "deviceId").equals(string(order, "deviceId"))) {
                        products.add(order.get("productId").getAsString());
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("productId", String.join(",", products));
                return ok("ok", data);
            }
            case "/sensitiveWord": {
                String word = string(req, "word");
                List<String> found = new ArrayList<String>();
                for (String s : sensitiveWords) {
                    if (word.contains(s)) {
                        found.add(s);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("hasSensitiveWord", found.isEmpty() ? "0" : "1");
                data.addProperty("words", String.join(",", found));
                return ok("ok", data);
            }
            case "/uploadPictures":
                if (account(req) == null) {
                    return refusal(1003, "no such account");
                }
                avatars.put(string(req, "roleId"), string(req, "fileUrl"));
                return ok("ok");
            case "/queryPictures": {
                JsonArray data = new JsonArray();
                for (String roleId : string(req, "roleId").split(",")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("roleId", roleId);
                    item.addProperty("url", avatars.containsKey(roleId) ? avatars.get(roleId) : "");
                    item.addProperty("errCode", avatars.containsKey(roleId) ? 0 : 1);
                    item.addProperty("msg", avatars.containsKey(roleId) ? "" : "no avatar");
                    data.add(item);
                }
                return ok("ok", data);
            }
            case "/queryGift": {
                if (gifts.isEmpty()) {
                    return refusal(1005, "no gift");
                }
                JsonObject data = new JsonObject();
                for (Map.Entry<String, String> gift : gifts.entrySet()) {
                    data.addProperty(gift.getKey(), gift.getValue());
                }
                return ok("ok", data);
            }
            case "/redeemCode": {
                String code = string(req, "activityCode");
                List<String> items = redeemCodes.get(code);
                // The client reads data as the item list, so a refusal carries none.
                if (items == null) {
                    return error(1006, "invalid code");
                }
                if (!usedCodes.add(string(req, "gcOpenId") + ":" + code)) {
                    return error(1007, "code already used");
                }
                JsonArray data = new JsonArray();
                for (String item : items) {
                    data.add(item);
                }
                return ok("ok", data);
            }
            default:
                return refusal(404, "no such request");
        }
    }

    private JsonObject config() {
        JsonObject oss = new JsonObject();
        oss.addProperty("ossEndpoint", "http://localhost:" + ossSocket.getLocalPort());
        oss.addProperty("ossKeyId", "standin-key");
        oss.addProperty("ossKeySecret", "standin-secret");
        oss.addProperty("ossBucket", "oss");
        oss.addProperty("uploadPath", "avatar");
        oss.addProperty("cdnUrl", base + "/oss");
        JsonObject adParams = new JsonObject();
        adParams.addProperty("splashAD", "standin-splash");
        adParams.addProperty("rewardAD", "standin-reward");
        adParams.addProperty("interstitialAD", "standin-interstitial");

        JsonObject data = new JsonObject();
        data.addProperty("isOfficial", "1");
        data.addProperty("enableLog", "1");
        data.addProperty("enableApp", "1");
        data.addProperty("enableData", "1");
        data.addProperty("enableServer", "1");
        data.addProperty("enableActivity", "1");
        data.addProperty("enableLogin", "1");
        data.addProperty("loginDisableMsg", "");
        data.addProperty("enablePay", "1");
        data.addProperty("enableCertification", "0");
        data.addProperty("dataUrl", base + "/log");
        data.addProperty("serverUrl", base + "/serverlist");
        data.addProperty("backupServerUrl", base + "/serverlist");
        data.addProperty("redeemCodeUrl", base + "/api/redeemCode");
        data.addProperty("questionUrl", base + "/question");
        data.addProperty("ossConfig", new String(ByteEncoder.encrypt(FrameworkConfig.encryptKeyPlatform, oss.toString()), StandardCharsets.UTF_8));
        data.addProperty("enableLocalLog", "1");
        data.addProperty("enableUploadAvatar", "1");
        data.addProperty("enableAntiaddiction", "0");
        data.addProperty("enableShowAD", "1");
        data.addProperty("adParams", adParams.toString());
        data.addProperty("heartbeat_cycle_time", heartbeatCycle);
        data.addProperty("payType", "Huawei");
        for (Map.Entry<String, String> value : configValues.entrySet()) {
            data.addProperty(value.getKey(), value.getValue());
        }
        return data;
    }

    private JsonObject bind(JsonObject req) {
        String user = string(req, "channelUserId");
        if (refusedUsers.contains(user)) {
            JsonObject refusal = refusal(10018, "account disabled");
            refusal.getAsJsonObject("data").addProperty("loginDisableTitle", "Login");
            return refusal;
        }
        String key = string(req, "channelType") + ":" + user;
        JsonObject account = accounts.get(key);
        String action = FrameworkConfig.ACTION_LOGIN;
        if (account == null) {
            account = new JsonObject();
            int n = counter.incrementAndGet();
            account.addProperty("gcOpenId", "gc" + n);
            account.addProperty("gcUserName", "user" + n);
            accounts.put(key, account);
            action = FrameworkConfig.ACTION_REGISTER;
        }
        account.addProperty("gcToken", HashUtil.hash(key + counter.incrementAndGet()).toLowerCase());
        JsonObject data = account.deepCopy();
        data.addProperty("age", 20);
        data.addProperty("sdkSessionId", "s" + counter.incrementAndGet());
        data.addProperty("action", action);
        data.add("extra", new JsonObject());
        data.addProperty("loginDisableMsg", "");
        data.addProperty("promptMode", "NoMsg");
        return ok("ok", data);
    }

    private JsonObject recharge(JsonObject req) {
        JsonObject account = account(req);
        if (account == null) {
            return refusal(1003, "no such account");
        }
        String orderId = "GC" + counter.incrementAndGet();
        JsonObject order = new JsonObject();
        order.addProperty("gcOrderId", orderId);
        order.addProperty("gcOpenId", account.get("gcOpenId").getAsString());
        order.addProperty("deviceId", string(req, "deviceId"));
        order.addProperty("productId", string(req, "productId"));
        order.add("rechargeAmount", req.get("rechargeAmount"));
        order.addProperty("state", STATE_CREATED);
        orders.put(orderId, order);

        JsonObject data = new JsonObject();
        data.addProperty("gcOrderId", orderId);
        data.addProperty("callbackUrl", base + "/api/callback/post/Huawei");
        data.addProperty("productId", string(req, "productId"));
        data.add("result", new JsonObject());
        data.addProperty("promptMode", "NoMsg");
        return ok("ok", data);
    }

    /**
     * A verified notify pays its order (result 0); one already paid answers 99, anything else 1.
     */
    private synchronized JsonObject payNotify(JsonObject req) {
        JsonObject reply = new JsonObject();
        String purchaseData = string(req, "purchaseData");
        JsonObject order = orders.get(string(req, "hwGcOrderId"));
        boolean verified = order != null && CipherUtil.doCheck(purchaseData, string(req, "dataSignature"), payPublicKey)
                && string(new JsonParser().parse(purchaseData).getAsJsonObject(), "developerPayload").equals(string(req, "hwGcOrderId"));
        if (!verified) {
            reply.addProperty("result", 1);
        } else if (STATE_PAID.equals(order.get("state").getAsString())) {
            reply.addProperty("result", 99);
        } else {
            order.addProperty("state", STATE_PAID);
            reply.addProperty("result", 0);
        }
        return reply;
    }

    /**
     * The OSS endpoint takes PUT and HEAD of objects by path. It writes its answers itself, as the
     * OSS SDK reads the header Content-Length only in that spelling, which the JDK's HTTP server
     * doesn't send.
     */
    private void serveOss() {
        while (!ossSocket.isClosed()) {
            try {
                final Socket socket = ossSocket.accept();
                server.getExecutor().execute(() -> ossConnection(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void ossConnection(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine;
            while ((requestLine = line(in)) != null && !requestLine.isEmpty()) {
                String[] parts = requestLine.split(" ");
                int length = 0;
                String header;
                while ((header = line(in)) != null && !header.isEmpty()) {
                    if (header.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring("content-length:".length()).trim());
                    }
                }
                byte[] body = new byte[length];
                for (int read = 0; read < length; ) {
                    int n = in.read(body, read, length - read);
                    if (n < 0) {
                        return;
                    }
                    read += n;
                }
                String key = java.net.URI.create(parts[1]).getPath().replaceFirst("^/", "");
                synchronized (this) {
                    requests.add(parts[0] + " oss:" + key);
                }
                String status = "200 OK";
                long size = 0;
                if ("PUT".equals(parts[0])) {
                    synchronized (this) {
                        ossObjects.put(key, body);
                    }
                } else {
                    byte[] object = ossObject(key);
                    status = object == null ? "404 Not Found" : status;
                    size = object == null ? 0 : object.length;
                }
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/octet-stream\r\nContent-Length: " + size
                        + "\r\nETag: \"" + HashUtil.hash(key) + "\"\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                text.append((char) c);
            }
        }
        return c < 0 && text.length() == 0 ? null : text.toString();
    }

    /**
     * The IP and city lookups, answered from the caller's own address; any other host is refused.
     */
    private void proxy(HttpExchange exchange, String host) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        switch (host) {
            case "pv.sohu.com":
                send(exchange, 200, "text/plain", "var returnCitySN = {\"cip\": \"" + ip + "\", \"cid\": \"000000\", \"cname\": \"本机\"};");
                return;
            case "ip.360.cn":
                send(exchange, 200, "application/json", "{\"ip\":\"" + ip + "\",\"location\":\"本机 loopback\"}");
                return;
            case "www.taobao.com":
                send(exchange, 200, "text/plain", "ipCallback({ip:\"" + ip + "\"})");
                return;
            case "myip.fireflysoft.net":
                send(exchange, 200, "text/plain", ip);
                return;
            default:
                send(exchange, 403, "text/plain", "refused: " + host);
        }
    }

    private boolean signed(JsonObject req) {
        String expected = HashUtil.hash(gameId + HashUtil.hash(gameKey).toLowerCase()).toLowerCase();
        return gameId.equals(string(req, "gameId")) && expected.equals(string(req, "sign"));
    }

    private JsonObject account(JsonObject req) {
        String openId = string(req, "gcOpenId");
        for (JsonObject account : accounts.values()) {
            if (account.get("gcOpenId").getAsString().equals(openId)) {
                return account;
            }
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = ok(msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject refusal(int code, String msg) {
        JsonObject reply = error(code, msg);
        JsonObject data = new JsonObject();
        data.addProperty("promptMode", "NoMsg");
        data.addProperty("loginDisableMsg", msg);
        reply.add("data", data);
        return reply;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
