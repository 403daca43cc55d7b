// Stand-in for the app's backend (not available): JDK HttpServer on 127.0.0.1, a free port, that keeps what the app sends and answers {code, message, data} from it.
package com.melmetro.uservices.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The app reaches this server only through its own server setting: a test sets
 * AppConstants.baseUrl = server.url() (what the login screen's server dialog, ServerConfirmListener,
 * sets), which UpdateNetHostInterceptor and CustomInterceptor put in front of every request path.
 * Paths are served under /v24/ as on the app's own servers; stored files under /files/.
 */
public final class StubServer {
    static final String PREFIX = "/v24/";
    static final int OK = 10000, REJECTED = 10001, TOKEN_INVALID = 10006, TOKEN_REPLACED = 11111;
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/list-account", "user/login",
            "user/register", "user/forget-password", "user/send-message", "index/check-version"));
    private static final List<String> DEVICE_KEYS = Arrays.asList("mobile_mode", "mobile_brand", "mobile_system",
            "only_id", "version", "versionNumber", "system_version");
    /** Fields of the app's DBNetReqModel, sent as the body when it carries no netJsonReq. */
    private static final List<String> REQUEST_MODEL_KEYS = Arrays.asList("_id", "urlPath", "netJsonReq", "desc",
            "time", "only_activity");

    private final HttpServer http;
    private final JSONObject seed;
    private final File assets;
    private final RecordStore store;
    /** The account each token was issued to (a phone may have an account in several companies). */
    private final Map<String, JSONObject> tokenOwner = new HashMap<>();
    private final Map<String, String> currentToken = new HashMap<>();
    /** The sign (device) each token was issued to: a new login from the same device leaves its earlier tokens valid. */
    private final Map<String, String> tokenDevice = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private StubServer(File dataFile, File assets) throws IOException {
        this.seed = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        this.assets = assets;
        this.store = new RecordStore(seed, this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port with the data file next to this class and the app's bundled UI configs. */
    public static StubServer start() throws IOException {
        return new StubServer(new File("stubs/server/com/melmetro/uservices/stubserver/stub-data.json"),
                new File("src/main/assets"));
    }

    /** The value for the app's server setting (AppConstants.baseUrl). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    /** What is stored for a path's module (e.g. "work-order"), main collection or a named one. */
    public synchronized JSONArray records(String module, String collection) {
        return store.collection(module, collection);
    }

    /** The one object answered for a module's collection (e.g. "technician", "my_index"); tests seed it. */
    public synchronized JSONObject object(String module, String collection) {
        return store.object(module, collection);
    }

    /** The accounts held (the data file's; tests add others a backend would hold, e.g. the phone's account in another company). */
    public synchronized JSONArray accounts() {
        return seed.getJSONArray("accounts");
    }

    synchronized String saveFile(String name, byte[] content) {
        String key = UUID.randomUUID().toString().replace("-", "") + "_" + name;
        files.put(key, content);
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + key;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] body;
                synchronized (this) {
                    body = files.get(path.substring("/files/".length()));
                }
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body);
                return;
            }
            String p = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
            JSONObject params = readParams(ex);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            JSONObject reply;
            synchronized (this) {
                reply = answer(p, params, token);
            }
            send(ex, 200, JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, JSONObject params, String token) {
        if (path.equals("user/list-account")) {
            JSONArray companies = new JSONArray();
            for (Object o : seed.getJSONArray("accounts")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("mobile").equals(params.getString("mobile"))) {
                    companies.add(new JSONObject().fluentPut("company_id", a.get("company_id"))
                            .fluentPut("company_name", a.get("company_name")).fluentPut("name", a.get("company_name"))
                            .fluentPut("type", a.get("type")).fluentPut("type_desc", a.get("type_desc"))
                            .fluentPut("identityId", a.get("identity_id")));
                }
            }
            return reply(OK, "成功", companies);
        }
        if (path.equals("user/login")) {
            return login(params);
        }
        if (path.equals("user/send-message")) {
            store.collection("user", "message").add(new JSONObject().fluentPut("mobile", params.get("mobile"))
                    .fluentPut("type", params.get("type")).fluentPut("code", String.valueOf(100000 + new Random().nextInt(900000))));
            return reply(OK, "成功", null);
        }
        if (path.equals("user/forget-password")) {
            return resetPassword(params);
        }
        if (path.equals("user/register")) {
            return register(params);
        }
        store.user = null;
        if (!OPEN.contains(path)) {
            JSONObject owner = tokenOwner.get(token);
            if (owner == null) {
                return reply(TOKEN_INVALID, "登录已失效，请重新登录", null);
            }
            String mobile = owner.getString("mobile");
            if (!token.equals(currentToken.get(mobile)) && !tokenDevice.get(token).equals(tokenDevice.get(currentToken.get(mobile)))) {
                return reply(TOKEN_REPLACED, "账号已在其他设备登录，请重新登录", null);
            }
            store.user = owner;
            if (path.equals("user/logout")) {
                tokenOwner.remove(token);
                currentToken.remove(mobile);
                return reply(OK, "成功", null);
            }
            if (path.equals("user/update-pwd")) {
                return changePassword(owner, params);
            }
            if (path.equals("technician/my-index")) {
                return reply(OK, "成功", myIndex(owner));
            }
            if (path.equals("index/main") && "detail".equals(params.getString("action"))) {
                JSONObject detail = owner.clone();
                detail.remove("password");
                return reply(OK, "成功", detail);
            }
            if (path.equals("index/main") && "update".equals(params.getString("action"))) {
                owner.put("name", params.getString("name"));
                return reply(OK, "成功", null);
            }
        }
        if (path.equals("index/dynaaction-form")) {
            return reply(OK, "成功", configs(params.getJSONArray("domain_ids")));
        }
        if (path.equals("index/upload")) {
            return reply(OK, "成功", new JSONObject().fluentPut("url", params.get("file")));
        }
        int slash = path.indexOf('/');
        if (slash < 0) {
            return reply(REJECTED, "接口不存在", null);
        }
        String action = path.substring(slash + 1);
        if (action.equals("main")) {
            action = params.getString("action");
        }
        return store.handle(path.substring(0, slash), action == null ? "list" : action.replace('-', '_'), params);
    }

    private JSONObject login(JSONObject params) {
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("mobile").equals(params.getString("mobile"))
                    && a.getString("password").equals(params.getString("password"))
                    && a.getString("company_id").equals(params.getString("company_id"))) {
                String token = UUID.randomUUID().toString();
                tokenOwner.put(token, a);
                tokenDevice.put(token, String.valueOf(params.getString("sign")));
                currentToken.put(a.getString("mobile"), token);
                JSONObject user = a.clone();
                user.remove("password");
                user.put("token", token);
                return reply(OK, "登录成功", user);
            }
        }
        return reply(REJECTED, "账号或密码错误", null);
    }

    /** Sets the password of the mobile's accounts when the mobile and code match a sent message. */
    private JSONObject resetPassword(JSONObject params) {
        JSONObject account = account(params.getString("mobile"));
        if (account != null && texted(params)) {
            setPassword(account.getString("mobile"), params.getString("password"));
            return reply(OK, "成功", null);
        }
        return reply(REJECTED, "验证码错误", null);
    }

    /** Sets the new password (new_pwd) of the logged-in account's mobile when old_pwd is its password. */
    private JSONObject changePassword(JSONObject account, JSONObject params) {
        if (!account.getString("password").equals(params.getString("old_pwd"))) {
            return reply(REJECTED, "原密码错误", null);
        }
        setPassword(account.getString("mobile"), params.getString("new_pwd"));
        return reply(OK, "成功", null);
    }

    /** A password belongs to the phone: every account of the mobile number takes it. */
    private void setPassword(String mobile, String password) {
        for (Object o : accounts()) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) {
                ((JSONObject) o).put("password", password);
            }
        }
    }

    /** Adds an account (no company yet) for a mobile number that has none, when the code matches a sent message. */
    private JSONObject register(JSONObject params) {
        if (!texted(params)) {
            return reply(REJECTED, "验证码错误", null);
        }
        if (account(params.getString("mobile")) != null) {
            return reply(REJECTED, "该手机号已注册", null);
        }
        JSONArray accounts = seed.getJSONArray("accounts");
        accounts.add(new JSONObject().fluentPut("mobile", params.getString("mobile")).fluentPut("password", params.getString("password"))
                .fluentPut("id", String.valueOf(accounts.size() + 1)).fluentPut("company_id", "").fluentPut("company_name", ""));
        return reply(OK, "成功", null);
    }

    /** The data file's (first) account of the mobile number, or null. */
    private JSONObject account(String mobile) {
        for (Object o : seed.getJSONArray("accounts")) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether the sent mobile and code match a texted message. */
    private boolean texted(JSONObject params) {
        for (Object o : store.collection("user", "message")) {
            JSONObject sms = (JSONObject) o;
            if (sms.getString("mobile").equals(params.getString("mobile")) && sms.getString("code").equals(params.getString("code"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Mine page's data: what is stored for it (technician/my_index: group_name, is_group, spareSwitch, ...), the
     * account's name, mobile, company and icon, the number of work orders and the sum of their charges.
     */
    private JSONObject myIndex(JSONObject account) {
        JSONObject page = store.object("technician", "my_index").clone();
        page.put("name", account.get("name"));
        page.put("mobile", account.get("mobile"));
        page.put("company", account.get("company_name"));
        page.put("icon", account.get("icon"));
        BigDecimal total = BigDecimal.ZERO;
        JSONArray orders = store.collection("work-order", "");
        for (Object order : orders) {
            JSONArray charges = ((JSONObject) order).getJSONArray("charge");
            for (Object charge : charges == null ? new JSONArray() : charges) {
                BigDecimal amount = ((JSONObject) charge).getBigDecimal("cost_amount");
                total = amount == null ? total : total.add(amount);
            }
        }
        return page.fluentPut("orderCount", orders.size()).fluentPut("totalPrice", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The bundled UI configs (assets/module/config_id.json) and those stored under index/dynaaction_form, those of the given domains when some are named. */
    private JSONArray configs(JSONArray domainIds) {
        JSONArray list = new JSONArray();
        for (Object o : store.collection("index", "dynaaction_form")) {
            if (domainIds == null || domainIds.contains(((JSONObject) o).getString("domain_id"))) {
                list.add(o);
            }
        }
        File[] modules = assets.listFiles(File::isDirectory);
        for (File module : modules == null ? new File[0] : modules) {
            File[] jsons = module.listFiles((d, n) -> n.endsWith(".json"));
            for (File f : jsons == null ? new File[0] : jsons) {
                try {
                    JSONObject config = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    if (config.containsKey("config_id")
                            && (domainIds == null || domainIds.contains(config.getString("domain_id")))) {
                        list.add(config);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(f.getPath(), e);
                }
            }
        }
        return list;
    }

    static JSONObject reply(int code, String message, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    /** Query, form, JSON or multipart parameters in one object; file parts are stored and replaced by their URL. */
    private JSONObject readParams(HttpExchange ex) throws IOException {
        JSONObject params = new JSONObject();
        decodeForm(ex.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        if (type.startsWith("application/json") && body.length > 0) {
            params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(new String(body, StandardCharsets.ISO_8859_1),
                    type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params);
        }
        params.keySet().removeAll(DEVICE_KEYS);
        if (params.containsKey("_id")) {
            params.keySet().removeAll(REQUEST_MODEL_KEYS);
        }
        return params;
    }

    private void readMultipart(String body, String boundary, JSONObject params) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            params.put(name, fileName == null ? new String(bytes, StandardCharsets.UTF_8) : saveFile(fileName, bytes));
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
    }

    private static void decodeForm(String form, JSONObject params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
