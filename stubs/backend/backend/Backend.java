// Stand-in for the app's backend (the hosts api.service.example, api.backend.example and
// api.site.example, not to be had here): a small HTTP server on 127.0.0.1 that keeps its state in
// memory and answers the endpoints of shared/DESIGN.md. Point the app at it with -Dapi.host=url.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Backend {
    public final String url;
    /** Every request, as "METHOD /path?query". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> smsCodes = new HashMap<>();
    public volatile boolean failAdLoad;
    public int interval = 10, max = 5;
    private final HttpServer server;
    private final Map<String, Object> release = new LinkedHashMap<>();
    private byte[] apk;
    private final Map<String, Member> members = new HashMap<>(), tokens = new HashMap<>();
    private final Set<String> blocked = new HashSet<>();
    private final Map<String, Set<String>> newsRead = new HashMap<>();

    private static class Member {
        final String phone, nickname;
        int balance, today, total;
        final List<Map<String, Object>> ledger = new ArrayList<>();

        Member(String phone, String nickname) {
            this.phone = phone;
            this.nickname = nickname;
        }
    }

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        release.put("version", 1);
        release.put("checked", false);
    }

    public void stop() {
        server.stop(0);
    }

    /** The newest release; apk null: its download fails. */
    public synchronized Backend release(int version, String name, String description, int mode, byte[] apk) {
        put(release, "version", version, "release", name, "description", description, "mode", mode,
                "download", url + "/download/bxx.apk");
        this.apk = apk;
        return this;
    }

    public synchronized Backend stopNotice(String content, String date, boolean isExit) {
        put(release, "stop_content", content, "stop_date", date, "is_exit", isExit);
        return this;
    }

    public synchronized void block(String phone) {
        blocked.add(phone);
    }

    /** Credits the phone's member with Douyin earnings. */
    public synchronized void credit(String phone, int num, String category) {
        Member member = member("phone:" + phone, phone);
        member.balance += num;
        member.today += num;
        member.total += num;
        record(member, category, "+" + num);
    }

    private Member member(String key, String phone) {
        return members.computeIfAbsent(key, k -> new Member(phone, phone.isEmpty()
                ? "微信用户" + k.substring(Math.max(3, k.length() - 4)) : "用户" + phone.substring(phone.length() - 4)));
    }

    private static void record(Member member, String category, String num) {
        member.ledger.add(0, put(new LinkedHashMap<>(), "category", category, "num", num,
                "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> p = form(query);
        p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.equals("/download/bxx.apk")) {
            byte[] body = apk;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
            return;
        }
        Map<String, Object> reply;
        synchronized (this) {
            reply = answer(method, path, p, tokens.get(exchange.getRequestHeaders().getFirst("token")),
                    exchange.getRequestHeaders().getFirst("token"));
        }
        if (!reply.containsKey("code")) {
            put(reply, "code", 200, "message", reply.getOrDefault("message", "成功"));
        }
        byte[] body = json(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String method, String path, Map<String, String> p, Member me, String token) {
        Map<String, Object> reply = new LinkedHashMap<>();
        switch (path) {
            case "/api/v2/app/check/updates":
                return new LinkedHashMap<>(release);
            case "/api/v2/member/login":
                String phone = p.getOrDefault("phone", "");
                if ("sms".equals(p.get("type")) && !p.getOrDefault("code", "").equals(smsCodes.get(phone))) {
                    return fail(400, "验证码错误");
                }
                if (blocked.contains(phone)) {
                    return fail(40303, "账号已被封禁");
                }
                String key = "wx".equals(p.get("type")) ? "wx:" + p.get("code") : "phone:" + phone;
                token = UUID.randomUUID().toString();
                tokens.put(token, member(key, "wx".equals(p.get("type")) ? "" : phone));
                return put(reply, "token", token, "nickname", tokens.get(token).nickname);
            case "/api/v2/sms/send":
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                smsCodes.put(p.get("phone"), code);
                System.out.println("[backend] SMS code for " + p.get("phone") + ": " + code);
                return put(reply, "message", "验证码已发送");
            case "/api/v2/hongbao/new":
                return me == null ? put(reply, "money", "1.88") : reply;
            case "/api/v2/ads/action/init":
                return me == null ? reply : put(reply, "phone", me.phone, "balance", me.balance);
            case "/api/v2/news/sdk/zhuan/count":
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                Set<String> read = newsRead.computeIfAbsent((me == null ? "" : token) + day, k -> new HashSet<>());
                if ("0".equals(p.get("isfirstopen")) && read.size() < max) {
                    read.add(p.get("fid"));
                }
                return put(reply, "interval", interval, "max", max, "count", read.size());
        }
        if (me == null) {
            return fail(40304, "请先登录");
        }
        switch (path) {
            case "/api/v2/member/info":
                return put(reply, "nickname", me.nickname, "phone", me.phone);
            case "/api/v2/gaoe/index":
                if (method.equals("POST")) {
                    if (me.balance <= 0) {
                        return fail(400, "暂无可提现的高额");
                    }
                    record(me, "提现", "-" + me.balance);
                    put(reply, "message", "已提现" + me.balance + "张");
                    me.balance = 0;
                    return reply;
                }
                return put(reply, "gaoe", String.valueOf(me.balance), "gaoe_today", String.valueOf(me.today),
                        "gaoe_leiji", String.valueOf(me.total));
            case "/api/v2/member/gaoe":
                return put(reply, "data", put(new LinkedHashMap<>(), "data", me.ledger));
            case "/api/v2/ads/action/load":
                return failAdLoad ? fail(500, "暂无广告") : put(reply, "aid", "unit-" + p.get("type"), "tid", String.valueOf(requests.size()));
            case "/api/v2/ads/action/showed":
            case "/api/v2/ads/action/clicked":
                return reply;
        }
        return fail(404, "not found");
    }

    private static Map<String, Object> fail(int code, String message) {
        return put(new LinkedHashMap<>(), "code", code, "message", message);
    }

    private static Map<String, Object> put(Map<String, Object> map, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        if (value instanceof String) {
            return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        return String.valueOf(value);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
