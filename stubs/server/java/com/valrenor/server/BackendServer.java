// Stand-in for the app's backend (which can't be had here); not part of the app.
package com.valrenor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which can't be had here. It answers only the endpoints the app
 * calls (path after the server root, form posts), doing the work on its own in-memory state that
 * is seeded from stubs/server/seed.json at start. Requests with "encrypt=simple" carry every value
 * encoded with the app's codec (see {@link Codec}) and get the whole reply encoded the same way;
 * other requests and replies are plain JSON. Retcodes: "000000" ok, "000003" a request that can't
 * be served (its retinfo says why), "000007" a wrong SMS code, "000008" a missing or expired
 * token, "000009" no exam ticket bound. The SMS code is printed on the console.
 */
public class BackendServer implements HttpHandler {

    public static final String SEED = "stubs/server/seed.json";
    private static final String[] TAGS = {"pGz", "pZk", "pCk", "pSk", "pYk"};
    private static final String[] PROFILE = {"uNickName", "uGender", "uBirth", "provinceCode", "provinceName",
            "cityCode", "cityName", "districtCode", "districtName"};

    private final HttpServer http;
    private final String base;
    /** The seed, then the live state: users, tokens, tickets, orders, ... */
    private final JSONObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> adClicks = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;

    private BackendServer(int port, String seedFile) throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), Feature.OrderedField);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, SEED);
    }

    public static BackendServer start(int port, String seedFile) throws IOException {
        BackendServer server = new BackendServer(port, seedFile);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The last SMS code sent to a phone and not used yet (what the console shows), or null.
     */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /**
     * What the payment provider tells the backend once an order is paid (no app endpoint): the
     * user's unpaid order becomes paid. False when there is no such unpaid order.
     */
    public synchronized boolean paid(String orderNo) {
        for (JSONObject o : objects(db.getJSONArray("orders"))) {
            if (o.getString("orderNo").equals(orderNo) && "1".equals(o.getString("status"))) {
                o.put("status", "2");
                return true;
            }
        }
        return false;
    }

    /**
     * Usage: BackendServer [port (18080)] [seed file (stubs/server/seed.json)].
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, args.length > 1 ? args[1] : SEED);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(6));
                }
                send(ex, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> p = new HashMap<>();
            byte[][] file = new byte[1][];
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, file);
            } else {
                form(ex.getRequestURI().getRawQuery(), p);
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            boolean simple = "simple".equals(p.get("encrypt"));
            JSONObject reply;
            try {
                if (simple) {
                    for (Map.Entry<String, String> e : p.entrySet()) {
                        if (!"encrypt".equals(e.getKey())) {
                            e.setValue(Codec.decode(e.getValue()));
                        }
                    }
                }
                synchronized (this) {
                    reply = dispatch(path, p, file[0]);
                }
            } catch (Exception e) {
                reply = fail("000003", "请求参数有误");
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = reply.toJSONString();
            if (simple) {
                text = Codec.encode(text);
            }
            send(ex, 200, simple ? "text/plain;charset=utf-8" : "application/json;charset=utf-8",
                    text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private JSONObject dispatch(String path, Map<String, String> p, byte[] file) throws Exception {
        switch (path) {
            case "Bus100101":
                return ok().fluentPut("data", db.getJSONObject("config"));
            case "Bus100201":
                return ok().fluentPut("doc", byType("banners", p));
            case "Bus100301":
                return adLog(p);
            case "Bus100501":
                return ok().fluentPut("doc", byType("news", p));
            case "Bus700102":
                return schoolList(p);
            case "Bus700202":
                return schoolDetail(p);
            case "Bus700402":
                return schoolYear(p, "majors", true);
            case "Bus700502":
                return schoolYear(p, "plans", false);
            case "message/Bus900801":
                return messages(p);
            case "user/Bus900101":
                return login(p);
            case "user/Bus900201":
                return sendCode(p);
            case "ste/Bus800101":
                return scoreSearch(p);
            case "ste/Bus8010401":
                return projects(p);
            case "ste/Bus8030101":
                return majors(p);
            case "ste/Bus8030201":
                return points(p);
            case "order/Bus1000501":
                return ok().fluentPut("doc", db.getJSONArray("products"));
            default:
                break;
        }
        // Every other endpoint belongs to a signed-in user.
        JSONObject u = null;
        String token = p.get("token");
        if (!empty(token) && db.getJSONObject("tokens").containsKey(token)) {
            u = db.getJSONObject("users").getJSONObject(db.getJSONObject("tokens").getString(token));
        }
        JSONObject expired = fail("000008", "登录已失效，请重新登录");
        switch (path) {
            case "user/Bus900301":
                if (u != null) {
                    db.getJSONObject("tokens").remove(token);
                }
                return u == null ? expired : ok();
            case "user/Bus900401":
                return u == null ? expired : ok().fluentPut("data", profile(u));
            case "user/Bus900501":
                return u == null ? expired : updateProfile(u, p, file);
            case "user/Bus900601":
                return u == null ? expired : bindIdentity(u, p);
            case "user/Bus900701":
                return u == null ? expired : pushTags(u, p);
            case "user/Bus900901":
                return u == null ? expired : feedback(u, p);
            case "ste/Bus8030401":
                return u == null ? expired : register(u, p);
            case "ste/Bus8050201":
                return u == null ? expired : examUser(u);
            case "ste/Bus8050301":
                return u == null ? expired : bindTicket(u, p);
            case "ste/Bus8040101":
                return u == null ? expired : classes(u, p);
            case "ste/Bus8050101":
                return u == null ? expired : scores(u, p);
            case "order/Bus8040201":
                return u == null ? expired : zikaoOrder(u, p);
            case "order/Bus1100402":
                return u == null ? expired : productOrder(u, p);
            case "order/Bus1100101":
                return u == null ? expired : orderList(u, p);
            case "order/Bus1100201":
            case "order/Bus1100301":
            case "order/Bus1100501":
                return u == null ? expired : order(u, path, p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- content

    private JSONArray byType(String kind, Map<String, String> p) {
        JSONArray list = db.getJSONObject(kind).getJSONArray(String.valueOf(p.get("type")));
        return list == null ? new JSONArray() : list;
    }

    private JSONObject adLog(Map<String, String> p) {
        String aId = p.get("aId");
        if (empty(aId)) {
            return fail("000003", "缺少广告编号");
        }
        Integer count = adClicks.get(aId);
        adClicks.put(aId, count == null ? 1 : count + 1);
        return ok().fluentPut("count", adClicks.get(aId));
    }

    private JSONObject messages(Map<String, String> p) {
        String token = p.get("token");
        // Messages are public; only a token that was given and is no longer valid is refused.
        if (!empty(token) && !db.getJSONObject("tokens").containsKey(token)) {
            return fail("000008", "登录已失效，请重新登录");
        }
        JSONObject data = new JSONObject();
        data.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        data.put("doc", page(db.getJSONArray("messages"), p));
        return ok().fluentPut("data", data);
    }

    // ---------------------------------------------------------------- user

    private JSONObject sendCode(Map<String, String> p) {
        String phone = p.get("uPhone");
        if (!isPhone(phone)) {
            return fail("000003", "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok();
    }

    private JSONObject login(Map<String, String> p) {
        String phone = p.get("uPhone");
        String code = p.get("uCheckCode");
        if (!isPhone(phone)) {
            return fail("000003", "请输入正确的手机号");
        }
        if (empty(code) || !code.equals(codes.get(phone))) {
            return fail("000007", "验证码错误或已失效");
        }
        codes.remove(phone);
        JSONObject users = db.getJSONObject("users");
        boolean first = !users.containsKey(phone);
        if (first) {
            JSONObject tags = new JSONObject();
            for (String tag : TAGS) {
                tags.put(tag, "1");
            }
            users.put(phone, new JSONObject().fluentPut("uPhone", phone).fluentPut("tags", tags)
                    .fluentPut("tickets", new JSONArray()));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        db.getJSONObject("tokens").put(token, phone);
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("isFirstLogin", first ? "1" : "0");
        data.put("tags", users.getJSONObject(phone).getJSONObject("tags"));
        return ok().fluentPut("data", data);
    }

    private JSONObject profile(JSONObject u) {
        JSONObject data = u.clone();
        data.remove("tags");
        data.remove("tickets");
        return data;
    }

    private JSONObject updateProfile(JSONObject u, Map<String, String> p, byte[] file) {
        boolean changed = false;
        if (file != null && file.length > 0) {
            String name = "head_" + u.getString("uPhone") + "_" + (++seq) + ".jpg";
            files.put(name, file);
            u.put("uHeadImg", base + "files/" + name);
            changed = true;
        }
        if (p.containsKey("uGender") && !p.get("uGender").matches("[012]")) {
            return fail("000003", "性别有误");
        }
        for (String key : PROFILE) {
            if (p.containsKey(key)) {
                u.put(key, p.get(key));
                changed = true;
            }
        }
        return changed ? ok() : fail("000003", "没有要修改的内容");
    }

    private JSONObject bindIdentity(JSONObject u, Map<String, String> p) {
        if (empty(p.get("uName")) || p.get("uIdCard") == null || !p.get("uIdCard").matches("\\d{17}[\\dXx]")) {
            return fail("000003", "请输入正确的姓名和身份证号");
        }
        u.put("uName", p.get("uName"));
        u.put("uIdCard", p.get("uIdCard").toUpperCase());
        return ok();
    }

    private JSONObject pushTags(JSONObject u, Map<String, String> p) {
        JSONObject tags = u.getJSONObject("tags");
        for (String tag : TAGS) {
            String v = p.get(tag);
            if (v != null && !v.matches("[01]")) {
                return fail("000003", "推送设置有误");
            }
            if (v != null) {
                tags.put(tag, v);
            }
        }
        return ok();
    }

    private JSONObject feedback(JSONObject u, Map<String, String> p) {
        if (empty(p.get("content"))) {
            return fail("000003", "请输入反馈内容");
        }
        db.getJSONArray("feedback").add(new JSONObject().fluentPut("uPhone", u.getString("uPhone"))
                .fluentPut("content", p.get("content")).fluentPut("time", now()));
        return ok();
    }

    // ---------------------------------------------------------------- zikao

    private JSONObject projects(Map<String, String> p) {
        String type = p.get("type");
        if ("1".equals(type) && ticket(p.get("sTicket")) == null) {
            return fail("000003", "未查询到准考证信息");
        }
        JSONArray list = db.getJSONObject("projects").getJSONArray(String.valueOf(type));
        return list == null ? fail("000003", "项目类型有误") : ok().fluentPut("doc", list);
    }

    private JSONObject majors(Map<String, String> p) {
        JSONArray doc = new JSONArray();
        for (JSONObject m : objects(db.getJSONArray("majors"))) {
            if (m.getString("projectCode").equals(p.get("projectCode")) && m.getString("levelCode").equals(p.get("levelCode"))
                    && m.getString("majorCode").contains(str(p.get("majorCode")))
                    && m.getString("majorName").contains(str(p.get("majorName")))
                    && m.getString("school").contains(str(p.get("school")))) {
                doc.add(m);
            }
        }
        return ok().fluentPut("doc", doc);
    }

    private JSONObject major(String projectCode, String majorCode) {
        for (JSONObject m : objects(db.getJSONArray("majors"))) {
            if (m.getString("projectCode").equals(projectCode) && m.getString("majorCode").equals(majorCode)) {
                return m;
            }
        }
        return null;
    }

    private JSONObject points(Map<String, String> p) {
        if (major(p.get("projectCode"), p.get("majorCode")) == null) {
            return fail("000003", "未查询到该专业");
        }
        return ok().fluentPut("doc", db.getJSONArray("points"));
    }

    private JSONObject register(JSONObject u, Map<String, String> p) {
        JSONObject major = major(p.get("projectCode"), p.get("majorCode"));
        if (major == null || !major.getString("levelCode").equals(p.get("levelCode"))) {
            return fail("000003", "请选择报考专业");
        }
        JSONObject area = null;
        String office = null;
        for (JSONObject city : objects(db.getJSONArray("points"))) {
            for (JSONObject a : objects(city.getJSONArray("doc"))) {
                if (city.getString("cityCode").equals(p.get("cityCode")) && a.getString("areaCode").equals(p.get("areaCode"))) {
                    area = a;
                    office = city.getString("cityName") + a.getString("areaName") + "自考办";
                }
            }
        }
        if (area == null) {
            return fail("000003", "请选择现场确认点");
        }
        String[] required = {"uName", "uIdCard", "uPhone", "uGender", "uBirth", "nationCode"};
        for (String key : required) {
            if (empty(p.get(key))) {
                return fail("000003", "请完善报名信息");
            }
        }
        String sTicket;
        do {
            sTicket = String.format("36%010d", ++seq);
        } while (ticket(sTicket) != null);
        JSONObject t = new JSONObject();
        t.put("sTicket", sTicket);
        t.put("uName", p.get("uName"));
        t.put("uIdCard", p.get("uIdCard"));
        t.put("majorCode", major.getString("majorCode"));
        t.put("majorName", major.getString("majorName"));
        t.put("office", office);
        t.put("scores", new JSONArray());
        db.getJSONArray("tickets").add(t);
        JSONObject registration = new JSONObject();
        registration.putAll(p);
        registration.remove("token");
        registration.put("sTicket", sTicket);
        registration.put("uAccount", u.getString("uPhone"));
        db.getJSONArray("registrations").add(registration);
        String where = empty(p.get("confirmAddress")) ? area.getString("address") : p.get("confirmAddress");
        JSONObject detail = new JSONObject().fluentPut("sTicket", sTicket)
                .fluentPut("tips", "注册成功，请携带身份证到" + where + "进行现场确认");
        return ok().fluentPut("detail", detail);
    }

    private JSONObject ticket(String sTicket) {
        for (JSONObject t : objects(db.getJSONArray("tickets"))) {
            if (t.getString("sTicket").equals(sTicket)) {
                return t;
            }
        }
        return null;
    }

    /**
     * A ticket bound to this user, or null.
     */
    private JSONObject ownTicket(JSONObject u, String sTicket) {
        return u.getJSONArray("tickets").contains(sTicket) ? ticket(sTicket) : null;
    }

    private JSONObject examUser(JSONObject u) {
        JSONArray doc = new JSONArray();
        for (Object sTicket : u.getJSONArray("tickets")) {
            JSONObject t = ticket((String) sTicket);
            doc.add(new JSONObject().fluentPut("sTicket", sTicket).fluentPut("majorCode", t.get("majorCode"))
                    .fluentPut("majorName", t.get("majorName")).fluentPut("office", t.get("office")));
        }
        if (doc.isEmpty()) {
            return fail("000009", "未绑定准考证");
        }
        JSONObject detail = new JSONObject().fluentPut("uName", u.get("uName")).fluentPut("uIdCard", u.get("uIdCard"))
                .fluentPut("doc", doc);
        return ok().fluentPut("detail", detail);
    }

    private JSONObject bindTicket(JSONObject u, Map<String, String> p) {
        JSONArray own = u.getJSONArray("tickets");
        String sTicket = p.get("sTicket");
        if (!"0".equals(p.get("uType"))) {
            if (empty(sTicket)) {
                own.clear();
            } else if (!own.remove(sTicket)) {
                return fail("000003", "未绑定该准考证");
            }
            return ok();
        }
        JSONObject t = ticket(sTicket);
        if (t == null) {
            return fail("000003", "未查询到准考证信息");
        }
        if (!t.getString("uIdCard").equalsIgnoreCase(str(u.getString("uIdCard")))) {
            return fail("000003", "准考证与绑定的身份信息不符");
        }
        if (!own.contains(sTicket)) {
            own.add(sTicket);
        }
        return ok();
    }

    private JSONObject classes(JSONObject u, Map<String, String> p) {
        JSONObject t = ownTicket(u, p.get("sTicket"));
        if (t == null) {
            return fail("000003", "未绑定该准考证");
        }
        JSONArray doc = db.getJSONObject("classes").getJSONArray(t.getString("majorCode"));
        return ok().fluentPut("doc", doc == null ? new JSONArray() : doc);
    }

    private JSONObject scores(JSONObject u, Map<String, String> p) {
        JSONObject t = ownTicket(u, p.get("sTicket"));
        return t == null ? fail("000003", "未绑定该准考证") : ok().fluentPut("doc", t.getJSONArray("scores"));
    }

    private JSONObject scoreSearch(Map<String, String> p) {
        JSONObject t = ticket(p.get("sTicket"));
        if (t == null || !t.getString("uName").equals(p.get("sName"))) {
            return fail("000003", "姓名与准考证号不符");
        }
        JSONArray doc = new JSONArray();
        for (JSONObject cycle : objects(t.getJSONArray("scores"))) {
            doc.addAll(cycle.getJSONArray("doc"));
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("doc", doc));
    }

    // ---------------------------------------------------------------- orders

    private JSONObject zikaoOrder(JSONObject u, Map<String, String> p) {
        JSONObject t = ownTicket(u, p.get("sTicket"));
        if (t == null) {
            return fail("000003", "未绑定该准考证");
        }
        List<JSONObject> offered = new ArrayList<>();
        JSONArray groups = db.getJSONObject("classes").getJSONArray(t.getString("majorCode"));
        for (JSONObject group : objects(groups == null ? new JSONArray() : groups)) {
            offered.addAll(objects(group.getJSONArray("doc")));
        }
        JSONArray goods = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject chosen : objects(JSON.parseArray(str(p.get("cList"))))) {
            JSONObject clazz = null;
            for (JSONObject c : offered) {
                if (c.getString("cId").equals(chosen.getString("cId"))) {
                    clazz = c;
                }
            }
            if (clazz == null || seen.contains(clazz.getString("cId"))) {
                return fail("000003", "所选课程有误");
            }
            seen.add(clazz.getString("cId"));
            goods.add(goods(clazz.getString("cName"), clazz.getString("price"), ""));
        }
        JSONObject order = newOrder(u, "2", goods, p.get("type"));
        if (order == null) {
            return fail("000003", "请选择课程");
        }
        order.put("projectCode", p.get("projectCode"));
        order.put("uName", t.get("uName"));
        order.put("uIdCard", t.get("uIdCard"));
        order.put("sTicket", t.get("sTicket"));
        order.put("office", t.get("office"));
        order.put("majorName", t.get("majorName"));
        return payInfo(order);
    }

    private JSONObject productOrder(JSONObject u, Map<String, String> p) {
        List<String> ids = new ArrayList<>();
        for (String id : str(p.get("prods")).split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        JSONArray goods = new JSONArray();
        for (JSONObject product : objects(db.getJSONArray("products"))) {
            boolean chosen = false;
            boolean missing = false;
            for (JSONObject sub : objects(product.getJSONArray("doc"))) {
                if (ids.remove(sub.getString("subsidiary_prod_id"))) {
                    chosen = true;
                    goods.add(goods(sub.getString("subsidiary_prod_name"), sub.getString("subsidiary_prod_new_price"),
                            sub.getString("subsidiary_prod_img")));
                } else {
                    missing |= "1".equals(sub.getString("is_required"));
                }
            }
            if (chosen && missing) {
                return fail("000003", "请选择必选项目");
            }
        }
        if (!ids.isEmpty()) {
            return fail("000003", "所选项目有误");
        }
        JSONObject order = newOrder(u, "1", goods, p.get("type"));
        return order == null ? fail("000003", "请选择项目") : payInfo(order);
    }

    private static JSONObject goods(String name, String price, String pic) {
        return new JSONObject().fluentPut("name", name).fluentPut("price", price).fluentPut("num", "1")
                .fluentPut("pic", pic);
    }

    /**
     * An unpaid order of the user with the total of its goods, or null when there are none.
     */
    private JSONObject newOrder(JSONObject u, String type, JSONArray goods, String payType) {
        if (goods.isEmpty()) {
            return null;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject g : objects(goods)) {
            total = total.add(new BigDecimal(g.getString("price")));
        }
        JSONObject order = new JSONObject();
        order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
        order.put("uPhone", u.getString("uPhone"));
        order.put("status", "1");
        order.put("time", now());
        order.put("type", type);
        order.put("payType", payType);
        order.put("total", total.setScale(2).toPlainString());
        order.put("doc", goods);
        db.getJSONArray("orders").add(order);
        return order;
    }

    private JSONObject payInfo(JSONObject order) {
        String info = "orderNo=" + order.getString("orderNo") + "&total=" + order.getString("total")
                + "&payType=" + str(order.getString("payType"));
        return ok().fluentPut("detail", new JSONObject().fluentPut("orderNo", order.get("orderNo")).fluentPut("payInfo", info));
    }

    private JSONObject orderList(JSONObject u, Map<String, String> p) {
        String status = p.get("status");
        if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
            return fail("000003", "订单状态有误");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : objects(db.getJSONArray("orders"))) {
            if (o.getString("uPhone").equals(u.getString("uPhone"))
                    && ("0".equals(status) || status.equals(o.getString("status")))) {
                mine.add(0, o);
            }
        }
        JSONArray doc = new JSONArray();
        for (Object o : page(mine, p)) {
            JSONObject item = ((JSONObject) o).clone();
            item.remove("uPhone");
            doc.add(item);
        }
        return ok().fluentPut("doc", doc);
    }

    private JSONObject order(JSONObject u, String path, Map<String, String> p) {
        JSONObject order = null;
        for (JSONObject o : objects(db.getJSONArray("orders"))) {
            if (o.getString("orderNo").equals(p.get("orderNo")) && o.getString("uPhone").equals(u.getString("uPhone"))) {
                order = o;
            }
        }
        if (order == null) {
            return fail("000003", "未查询到订单");
        }
        if (path.endsWith("Bus1100201")) {
            JSONObject detail = order.clone();
            detail.remove("uPhone");
            return ok().fluentPut("detail", detail);
        }
        if (!"1".equals(order.getString("status"))) {
            return fail("000003", "2".equals(order.getString("status")) ? "订单已支付" : "订单已关闭");
        }
        if (path.endsWith("Bus1100301")) {
            order.put("status", "3");
            return ok();
        }
        order.put("payType", p.get("type"));
        return payInfo(order);
    }

    // ---------------------------------------------------------------- schools

    private JSONObject schoolList(Map<String, String> p) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : objects(db.getJSONArray("schools"))) {
            boolean match = s.getString("uName").contains(str(p.get("uName")))
                    && (empty(p.get("major")) || s.toJSONString().contains("\"majorName\":\"" + p.get("major")));
            for (String key : new String[]{"batch", "province", "type", "isJbw", "isEyy"}) {
                match = match && (empty(p.get(key)) || p.get(key).equals(s.getString(key)));
            }
            if (match) {
                found.add(summary(s));
            }
        }
        return ok().fluentPut("doc", page(found, p));
    }

    private JSONObject school(String uCode) {
        for (JSONObject s : objects(db.getJSONArray("schools"))) {
            if (s.getString("uCode").equals(uCode)) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject summary(JSONObject school) {
        JSONObject s = school.clone();
        s.remove("doc");
        s.remove("majors");
        s.remove("plans");
        return s;
    }

    private JSONObject schoolDetail(Map<String, String> p) {
        JSONObject s = school(p.get("uCode"));
        if (s == null) {
            return fail("000003", "未查询到该院校");
        }
        return ok().fluentPut("detail", summary(s).fluentPut("doc", s.getJSONArray("doc")));
    }

    private JSONObject schoolYear(Map<String, String> p, String kind, boolean paged) {
        JSONObject s = school(p.get("code"));
        if (s == null) {
            return fail("000003", "未查询到该院校");
        }
        JSONArray list = s.getJSONObject(kind).getJSONArray(String.valueOf(p.get("year")));
        list = list == null ? new JSONArray() : list;
        return ok().fluentPut("doc", paged ? page(list, p) : list);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject ok() {
        return fail("000000", "");
    }

    private static JSONObject fail(String code, String info) {
        return new JSONObject(true).fluentPut("retcode", code).fluentPut("retinfo", info);
    }

    private static JSONArray page(List<?> all, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page"), 1));
        int num = Math.max(1, toInt(p.get("num"), 10));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * num; i < all.size() && i < page * num; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- HTTP

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (empty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /**
     * Reads the fields of a multipart/form-data body into p and the (first) file part into file[0].
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, byte[][] file) {
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + delimiter.length() + 2, next);
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                int n = head.indexOf("name=\"");
                String name = n < 0 ? "" : head.substring(n + 6, head.indexOf('"', n + 6));
                if (head.contains("filename=")) {
                    file[0] = file[0] == null ? content : file[0];
                } else {
                    p.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
