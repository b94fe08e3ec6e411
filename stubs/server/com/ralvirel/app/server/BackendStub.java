/*
 * Stand-in for the app's backend: serves every endpoint of api/LoanApi.java and api/UserApi.java
 * on a loopback port with the JDK HttpServer, in-memory state and the seed catalogue
 * in seed.json (a class-path resource beside this class). There is no SMS gateway: each code is
 * written to this server's log. Billing (UsersInfo/recharge_vip) answers unpaid unless a test's
 * own call sets it paid with setPaid(true). Payouts act on this server's own ledger only.
 */
package com.ralvirel.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {
    private static final Logger LOG = Logger.getLogger(BackendStub.class.getName());
    // Endpoints that carry token + tokenuid; the others check them only when a non-empty token is sent.
    private static final Set<String> NEEDS_TOKEN = Set.of("Upload/Image", "apploanall/applyProduct",
            "my/getMyApplyRecord", "plabel/getList", "Pcomment/addComment", "feedback/addfeedback",
            "upush/getUpushList", "Jujiupei/apply", "Jujiupei/myrecord", "my/getUpdateInfo", "upush/saveinfo",
            "UsersInfo/postDetail", "UsersInfo/getDetail", "UsersInfo/getCertificationStatus", "UsersInfo/vip",
            "UsersInfo/recharge_vip", "Jujiupei/paid", "UsersInfo/balance", "UsersInfo/withdraw_money");

    private final HttpServer server;
    private final String host;
    private final JsonObject seed;
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 1001;
    private int nextOrder = 1;
    private boolean paid;

    private static class User {
        final String uid;
        final String phone;
        String token;
        String name;
        String idcard;
        JsonObject device;
        JsonObject profile;
        boolean vip;
        int claimsLeft;
        long validUntil;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        final List<JsonObject> applications = new ArrayList<>();
        final List<JsonObject> claims = new ArrayList<>();
        final List<JsonObject> ledger = new ArrayList<>();

        User(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        try (Reader r = new InputStreamReader(BackendStub.class.getResourceAsStream("seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            for (String k : new String[]{"purl", "thirdUrl"}) {
                if (str(p, k).startsWith("/")) p.addProperty(k, host + str(p, k));
            }
            products.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.computeIfAbsent(str(c, "pid"), k -> new ArrayList<>()).add(comment(c, str(c, "tel"), str(c, "createtime")));
        }
        server.createContext("/", this::handle);
        server.start();
        LOG.info("backend stand-in listening on " + baseUrl());
    }

    public static BackendStub start() throws IOException {
        return new BackendStub(0);
    }

    public static void main(String[] args) throws IOException {
        new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return host + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Billing stand-in: unpaid unless a test's own call sets it paid. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The feedback kept so far, each as "uid: text". */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/page/")) {
                JsonObject p = product(path.substring(6));
                String html = p == null ? "<html><body><h1>404</h1></body></html>"
                        : "<html><head><meta charset=\"utf-8\"><title>" + str(p, "pname") + "</title></head><body><h1>"
                        + str(p, "pname") + "</h1><p>" + str(p, "pdescribe") + "</p><p>" + str(p, "pconditions")
                        + "</p></body></html>";
                send(ex, p == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
                return;
            }
            if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                send(ex, 200, "application/octet-stream", uploads.get(path.substring(9)));
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, List<byte[]>> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, p, files);
            } else {
                parseForm(new String(body, UTF_8), p);
            }
            JsonObject res = api(path.substring(5), p, files);
            LOG.fine(path + " " + p.keySet() + " -> " + res.get("status"));
            send(ex, 200, "application/json; charset=utf-8", res.toString().getBytes(UTF_8));
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "failed: " + path, e);
            send(ex, 200, "application/json; charset=utf-8", fail(500, "服务器错误").toString().getBytes(UTF_8));
        }
    }

    private JsonObject api(String ep, Map<String, String> p, Map<String, List<byte[]>> files) {
        User u = null;
        if (NEEDS_TOKEN.contains(ep) || !p.getOrDefault("token", "").isEmpty()) {
            u = usersByToken.get(p.getOrDefault("token", ""));
            if (u == null || !u.uid.equals(p.get("tokenuid"))) return fail(400, "登录已失效,请重新登录");
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        switch (ep) {
            case "apploanall/index":
                return ok(searchInfo(products));
            case "apploanall/indexAjax": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject pr : products) {
                    if (matches(p.get("moneytype"), pr, "pmoneytype_id") && matches(p.get("category"), pr, "creditTypeId")) list.add(pr);
                }
                String order = p.getOrDefault("orderorder", "0");
                if (order.equals("1")) list.sort(Comparator.comparingDouble(o -> num(o, "plixi_lixinumber")));
                if (order.equals("2")) list.sort(Comparator.comparingDouble(o -> -num(o, "pmoneytype_money")));
                if (order.equals("3")) list.sort(Comparator.comparingDouble(o -> -num(o, "applyCount")));
                return ok(searchInfo(page(list, p, 10)));
            }
            case "Upload/Image": {
                List<byte[]> images = files.getOrDefault("image[]", List.of());
                if (images.isEmpty()) return fail(201, "请选择图片");
                List<String> ids = new ArrayList<>();
                List<String> urls = new ArrayList<>();
                for (byte[] image : images) {
                    String id = String.valueOf(uploads.size() + 1);
                    uploads.put(id, image);
                    ids.add(id);
                    urls.add(host + "/uploads/" + id);
                }
                return ok(obj("ids", String.join(",", ids), "urls", String.join(",", urls)));
            }
            case "Jujiupei/banner":
                return ok(seed.get("banner"));
            case "apploanall/getOneDetail": {
                JsonObject pr = product(p.get("id"));
                return pr == null ? fail(201, "产品不存在") : ok(pr);
            }
            case "apploanall/applyProduct": {
                JsonObject pr = product(p.get("id"));
                if (pr == null) return fail(201, "产品不存在");
                if (u.idcard == null) return fail(202, "请先完成实名认证");
                for (JsonObject a : u.applications) {
                    if (str(a, "id").equals(str(pr, "id"))) return fail(203, "您已申请过该产品");
                }
                u.applications.add(0, obj("id", str(pr, "id"), "pname", str(pr, "pname"), "pimage", str(pr, "pimage"),
                        "purl", str(pr, "purl"), "ptel", str(pr, "ptel"), "createtime", now));
                String count = String.valueOf((long) num(pr, "applyCount") + 1);
                pr.addProperty("applyCount", count);
                pr.addProperty("applycount", count);
                JsonObject res = ok(null);
                if ("1".equals(str(pr, "goapi")) && !str(pr, "thirdUrl").isEmpty()) res.addProperty("apiurl", str(pr, "thirdUrl"));
                return res;
            }
            case "hot/gethotlist": {
                JsonArray hot = new JsonArray();
                for (JsonObject pr : products) {
                    if ("1".equals(str(pr, "hot"))) hot.add(pr);
                }
                return ok(hot);
            }
            case "my/getMyApplyRecord":
                return ok(array(u.applications));
            case "plabel/getList":
                return ok(seed.get("labels"));
            case "Pcomment/addComment": {
                if (product(p.get("pid")) == null) return fail(201, "产品不存在");
                if (p.getOrDefault("content", "").trim().isEmpty()) return fail(201, "请填写评价内容");
                JsonObject c = comment(toJson(p), u.phone.substring(0, 3) + "****" + u.phone.substring(7), now);
                comments.computeIfAbsent(p.get("pid"), k -> new ArrayList<>()).add(0, c);
                return ok(null);
            }
            case "Pcomment/getComment": {
                List<JsonObject> list = comments.getOrDefault(p.getOrDefault("pid", ""), List.of());
                JsonObject info = obj("total", String.valueOf(list.size()));
                info.add("list", page(list, p, 10));
                return ok(info);
            }
            case "feedback/addfeedback":
                if (p.getOrDefault("feedback", "").trim().isEmpty()) return fail(201, "请填写反馈内容");
                feedback.add(u.uid + ": " + p.get("feedback"));
                LOG.info("feedback from uid " + u.uid + ": " + p.get("feedback"));
                return ok(null);
            case "porcess/getporcess": {
                JsonElement steps = seed.getAsJsonObject("steps").get(p.getOrDefault("id", ""));
                JsonObject res = new JsonObject();
                res.add("porcess", steps == null ? new JsonArray() : steps);
                return ok(res);
            }
            case "upush/getUpushList":
                return ok(page(list(seed.getAsJsonArray("messages")), p, 12));
            case "Jujiupei/apply": {
                JsonObject pr = product(p.get("product_id"));
                if (pr == null) return fail(201, "产品不存在");
                if (p.getOrDefault("p_username", "").isEmpty() || p.getOrDefault("p_password", "").isEmpty()) {
                    return fail(201, "请填写产品的登录账号和密码");
                }
                u.claims.add(0, obj("createtime", now, "product_id", str(pr, "id"), "product_name", str(pr, "pname"),
                        "image_urls", p.getOrDefault("image_urls", ""), "p_username", p.get("p_username"),
                        "p_password", p.get("p_password"), "commont", "", "product_logo", str(pr, "pimage"),
                        "review_status", "0"));
                return ok(null);
            }
            case "Jujiupei/myrecord":
                return ok(page(u.claims, p, 12));
            case "Product/list_by_type": {
                List<JsonObject> list = new ArrayList<>();
                JsonElement ids = seed.getAsJsonObject("types").get(p.getOrDefault("type_id", ""));
                if (ids != null) {
                    for (JsonElement id : ids.getAsJsonArray()) list.add(product(id.getAsString()));
                }
                return ok(page(list, p, 10));
            }
            case "login/sendSmsCode": {
                String tel = p.getOrDefault("tel", "");
                if (!tel.matches("1\\d{10}")) return fail(201, "手机号格式错误");
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(tel, code);
                LOG.info("SMS code for " + tel + ": " + code);
                return ok(null);
            }
            case "login/login": {
                String tel = p.getOrDefault("SmsTel", "");
                String code = smsCodes.get(tel);
                if (code == null || !code.equals(p.get("SmsCode"))) return fail(201, "验证码错误");
                User user = usersByPhone.computeIfAbsent(tel, k -> new User(String.valueOf(nextUid++), k));
                usersByToken.remove(user.token);
                user.token = UUID.randomUUID().toString().replace("-", "");
                usersByToken.put(user.token, user);
                JsonObject res = ok(null);
                res.addProperty("token", user.token);
                res.addProperty("uid", user.uid);
                return res;
            }
            case "my/getUpdateInfo": {
                String name = p.getOrDefault("name", "").trim();
                String idcard = p.getOrDefault("idcard", "").trim();
                if (name.isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) return fail(201, "姓名或身份证号有误");
                u.name = name;
                u.idcard = idcard;
                return ok(null);
            }
            case "upush/saveinfo":
                u.device = toJson(p);
                return ok(null);
            case "UsersInfo/postDetail":
                u.profile = toJson(p);
                return ok(null);
            case "UsersInfo/getDetail":
                return ok(u.profile);
            case "UsersInfo/getCertificationStatus":
                return ok(obj("baseInfoStatus", u.profile == null ? "0" : "1", "assetsInfoStatus", "0",
                        "familyInfoStatus", "0", "contactInfoStatus", "0", "bankCardInfoStatus", "0", "finallyStatus", "0"));
            case "UsersInfo/vip":
                return ok(obj("vip", u.vip ? "1" : "0", "total_jujiupei", String.valueOf(u.claimsLeft),
                        "validate_date", String.valueOf(u.validUntil)));
            case "UsersInfo/recharge_vip": {
                String money = p.getOrDefault("money", "");
                JsonObject plan = seed.getAsJsonObject("vip_plans").getAsJsonObject(money);
                if (plan == null) return fail(201, "请选择充值金额");
                String order = "app_id=backend-stub&out_trade_no=VIP" + u.uid + "-" + nextOrder++ + "&total_amount="
                        + money + "&subject=VIP" + plan.get("days").getAsInt() + "&paid=" + paid;
                if (paid) {
                    u.vip = true;
                    u.validUntil = Math.max(u.validUntil, Long.parseLong(now)) + plan.get("days").getAsInt() * 86400L;
                    u.claimsLeft += plan.get("claims").getAsInt();
                }
                return ok(new JsonPrimitive(order));
            }
            case "Jujiupei/paid": {
                if (u.claimsLeft <= 0) return fail(201, "没有可领取的赔付");
                u.claimsLeft--;
                BigDecimal money = new BigDecimal(seed.get("claim_money").getAsString());
                u.balance = u.balance.add(money);
                u.ledger.add(0, obj("createtime", now, "money", money.toPlainString(), "status", "1", "title", "拒就赔赔付", "type", "1"));
                return ok(obj("money", money.toPlainString()));
            }
            case "UsersInfo/balance": {
                JsonObject res = ok(page(u.ledger, p, 12));
                res.addProperty("balance", u.balance.toPlainString());
                return res;
            }
            case "UsersInfo/withdraw_money": {
                BigDecimal amount;
                try {
                    amount = new BigDecimal(p.getOrDefault("amount", "").trim()).setScale(2, RoundingMode.DOWN);
                } catch (NumberFormatException e) {
                    return fail(201, "提现金额有误");
                }
                if (amount.compareTo(BigDecimal.TEN) < 0) return fail(201, "提现金额不能少于10元");
                if (amount.compareTo(u.balance) > 0) return fail(201, "余额不足");
                if (p.getOrDefault("payee_account", "").trim().isEmpty()) return fail(201, "请填写收款账户");
                u.balance = u.balance.subtract(amount);
                u.ledger.add(0, obj("createtime", now, "money", amount.toPlainString(), "status", "0", "title", "提现", "type", "2"));
                return ok(null);
            }
            case "Status/channel_state":
                // Review mode for the channels listed in the system property review.channels.
                return ok(new JsonPrimitive(Arrays.asList(System.getProperty("review.channels", "").trim().split("\\s*,\\s*"))
                        .contains(p.get("tag"))));
            default:
                return fail(404, "接口不存在: " + ep);
        }
    }

    private JsonObject searchInfo(Iterable<? extends JsonElement> list) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"pcategory_list", "order_list", "pmoney_list"}) info.add(k, seed.get(k));
        JsonArray items = new JsonArray();
        for (JsonElement e : list) items.add(e);
        info.add("index_prduct_list", items);
        return info;
    }

    /** A comment as Pcomment/getComment lists it, its label ids resolved to names. */
    private JsonObject comment(JsonObject src, String tel, String time) {
        JsonObject c = obj("createtime", time, "content", str(src, "content"), "tel", tel, "amount", str(src, "amount"),
                "speed", str(src, "speed"), "success_rate", str(src, "success_rate"));
        JsonArray names = new JsonArray();
        for (String id : str(src, "plabels").split(",")) {
            for (JsonElement l : seed.getAsJsonArray("labels")) {
                if (str(l.getAsJsonObject(), "id").equals(id.trim())) names.add(str(l.getAsJsonObject(), "labelname"));
            }
        }
        c.add("label_string", names);
        return c;
    }

    private JsonObject product(String id) {
        for (JsonObject p : products) {
            if (str(p, "id").equals(id)) return p;
        }
        return null;
    }

    private static boolean matches(String wanted, JsonObject p, String key) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(str(p, key));
    }

    private static JsonArray page(List<JsonObject> list, Map<String, String> p, int defaultLimit) {
        int limit = Math.max(1, parseInt(p.get("limit"), defaultLimit));
        int from = (Math.max(1, parseInt(p.get("currentPage"), 1)) - 1) * limit;
        return array(list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** The request's own fields, without the auth and signing ones. */
    private static JsonObject toJson(Map<String, String> p) {
        JsonObject o = new JsonObject();
        p.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("tokenuid") && !k.equals("sign")) o.addProperty(k, v);
        });
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = fail(200, "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts go to fields, parts with a filename to files (by part name). */
    static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, List<byte[]>> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        byte[] delim = ("--" + b.group(1)).getBytes(ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(data);
                } else {
                    fields.put(name.group(1), new String(data, UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
