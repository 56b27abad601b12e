// Stand-in for the LeanCloud server: a local in-memory HTTP server answering the REST calls that
// storage-core 8.2.19 sends for this app (objects, users, SMS codes, cloud functions, files, captcha),
// and the page a password-reset mail links to.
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

public class LeanCloudServer {
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Set<String> META = Set.of("objectId", "createdAt", "updatedAt");
    private static final Set<String> VIP = Set.of("vipStartTime", "vipEndTime");
    /**
     * Each class is one table with no ACLs or class permissions, so any request can read, change
     * or delete any object outside _User, unlike LeanCloud, which enforces them.
     */
    private final Map<String, Map<String, Map<String, Object>>> db = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();    // phone -> SMS code not yet used
    private final Map<String, String> mails = new HashMap<>();    // email -> text of the last mail
    private final Map<String, String> captchas = new HashMap<>(); // validate token -> phone
    private final Map<String, String> resets = new HashMap<>();   // mail token -> user id
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    static class LcError extends RuntimeException {
        final int status;
        final int code;

        LcError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static LeanCloudServer start(int port) throws IOException {
        LeanCloudServer server = new LeanCloudServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "leancloud-standin");
            thread.setDaemon(true);
            return thread;
        }));
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- for tests ----

    /** The SMS code last sent to the phone, until it is used. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String lastMail(String email) {
        return mails.get(email);
    }

    public synchronized String putObject(String className, Map<String, ?> fields) {
        Map<String, Object> record = newRecord(className);
        fields.forEach((key, value) -> record.put(key, value instanceof Date ? date((Date) value) : value));
        return (String) record.get("objectId");
    }

    public synchronized void updateObject(String className, String id, Map<String, ?> fields) {
        Map<String, Object> record = get(className, id);
        fields.forEach((key, value) -> record.put(key, value instanceof Date ? date((Date) value) : value));
        record.put("updatedAt", now());
    }

    public synchronized List<Map<String, Object>> findObjects(String className) {
        List<Map<String, Object>> copies = new ArrayList<>();
        table(className).values().forEach(record -> copies.add(new LinkedHashMap<>(record)));
        return copies;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] in = exchange.getRequestBody().readAllBytes();
        byte[] out;
        int status = 200;
        synchronized (this) {
            try {
                if (path.startsWith("/1.1/")) {
                    String session = exchange.getRequestHeaders().getFirst("X-LC-Session");
                    Map<String, Object> body = in.length == 0 ? new HashMap<>() : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
                    out = json(route(method, path.substring(5), query(exchange.getRequestURI().getRawQuery()), body,
                            session == null || session.isEmpty() ? null : session));
                } else if (path.equals("/resetPassword")) {
                    // The link of a reset mail: a form for the new password, posted back to the link.
                    String page = "<form method=\"post\">新密码 <input type=\"password\" name=\"password\"> <button>重置密码</button></form>";
                    if (method.equals("POST")) {
                        boolean reset = resetPassword(query(exchange.getRequestURI().getRawQuery()).get("token"),
                                query(new String(in, StandardCharsets.UTF_8)).get("password"));
                        page = reset ? "密码已重置" : "链接无效或已用过";
                        status = reset ? 200 : 400;
                    }
                    type = "text/html; charset=utf-8";
                    out = page.getBytes(StandardCharsets.UTF_8);
                } else if (method.equals("PUT") && path.startsWith("/upload/") && find("_File", "key", path.substring(8)) != null) {
                    files.put(path.substring(8), in);
                    out = "{}".getBytes();
                } else if (method.equals("GET") && files.containsKey(path.substring(1))) {
                    out = files.get(path.substring(1));
                    Map<String, Object> file = find("_File", "key", path.substring(1));
                    type = file != null && file.get("mime_type") != null ? (String) file.get("mime_type") : "application/octet-stream";
                } else {
                    throw unknown(method, path);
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
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static byte[] json(Object value) {
        return JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    /** The fields of a query string or a posted form. */
    private static Map<String, String> query(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                        nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static LcError unknown(String method, String path) {
        System.err.println("LeanCloud stand-in: unknown request " + method + " " + path);
        return new LcError(404, 404, "Unknown request " + method + " " + path);
    }

    @SuppressWarnings("unchecked")
    private Object route(String method, String path, Map<String, String> params, Map<String, Object> body, String session) {
        String[] segments = path.split("/");
        Map<String, Object> me = null;
        if (session != null) {
            me = find("_User", "sessionToken", session);
            if (me == null) {
                throw new LcError(400, 209, "Invalid session token.");
            }
        }
        if (segments[0].equals("classes") && segments.length > 1 && segments[1].equals("_User")) {
            segments = ("users" + (segments.length > 2 ? "/" + segments[2] : "")).split("/");
        }
        String phone = (String) body.get("mobilePhoneNumber");
        switch (method + " " + segments[0] + (segments.length > 1 ? "/" : "")) {
            case "POST classes/":
                if (segments.length > 2) {
                    break;
                }
                return saved(save(segments[1], null, body), "createdAt", params);
            case "GET classes/":
                if (segments.length == 2) {
                    return list(segments[1], params);
                }
                return out(segments[1], get(segments[1], segments[2]), false);
            case "PUT classes/":
                return saved(save(segments[1], segments[2], body), "updatedAt", params);
            case "DELETE classes/": // deleteAll sends "id1,id2"
                for (String id : segments[2].split(",")) {
                    table(segments[1]).remove(id);
                }
                return Map.of();
            case "POST batch":
                List<Object> answers = new ArrayList<>();
                for (Object request : (List<Object>) body.get("requests")) {
                    Map<String, Object> call = (Map<String, Object>) request;
                    Map<String, Object> callBody = (Map<String, Object>) call.getOrDefault("body", new HashMap<>());
                    String callPath = ((String) call.get("path")).replaceFirst("^/?1\\.1/", "");
                    try {
                        answers.add(Map.of("success", route((String) call.get("method"), callPath, new HashMap<>(), callBody, session)));
                    } catch (LcError e) {
                        answers.add(Map.of("error", Map.of("code", e.code, "error", e.getMessage())));
                    }
                }
                return answers;
            case "GET users/":
            case "PUT users/":
            case "DELETE users/":
                if (segments[1].equals("me") && method.equals("GET")) {
                    if (me == null) {
                        throw new LcError(400, 211, "Could not find user.");
                    }
                    return self(me.get("objectId"));
                }
                if (me == null || !me.get("objectId").equals(segments[1])) {
                    throw new LcError(400, 206, "The user cannot be altered by a client without the session.");
                }
                if (segments.length == 3 && segments[2].equals("updatePassword") && method.equals("PUT")) {
                    if (!Objects.equals(me.get("password"), body.get("old_password"))) {
                        throw new LcError(400, 210, "The username and password mismatch.");
                    }
                    me.put("password", body.get("new_password"));
                    me.put("updatedAt", now());
                    return self(segments[1]);
                }
                if (segments.length > 2) {
                    break;
                }
                if (method.equals("DELETE")) {
                    table("_User").remove(segments[1]);
                    return Map.of();
                }
                if (method.equals("PUT")) {
                    save("_User", segments[1], body);
                }
                return self(segments[1]);
            case "POST login": {
                Map<String, Object> user;
                if (body.get("username") != null) {
                    user = find("_User", "username", body.get("username"));
                } else if (body.get("email") != null) {
                    user = find("_User", "email", body.get("email"));
                } else {
                    user = find("_User", "mobilePhoneNumber", phone);
                }
                if (user == null) {
                    throw new LcError(400, 211, "Could not find user.");
                }
                if (!Objects.equals(user.get("password"), body.get("password"))) {
                    throw new LcError(400, 210, "The username and password mismatch.");
                }
                return self(user.get("objectId"));
            }
            case "POST usersByMobilePhone": {
                checkCode(phone, body.get("smsCode"));
                Map<String, Object> user = find("_User", "mobilePhoneNumber", phone);
                if (user == null) {
                    user = newRecord("_User");
                    user.put("username", phone);
                    user.put("mobilePhoneNumber", phone);
                    user.put("mobilePhoneVerified", true);
                }
                return self(user.get("objectId"));
            }
            case "POST requestSmsCode":
                return sendCode(phone, body);
            case "POST requestChangePhoneNumber":
                loggedIn(me);
                return sendCode(phone, body);
            case "POST changePhoneNumber":
                loggedIn(me);
                if (find("_User", "mobilePhoneNumber", phone) != null) {
                    throw new LcError(400, 137, "手机号码已被其他账号绑定");
                }
                checkCode(phone, body.get("code"));
                me.put("mobilePhoneNumber", phone);
                me.put("updatedAt", now());
                return Map.of();
            case "POST requestPasswordResetBySmsCode":
                knownPhone(phone);
                return sendCode(phone, body);
            case "PUT resetPasswordBySmsCode/": {
                Map<String, Object> user = knownPhone(phone);
                checkCode(phone, segments[1]);
                user.put("password", body.get("password"));
                user.put("updatedAt", now());
                return Map.of();
            }
            case "POST requestPasswordReset": {
                Map<String, Object> user = find("_User", "email", body.get("email"));
                if (user == null) {
                    throw new LcError(400, 205, "无法找到该邮箱注册用户");
                }
                String token = token();
                resets.put(token, (String) user.get("objectId"));
                // No mail goes out; the text with the reset link is only kept for lastMail,
                // whereas LeanCloud emails it to the user.
                mails.put((String) body.get("email"), "重置密码链接: " + url() + "/resetPassword?token=" + token);
                return Map.of();
            }
            case "POST functions/":
                switch (segments[1]) {
                    case "checkPhoneRegistered":
                        return Map.of("result", Map.of("registered", find("_User", "mobilePhoneNumber", phone) != null));
                    case "deleteQiniuFileByKey":
                        String key = String.valueOf(body.get("key")).replaceFirst("^/", "");
                        Map<String, Object> file = find("_File", "key", key);
                        if (file != null) {
                            table("_File").remove(file.get("objectId"));
                        }
                        return Map.of("result", Map.of("deleted", files.remove(key) != null));
                    case "exchangeWeixinAccessToken":
                        throw new LcError(400, 141, "WeChat sign-in is not available");
                }
                break;
            case "POST verifyAliyunCaptcha": {
                if (body.get("captchaVerifyParam") == null || body.get("captchaVerifyParam").toString().isEmpty()) {
                    throw new LcError(400, 1, "captcha proof missing");
                }
                String token = token();
                captchas.put(token, phone);
                return Map.of("validate_token", token);
            }
            case "POST fileTokens": {
                String name = String.valueOf(body.get("name"));
                String key = token() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                Map<String, Object> file = newRecord("_File");
                file.putAll(Map.of("name", name, "key", key, "url", url() + "/" + key,
                        "mime_type", body.getOrDefault("mime_type", "application/octet-stream")));
                // The upload goes to this server's own /upload path and the bytes are held in
                // memory, not in cloud storage as with LeanCloud; a GET of the key serves them
                // back.
                return Map.of("objectId", file.get("objectId"), "upload_url", url() + "/upload/" + key, "provider", "s3",
                        "token", key, "url", file.get("url"), "bucket", "local", "key", key);
            }
            case "POST fileCallback":
                return Map.of();
        }
        throw unknown(method, "/1.1/" + path);
    }

    // ---- users, codes ----

    private Map<String, Object> self(Object id) {
        table("_User").get(id).putIfAbsent("sessionToken", token());
        return out("_User", table("_User").get(id), true);
    }

    private static void loggedIn(Map<String, Object> me) {
        if (me == null) {
            throw new LcError(400, 206, "Session missing.");
        }
    }

    private Map<String, Object> knownPhone(String phone) {
        Map<String, Object> user = find("_User", "mobilePhoneNumber", phone);
        if (user == null) {
            throw new LcError(400, 213, "手机号码对应的用户不存在");
        }
        return user;
    }

    private Object sendCode(String phone, Map<String, Object> body) {
        Object validateToken = body.get("validate_token");
        if (phone == null || validateToken == null || !phone.equals(captchas.remove(validateToken))) {
            throw new LcError(400, 119, "安全验证未通过");
        }
        // No SMS is sent; the six-digit code is only kept for lastCode and checkCode, where
        // LeanCloud would text it to the phone.
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return Map.of();
    }

    private void checkCode(String phone, Object code) {
        if (phone == null || code == null || !code.toString().equals(codes.get(phone))) {
            throw new LcError(400, 603, "Invalid SMS code.");
        }
        codes.remove(phone);
    }

    /** Applies a new password with the token from a reset mail; false if the token is unknown or the password empty. */
    private boolean resetPassword(String token, String password) {
        Map<String, Object> user = table("_User").get(resets.get(token));
        if (user == null || password == null || password.isEmpty()) {
            return false;
        }
        resets.remove(token);
        user.put("password", password);
        user.put("updatedAt", now());
        return true;
    }

    // ---- objects ----

    private Map<String, Map<String, Object>> table(String className) {
        return db.computeIfAbsent(className, name -> new LinkedHashMap<>());
    }

    private Map<String, Object> get(String className, String id) {
        Map<String, Object> record = table(className).get(id);
        if (record == null) {
            throw new LcError(404, 101, "Object not found.");
        }
        return record;
    }

    private Map<String, Object> find(String className, String field, Object value) {
        for (Map<String, Object> record : table(className).values()) {
            if (value != null && value.equals(record.get(field))) {
                return record;
            }
        }
        return null;
    }

    private Map<String, Object> newRecord(String className) {
        Map<String, Object> record = new LinkedHashMap<>();
        String id = token().substring(0, 24);
        String time = now();
        record.put("objectId", id);
        record.put("createdAt", time);
        record.put("updatedAt", time);
        table(className).put(id, record);
        return record;
    }

    private String token() {
        return String.format("%032x", new java.math.BigInteger(128, random));
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static Map<String, Object> date(Date date) {
        return Map.of("__type", "Date", "iso", ISO.format(date.toInstant()));
    }

    /**
     * Creates (id null) or updates a record with the fields of a request body. A key path such as
     * "authData.qq" acts on the nested map; of the update operations only Delete is taken.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> save(String className, String id, Map<String, Object> body) {
        Map<String, Object> record = id == null ? null : get(className, id);
        Map<String, Object> updated = new LinkedHashMap<>(record == null ? Map.of() : record);
        for (Map.Entry<String, Object> field : body.entrySet()) {
            String[] keyPath = field.getKey().split("\\.");
            if (META.contains(keyPath[0]) || keyPath[0].startsWith("__") || className.equals("_User") && VIP.contains(keyPath[0])) {
                continue; // VIP times are never written by clients
            }
            Map<String, Object> parent = updated;
            for (int i = 0; i < keyPath.length - 1; i++) {
                Object child = parent.get(keyPath[i]);
                Map<String, Object> childCopy = child instanceof Map ? new LinkedHashMap<>((Map<String, Object>) child) : new LinkedHashMap<>();
                parent.put(keyPath[i], childCopy);
                parent = childCopy;
            }
            String key = keyPath[keyPath.length - 1];
            Object value = field.getValue();
            if (!(value instanceof Map) || ((Map<String, Object>) value).get("__op") == null) {
                parent.put(key, value);
            } else if (((Map<String, Object>) value).get("__op").equals("Delete")) {
                parent.remove(key);
            } else {
                // Other operations that LeanCloud applies, such as Increment, Add, AddUnique and
                // Remove, are refused here with code 107.
                throw new LcError(400, 107, "Unsupported operation " + ((Map<String, Object>) value).get("__op"));
            }
        }
        if (className.equals("_User")) {
            String[][] uniqueFields = {{"username", "202", "Username has already been taken."},
                    {"email", "203", "This email address has already been taken."},
                    {"mobilePhoneNumber", "214", "Mobile phone number has already been taken."}};
            for (String[] unique : uniqueFields) {
                Map<String, Object> other = find(className, unique[0], updated.get(unique[0]));
                if (other != null && other != record) {
                    throw new LcError(400, Integer.parseInt(unique[1]), unique[2]);
                }
            }
        }
        if (record == null) {
            record = newRecord(className);
            updated.putAll(record);
        }
        updated.put("updatedAt", now());
        record.clear();
        record.putAll(updated);
        return out(className, record, false);
    }

    /** As LeanCloud answers a save: the whole object only when fetchWhenSave asks (never in a batch). */
    private static Map<String, Object> saved(Map<String, Object> record, String time, Map<String, String> params) {
        if ("true".equals(params.get("fetchWhenSave"))) {
            return record;
        }
        return Map.of("objectId", record.get("objectId"), time, record.get(time));
    }

    /** The record as the server shows it: never a password, a session token only to its own user. */
    private static Map<String, Object> out(String className, Map<String, Object> record, boolean self) {
        Map<String, Object> shown = new LinkedHashMap<>(record);
        if (className.equals("_User")) {
            shown.remove("password");
        }
        if (!self) {
            shown.remove("sessionToken");
        }
        return shown;
    }

    /** A query's answer: equality and $gt in where, then order, skip and limit. */
    private Object list(String className, Map<String, String> params) {
        // Only where, order, skip and limit are read; count, keys and include are ignored, so no
        // count is returned and pointers come back unresolved, unlike LeanCloud.
        Map<String, Object> where = params.get("where") == null ? Map.of() : JSON.parseObject(params.get("where"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : table(className).values()) {
            if (matches(record, where)) {
                found.add(record);
            }
        }
        if (params.get("order") != null) {
            Comparator<Map<String, Object>> order = (first, second) -> 0;
            for (String orderKey : params.get("order").split(",")) {
                String field = orderKey.replaceFirst("^-", "");
                Comparator<Map<String, Object>> byField = (first, second) -> compare(first.get(field), second.get(field));
                order = order.thenComparing(orderKey.startsWith("-") ? byField.reversed() : byField);
            }
            found.sort(order);
        }
        int skip = Integer.parseInt(params.getOrDefault("skip", "0"));
        // No upper bound is put on limit, unlike LeanCloud, which caps it at 1000; a negative
        // limit gives an empty result list here.
        int limit = Integer.parseInt(params.getOrDefault("limit", "100"));
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> record : found.subList(Math.min(skip, found.size()), Math.min(found.size(), skip + Math.max(limit, 0)))) {
            results.add(out(className, record, false));
        }
        return Map.of("results", results);
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> record, Map<String, Object> where) {
        for (Map.Entry<String, Object> condition : where.entrySet()) {
            Object value = record.get(condition.getKey());
            Object wanted = condition.getValue();
            // Top-level operators such as $or and $and, which LeanCloud supports, are refused here
            // with code 102.
            if (condition.getKey().startsWith("$")) {
                throw new LcError(400, 102, "Unsupported query operator " + condition.getKey());
            }
            if (wanted instanceof Map && ((Map<String, Object>) wanted).keySet().stream().anyMatch(key -> key.startsWith("$"))) {
                for (Map.Entry<String, Object> operator : ((Map<String, Object>) wanted).entrySet()) {
                    // Operators LeanCloud supports, such as $lt, $gte, $in and $exists, are
                    // refused here with code 102.
                    if (!operator.getKey().equals("$gt")) {
                        throw new LcError(400, 102, "Unsupported query operator " + operator.getKey());
                    }
                    if (value == null || compare(value, operator.getValue()) <= 0) {
                        return false;
                    }
                }
            } else if (!equal(value, wanted)) {
                return false;
            }
        }
        return true;
    }

    private static boolean equal(Object value, Object wanted) {
        if (value instanceof List && !(wanted instanceof List)) {
            return ((List<?>) value).stream().anyMatch(item -> equal(item, wanted));
        }
        return value != null && wanted != null && compare(value, wanted) == 0;
    }

    /** Dates compare by ISO text, pointers by objectId, numbers by value; null sorts first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object first, Object second) {
        Object firstKey = sortKey(first);
        Object secondKey = sortKey(second);
        if (firstKey == null || secondKey == null) {
            if (firstKey == secondKey) {
                return 0;
            }
            return firstKey == null ? -1 : 1;
        }
        if (firstKey.getClass() == secondKey.getClass() && firstKey instanceof Comparable) {
            return ((Comparable) firstKey).compareTo(secondKey);
        }
        return firstKey.equals(secondKey) ? 0 : firstKey.toString().compareTo(secondKey.toString());
    }

    private static Object sortKey(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if ("Date".equals(map.get("__type"))) {
                return map.get("iso");
            }
            return map.get("objectId") != null ? map.get("objectId") : map;
        }
        return value instanceof Number ? new BigDecimal(value.toString()) : value;
    }
}
