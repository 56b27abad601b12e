// Stand-in for the LeanCloud server: a local in-memory HTTP server answering the REST calls that
// storage-core 8.2.19 sends for this app (objects, users, SMS codes, cloud functions, files, captcha).
package standin.leancloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class LeanCloudServer {
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Set<String> META = Set.of("objectId", "createdAt", "updatedAt");
    private static final Set<String> VIP = Set.of("vipStartTime", "vipEndTime");
    private final Map<String, Map<String, Map<String, Object>>> db = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();    // phone -> SMS code
    private final Map<String, String> captchas = new HashMap<>(); // validate token -> phone
    private final Map<String, String> resets = new HashMap<>();   // mail token -> user id
    private final List<String[]> outbox = new ArrayList<>();      // {to, text}
    private final SecureRandom rnd = new SecureRandom();
    private HttpServer http;

    static class LcError extends RuntimeException {
        final int status, code;

        LcError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    public static LeanCloudServer start(int port) throws IOException {
        LeanCloudServer s = new LeanCloudServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "leancloud-standin");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 3000).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- for tests ----

    public synchronized List<String[]> outbox() {
        return new ArrayList<>(outbox);
    }

    public synchronized String lastCode(String phone) {
        return last(phone);
    }

    public synchronized String lastMail(String email) {
        return last(email);
    }

    /** Applies a new password with the token from a reset mail; false if the token is unknown. */
    public synchronized boolean resetPassword(String token, String password) {
        Map<String, Object> u = table("_User").get(resets.remove(token));
        if (u != null) {
            u.put("password", password);
        }
        return u != null;
    }

    public synchronized String putObject(String className, Map<String, ?> fields) {
        Map<String, Object> r = newRecord(className);
        fields.forEach((k, v) -> r.put(k, v instanceof Date ? date((Date) v) : v));
        return (String) r.get("objectId");
    }

    public synchronized void updateObject(String className, String id, Map<String, ?> fields) {
        Map<String, Object> r = get(className, id);
        fields.forEach((k, v) -> r.put(k, v instanceof Date ? date((Date) v) : v));
        r.put("updatedAt", now());
    }

    public synchronized List<Map<String, Object>> findObjects(String className) {
        List<Map<String, Object>> l = new ArrayList<>();
        table(className).values().forEach(r -> l.add(new LinkedHashMap<>(r)));
        return l;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String m = ex.getRequestMethod(), p = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] in = ex.getRequestBody().readAllBytes(), out;
        int status = 200;
        synchronized (this) {
            try {
                if (p.startsWith("/1.1/")) {
                    String s = ex.getRequestHeaders().getFirst("X-LC-Session");
                    Map<String, Object> body = in.length == 0 ? new HashMap<>() : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
                    out = json(route(m, p.substring(5), query(ex.getRequestURI().getRawQuery()), body, s == null || s.isEmpty() ? null : s));
                } else if (m.equals("PUT") && p.startsWith("/upload/") && find("_File", "key", p.substring(8)) != null) {
                    files.put(p.substring(8), in);
                    out = "{}".getBytes();
                } else if (m.equals("GET") && files.containsKey(p.substring(1))) {
                    out = files.get(p.substring(1));
                    Map<String, Object> f = find("_File", "key", p.substring(1));
                    type = f != null && f.get("mime_type") != null ? (String) f.get("mime_type") : "application/octet-stream";
                } else {
                    throw unknown(m, p);
                }
            } catch (LcError e) {
                status = e.status;
                out = json(Map.of("code", e.code, "error", e.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = json(Map.of("code", 1, "error", String.valueOf(e)));
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                String[] a = kv.split("=", 2);
                q.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static LcError unknown(String m, String p) {
        System.err.println("LeanCloud stand-in: unknown request " + m + " " + p);
        return new LcError(404, 404, "Unknown request " + m + " " + p);
    }

    @SuppressWarnings("unchecked")
    private Object route(String m, String path, Map<String, String> q, Map<String, Object> b, String session) {
        String[] s = path.split("/");
        Map<String, Object> me = null;
        session = session != null ? session : q.get("session_token"); // users/me may carry it in the query
        if (session != null && (me = find("_User", "sessionToken", session)) == null) {
            throw new LcError(400, 209, "Invalid session token.");
        }
        if (s[0].equals("classes") && s.length > 1 && s[1].equals("_User")) {
            s = ("users" + (s.length > 2 ? "/" + s[2] : "")).split("/");
        }
        String phone = (String) b.get("mobilePhoneNumber"), k = m + " " + s[0] + (s.length > 1 ? "/" : "");
        switch (k) {
            case "POST classes/":
                if (s.length > 2) {
                    break;
                }
                return saved(save(s[1], null, b), "createdAt", q);
            case "GET classes/":
                return s.length == 2 ? list(s[1], q) : out(s[1], get(s[1], s[2]), q.get("keys"), q.get("include"), false);
            case "PUT classes/":
                return saved(save(s[1], s[2], b), "updatedAt", q);
            case "DELETE classes/": // deleteAll sends "id1,id2"
                for (String id : s[2].split(",")) {
                    table(s[1]).remove(id);
                }
                return Map.of();
            case "POST batch":
                List<Object> res = new ArrayList<>();
                for (Object o : (List<Object>) b.get("requests")) {
                    Map<String, Object> r = (Map<String, Object>) o;
                    Map<String, Object> rb = (Map<String, Object>) r.getOrDefault("body", new HashMap<>());
                    try {
                        res.add(Map.of("success", route((String) r.get("method"), ((String) r.get("path")).replaceFirst("^/?1\\.1/", ""), new HashMap<>(), rb, session)));
                    } catch (LcError e) {
                        res.add(Map.of("error", Map.of("code", e.code, "error", e.getMessage())));
                    }
                }
                return res;
            case "POST users":
                if (b.get("username") == null || b.get("password") == null) {
                    throw new LcError(400, 200, "Username or password is missing.");
                }
                return self(save("_User", null, b).get("objectId"));
            case "GET users/":
            case "PUT users/":
            case "DELETE users/":
                if (s[1].equals("me") && m.equals("GET")) {
                    if (me == null) {
                        throw new LcError(400, 211, "Could not find user.");
                    }
                    return self(me.get("objectId"));
                }
                if (me == null || !me.get("objectId").equals(s[1])) {
                    throw new LcError(400, 206, "The user cannot be altered by a client without the session.");
                }
                if (s.length == 3 && s[2].equals("updatePassword") && m.equals("PUT")) {
                    if (!Objects.equals(me.get("password"), b.get("old_password"))) {
                        throw new LcError(400, 210, "The username and password mismatch.");
                    }
                    me.put("password", b.get("new_password"));
                    me.put("updatedAt", now());
                    return self(s[1]);
                }
                if (s.length > 2) {
                    break;
                }
                if (m.equals("DELETE")) {
                    table("_User").remove(s[1]);
                    return Map.of();
                }
                if (m.equals("PUT")) {
                    save("_User", s[1], b);
                }
                return self(s[1]);
            case "POST login": {
                Map<String, Object> u = b.get("username") != null ? find("_User", "username", b.get("username"))
                        : b.get("email") != null ? find("_User", "email", b.get("email")) : find("_User", "mobilePhoneNumber", phone);
                if (u == null) {
                    throw new LcError(400, 211, "Could not find user.");
                }
                if (!Objects.equals(u.get("password"), b.get("password"))) {
                    throw new LcError(400, 210, "The username and password mismatch.");
                }
                return self(u.get("objectId"));
            }
            case "POST usersByMobilePhone": {
                checkCode(phone, b.get("smsCode"));
                Map<String, Object> u = find("_User", "mobilePhoneNumber", phone);
                if (u == null) {
                    u = newRecord("_User");
                    u.put("username", phone);
                    u.put("mobilePhoneNumber", phone);
                    u.put("mobilePhoneVerified", true);
                }
                return self(u.get("objectId"));
            }
            case "POST requestSmsCode":
                return sendCode(phone, b);
            case "POST verifySmsCode/":
                checkCode(phone, s[1]);
                return Map.of();
            case "POST requestChangePhoneNumber":
                loggedIn(me);
                return sendCode(phone, b);
            case "POST changePhoneNumber":
                loggedIn(me);
                if (find("_User", "mobilePhoneNumber", phone) != null) {
                    throw new LcError(400, 137, "手机号码已被其他账号绑定");
                }
                checkCode(phone, b.get("code"));
                me.put("mobilePhoneNumber", phone);
                me.put("updatedAt", now());
                return Map.of();
            case "POST requestPasswordResetBySmsCode":
                knownPhone(phone);
                return sendCode(phone, b);
            case "PUT resetPasswordBySmsCode/": {
                Map<String, Object> u = knownPhone(phone);
                checkCode(phone, s[1]);
                u.put("password", b.get("password"));
                u.put("updatedAt", now());
                return Map.of();
            }
            case "POST requestPasswordReset": {
                Map<String, Object> u = find("_User", "email", b.get("email"));
                if (u == null) {
                    throw new LcError(400, 205, "无法找到该邮箱注册用户");
                }
                String t = token();
                resets.put(t, (String) u.get("objectId"));
                outbox.add(new String[]{(String) b.get("email"), "重置密码链接: " + url() + "/resetPassword?token=" + t});
                return Map.of();
            }
            case "POST functions/":
                switch (s[1]) {
                    case "checkPhoneRegistered":
                        Object ph = phone != null ? phone : b.get("phone");
                        return Map.of("result", Map.of("registered", find("_User", "mobilePhoneNumber", ph) != null));
                    case "deleteQiniuFileByKey":
                        String key = String.valueOf(b.get("key")).replaceFirst("^/", "");
                        Map<String, Object> f = find("_File", "key", key);
                        if (f != null) {
                            table("_File").remove(f.get("objectId"));
                        }
                        return Map.of("result", Map.of("deleted", files.remove(key) != null));
                    case "exchangeWeixinAccessToken":
                        throw new LcError(400, 141, "WeChat sign-in is not available");
                }
                break;
            case "POST verifyAliyunCaptcha": {
                if (b.get("captchaVerifyParam") == null || b.get("captchaVerifyParam").toString().isEmpty()) {
                    throw new LcError(400, 1, "captcha proof missing");
                }
                String t = token();
                captchas.put(t, phone);
                return Map.of("validate_token", t);
            }
            case "POST fileTokens": {
                String name = String.valueOf(b.get("name")), key = token() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                Map<String, Object> f = newRecord("_File");
                f.putAll(Map.of("name", name, "key", key, "url", url() + "/" + key, "mime_type", b.getOrDefault("mime_type", "application/octet-stream")));
                if (b.get("metaData") != null) {
                    f.put("metaData", b.get("metaData"));
                }
                return Map.of("objectId", f.get("objectId"), "upload_url", url() + "/upload/" + key, "provider", "s3",
                        "token", key, "url", f.get("url"), "bucket", "local", "key", key);
            }
            case "POST fileCallback":
                return Map.of();
            case "GET files/":
                return out("_File", get("_File", s[1]), null, null, false);
        }
        throw unknown(m, "/1.1/" + path);
    }

    // ---- users, codes ----

    private Map<String, Object> self(Object id) {
        table("_User").get(id).putIfAbsent("sessionToken", token());
        return out("_User", table("_User").get(id), null, null, true);
    }

    private static void loggedIn(Map<String, Object> me) {
        if (me == null) {
            throw new LcError(400, 206, "Session missing.");
        }
    }

    private Map<String, Object> knownPhone(String phone) {
        Map<String, Object> u = find("_User", "mobilePhoneNumber", phone);
        if (u == null) {
            throw new LcError(400, 213, "手机号码对应的用户不存在");
        }
        return u;
    }

    private Object sendCode(String phone, Map<String, Object> b) {
        Object t = b.get("validate_token");
        if (phone == null || t == null || !phone.equals(captchas.remove(t))) {
            throw new LcError(400, 119, "安全验证未通过");
        }
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, code);
        outbox.add(new String[]{phone, "您的验证码是 " + code});
        return Map.of();
    }

    private void checkCode(String phone, Object code) {
        if (phone == null || code == null || !code.toString().equals(codes.get(phone))) {
            throw new LcError(400, 603, "Invalid SMS code.");
        }
        codes.remove(phone);
    }

    private String last(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(to)) {
                return outbox.get(i)[1].replaceFirst("^您的验证码是 ", "");
            }
        }
        return null;
    }

    // ---- objects ----

    private Map<String, Map<String, Object>> table(String c) {
        return db.computeIfAbsent(c, x -> new LinkedHashMap<>());
    }

    private Map<String, Object> get(String c, String id) {
        Map<String, Object> r = table(c).get(id);
        if (r == null) {
            throw new LcError(404, 101, "Object not found.");
        }
        return r;
    }

    private Map<String, Object> find(String c, String field, Object v) {
        for (Map<String, Object> r : table(c).values()) {
            if (v != null && v.equals(r.get(field))) {
                return r;
            }
        }
        return null;
    }

    private Map<String, Object> newRecord(String c) {
        Map<String, Object> r = new LinkedHashMap<>();
        String id = token().substring(0, 24), t = now();
        r.put("objectId", id);
        r.put("createdAt", t);
        r.put("updatedAt", t);
        table(c).put(id, r);
        return r;
    }

    private String token() {
        return String.format("%032x", new java.math.BigInteger(128, rnd));
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static Map<String, Object> date(Date d) {
        return Map.of("__type", "Date", "iso", ISO.format(d.toInstant()));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> save(String c, String id, Map<String, Object> b) {
        Map<String, Object> r = id == null ? null : get(c, id), n = new LinkedHashMap<>(r == null ? Map.of() : r);
        for (Map.Entry<String, Object> e : b.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue(), cur = n.get(k);
            if (META.contains(k) || k.startsWith("__") || c.equals("_User") && VIP.contains(k)) {
                continue; // VIP times are never written by clients
            }
            if (v instanceof Map && ((Map<String, Object>) v).get("__op") != null) {
                Map<String, Object> op = (Map<String, Object>) v;
                List<Object> l = cur instanceof List ? new ArrayList<>((List<Object>) cur) : new ArrayList<>();
                List<Object> objs = (List<Object>) op.getOrDefault("objects", List.of());
                switch ((String) op.get("__op")) {
                    case "Delete":
                        n.remove(k);
                        continue;
                    case "Increment":
                    case "Decrement":
                        BigDecimal a = num(op.get("amount")), s = (cur == null ? BigDecimal.ZERO : num(cur))
                                .add(op.get("__op").equals("Increment") ? a : a.negate());
                        v = s.stripTrailingZeros().scale() <= 0 ? (Object) s.longValue() : s;
                        break;
                    case "Add":
                        l.addAll(objs);
                        v = l;
                        break;
                    case "AddUnique":
                        objs.stream().filter(o -> !l.contains(o)).forEach(l::add);
                        v = l;
                        break;
                    case "Remove":
                        l.removeAll(objs);
                        v = l;
                        break;
                    default:
                        throw new LcError(400, 107, "Unsupported operation " + op.get("__op"));
                }
            }
            n.put(k, v);
        }
        if (c.equals("_User")) {
            for (String[] f : new String[][]{{"username", "202", "Username has already been taken."},
                    {"email", "203", "This email address has already been taken."},
                    {"mobilePhoneNumber", "214", "Mobile phone number has already been taken."}}) {
                Map<String, Object> o = find(c, f[0], n.get(f[0]));
                if (o != null && o != r) {
                    throw new LcError(400, Integer.parseInt(f[1]), f[2]);
                }
            }
        }
        if (r == null) {
            r = newRecord(c);
            n.putAll(r);
        }
        n.put("updatedAt", now());
        r.clear();
        r.putAll(n);
        return out(c, r, null, null, false);
    }

    /** As LeanCloud answers a save: the whole object only when fetchWhenSave asks (never in a batch). */
    private static Map<String, Object> saved(Map<String, Object> r, String time, Map<String, String> q) {
        return "true".equals(q.get("fetchWhenSave")) ? r : Map.of("objectId", r.get("objectId"), time, r.get(time));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> out(String c, Map<String, Object> r, String keys, String include, boolean self) {
        Map<String, Object> o = new LinkedHashMap<>();
        Set<String> ks = keys == null || keys.isEmpty() ? null : new HashSet<>(Arrays.asList(keys.split(",")));
        r.forEach((k, v) -> {
            if (!(c.equals("_User") && k.equals("password")) && (self || !k.equals("sessionToken")) && (ks == null || ks.contains(k) || META.contains(k))) {
                o.put(k, v);
            }
        });
        if (include != null && !include.isEmpty()) {
            for (String i : include.split(",")) {
                String[] p = i.split("\\.", 2);
                Object v = o.get(p[0]);
                if (v instanceof Map && "Pointer".equals(((Map<String, Object>) v).get("__type"))) {
                    String pc = (String) ((Map<String, Object>) v).get("className");
                    Map<String, Object> t = table(pc).get(((Map<String, Object>) v).get("objectId"));
                    if (t != null) {
                        Map<String, Object> sub = out(pc, t, null, p.length > 1 ? p[1] : null, false);
                        sub.put("__type", "Object");
                        sub.put("className", pc);
                        o.put(p[0], sub);
                    }
                }
            }
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private Object list(String c, Map<String, String> q) {
        Map<String, Object> where = q.get("where") == null ? Map.of() : JSON.parseObject(q.get("where"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : table(c).values()) {
            if (match(r, where)) {
                l.add(r);
            }
        }
        if (q.get("order") != null) {
            Comparator<Map<String, Object>> cmp = (x, y) -> 0;
            for (String o : q.get("order").split(",")) {
                String f = o.replaceFirst("^-", "");
                Comparator<Map<String, Object>> one = (x, y) -> compare(x.get(f), y.get(f));
                cmp = cmp.thenComparing(o.startsWith("-") ? one.reversed() : one);
            }
            l.sort(cmp);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        if ("1".equals(q.get("count"))) {
            res.put("count", l.size());
        }
        int skip = Integer.parseInt(q.getOrDefault("skip", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "100"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : l.subList(Math.min(skip, l.size()), Math.min(l.size(), skip + Math.max(limit, 0)))) {
            out.add(out(c, r, q.get("keys"), q.get("include"), false));
        }
        res.put("results", out);
        return res;
    }

    @SuppressWarnings("unchecked")
    private boolean match(Map<String, Object> r, Map<String, Object> where) {
        for (Map.Entry<String, Object> e : where.entrySet()) {
            Object c = e.getValue(), v = r.get(e.getKey());
            if (e.getKey().equals("$or") || e.getKey().equals("$and")) {
                boolean or = e.getKey().equals("$or"), any = false;
                for (Object w : (List<Object>) c) {
                    boolean ok = match(r, (Map<String, Object>) w);
                    if (!or && !ok) {
                        return false;
                    }
                    any |= ok;
                }
                if (or && !any) {
                    return false;
                }
            } else if (c instanceof Map && ((Map<String, Object>) c).keySet().stream().anyMatch(k -> k.startsWith("$"))) {
                Map<String, Object> ops = (Map<String, Object>) c;
                for (Map.Entry<String, Object> op : ops.entrySet()) {
                    if (!test(op.getKey(), v, op.getValue(), ops)) {
                        return false;
                    }
                }
            } else if (!eq(v, c)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean test(String op, Object v, Object c, Map<String, Object> ops) {
        switch (op) {
            case "$ne":
                return !eq(v, c);
            case "$lt":
                return v != null && compare(v, c) < 0;
            case "$lte":
                return v != null && compare(v, c) <= 0;
            case "$gt":
                return v != null && compare(v, c) > 0;
            case "$gte":
                return v != null && compare(v, c) >= 0;
            case "$in":
                return ((List<Object>) c).stream().anyMatch(x -> eq(v, x));
            case "$nin":
                return ((List<Object>) c).stream().noneMatch(x -> eq(v, x));
            case "$exists":
                return (v != null) == Boolean.TRUE.equals(c);
            case "$all":
                return v instanceof List && ((List<Object>) c).stream().allMatch(x -> eq(v, x));
            case "$regex":
                return v instanceof String && Pattern.compile((String) c,
                        String.valueOf(ops.get("$options")).contains("i") ? Pattern.CASE_INSENSITIVE : 0).matcher((String) v).find();
            case "$options":
                return true;
        }
        throw new LcError(400, 102, "Unsupported query operator " + op);
    }

    private static boolean eq(Object v, Object c) {
        if (v instanceof List && !(c instanceof List)) {
            return ((List<?>) v).stream().anyMatch(x -> eq(x, c));
        }
        return v != null && c != null && compare(v, c) == 0;
    }

    /** Dates compare by ISO text, pointers by objectId, numbers by value; null sorts first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        Object x = key(a), y = key(b);
        if (x == null || y == null) {
            return x == y ? 0 : x == null ? -1 : 1;
        }
        if (x.getClass() == y.getClass() && x instanceof Comparable) {
            return ((Comparable) x).compareTo(y);
        }
        return x.equals(y) ? 0 : x.toString().compareTo(y.toString());
    }

    private static Object key(Object v) {
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            return "Date".equals(m.get("__type")) ? m.get("iso") : m.get("objectId") != null ? m.get("objectId") : m;
        }
        return v instanceof Number ? num(v) : v;
    }

    private static BigDecimal num(Object v) {
        return new BigDecimal(v.toString());
    }
}
