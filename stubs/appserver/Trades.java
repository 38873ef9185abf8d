/*
 * Part of the stand-in for the school's app server: the in-memory data (seeded from seed.json) and
 * one method per trade code. Every answer is {code, message, data}: code 0 = success, -1 = refused
 * (message says why), 4 = token unknown or expired. Passwords arrive as the MD5 hex of the typed
 * text (the seed holds them in plain text; they are kept as MD5 hex). To add a trade, write a
 * method JSONObject tNNNN(Req r) and register it in the constructor.
 */
package appserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Trades {

    /** A refusal: becomes {code, message}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: the envelope, its data, and the session its token names (or null). */
    public static class Req {
        public JSONObject env;
        public JSONObject data;
        public String token;
        public Session session;
    }

    public static class Session {
        int userId;
        String schoolCode;
        String usersig;
        long expires;
    }

    interface Trade {
        Object run(Req r) throws Exception;
    }

    /** The whole store: the seed's tables (schools, users, classes, courses, ...) as JSON arrays. */
    public final JSONObject db;
    private final Map<String, Trade> table = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long tokenMillis;
    /** Where the payment platform posts its result (3006 hands it out); AppServer sets it when it starts. */
    String callBackUrl = "";

    public Trades(File seed) throws Exception {
        db = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        tokenMillis = db.optLong("tokenMinutes", 7 * 24 * 60) * 60_000L;
        JSONArray users = db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            u.put("password", md5(u.getString("password")));
        }
        table.put("1101", this::t1101);
        table.put("1102", this::t1102);
        table.put("1104", this::t1104);
        table.put("1105", this::t1105);
        table.put("1106", this::t1106);
        table.put("1201", this::t1201);
        table.put("1203", this::t1203);
        table.put("1204", this::t1204);
        table.put("1206", this::t1206);
        table.put("1301", this::t1301);
        table.put("1302", this::t1302);
        table.put("1304", this::t1304);
        table.put("2602", this::t2602);
        // 报名缴费、支付密码（pay）
        table.put("3001", this::t3001);
        table.put("3002", this::t3002);
        table.put("3003", this::t3003);
        table.put("3004", this::t3004);
        table.put("3005", this::t3005);
        table.put("3006", this::t3006);
        table.put("3007", this::t3007);
        table.put("3008", this::t3008);
        table.put("3009", this::t3009);
        table.put("3010", this::t3010);
        table.put("3101", this::t3101);
        table.put("3102", this::t3102);
        table.put("3103", this::t3103);
        // 学校首页与资讯
        table.put("1401", this::t1401);
        table.put("1403", this::t1403);
        table.put("1405", this::t1405);
        table.put("1501", this::t1501);
        table.put("1603", this::t1603);
        table.put("2301", this::t2301);
        table.put("2302", this::t2302);
        table.put("2303", this::t2303);
        table.put("2401", this::t2401);
        table.put("2402", this::t2402);
        table.put("2403", this::t2403);
        table.put("2404", this::t2404);
        table.put("2708", this::t2708);
        table.put("2709", this::t2709);
        table.put("2715", this::t2715);
        table.put("2719", this::t2719);
        table.put("2722", this::t2722);
        // 课程、课单、课程表、云课堂、课件
        table.put("2011", this::t2011);
        table.put("1605", this::t1605);
        table.put("2710", this::t2710);
        table.put("1803", this::t1803);
        table.put("2016", this::t2016);
        table.put("2912", this::t2912);
        table.put("1601", this::t1601);
        table.put("1802", this::t1802);
        table.put("2723", this::t2723);
        table.put("1801", this::t1801);
        table.put("2703", this::t2703);
        table.put("1909", this::t1909);
        table.put("2521", this::t2521);
        table.put("1610", this::t1610);
        table.put("2717", this::t2717);
        table.put("2517", this::t2517);
        table.put("1910", this::t1910);
        table.put("1907", this::t1907);
        table.put("1906", this::t1906);
        table.put("1905", this::t1905);
        table.put("1908", this::t1908);
        table.put("1913", this::t1913);
        table.put("1911", this::t1911);
        table.put("1914", this::t1914);
        table.put("1915", this::t1915);
        // 我的
        table.put("2006", this::t2006);
        table.put("2201", this::t2201);
        table.put("2405", this::t2405);
        table.put("2518", this::t2518);
        table.put("2519", this::t2519);
        table.put("2601", this::t2601);
        table.put("2603", this::t2603);
        // 班级、作业、考试、请假、点名、家长绑定
        table.put("1604", this::t1604);
        table.put("2001", this::t2001);
        table.put("2711", this::t2711);
        table.put("2714", this::t2714);
        table.put("2712", this::t2712);
        table.put("2015", this::t2015);
        table.put("2718", this::t2718);
        table.put("2720", this::t2720);
        table.put("2721", this::t2721);
        table.put("2701", this::t2701);
        table.put("2716", this::t2716);
        table.put("2007", this::t2007);
        table.put("2017", this::t2017);
        table.put("2511", this::t2511);
        table.put("2014", this::t2014);
        table.put("2805", this::t2805);
        table.put("2503", this::t2503);
        table.put("2516", this::t2516);
        table.put("2514", this::t2514);
        table.put("2515", this::t2515);
        table.put("2012", this::t2012);
        table.put("2008", this::t2008);
        table.put("2009", this::t2009);
        table.put("2010", this::t2010);
        table.put("2501", this::t2501);
        table.put("2502", r -> r.data.has("courseId") ? t2502Students(r) : t2502(r));
        table.put("2513", this::t2513);
        table.put("2003", this::t2003);
        table.put("2504", this::t2504);
        table.put("2804", this::t2804);
        table.put("2005", this::t2005);
        table.put("2004", this::t2004);
        table.put("2505", this::t2505);
        table.put("2507", this::t2507);
        table.put("2508", this::t2508);
        table.put("2506", this::t2506);
        table.put("2509", this::t2509);
        table.put("2510", this::t2510);
        table.put("2002", this::t2002);
        table.put("2803", this::t2803);
        table.put("2801", this::t2801);
        table.put("2802", this::t2802);
        table.put("2806", this::t2806);
        table.put("1917", this::t1917);
        table.put("3401", this::t3401);
        table.put("2702", this::t2702);
        table.put("2713", this::t2713);
        // 即时通讯（im）
        table.put("2911", this::t2911);
        // 资料库、内部资源、公开课栏目（library）
        table.put("1901", this::t1901);
        table.put("2704", this::t2704);
        table.put("2104", this::t2104);
        table.put("1916", this::t1916);
        table.put("2102", this::t2102);
        table.put("2103", this::t2103);
        table.put("1903", this::t1903);
        table.put("2706", this::t2706);
        table.put("1918", this::t1918);
        table.put("3402", this::t3402);
        table.put("3404", this::t3404);
        table.put("3405", this::t3405);
        table.put("3406", this::t3406);
        table.put("3305", this::t3305);
        table.put("3403", this::t3403);
        // 直播与咨询（live）
        table.put("2906", this::t2906);
        table.put("2903", this::t2903);
        table.put("2902", this::t2902);
        table.put("2901", this::t2901);
        table.put("2904", this::t2904);
        table.put("2905", this::t2905);
        table.put("2907", this::t2907);
        table.put("2909", this::t2909);
        table.put("2916", this::t2916);
        table.put("2913", this::t2913);
        table.put("1602", this::t1602);
        table.put("1606", this::t1606);
        table.put("1607", this::t1607);
        table.put("1608", this::t1608);
        table.put("1609", this::t1609);
        table.put("1402", this::t1402);
    }

    public synchronized JSONObject handle(JSONObject env) throws Exception {
        int code = 0;
        String message = "成功";
        Object data = null;
        try {
            Req r = new Req();
            r.env = env;
            r.data = env.optJSONObject("data") == null ? new JSONObject() : env.optJSONObject("data");
            r.token = str(env, "token");
            r.session = sessions.get(r.token);
            if (r.session != null && r.session.expires < System.currentTimeMillis()) {
                sessions.remove(r.token);
                r.session = null;
            }
            Trade trade = table.get(str(env, "tradeCode"));
            if (trade == null) {
                throw new Fail(-1, "未知的交易码：" + str(env, "tradeCode"));
            }
            data = trade.run(r);
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
            message = "服务器错误：" + e;
        }
        return new JSONObject().put("code", code).put("message", message).put("data", data == null ? JSONObject.NULL : data);
    }

    public synchronized String verificationCode(String mobile) {
        return codes.get(mobile);
    }

    // ---- trades ----

    /** 注册（带姓名、性别、头像）：{token, user} */
    Object t1101(Req r) throws Exception {
        JSONObject u = register(r);
        u.put("name", str(r.data, "name")).put("sex", r.data.optInt("sex")).put("photoUrl", str(r.data, "originalFileUrl"));
        return registered(r, u);
    }

    /** 发送短信验证码：type 1 注册 要求号码未注册；2 找回密码、4 解绑、6 支付密码 要求已注册；3 换手机、5 绑手机、7 登录 不限。 */
    Object t1102(Req r) throws Exception {
        String mobile = str(r.data, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(-1, "手机号格式不正确");
        }
        int type = r.data.optInt("type");
        boolean known = user("mobile", mobile) != null;
        if (known && type == 1) {
            throw new Fail(-1, "该手机号已注册");
        }
        if (!known && (type == 2 || type == 4 || type == 6)) {
            throw new Fail(-1, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        // In this stub the code is only kept in memory and printed to the console, and no SMS is
        // sent. The school's app server sends it to the phone by text message. A test therefore
        // reads the code from the console or through verificationCode.
        System.out.println("AppServer: 验证码 " + mobile + " = " + code);
        return null;
    }

    /** 检查版本：{appVersion: {version, apkUrl, isForce} 或 null（已是最新）} */
    Object t1104(Req r) throws Exception {
        JSONObject latest = db.optJSONObject("appVersion");
        boolean newer = latest != null && compareVersions(str(latest, "version"), str(r.env, "version")) > 0;
        return new JSONObject().put("appVersion", newer ? latest : JSONObject.NULL);
    }

    /** 注册（手机号、密码、验证码）：{token, user} */
    Object t1105(Req r) throws Exception {
        return registered(r, register(r));
    }

    /** 完善个人信息：{user} */
    Object t1106(Req r) throws Exception {
        JSONObject u = needUser(r);
        if (r.data.has("userId") && r.data.optInt("userId") != u.getInt("id")) {
            throw new Fail(-1, "只能修改自己的信息");
        }
        if (str(r.data, "name").isEmpty()) {
            throw new Fail(-1, "请填写姓名");
        }
        u.put("name", str(r.data, "name")).put("sex", r.data.optInt("sex"));
        if (!str(r.data, "originalFileUrl").isEmpty()) {
            u.put("photoUrl", str(r.data, "originalFileUrl"));
        }
        return new JSONObject().put("user", userBean(u));
    }

    /** 找回密码：data 为 null */
    Object t1201(Req r) throws Exception {
        String mobile = str(r.data, "mobile");
        JSONObject u = user("mobile", mobile);
        if (u == null) {
            throw new Fail(-1, "该手机号未注册");
        }
        checkCode(mobile, str(r.data, "verificationCode"));
        u.put("password", str(r.data, "password").toLowerCase());
        return null;
    }

    /** 密码登录：见 login() */
    Object t1203(Req r) throws Exception {
        JSONObject u = user("mobile", str(r.data, "mobile"));
        if (u == null || !u.getString("password").equalsIgnoreCase(str(r.data, "password"))) {
            throw new Fail(-1, "手机号或密码错误");
        }
        return login(u, newSession(u, str(r.data, "schoolCode")));
    }

    /** 验证码登录（新号码即注册）：见 login() */
    Object t1204(Req r) throws Exception {
        String mobile = str(r.data, "mobile");
        checkCode(mobile, str(r.data, "verificationCode"));
        JSONObject u = user("mobile", mobile);
        if (u == null) {
            u = addUser(mobile, "", str(r.data, "schoolCode"));
        }
        return login(u, newSession(u, str(r.data, "schoolCode")));
    }

    /** 退出定制模式的密码（明文）核对：data 为 null */
    Object t1206(Req r) throws Exception {
        JSONObject school = find("schools", "code", str(r.env, "schoolCode"));
        if (school == null || !str(school, "exitPassword").equals(str(r.data, "password"))) {
            throw new Fail(-1, "密码错误");
        }
        return null;
    }

    /** 机构列表（nameLike 为空则全部）：{schoolList: [{id, code, name, photoUrl}]} */
    Object t1301(Req r) throws Exception {
        String like = str(r.data, "nameLike");
        JSONArray list = new JSONArray();
        JSONArray schools = db.getJSONArray("schools");
        for (int i = 0; i < schools.length(); i++) {
            JSONObject s = schools.getJSONObject(i);
            if (s.getString("name").contains(like)) {
                list.put(new JSONObject().put("id", s.getInt("id")).put("code", s.getString("code"))
                        .put("name", s.getString("name")).put("photoUrl", str(s, "photoUrl")));
            }
        }
        return new JSONObject().put("schoolList", list);
    }

    /** 绑定机构码：{school} */
    Object t1302(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject school = find("schools", "code", str(r.data, "schoolCode"));
        if (school == null) {
            throw new Fail(-1, "机构码不存在");
        }
        if (!boundTo(u, school.getString("code"))) {
            u.getJSONArray("schoolCodes").put(school.getString("code"));
        }
        r.session.schoolCode = school.getString("code");
        return new JSONObject().put("school", schoolBean(school));
    }

    /** 凭 token 登录：见 login() */
    Object t1304(Req r) throws Exception {
        JSONObject u = needUser(r);
        if (!str(r.data, "schoolCode").isEmpty()) {
            r.session.schoolCode = str(r.data, "schoolCode");
        }
        r.session.expires = System.currentTimeMillis() + tokenMillis;
        return login(u, r.token);
    }

    /** 解除绑定（验证码为 1102 type 4 发往本人手机的）：data 为 null */
    Object t2602(Req r) throws Exception {
        JSONObject u = needUser(r);
        checkCode(u.getString("mobile"), str(r.data, "verificationCode"));
        JSONArray codes = u.getJSONArray("schoolCodes");
        for (int i = codes.length() - 1; i >= 0; i--) {
            if (codes.getString(i).equals(r.session.schoolCode)) {
                codes.remove(i);
            }
        }
        r.session.schoolCode = "";
        return null;
    }

    // ---- 报名缴费与支付密码（pay） ----

    /** 本校的报名表：{modelId, content: [{groupName, must, disable, group: [{type, description, required, selected, listShow, attributes: {option}, value}]}]} */
    Object t3001(Req r) throws Exception {
        needUser(r);
        JSONObject model = find("signModels", "schoolId", sessionSchoolId(r));
        if (model == null) {
            throw new Fail(-1, "本校暂未开放报名");
        }
        return new JSONObject().put("modelId", model.getInt("id")).put("content", model.getJSONArray("content"));
    }

    /** 订单详情（userSignOrderId）：同 3003 */
    Object t3002(Req r) throws Exception {
        return orderDetail(ownOrder(r, r.data.optInt("userSignOrderId")));
    }

    /**
     * 提交报名订单（content 为 3001 的表带上所选，signModelId、signName、signMobile、arriveSchoolTime，可选 qq、wechat、remark）：
     * 金额按报名表的价目算，不用 app 传来的价。{payMoney, appUserSignOrder: {id, status, payStep}, detailList: [{key, value}], userSignOrderPaymentList}
     */
    Object t3003(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject model = find("signModels", "id", r.data.optInt("signModelId"));
        if (model == null || model.getInt("schoolId") != sessionSchoolId(r)) {
            throw new Fail(-1, "报名表已失效，请重新进入");
        }
        JSONArray chosen = r.data.optJSONArray("content") == null ? new JSONArray() : r.data.getJSONArray("content");
        JSONArray details = new JSONArray();
        double total = 0;
        JSONArray content = model.getJSONArray("content");
        for (int i = 0; i < content.length(); i++) {
            JSONObject g = content.getJSONObject(i);
            if (g.optBoolean("disable")) {
                continue;
            }
            JSONObject sent = null;
            for (int j = 0; j < chosen.length(); j++) {
                if (str(chosen.getJSONObject(j), "groupName").equals(g.getString("groupName"))) {
                    sent = chosen.getJSONObject(j);
                }
            }
            List<String> picked = new ArrayList<>();
            JSONArray items = g.getJSONArray("group");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                JSONObject price = item.getJSONObject("value");
                if (g.getString("groupName").equals("班级")) {
                    // 班级：所选的是 attributes.option 中的一项，app 把它的名字填进 value
                    JSONObject value = sent == null || sent.getJSONArray("group").length() == 0 ? null : sent.getJSONArray("group").getJSONObject(0).optJSONObject("value");
                    String name = value == null ? "" : str(value, "name");
                    price = null;
                    JSONArray options = item.getJSONObject("attributes").getJSONArray("option");
                    for (int k = 0; k < options.length(); k++) {
                        if (options.getJSONObject(k).getString("name").equals(name)) {
                            price = options.getJSONObject(k);
                        }
                    }
                    if (price == null) {
                        throw new Fail(-1, "请选择" + g.getString("groupName"));
                    }
                } else if (!item.getString("type").equals("text") && !item.optBoolean("required") && !selected(sent, price.getString("name"))) {
                    continue;
                }
                total += str(price, "value").isEmpty() ? 0 : Double.parseDouble(str(price, "value"));
                picked.add(str(price, "value").isEmpty() ? price.getString("name")
                        : price.getString("name") + "（" + str(price, "value") + priceUnit(str(price, "priceType")) + "）");
            }
            if (picked.isEmpty() && g.optBoolean("must")) {
                throw new Fail(-1, g.getString("groupName") + "未选择");
            }
            if (!picked.isEmpty()) {
                details.put(detail(g.getString("groupName"), String.join("、", picked)));
            }
        }
        String[][] fields = {{"signName", "姓名"}, {"signMobile", "联系电话"}, {"arriveSchoolTime", "到校时间"}, {"qq", "QQ"}, {"wechat", "微信"}, {"remark", "留言"}};
        for (int i = 0; i < 3; i++) {
            if (str(r.data, fields[i][0]).trim().isEmpty()) {
                throw new Fail(-1, fields[i][1] + "不能为空");
            }
        }
        details.put(detail("合计", yuan(total)));
        if (model.getInt("payStep") == 1) {
            details.put(detail("预定金", yuan(model.getDouble("deposit"))));
        }
        for (String[] f : fields) {
            if (!str(r.data, f[0]).trim().isEmpty()) {
                details.put(detail(f[1], str(r.data, f[0]).trim()));
            }
        }
        JSONObject order = new JSONObject().put("id", nextId("signOrders")).put("userId", u.getInt("id")).put("schoolId", model.getInt("schoolId"))
                .put("status", 0).put("payStep", model.getInt("payStep")).put("total", total).put("deposit", model.optDouble("deposit", 0))
                .put("paid", 0).put("detailList", details).put("createTime", format(System.currentTimeMillis()))
                .put("payBefore", format(System.currentTimeMillis() + model.optInt("payDays", 7) * 86_400_000L));
        db.getJSONArray("signOrders").put(order);
        return orderDetail(order);
    }

    /** 本人的报名订单，新的在前（pageNo、pageSize）：{jsonArray: [{appUserSignOrderId, school, payMoney, status, payStep, detailList}]} */
    Object t3004(Req r) throws Exception {
        JSONObject u = needUser(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows("signOrders", "userId", u.getInt("id"))) {
            JSONObject school = find("schools", "id", o.getInt("schoolId"));
            JSONArray summary = new JSONArray();
            JSONArray details = o.getJSONArray("detailList");
            for (int i = 0; i < details.length(); i++) {
                if (str(details.getJSONObject(i), "key").matches("班级|合计|姓名")) {
                    summary.put(details.getJSONObject(i));
                }
            }
            list.add(0, new JSONObject().put("appUserSignOrderId", o.getInt("id")).put("school", school == null ? "" : str(school, "name"))
                    .put("payMoney", due(o)).put("status", orderStatus(o)).put("payStep", o.getInt("payStep")).put("detailList", summary));
        }
        return new JSONObject().put("jsonArray", page(list, r));
    }

    /**
     * 核对支付密码，为待缴的钱开一笔支付单（collectionSerialNo、payPassword、payRealMoney、userPaymentProtocolAccountNo、
     * userPaymentProtocolId、userSignOrderId）：data 即向支付平台请求支付（1012）的参数，payRealMoney 以分计，systemOrderCode 为支付单号
     */
    Object t3005(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject order = ownOrder(r, r.data.optInt("userSignOrderId"));
        double due = due(order);
        if (due <= 0) {
            throw new Fail(-1, "该订单无需缴费");
        }
        if (str(u, "payPassword").isEmpty()) {
            throw new Fail(-1, "请先设置支付密码");
        }
        if (!str(u, "payPassword").equals(md5(str(r.data, "payPassword")))) {
            throw new Fail(-1, "支付密码错误");
        }
        double money;
        try {
            money = Double.parseDouble(str(r.data, "payRealMoney"));
        } catch (NumberFormatException e) {
            money = -1;
        }
        if (Math.round(money * 100) != Math.round(due * 100)) {
            throw new Fail(-1, "缴费金额有误，应缴" + yuan(due));
        }
        if (str(r.data, "userPaymentProtocolId").isEmpty()) {
            throw new Fail(-1, "请选择银行卡");
        }
        JSONObject school = find("schools", "id", order.getInt("schoolId"));
        JSONObject payParam = school.optJSONObject("payParam");
        if (payParam == null) {
            throw new Fail(-1, "该学校暂不支持支付");
        }
        long now = System.currentTimeMillis();
        JSONObject p = new JSONObject().put("id", nextId("signPayments")).put("userSignOrderId", order.getInt("id")).put("userId", u.getInt("id"))
                .put("payRealMoney", due).put("status", 0).put("payTradeNo", "").put("createTime", format(now))
                .put("userPaymentProtocolId", str(r.data, "userPaymentProtocolId"));
        db.getJSONArray("signPayments").put(p);
        return new JSONObject().put("collectionSerialNo", str(r.data, "collectionSerialNo")).put("payRealMoney", Math.round(due * 100))
                .put("schoolPaymentCardECardSerialNo", str(payParam, "schoolPaymentCardECardSerialNo")).put("systemOrderCode", p.getInt("id"))
                .put("systemOrderCreateTime", format(now)).put("systemUserMobile", u.getString("mobile")).put("systemUserName", str(u, "name"))
                .put("userPaymentProtocolAccountNo", str(r.data, "userPaymentProtocolAccountNo"))
                .put("userPaymentProtocolId", str(r.data, "userPaymentProtocolId"));
    }

    /** 支付平台受理了支付单（data 为其 1012 的回答：payTradeNo、systemOrderCode、payRealMoney 分、token…）：{callBackUrl, payTradeNo, systemOrderCode} */
    Object t3006(Req r) throws Exception {
        JSONObject p = ownPayment(r);
        if (p.getInt("status") != 0 || !str(p, "payTradeNo").isEmpty()) {
            throw new Fail(-1, "该支付单已处理");
        }
        if (r.data.optLong("payRealMoney") != Math.round(p.getDouble("payRealMoney") * 100)) {
            throw new Fail(-1, "支付金额与订单不符");
        }
        if (str(r.data, "payTradeNo").isEmpty()) {
            throw new Fail(-1, "支付平台未受理");
        }
        p.put("payTradeNo", str(r.data, "payTradeNo"));
        return new JSONObject().put("callBackUrl", callBackUrl).put("payTradeNo", p.getString("payTradeNo")).put("systemOrderCode", str(p, "id"));
    }

    /** app 报告确认支付的结果（code 0 已提交、-1 失败，message，payTradeNo，systemOrderCode）：0 时等支付平台的通知；data 为 null */
    Object t3007(Req r) throws Exception {
        JSONObject p = ownPayment(r);
        if (!str(p, "payTradeNo").equals(str(r.data, "payTradeNo"))) {
            throw new Fail(-1, "交易流水号不符");
        }
        if (p.getInt("status") == 0) {
            p.put("status", r.data.optInt("code") == 0 ? 1 : -1).put("message", str(r.data, "message"));
        }
        return null;
    }

    /** 支付单详情（systemOrderCode）：{status (-2、-1 失败，0、1 缴费中，2 成功), userSignOrderId, detailList: [{key, value}]} */
    Object t3008(Req r) throws Exception {
        JSONObject p = ownPayment(r);
        int status = p.getInt("status");
        JSONArray details = new JSONArray().put(detail("支付单号", str(p, "id"))).put(detail("报名订单", str(p, "userSignOrderId")))
                .put(detail("缴费金额", yuan(p.getDouble("payRealMoney")))).put(detail("创建时间", str(p, "createTime")));
        if (!str(p, "payTradeNo").isEmpty()) {
            details.put(detail("交易流水号", str(p, "payTradeNo")));
        }
        if (status < 0 && !str(p, "message").isEmpty()) {
            details.put(detail("失败原因", str(p, "message")));
        }
        return new JSONObject().put("status", status).put("userSignOrderId", p.getInt("userSignOrderId")).put("detailList", details);
    }

    /** 订单去向（id，type 1 暂不缴费、2 立即缴费）：data 为 null */
    Object t3009(Req r) throws Exception {
        JSONObject order = ownOrder(r, r.data.optInt("id"));
        int type = r.data.optInt("type");
        if (type != 1 && type != 2) {
            throw new Fail(-1, "付款类型不正确");
        }
        if (orderStatus(order) < 0 || orderStatus(order) > 2) {
            throw new Fail(-1, "订单" + statusName(orderStatus(order)) + "，不能再选择缴费方式");
        }
        order.put("status", type);
        return null;
    }

    /** 取消未缴费的订单（id）：data 为 null */
    Object t3010(Req r) throws Exception {
        JSONObject order = ownOrder(r, r.data.optInt("id"));
        int status = orderStatus(order);
        if (status < 0 || status > 2) {
            throw new Fail(-1, "订单" + statusName(status) + "，不能取消");
        }
        order.put("status", -1);
        return null;
    }

    /** 设置支付密码（payPassword，6 位数字；已设置过的要走 3102）：data 为 null */
    Object t3101(Req r) throws Exception {
        JSONObject u = needUser(r);
        if (!str(u, "payPassword").isEmpty()) {
            throw new Fail(-1, "已设置过支付密码，请修改");
        }
        return setPayPassword(u, r);
    }

    /** 修改支付密码（payPassword，verificationCode 为 1102 type 6 发往本人手机的）：data 为 null */
    Object t3102(Req r) throws Exception {
        JSONObject u = needUser(r);
        checkCode(u.getString("mobile"), str(r.data, "verificationCode"));
        return setPayPassword(u, r);
    }

    /** 核对修改支付密码的验证码（verificationCode），不作废它（3102 还要用）：data 为 null */
    Object t3103(Req r) throws Exception {
        JSONObject u = needUser(r);
        String code = str(r.data, "verificationCode");
        if (code.isEmpty() || !code.equals(codes.get(u.getString("mobile")))) {
            throw new Fail(-1, "验证码错误");
        }
        return null;
    }

    /**
     * 支付平台的结果通知（POST {base}/pay/notify，即 3006 给出的 callBackUrl）：{systemOrderCode, payTradeNo, status 2 成功、-2 失败}。
     * 成功时记入订单：按预定金缴费的订单缴足预定金为 3，缴清为 4。
     */
    public synchronized JSONObject payNotify(JSONObject n) throws Exception {
        JSONObject p = find("signPayments", "id", str(n, "systemOrderCode"));
        if (p == null || str(p, "payTradeNo").isEmpty() || !str(p, "payTradeNo").equals(str(n, "payTradeNo"))) {
            return new JSONObject().put("code", -1).put("message", "支付单不存在");
        }
        int status = n.optInt("status");
        if ((status == 2 || status == -2) && (p.getInt("status") == 0 || p.getInt("status") == 1)) {
            p.put("status", status).put("message", str(n, "message"));
            if (status == 2) {
                JSONObject order = find("signOrders", "id", p.getInt("userSignOrderId"));
                double paid = order.getDouble("paid") + p.getDouble("payRealMoney");
                order.put("paid", paid).put("status", paid >= order.getDouble("total") ? 4 : 3);
            }
        }
        return new JSONObject().put("code", 0).put("message", "成功");
    }

    private Object setPayPassword(JSONObject u, Req r) throws Exception {
        if (!str(r.data, "payPassword").matches("\\d{6}")) {
            throw new Fail(-1, "支付密码须为6位数字");
        }
        u.put("payPassword", md5(str(r.data, "payPassword"))).put("payPasswordAdded", true);
        return null;
    }

    private JSONObject ownOrder(Req r, int id) throws Exception {
        JSONObject u = needUser(r);
        JSONObject order = find("signOrders", "id", id);
        if (order == null || order.getInt("userId") != u.getInt("id")) {
            throw new Fail(-1, "订单不存在");
        }
        return order;
    }

    private JSONObject ownPayment(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject p = find("signPayments", "id", str(r.data, "systemOrderCode"));
        if (p == null || p.getInt("userId") != u.getInt("id")) {
            throw new Fail(-1, "支付单不存在");
        }
        return p;
    }

    /** 订单状态；待缴费的过了 payBefore 即过期（5） */
    private static int orderStatus(JSONObject o) throws Exception {
        int status = o.getInt("status");
        if (status >= 0 && status <= 2 && !str(o, "payBefore").isEmpty() && parseTime(o.getString("payBefore")) < System.currentTimeMillis()) {
            o.put("status", 5);
            return 5;
        }
        return status;
    }

    private static String statusName(int status) {
        switch (status) {
            case -2: return "已关闭";
            case -1: return "已取消";
            case 3: return "已缴预定金";
            case 4: return "已缴费";
            case 5: return "已过期";
            default: return "待缴费";
        }
    }

    /** 现在要缴的钱：待缴费时先交预定金（payStep 1）或全款；已缴预定金后，payStep 1 的余款到校缴，否则缴余款 */
    private static double due(JSONObject o) throws Exception {
        int status = orderStatus(o);
        if (status >= 0 && status <= 2) {
            return o.getInt("payStep") == 1 ? o.getDouble("deposit") : o.getDouble("total") - o.getDouble("paid");
        }
        return status == 3 && o.getInt("payStep") != 1 ? o.getDouble("total") - o.getDouble("paid") : 0;
    }

    private JSONObject orderDetail(JSONObject o) throws Exception {
        JSONArray payments = new JSONArray();
        for (JSONObject p : rows("signPayments", "userSignOrderId", o.getInt("id"))) {
            if (p.getInt("status") == 2) {
                payments.put(new JSONObject().put("payRealMoney", p.getDouble("payRealMoney")).put("createTime", str(p, "createTime")));
            }
        }
        return new JSONObject().put("payMoney", due(o)).put("detailList", o.getJSONArray("detailList")).put("userSignOrderPaymentList", payments)
                .put("appUserSignOrder", new JSONObject().put("id", o.getInt("id")).put("status", orderStatus(o)).put("payStep", o.getInt("payStep")));
    }

    private static boolean selected(JSONObject sentGroup, String name) throws Exception {
        JSONArray items = sentGroup == null ? new JSONArray() : sentGroup.getJSONArray("group");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optBoolean("selected") && item.optJSONObject("value") != null && str(item.getJSONObject("value"), "name").equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static String priceUnit(String priceType) {
        return priceType.equals("1") ? "元/月" : priceType.equals("2") ? "元/期" : "元";
    }

    private static String yuan(double money) {
        return (money == Math.rint(money) ? String.valueOf((long) money) : String.format("%.2f", money)) + "元";
    }

    private static JSONObject detail(String key, String value) throws Exception {
        return new JSONObject().put("key", key).put("value", value);
    }

    // ---- 学校首页与资讯（school） ----

    /** 首页配置：type 1 轮播图 {content, photoUrl}，2 功能图标 {name 功能编号, note 名称, content 图标}：{schoolDetailList} */
    Object t1401(Req r) throws Exception {
        return new JSONObject().put("schoolDetailList", schoolDetails(r.data.optInt("schoolId"), r.data.optInt("type")));
    }

    /** 学校介绍的栏目（type 3）{name, note 页面地址}：{schoolDetailList} */
    Object t1403(Req r) throws Exception {
        return new JSONObject().put("schoolDetailList", schoolDetails(r.data.optInt("schoolId"), 3));
    }

    /** 官网地址：{url} */
    Object t1405(Req r) throws Exception {
        JSONObject school = find("schools", "id", r.data.optInt("schoolId"));
        if (school == null || str(school, "officialUrl").isEmpty()) {
            throw new Fail(-1, "该机构暂无官网");
        }
        return new JSONObject().put("url", school.getString("officialUrl"));
    }

    /** 展厅：category 为空时每个分类带其第 pageNo 页作品；否则只此分类，该页无作品时列表为空：{appResourceCatrgoryList} */
    Object t1501(Req r) throws Exception {
        String category = str(r.data, "category");
        JSONArray list = new JSONArray();
        for (JSONObject c : rows("showroomCategories", "schoolId", r.data.optInt("schoolId"))) {
            if (!category.isEmpty() && !category.equals(str(c, "id"))) {
                continue;
            }
            JSONArray works = page(rows("showroomWorks", "categoryId", c.getInt("id")), r);
            if (category.isEmpty() || works.length() > 0) {
                list.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name")).put("appResourceList", works));
            }
        }
        return new JSONObject().put("appResourceCatrgoryList", list);
    }

    /** 班级相册：{appResourceCategoryList: [{appResourceList}]} */
    Object t1603(Req r) throws Exception {
        needUser(r);
        JSONArray photos = page(rows("classPhotos", "classId", r.data.optInt("classId")), r);
        return new JSONObject().put("appResourceCategoryList", new JSONArray().put(new JSONObject().put("appResourceList", photos)));
    }

    /** 本校新闻动态，新的在前：{messageList} */
    Object t2301(Req r) throws Exception {
        needUser(r);
        JSONObject school = find("schools", "code", r.session.schoolCode);
        List<JSONObject> notices = rows("notices", "schoolId", school == null ? -1 : school.getInt("id"));
        Collections.reverse(notices);
        return new JSONObject().put("messageList", page(notices, r));
    }

    /** 发给本人的消息，新的在前：{messageList} */
    Object t2302(Req r) throws Exception {
        JSONObject u = needUser(r);
        List<JSONObject> messages = rows("messages", "userId", u.getInt("id"));
        Collections.reverse(messages);
        return new JSONObject().put("messageList", page(messages, r));
    }

    /** 新闻动态详情：{id, title, content, pictureUrl, createTime} */
    Object t2303(Req r) throws Exception {
        needUser(r);
        JSONObject notice = find("notices", "id", r.data.optInt("id"));
        if (notice == null) {
            throw new Fail(-1, "该动态不存在");
        }
        return notice;
    }

    /** 院校报考的分类：{schoolExaminationCategoryList: [{name, schoolExaminationCategoryList: [{id, name}]}]} */
    Object t2401(Req r) throws Exception {
        needUser(r);
        JSONArray list = new JSONArray();
        for (JSONObject top : rows("examCategories", "parentId", 0)) {
            JSONArray subs = new JSONArray();
            for (JSONObject sub : rows("examCategories", "parentId", top.getInt("id"))) {
                subs.put(new JSONObject().put("id", sub.getInt("id")).put("name", sub.getString("name")));
            }
            list.put(new JSONObject().put("name", top.getString("name")).put("schoolExaminationCategoryList", subs));
        }
        return new JSONObject().put("schoolExaminationCategoryList", list);
    }

    /** 某分类的考试信息，isCollection 为本人是否收藏：{schoolExaminationInfoList} */
    Object t2402(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONArray list = page(rows("examInfos", "categoryId", r.data.optInt("schoolExaminationCategoryId")), r);
        for (int i = 0; i < list.length(); i++) {
            JSONObject info = new JSONObject(list.getJSONObject(i).toString());
            info.put("isCollection", indexOf(collections(u), info.getInt("id")) >= 0 ? 1 : 0);
            list.put(i, info);
        }
        return new JSONObject().put("schoolExaminationInfoList", list);
    }

    /** 收藏考试信息 */
    Object t2403(Req r) throws Exception {
        JSONObject u = needUser(r);
        int id = r.data.optInt("schoolExaminationInfoId");
        if (find("examInfos", "id", id) == null) {
            throw new Fail(-1, "该考试信息不存在");
        }
        if (indexOf(collections(u), id) >= 0) {
            throw new Fail(-1, "已收藏");
        }
        collections(u).put(id);
        return null;
    }

    /** 取消收藏考试信息 */
    Object t2404(Req r) throws Exception {
        JSONObject u = needUser(r);
        int index = indexOf(collections(u), r.data.optInt("schoolExaminationInfoId"));
        if (index < 0) {
            throw new Fail(-1, "未收藏");
        }
        collections(u).remove(index);
        return null;
    }

    /** 课程相册：{appResourceCatrgoryList} */
    Object t2708(Req r) throws Exception {
        needUser(r);
        return new JSONObject().put("appResourceCatrgoryList", page(rows("coursePhotos", "courseId", r.data.optInt("courseId")), r));
    }

    /** 删除课程相册的照片（老师或管理者） */
    Object t2709(Req r) throws Exception {
        return deletePhoto(r, "coursePhotos");
    }

    /** 删除班级相册的照片（老师或管理者） */
    Object t2715(Req r) throws Exception {
        return deletePhoto(r, "classPhotos");
    }

    /** 班级成员（老师在前），页码超出时拒绝：{pageNo, totalPage, memberList: [{id 关系id, userName, mobile, photoUrl, createTime, roleType, status, shutUp, master}]} */
    Object t2719(Req r) throws Exception {
        needUser(r);
        List<JSONObject> relations = rows("classMembers", "classId", r.data.optInt("classId"));
        relations.sort((a, b) -> b.optInt("roleType") - a.optInt("roleType"));
        int pageSize = Math.max(1, r.data.optInt("pageSize", 20));
        int totalPage = Math.max(1, (relations.size() + pageSize - 1) / pageSize);
        if (r.data.optInt("pageNo", 1) > totalPage) {
            throw new Fail(-1, "页码超出范围");
        }
        JSONArray list = page(relations, r);
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            JSONObject u = find("users", "id", m.getInt("userId"));
            list.put(i, new JSONObject().put("id", m.getInt("id")).put("userName", str(u, "name")).put("mobile", str(u, "mobile"))
                    .put("photoUrl", str(u, "photoUrl")).put("createTime", str(m, "createTime")).put("roleType", m.getInt("roleType"))
                    .put("status", m.getInt("status")).put("shutUp", m.optInt("shutUp")).put("master", m.optInt("master")));
        }
        return new JSONObject().put("pageNo", r.data.optInt("pageNo", 1)).put("totalPage", totalPage).put("memberList", list);
    }

    /** 处理班级成员（老师或管理者）：status 1 接受、-1 拒绝、-2 移出；shutUp 禁言/恢复；isMater 1 设为班主任 */
    Object t2722(Req r) throws Exception {
        needTeacher(r);
        JSONObject m = find("classMembers", "id", r.data.optInt("relationId"));
        if (m == null) {
            throw new Fail(-1, "该成员不存在");
        }
        if (r.data.has("status") && r.data.getInt("status") < 0) {
            JSONArray members = db.getJSONArray("classMembers");
            for (int i = 0; i < members.length(); i++) {
                if (members.getJSONObject(i) == m) {
                    members.remove(i);
                }
            }
            return null;
        }
        if (r.data.has("status")) {
            m.put("status", r.data.getInt("status"));
        }
        if (r.data.has("shutUp")) {
            m.put("shutUp", r.data.getInt("shutUp"));
        }
        if (r.data.optInt("isMater") == 1) {
            for (JSONObject other : rows("classMembers", "classId", m.getInt("classId"))) {
                other.put("master", 0);
            }
            m.put("master", 1);
        }
        return null;
    }

    /** After an upload: photos of source 7 (课程相册) and 8 (班级相册) join the album of businessId. */
    public synchronized void uploaded(JSONObject fields, JSONArray files) throws Exception {
        String source = str(fields, "source");
        String album = source.equals("7") ? "coursePhotos" : source.equals("8") ? "classPhotos" : null;
        if (album == null || sessions.get(str(fields, "token")) == null) {
            return;
        }
        if (db.optJSONArray(album) == null) {
            db.put(album, new JSONArray());
        }
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            db.getJSONArray(album).put(new JSONObject().put("id", nextId(album)).put(source.equals("7") ? "courseId" : "classId", fields.optInt("businessId"))
                    .put("name", f.getString("originaFileKey")).put("photoUrl", f.getString("originalFileUrl")));
        }
    }

    private JSONArray schoolDetails(int schoolId, int type) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject row : rows("schoolDetails", "schoolId", schoolId)) {
            if (row.optInt("type") == type) {
                list.put(row);
            }
        }
        return list;
    }

    private Object deletePhoto(Req r, String tableName) throws Exception {
        needTeacher(r);
        JSONArray photos = db.getJSONArray(tableName);
        for (int i = 0; i < photos.length(); i++) {
            if (photos.getJSONObject(i).optInt("id") == r.data.optInt("picId")) {
                photos.remove(i);
                return null;
            }
        }
        throw new Fail(-1, "该照片不存在");
    }

    private JSONObject needTeacher(Req r) throws Exception {
        JSONObject u = needUser(r);
        if (u.getInt("roleType") != 2 && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        return u;
    }

    private static JSONArray collections(JSONObject u) throws Exception {
        if (u.optJSONArray("examCollections") == null) {
            u.put("examCollections", new JSONArray());
        }
        return u.getJSONArray("examCollections");
    }

    private static int indexOf(JSONArray ids, int id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /** The rows of a seed table whose key equals value (compared as text), in seed order. */
    List<JSONObject> rows(String tableName, String key, Object value) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = db.optJSONArray(tableName);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (str(row, key).equals(String.valueOf(value))) {
                list.add(row);
            }
        }
        return list;
    }

    /** Page pageNo (from 1) of pageSize rows of the request; empty past the end. */
    static JSONArray page(List<JSONObject> rows, Req r) {
        int pageSize = Math.max(1, r.data.optInt("pageSize", 20));
        int from = (Math.max(1, r.data.optInt("pageNo", 1)) - 1) * pageSize;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + pageSize); i++) {
            list.put(rows.get(i));
        }
        return list;
    }

    // ---- 我的（mine） ----

    /** 修改个人信息：type 1 头像地址、2 昵称、3 手机号（vivaldInfo 为发到新号码的验证码），新值在 changeInfo；data 为 null */
    Object t2601(Req r) throws Exception {
        JSONObject u = needUser(r);
        String info = str(r.data, "changeInfo").trim();
        switch (r.data.optInt("type")) {
            case 1:
                u.put("photoUrl", info);
                break;
            case 2:
                if (info.isEmpty()) {
                    throw new Fail(-1, "请输入昵称");
                }
                u.put("name", info);
                break;
            case 3:
                if (!info.matches("1\\d{10}")) {
                    throw new Fail(-1, "手机号格式不正确");
                }
                if (user("mobile", info) != null) {
                    throw new Fail(-1, "该手机号已注册");
                }
                checkCode(info, str(r.data, "vivaldInfo"));
                u.put("mobile", info);
                break;
            default:
                throw new Fail(-1, "未知的修改类型");
        }
        return null;
    }

    /** 意见反馈：data 为 null */
    Object t2603(Req r) throws Exception {
        JSONObject u = needUser(r);
        String content = str(r.data, "content").trim();
        if (content.isEmpty()) {
            throw new Fail(-1, "请输入您的意见");
        }
        if (db.optJSONArray("feedbacks") == null) {
            db.put("feedbacks", new JSONArray());
        }
        db.getJSONArray("feedbacks").put(new JSONObject().put("id", nextId("feedbacks")).put("userId", u.getInt("id"))
                .put("content", content).put("createTime", now()));
        return null;
    }

    /** 成长轨迹，新的在前：{operationList: [{createTime, message}]} */
    Object t2201(Req r) throws Exception {
        JSONObject u = needUser(r);
        List<JSONObject> list = rows("growthRecords", "userId", u.getInt("id"));
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return new JSONObject().put("operationList", page(list, r));
    }

    /** 我收藏的考试信息，后收藏的在前：{schoolExaminationInfoList}（isCollection 均为 1） */
    Object t2405(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONArray ids = collections(u);
        List<JSONObject> list = new ArrayList<>();
        for (int i = ids.length() - 1; i >= 0; i--) {
            JSONObject info = find("examInfos", "id", ids.optInt(i));
            if (info != null) {
                list.add(new JSONObject(info.toString()).put("isCollection", 1));
            }
        }
        return new JSONObject().put("schoolExaminationInfoList", page(list, r));
    }

    /**
     * 点名申诉，被点名的本人每条一次：content 理由，fileUrlList [{seqNum, type, url}]；data 为 null。
     * 点名记录（callNames）：{id, calledUserId, callUserId, status, explainBeforeStatus 0 未申诉、1 待审批、3 成功、4 失败,
     * explainReason, explainDate, userResourceList: [{photoUrl}]}
     */
    Object t2006(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject call = find("callNames", "id", r.data.optLong("callNameId"));
        if (call == null || call.optInt("calledUserId") != u.getInt("id")) {
            throw new Fail(-1, "点名记录不存在");
        }
        if (call.optInt("explainBeforeStatus") != 0) {
            throw new Fail(-1, "该记录已申诉");
        }
        if (str(r.data, "content").trim().isEmpty()) {
            throw new Fail(-1, "请填写申诉理由");
        }
        JSONArray photos = new JSONArray();
        JSONArray files = r.data.optJSONArray("fileUrlList");
        for (int i = 0; files != null && i < files.length(); i++) {
            photos.put(new JSONObject().put("photoUrl", str(files.getJSONObject(i), "url")));
        }
        call.put("explainReason", str(r.data, "content").trim()).put("userResourceList", photos)
                .put("explainBeforeStatus", 1).put("explainDate", now());
        return null;
    }

    /** 申诉详情（本人或老师）：{callName: {id, explainReason, explainBeforeStatus, explainDate, userResourceList: [{photoUrl}]}} */
    Object t2518(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject call = find("callNames", "id", r.data.optLong("callNameId"));
        if (call == null || (call.optInt("calledUserId") != u.getInt("id") && u.getInt("roleType") != 2)) {
            throw new Fail(-1, "点名记录不存在");
        }
        JSONArray photos = call.optJSONArray("userResourceList");
        return new JSONObject().put("callName", new JSONObject().put("id", call.get("id"))
                .put("explainReason", str(call, "explainReason")).put("explainBeforeStatus", call.optInt("explainBeforeStatus"))
                .put("explainDate", str(call, "explainDate")).put("userResourceList", photos == null ? new JSONArray() : photos));
    }

    /** 点名的老师审批申诉：explainBeforeStatus 3 同意、4 不同意；data 为 null */
    Object t2519(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONObject call = find("callNames", "id", r.data.optLong("callNameId"));
        if (call == null) {
            throw new Fail(-1, "点名记录不存在");
        }
        if (call.optInt("callUserId") != u.getInt("id") && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        int result = r.data.optInt("explainBeforeStatus");
        if (result != 3 && result != 4) {
            throw new Fail(-1, "审批结果不正确");
        }
        if (call.optInt("explainBeforeStatus") != 1 && call.optInt("explainBeforeStatus") != 2) {
            throw new Fail(-1, "该记录没有待审批的申诉");
        }
        call.put("explainBeforeStatus", result);
        return null;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    // ---- 班级、作业、考试、请假、点名、家长绑定（class） ----

    /** 本校班级（schoolId 为空时用登录的学校），分页：{schoolClassList} */
    Object t1604(Req r) throws Exception {
        JSONObject u = needUser(r);
        int schoolId = r.data.optInt("schoolId", sessionSchoolId(r));
        JSONArray list = page(rows("classes", "schoolId", schoolId), r);
        for (int i = 0; i < list.length(); i++) {
            list.put(i, classBean(list.getJSONObject(i), u));
        }
        return new JSONObject().put("schoolClassList", list);
    }

    /** 我加入的班级：{schoolClassList} */
    Object t2001(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONArray list = new JSONArray();
        for (JSONObject m : rows("classMembers", "userId", u.getInt("id"))) {
            JSONObject c = find("classes", "id", m.getInt("classId"));
            if (c != null && m.optInt("status") == 1) {
                list.put(classBean(c, u));
            }
        }
        return new JSONObject().put("schoolClassList", list);
    }

    /** 添加班级（管理者）：name, description, photoUrl */
    Object t2711(Req r) throws Exception {
        needHighRole(r);
        JSONObject c = new JSONObject().put("id", nextId("classes")).put("schoolId", sessionSchoolId(r)).put("teacherIds", new JSONArray())
                .put("studentIds", new JSONArray());
        db.getJSONArray("classes").put(editClass(c, r));
        return null;
    }

    /** 修改班级简介（班主任或管理者）：classId, name, description, photoUrl */
    Object t2714(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject c = needClass(r.data.optInt("classId"));
        if (!isMaster(u, c.getInt("id")) && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        editClass(c, r);
        return null;
    }

    /** 删除班级及其成员关系（管理者） */
    Object t2712(Req r) throws Exception {
        needHighRole(r);
        JSONObject c = needClass(r.data.optInt("classId"));
        removeRows("classes", "id", c.getInt("id"));
        removeRows("classMembers", "classId", c.getInt("id"));
        return null;
    }

    /** 退出班级 */
    Object t2015(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject m = membership(u.getInt("id"), r.data.optInt("classId"));
        if (m == null) {
            throw new Fail(-1, "你不在该班级");
        }
        removeRows("classMembers", "id", m.getInt("id"));
        return null;
    }

    /** 待审核的入班申请数：{number} */
    Object t2718(Req r) throws Exception {
        needUser(r);
        int number = 0;
        for (JSONObject m : rows("classMembers", "classId", needClass(r.data.optInt("classId")).getInt("id"))) {
            number += m.optInt("status") == 0 ? 1 : 0;
        }
        return new JSONObject().put("number", number);
    }

    /** 可加入班级的本校老师（roleType 2）或学生（1，不含家长），分页：{memberList: [{id, name, photoUrl}]} */
    Object t2720(Req r) throws Exception {
        needTeacher(r);
        int classId = needClass(r.data.optInt("classId")).getInt("id");
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject u : schoolUsers(r)) {
            boolean parent = u.optJSONArray("childIds") != null && u.getJSONArray("childIds").length() > 0;
            if (u.getInt("roleType") == r.data.optInt("roleType") && !parent && membership(u.getInt("id"), classId) == null) {
                users.add(personBean(u));
            }
        }
        return new JSONObject().put("memberList", page(users, r));
    }

    /** 把选中的人加入班级：classId, memberList（用户 id 的数组） */
    Object t2721(Req r) throws Exception {
        needTeacher(r);
        int classId = needClass(r.data.optInt("classId")).getInt("id");
        JSONArray list = idList(r.data, "memberList");
        if (list.length() == 0) {
            throw new Fail(-1, "请选择成员");
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = find("users", "id", list.getInt(i));
            if (u != null && membership(u.getInt("id"), classId) == null) {
                db.getJSONArray("classMembers").put(new JSONObject().put("id", nextId("classMembers")).put("classId", classId)
                        .put("userId", u.getInt("id")).put("roleType", u.getInt("roleType")).put("status", 1).put("shutUp", 0)
                        .put("master", 0).put("createTime", now().substring(0, 10)));
            }
        }
        return null;
    }

    /** 任课老师的候选：给了 classId 是该班的老师，否则本校所有老师：{teacherList} */
    Object t2701(Req r) throws Exception {
        needUser(r);
        JSONArray list = new JSONArray();
        if (r.data.has("classId")) {
            for (int id : memberIds(needClass(r.data.optInt("classId")).getInt("id"), 2)) {
                list.put(personBean(find("users", "id", id)));
            }
        } else {
            for (JSONObject u : schoolUsers(r)) {
                if (u.getInt("roleType") == 2) {
                    list.put(personBean(u));
                }
            }
        }
        return new JSONObject().put("teacherList", list);
    }

    /**
     * 批量生成班级课程表：jsonParam 有起止日期（yyyy-MM-dd）、上午/下午/晚上的上下课时间（HH:mm）和每周几的课
     * （coursePlanList [{week 1-7, detail [{type 1/2/3, courseTitle}]}]）。日期范围内每天一行存进 classCoursePlans
     * {id, classId, date, week, details [{id, type, courseTitle, startTime, endTime}]}，替换这些天原有的。
     */
    Object t2716(Req r) throws Exception {
        needTeacher(r);
        int classId = needClass(r.data.optInt("classId")).getInt("id");
        JSONObject plan = r.data.optJSONObject("jsonParam");
        if (plan == null || str(plan, "startDate").isEmpty() || str(plan, "endDate").isEmpty()) {
            throw new Fail(-1, "请选择起止日期");
        }
        java.time.LocalDate from = java.time.LocalDate.parse(str(plan, "startDate"));
        java.time.LocalDate to = java.time.LocalDate.parse(str(plan, "endDate"));
        if (from.isAfter(to)) {
            throw new Fail(-1, "开始日期不能晚于结束日期");
        }
        String[] times = {"forenoon", "afternoon", "night"};
        if (!db.has("classCoursePlans")) {
            db.put("classCoursePlans", new JSONArray());
        }
        JSONArray all = db.getJSONArray("classCoursePlans");
        for (java.time.LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (int i = all.length() - 1; i >= 0; i--) {
                if (all.getJSONObject(i).getInt("classId") == classId && str(all.getJSONObject(i), "date").equals(day.toString())) {
                    all.remove(i);
                }
            }
            JSONArray details = new JSONArray();
            JSONArray weeks = plan.optJSONArray("coursePlanList");
            for (int w = 0; weeks != null && w < weeks.length(); w++) {
                JSONObject week = weeks.getJSONObject(w);
                JSONArray detail = week.optJSONArray("detail");
                for (int d = 0; week.optInt("week") == day.getDayOfWeek().getValue() && detail != null && d < detail.length(); d++) {
                    int type = detail.getJSONObject(d).optInt("type");
                    if (type >= 1 && type <= 3 && !str(detail.getJSONObject(d), "courseTitle").trim().isEmpty()) {
                        details.put(new JSONObject().put("id", details.length() + 1).put("type", String.valueOf(type))
                                .put("courseTitle", str(detail.getJSONObject(d), "courseTitle").trim())
                                .put("startTime", str(plan, times[type - 1] + "StartTime")).put("endTime", str(plan, times[type - 1] + "EndTime")));
                    }
                }
            }
            all.put(new JSONObject().put("id", nextId("classCoursePlans")).put("classId", classId).put("date", day.toString())
                    .put("week", String.valueOf(day.getDayOfWeek().getValue())).put("details", details));
        }
        return null;
    }

    /** 添加课程：courseName, description, photoUrl, teacherIdList；source 1 班级的（classId）、2 专业课、3 公开课（type 为分类） */
    Object t2702(Req r) throws Exception {
        needTeacher(r);
        JSONArray teachers = idList(r.data, "teacherIdList");
        if (str(r.data, "courseName").trim().isEmpty()) {
            throw new Fail(-1, "课程名称不能为空");
        }
        if (teachers.length() == 0) {
            throw new Fail(-1, "请选择任课老师");
        }
        int source = r.data.optInt("source", 1);
        int classId = source == 1 ? needClass(r.data.optInt("classId")).getInt("id") : 0;
        db.getJSONArray("courses").put(new JSONObject().put("id", nextId("courses")).put("schoolId", sessionSchoolId(r)).put("classId", classId)
                .put("name", str(r.data, "courseName").trim()).put("description", str(r.data, "description"))
                .put("photoUrl", str(r.data, "photoUrl")).put("teacherIds", teachers).put("source", source).put("type", r.data.optInt("type")));
        return null;
    }

    /** 修改课程简介（任课老师或管理者）：courseId, name, description, photoUrl */
    Object t2713(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONObject course = find("courses", "id", r.data.optInt("courseId"));
        if (course == null) {
            throw new Fail(-1, "课程不存在");
        }
        if ((!course.has("teacherIds") || indexOf(course.getJSONArray("teacherIds"), u.getInt("id")) < 0) && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        if (str(r.data, "name").trim().isEmpty()) {
            throw new Fail(-1, "课程名称不能为空");
        }
        course.put("name", str(r.data, "name").trim()).put("description", str(r.data, "description"))
                .put("photoUrl", str(r.data, "photoUrl").isEmpty() ? str(course, "photoUrl") : str(r.data, "photoUrl"));
        return null;
    }

    /** 课程的作业（type 1），新的在前，分页：{teacherCourseJobList} */
    Object t2007(Req r) throws Exception {
        JSONObject u = needUser(r);
        return jobList(u, job -> job.optInt("type") == 1 && job.optInt("courseId") == r.data.optInt("courseId"), r);
    }

    /** 班级的考试（type 2），新的在前，分页：{teacherCourseJobList} */
    Object t2017(Req r) throws Exception {
        JSONObject u = needUser(r);
        return jobList(u, job -> job.optInt("type") == 2 && job.optInt("classId") == r.data.optInt("classId"), r);
    }

    /** 老师自己布置的作业（type 1）或考试（2）：{teacherCourseJobList} */
    Object t2511(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        return jobList(u, job -> job.optInt("type") == r.data.optInt("type", 1) && job.optInt("teacherId") == u.getInt("id"), r);
    }

    /** 学生所在班级的作业（type 1）或考试（2）：{teacherCourseJobList} */
    Object t2014(Req r) throws Exception {
        JSONObject u = needUser(r);
        return studentJobs(u, r);
    }

    /** 家长看孩子的作业或考试：sonId, type：{teacherCourseJobList} */
    Object t2805(Req r) throws Exception {
        return studentJobs(son(r), r);
    }

    /** 布置作业：courseId, content, endDate, fileUrlList */
    Object t2503(Req r) throws Exception {
        JSONObject course = find("courses", "id", r.data.optInt("courseId"));
        if (course == null) {
            throw new Fail(-1, "课程不存在");
        }
        return addJob(r, 1, course.getString("name"), course.getInt("id"), course.optInt("classId"));
    }

    /** 发布考试：classId, content, endDate, fileUrlList */
    Object t2516(Req r) throws Exception {
        JSONObject c = needClass(r.data.optInt("classId"));
        return addJob(r, 2, c.getString("name"), 0, c.getInt("id"));
    }

    /** 关闭（status 2）或删除（-1，连同交上来的作业）自己布置的作业/考试 */
    Object t2514(Req r) throws Exception {
        JSONObject job = ownJob(r);
        int status = r.data.optInt("status");
        if (status == -1) {
            removeRows("courseJobs", "id", job.getInt("id"));
            removeRows("studentCourseJobs", "teacherCourseJobId", job.getInt("id"));
        } else if (status == 2) {
            job.put("status", 2);
        } else {
            throw new Fail(-1, "状态不正确");
        }
        return null;
    }

    /** 延期：endDate 之后重新开放 */
    Object t2515(Req r) throws Exception {
        JSONObject job = ownJob(r);
        long end = parseTime(str(r.data, "endDate"));
        if (end <= System.currentTimeMillis()) {
            throw new Fail(-1, "截止时间必须晚于现在");
        }
        job.put("endDate", format(end)).put("status", 1);
        return null;
    }

    /** 学生交作业/试卷：teacherCourseJobId, content, fileUrlList */
    Object t2012(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject job = find("courseJobs", "id", r.data.optInt("teacherCourseJobId"));
        if (job == null || !memberIds(job.optInt("classId"), 1).contains(u.getInt("id"))) {
            throw new Fail(-1, "作业不存在");
        }
        if (job.optInt("status") != 1 || parseTime(str(job, "endDate")) < System.currentTimeMillis()) {
            throw new Fail(-1, "已经截止了");
        }
        if (submission(job.getInt("id"), u.getInt("id")) != null) {
            throw new Fail(-1, "你已经交过了");
        }
        if (str(r.data, "content").trim().isEmpty()) {
            throw new Fail(-1, "请输入作业描述");
        }
        db.getJSONArray("studentCourseJobs").put(new JSONObject().put("id", nextId("studentCourseJobs")).put("teacherCourseJobId", job.getInt("id"))
                .put("userId", u.getInt("id")).put("content", str(r.data, "content").trim()).put("createTime", now())
                .put("score", "").put("status", 0).put("chosen", 0).put("userResourceList", photos(r.data.optJSONArray("fileUrlList"))));
        return null;
    }

    /** 我（或 sonId 孩子）交的这份作业：{studentCourseJobList} */
    Object t2008(Req r) throws Exception {
        JSONObject u = r.data.has("sonId") ? son(r) : needUser(r);
        JSONObject s = submission(r.data.optInt("teacherCourseJobId"), u.getInt("id"));
        return new JSONObject().put("studentCourseJobList", s == null ? new JSONArray() : new JSONArray().put(submissionBean(s)));
    }

    /** 删除自己交的作业 */
    Object t2009(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject s = find("studentCourseJobs", "id", r.data.optInt("studentCourseJobId"));
        if (s == null || s.getInt("userId") != u.getInt("id")) {
            throw new Fail(-1, "作业不存在");
        }
        removeRows("studentCourseJobs", "id", s.getInt("id"));
        return null;
    }

    /** 这份作业的精选，分页：{studentCourseJobList} */
    Object t2010(Req r) throws Exception {
        needUser(r);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject s : rows("studentCourseJobs", "teacherCourseJobId", r.data.optInt("teacherCourseJobId"))) {
            if (s.optInt("chosen") == 1) {
                chosen.add(submissionBean(s));
            }
        }
        return new JSONObject().put("studentCourseJobList", page(chosen, r));
    }

    /** 老师看交上来的作业，studentIdList 不空时只看这些学生，分页：{studentCourseJobList} */
    Object t2501(Req r) throws Exception {
        needTeacher(r);
        JSONArray only = idList(r.data, "studentIdList");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : rows("studentCourseJobs", "teacherCourseJobId", r.data.optInt("teacherCourseJobId"))) {
            if (only.length() == 0 || indexOf(only, s.getInt("userId")) >= 0) {
                list.add(submissionBean(s));
            }
        }
        return new JSONObject().put("studentCourseJobList", page(list, r));
    }

    /** 老师打分：studentCourseJobId, score（0-100） */
    Object t2502(Req r) throws Exception {
        JSONObject s = gradable(r);
        String score = str(r.data, "score").trim();
        if (!score.matches("\\d{1,3}") || Integer.parseInt(score) > 100) {
            throw new Fail(-1, "分数应为0-100");
        }
        s.put("score", score).put("status", 1);
        return null;
    }

    /** 老师设为精选（chosen 1）或取消（0） */
    Object t2513(Req r) throws Exception {
        gradable(r).put("chosen", r.data.optInt("chosen") == 1 ? 1 : 0);
        return null;
    }

    /** 我的请假，新的在前，分页：{leaveList} */
    Object t2003(Req r) throws Exception {
        return leaveList(rows("leaves", "userId", needUser(r).getInt("id")), r);
    }

    /** 班级的请假（老师），分页：{leaveList} */
    Object t2504(Req r) throws Exception {
        needTeacher(r);
        return leaveList(rows("leaves", "classId", r.data.optInt("classId")), r);
    }

    /** 孩子的请假：{leaveList} */
    Object t2804(Req r) throws Exception {
        return leaveList(rows("leaves", "userId", son(r).getInt("id")), r);
    }

    /** 请假审批的老师：班主任，没有则班里第一位老师：{teacher} */
    Object t2005(Req r) throws Exception {
        needUser(r);
        int classId = needClass(r.data.optInt("classId")).getInt("id");
        List<Integer> teachers = memberIds(classId, 2);
        Integer master = masterId(classId);
        if (master == null && teachers.isEmpty()) {
            throw new Fail(-1, "该班级还没有老师");
        }
        return new JSONObject().put("teacher", personBean(find("users", "id", master != null ? master : teachers.get(0))));
    }

    /** 请假：teacherId, content, startDate, endDate, fileUrlList */
    Object t2004(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject teacher = find("users", "id", r.data.optInt("teacherId"));
        if (teacher == null || teacher.getInt("roleType") != 2) {
            throw new Fail(-1, "请添加老师");
        }
        if (str(r.data, "content").trim().isEmpty()) {
            throw new Fail(-1, "请假理由不能为空");
        }
        if (parseTime(str(r.data, "startDate")) >= parseTime(str(r.data, "endDate"))) {
            throw new Fail(-1, "请假时间应早于回校时间");
        }
        int classId = 0;
        for (JSONObject m : rows("classMembers", "userId", u.getInt("id"))) {
            if (m.optInt("status") == 1 && memberIds(m.getInt("classId"), 2).contains(teacher.getInt("id"))) {
                classId = m.getInt("classId");
                break;
            }
        }
        if (!db.has("leaves")) {
            db.put("leaves", new JSONArray());
        }
        db.getJSONArray("leaves").put(new JSONObject().put("id", nextId("leaves")).put("userId", u.getInt("id")).put("teacherId", teacher.getInt("id"))
                .put("classId", classId).put("reason", str(r.data, "content").trim()).put("startDate", str(r.data, "startDate"))
                .put("endDate", str(r.data, "endDate")).put("createTime", now()).put("updateTime", "").put("status", 0)
                .put("userResourceList", photos(r.data.optJSONArray("fileUrlList"))));
        return null;
    }

    /** 审批请假：leaveId, status（1 批准、-1 拒绝：待审批时；2 销假：已批准时） */
    Object t2505(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONObject leave = find("leaves", "id", r.data.optInt("leaveId"));
        if (leave == null) {
            throw new Fail(-1, "请假条不存在");
        }
        Integer master = masterId(leave.optInt("classId"));
        if (leave.optInt("teacherId") != u.getInt("id") && (master == null || master != u.getInt("id")) && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        int status = r.data.optInt("status");
        int from = leave.optInt("status");
        if ((status == 1 || status == -1) && from != 0 || status == 2 && from != 1 || status != 1 && status != -1 && status != 2) {
            throw new Fail(-1, "不可重复操作");
        }
        leave.put("status", status).put("updateTime", now());
        return null;
    }

    /** 点名的学生：{userList} */
    Object t2507(Req r) throws Exception {
        needTeacher(r);
        JSONArray list = new JSONArray();
        for (int id : memberIds(needClass(r.data.optInt("classId")).getInt("id"), 1)) {
            list.put(personBean(find("users", "id", id)));
        }
        return new JSONObject().put("userList", list);
    }

    /** 提交点名：classId, totalStatus, callNameList [{userId, status 1 到校 2 迟到 3 旷课 4 早退 5 请假}] */
    Object t2508(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONObject c = needClass(r.data.optInt("classId"));
        JSONArray calls = r.data.optJSONArray("callNameList");
        if (calls == null || calls.length() == 0) {
            throw new Fail(-1, "未选择人员，无法提交！");
        }
        if (!db.has("callNameTotals")) {
            db.put("callNameTotals", new JSONArray());
        }
        if (!db.has("callNames")) {
            db.put("callNames", new JSONArray());
        }
        int totalId = nextId("callNameTotals");
        String time = now();
        List<Integer> students = memberIds(c.getInt("id"), 1);
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            if (!students.contains(call.optInt("userId"))) {
                continue;
            }
            db.getJSONArray("callNames").put(new JSONObject().put("id", nextId("callNames")).put("callNameTotalId", totalId)
                    .put("classId", c.getInt("id")).put("schoolId", c.optInt("schoolId")).put("calledUserId", call.getInt("userId"))
                    .put("callUserId", u.getInt("id")).put("courseId", 0).put("callDate", time.substring(0, 10))
                    .put("createTime", time.substring(10)).put("status", callStatus(call)).put("callMessage", "")
                    .put("explainBeforeStatus", 0).put("explainReason", "").put("explainDate", ""));
        }
        db.getJSONArray("callNameTotals").put(new JSONObject().put("id", totalId).put("classId", c.getInt("id"))
                .put("teacherId", u.getInt("id")).put("createTime", time).put("status", r.data.optInt("totalStatus")));
        return null;
    }

    /** 班级的点名汇总，新的在前，分页；每条带有申诉的学生：{callNameTotalInfoList} */
    Object t2506(Req r) throws Exception {
        needUser(r);
        List<JSONObject> totals = rows("callNameTotals", "classId", r.data.optInt("classId"));
        Collections.reverse(totals);
        JSONArray list = page(totals, r);
        for (int i = 0; i < list.length(); i++) {
            JSONObject t = list.getJSONObject(i);
            JSONObject teacher = find("users", "id", t.getInt("teacherId"));
            JSONArray appeals = new JSONArray();
            for (JSONObject call : rows("callNames", "callNameTotalId", t.getInt("id"))) {
                if (call.optInt("explainBeforeStatus") > 0) {
                    JSONObject student = find("users", "id", call.getInt("calledUserId"));
                    appeals.put(new JSONObject().put("callNameId", call.getInt("id")).put("userName", str(student, "name"))
                            .put("photo", str(student, "photoUrl")).put("explainBeforeStatus", call.optInt("explainBeforeStatus")));
                }
            }
            list.put(i, counts(t).put("id", t.getInt("id")).put("teacherId", t.getInt("teacherId")).put("createTime", str(t, "createTime"))
                    .put("status", t.optInt("status")).put("teacher", new JSONObject().put("name", str(teacher, "name"))
                            .put("photoUrl", str(teacher, "photoUrl"))).put("callNameList", appeals));
        }
        return new JSONObject().put("callNameTotalInfoList", list);
    }

    /** 一次点名的详情：{callNameTotal: 各结果人数, callNameList: [{id, status, calledUser}]} */
    Object t2509(Req r) throws Exception {
        needUser(r);
        JSONObject t = find("callNameTotals", "id", r.data.optInt("callNameTotalId"));
        if (t == null) {
            throw new Fail(-1, "点名记录不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject call : rows("callNames", "callNameTotalId", t.getInt("id"))) {
            list.put(new JSONObject().put("id", call.getInt("id")).put("status", call.optInt("status"))
                    .put("calledUser", personBean(find("users", "id", call.getInt("calledUserId")))));
        }
        return new JSONObject().put("callNameTotal", counts(t)).put("callNameList", list);
    }

    /** 修改点名：callNameTotalId, totalStatus, callNameList [{callNameId, status}] */
    Object t2510(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONObject t = find("callNameTotals", "id", r.data.optInt("callNameTotalId"));
        if (t == null) {
            throw new Fail(-1, "点名记录不存在");
        }
        if (t.getInt("teacherId") != u.getInt("id") && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        JSONArray calls = r.data.optJSONArray("callNameList");
        for (int i = 0; calls != null && i < calls.length(); i++) {
            JSONObject call = find("callNames", "id", calls.getJSONObject(i).optInt("callNameId"));
            if (call != null && call.getInt("callNameTotalId") == t.getInt("id")) {
                call.put("status", callStatus(calls.getJSONObject(i)));
            }
        }
        t.put("status", r.data.optInt("totalStatus"));
        return null;
    }

    /** 我的考勤，新的在前，分页：{callNameList} */
    Object t2002(Req r) throws Exception {
        return callList(needUser(r), r);
    }

    /** 孩子的考勤：{callNameList} */
    Object t2803(Req r) throws Exception {
        return callList(son(r), r);
    }

    /** 家长绑定孩子的账号：mobile, verificationCode（1102 type 5 发的） */
    Object t2801(Req r) throws Exception {
        JSONObject u = needUser(r);
        String mobile = str(r.data, "mobile");
        JSONObject child = find("users", "mobile", mobile);
        checkCode(mobile, str(r.data, "verificationCode"));
        if (child == null || child.getInt("roleType") != 1 || child.getInt("id") == u.getInt("id")) {
            throw new Fail(-1, "该手机号不是学生账号");
        }
        if (!u.has("childIds")) {
            u.put("childIds", new JSONArray());
        }
        if (indexOf(u.getJSONArray("childIds"), child.getInt("id")) >= 0) {
            throw new Fail(-1, "已经绑定过该账号");
        }
        u.getJSONArray("childIds").put(child.getInt("id"));
        return null;
    }

    /** 绑定的孩子：{sonList: [{id, name, photoUrl}]} */
    Object t2802(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONArray sons = new JSONArray();
        JSONArray ids = u.optJSONArray("childIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject son = find("users", "id", ids.getInt(i));
            if (son != null) {
                sons.put(personBean(son));
            }
        }
        return new JSONObject().put("sonList", sons);
    }

    /** 孩子所在班级的班主任：{masterId} */
    Object t2806(Req r) throws Exception {
        JSONObject son = son(r);
        for (JSONObject m : rows("classMembers", "userId", son.getInt("id"))) {
            Integer master = m.optInt("status") == 1 ? masterId(m.getInt("classId")) : null;
            if (master != null) {
                return new JSONObject().put("masterId", master);
            }
        }
        throw new Fail(-1, "暂无班主任");
    }

    /** 内部资源的查看权限：本人在本校的 innerSource 用户组里为 1：{authority} */
    Object t1917(Req r) throws Exception {
        JSONObject group = userGroup(r, "innerSource");
        return new JSONObject().put("authority", group != null ? 1 : 0);
    }

    /** 公开课的权限：在 openClass 用户组里 authority 为 1，是组的管理员 admin 为 1：{authority, admin} */
    Object t3401(Req r) throws Exception {
        JSONObject group = userGroup(r, "openClass");
        int id = needUser(r).getInt("id");
        return new JSONObject().put("authority", group != null ? 1 : 0)
                .put("admin", group != null && group.has("adminIds") && indexOf(group.getJSONArray("adminIds"), id) >= 0 ? 1 : 0);
    }

    /** 登录学校里名为 name、含本人的用户组，没有则 null */
    private JSONObject userGroup(Req r, String name) throws Exception {
        int id = needUser(r).getInt("id");
        for (JSONObject g : rows("userGroups", "schoolId", sessionSchoolId(r))) {
            if (str(g, "name").equals(name) && g.has("userIds") && indexOf(g.getJSONArray("userIds"), id) >= 0) {
                return g;
            }
        }
        return null;
    }

    private JSONObject needHighRole(Req r) throws Exception {
        JSONObject u = needUser(r);
        if (!u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        return u;
    }

    /** sonId 指的孩子，须是登录家长绑定的 */
    private JSONObject son(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONArray ids = u.optJSONArray("childIds");
        JSONObject son = find("users", "id", r.data.optInt("sonId"));
        if (son == null || ids == null || indexOf(ids, son.getInt("id")) < 0) {
            throw new Fail(-1, "没有绑定该学生");
        }
        return son;
    }

    private int sessionSchoolId(Req r) throws Exception {
        JSONObject school = find("schools", "code", r.session.schoolCode);
        return school == null ? -1 : school.getInt("id");
    }

    private JSONObject needClass(int classId) throws Exception {
        JSONObject c = find("classes", "id", classId);
        if (c == null) {
            throw new Fail(-1, "班级不存在");
        }
        return c;
    }

    private JSONObject editClass(JSONObject c, Req r) throws Exception {
        if (str(r.data, "name").trim().isEmpty()) {
            throw new Fail(-1, "班级名称不能为空");
        }
        return c.put("name", str(r.data, "name").trim()).put("description", str(r.data, "description"))
                .put("photoUrl", str(r.data, "photoUrl").isEmpty() ? str(c, "photoUrl") : str(r.data, "photoUrl"));
    }

    /** {id, schoolId, name, description, photoUrl, groupId, txgroupId, minMembershipLevel, ifMaster, isAdd（1 已加入，2 待审核，0 未加入）} */
    private JSONObject classBean(JSONObject c, JSONObject viewer) throws Exception {
        JSONObject m = null;
        for (JSONObject row : rows("classMembers", "classId", c.getInt("id"))) {
            m = row.getInt("userId") == viewer.getInt("id") ? row : m;
        }
        return new JSONObject().put("id", c.getInt("id")).put("schoolId", c.optInt("schoolId")).put("name", str(c, "name"))
                .put("description", str(c, "description")).put("photoUrl", str(c, "photoUrl")).put("groupId", str(c, "groupId"))
                .put("txgroupId", str(c, "txgroupId")).put("minMembershipLevel", c.optInt("minMembershipLevel"))
                .put("ifMaster", m != null && m.optInt("master") == 1).put("isAdd", m == null ? 0 : m.optInt("status") == 1 ? 1 : 2);
    }

    /** 某人在班级里的成员关系（已加入或待审核），没有则 null */
    private JSONObject membership(int userId, int classId) throws Exception {
        for (JSONObject m : rows("classMembers", "classId", classId)) {
            if (m.getInt("userId") == userId) {
                return m;
            }
        }
        return null;
    }

    /** 班级里已加入的某种身份（1 学生，2 老师）的用户 id */
    private List<Integer> memberIds(int classId, int roleType) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject m : rows("classMembers", "classId", classId)) {
            if (m.optInt("status") == 1 && m.optInt("roleType") == roleType) {
                ids.add(m.getInt("userId"));
            }
        }
        return ids;
    }

    private Integer masterId(int classId) throws Exception {
        for (JSONObject m : rows("classMembers", "classId", classId)) {
            if (m.optInt("status") == 1 && m.optInt("master") == 1) {
                return m.getInt("userId");
            }
        }
        return null;
    }

    private boolean isMaster(JSONObject u, int classId) throws Exception {
        Integer master = masterId(classId);
        return master != null && master == u.getInt("id");
    }

    /** 绑定了登录学校的用户 */
    private List<JSONObject> schoolUsers(Req r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray users = db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (boundTo(users.getJSONObject(i), r.session.schoolCode)) {
                list.add(users.getJSONObject(i));
            }
        }
        return list;
    }

    /** {id, name, photoUrl} */
    private static JSONObject personBean(JSONObject u) throws Exception {
        return new JSONObject().put("id", u.getInt("id")).put("name", str(u, "name")).put("photoUrl", str(u, "photoUrl"));
    }

    private void removeRows(String tableName, String key, Object value) throws Exception {
        JSONArray all = db.optJSONArray(tableName);
        for (int i = all == null ? -1 : all.length() - 1; i >= 0; i--) {
            if (str(all.getJSONObject(i), key).equals(String.valueOf(value))) {
                all.remove(i);
            }
        }
    }

    /** 一组 id：App 把 List 放进 JSONObject 时送来的是它的文字（"[1, 2]"），两种都认 */
    private static JSONArray idList(JSONObject data, String key) throws Exception {
        Object value = data.opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return str(data, key).trim().isEmpty() ? new JSONArray() : new JSONArray(str(data, key));
    }

    /** 上传后的 fileUrlList [{url, seqNum, type}] 按顺序变成 [{photoUrl}] */
    private static JSONArray photos(JSONArray files) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; files != null && i < files.length(); i++) {
            list.put(new JSONObject().put("photoUrl", str(files.getJSONObject(i), "url")));
        }
        return list;
    }

    private Object addJob(Req r, int type, String title, int courseId, int classId) throws Exception {
        JSONObject u = needTeacher(r);
        if (str(r.data, "content").trim().isEmpty()) {
            throw new Fail(-1, type == 1 ? "请输入作业内容！" : "请输入考试内容！");
        }
        long end = parseTime(str(r.data, "endDate"));
        if (end <= System.currentTimeMillis()) {
            throw new Fail(-1, "截止时间必须晚于现在");
        }
        db.getJSONArray("courseJobs").put(new JSONObject().put("id", nextId("courseJobs")).put("type", type).put("teacherId", u.getInt("id"))
                .put("courseId", courseId).put("classId", classId).put("title", title).put("content", str(r.data, "content").trim())
                .put("status", 1).put("startDate", now()).put("endDate", format(end)).put("groupId", "")
                .put("userResourceList", photos(r.data.optJSONArray("fileUrlList"))));
        return null;
    }

    private JSONObject ownJob(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONObject job = find("courseJobs", "id", r.data.optInt("teacherCourseJobId"));
        if (job == null) {
            throw new Fail(-1, "作业不存在");
        }
        if (job.getInt("teacherId") != u.getInt("id") && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "只能修改自己布置的");
        }
        return job;
    }

    private JSONObject submission(int jobId, int userId) throws Exception {
        for (JSONObject s : rows("studentCourseJobs", "teacherCourseJobId", jobId)) {
            if (s.getInt("userId") == userId) {
                return s;
            }
        }
        return null;
    }

    /** 老师可批改的那份作业：布置它的老师或管理者 */
    private JSONObject gradable(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONObject s = find("studentCourseJobs", "id", r.data.optInt("studentCourseJobId"));
        JSONObject job = s == null ? null : find("courseJobs", "id", s.getInt("teacherCourseJobId"));
        if (job == null) {
            throw new Fail(-1, "作业不存在");
        }
        if (job.getInt("teacherId") != u.getInt("id") && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        return s;
    }

    private Object studentJobs(JSONObject student, Req r) throws Exception {
        List<Integer> classes = new ArrayList<>();
        for (JSONObject m : rows("classMembers", "userId", student.getInt("id"))) {
            if (m.optInt("status") == 1) {
                classes.add(m.getInt("classId"));
            }
        }
        return jobList(student, job -> job.optInt("type") == r.data.optInt("type", 1) && classes.contains(job.optInt("classId")), r);
    }

    interface JobFilter {
        boolean accept(JSONObject job) throws Exception;
    }

    /** 符合条件的作业/考试，新的在前，分页：{teacherCourseJobList}；selfSubmit 说的是 viewer 交过没有 */
    private JSONObject jobList(JSONObject viewer, JobFilter filter, Req r) throws Exception {
        List<JSONObject> jobs = new ArrayList<>();
        JSONArray all = db.getJSONArray("courseJobs");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (filter.accept(all.getJSONObject(i))) {
                jobs.add(all.getJSONObject(i));
            }
        }
        JSONArray list = page(jobs, r);
        for (int i = 0; i < list.length(); i++) {
            list.put(i, jobBean(list.getJSONObject(i), viewer));
        }
        return new JSONObject().put("teacherCourseJobList", list);
    }

    /** {id, title, content, status, selfSubmit, lastHour, lastDay, submitCount, startDate, courseId, classId, groupId, teacher, course, schoolClass, userResourceList} */
    private JSONObject jobBean(JSONObject job, JSONObject viewer) throws Exception {
        long left = parseTime(str(job, "endDate")) - System.currentTimeMillis();
        long hours = Math.max(0, left) / 3_600_000L;
        JSONObject course = find("courses", "id", job.optInt("courseId"));
        JSONObject c = find("classes", "id", job.optInt("classId"));
        return new JSONObject().put("id", job.getInt("id")).put("title", str(job, "title")).put("content", str(job, "content"))
                .put("status", job.optInt("status")).put("selfSubmit", submission(job.getInt("id"), viewer.getInt("id")) != null)
                .put("lastHour", left <= 0 ? "已截止" : "剩余" + hours / 24 + "天" + hours % 24 + "小时").put("lastDay", String.valueOf(hours / 24))
                .put("submitCount", rows("studentCourseJobs", "teacherCourseJobId", job.getInt("id")).size())
                .put("startDate", str(job, "startDate")).put("courseId", job.optInt("courseId")).put("classId", job.optInt("classId"))
                .put("groupId", str(job, "groupId")).put("teacher", personBean(find("users", "id", job.getInt("teacherId"))))
                .put("course", new JSONObject().put("id", job.optInt("courseId")).put("name", str(course == null ? new JSONObject() : course, "name")))
                .put("schoolClass", new JSONObject().put("id", job.optInt("classId")).put("name", str(c == null ? new JSONObject() : c, "name")))
                .put("userResourceList", job.optJSONArray("userResourceList") == null ? new JSONArray() : job.getJSONArray("userResourceList"));
    }

    /** {id, content, createTime, score, status（1 已批改）, chosen, user, userResourceList} */
    private JSONObject submissionBean(JSONObject s) throws Exception {
        return new JSONObject().put("id", s.getInt("id")).put("content", str(s, "content")).put("createTime", str(s, "createTime"))
                .put("score", str(s, "score")).put("status", s.optInt("status")).put("chosen", s.optInt("chosen"))
                .put("user", personBean(find("users", "id", s.getInt("userId"))))
                .put("userResourceList", s.optJSONArray("userResourceList") == null ? new JSONArray() : s.getJSONArray("userResourceList"));
    }

    /** 请假条，新的在前，分页：{leaveList: [{id, reason, startDate, endDate, createTime, updateTime, status, leaveUser, teacher, userResourceList}]} */
    private JSONObject leaveList(List<JSONObject> leaves, Req r) throws Exception {
        Collections.reverse(leaves);
        JSONArray list = page(leaves, r);
        for (int i = 0; i < list.length(); i++) {
            JSONObject l = list.getJSONObject(i);
            list.put(i, new JSONObject(l.toString()).put("leaveUser", personBean(find("users", "id", l.getInt("userId"))))
                    .put("teacher", personBean(find("users", "id", l.getInt("teacherId")))));
        }
        return new JSONObject().put("leaveList", list);
    }

    /** 某人的考勤，新的在前，分页：{callNameList} */
    private JSONObject callList(JSONObject student, Req r) throws Exception {
        List<JSONObject> calls = rows("callNames", "calledUserId", student.getInt("id"));
        Collections.reverse(calls);
        return new JSONObject().put("callNameList", page(calls, r));
    }

    /** 一次点名各结果的人数 */
    private JSONObject counts(JSONObject total) throws Exception {
        int[] n = new int[6];
        for (JSONObject call : rows("callNames", "callNameTotalId", total.getInt("id"))) {
            n[call.optInt("status")]++;
        }
        return new JSONObject().put("arriveCount", n[1]).put("lateCount", n[2]).put("escapeCount", n[3])
                .put("earlyCount", n[4]).put("leaveCount", n[5]);
    }

    private static int callStatus(JSONObject call) {
        int status = call.optInt("status");
        if (status < 1 || status > 5) {
            throw new Fail(-1, "点名结果不正确");
        }
        return status;
    }

    /** "yyyy-MM-dd"、"yyyy-MM-dd HH"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd HH:mm:ss" 都认 */
    private static long parseTime(String text) {
        String t = text.trim();
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"};
        for (String p : patterns) {
            if (t.length() == p.length()) {
                try {
                    return new java.text.SimpleDateFormat(p).parse(t).getTime();
                } catch (java.text.ParseException e) {
                    break;
                }
            }
        }
        throw new Fail(-1, "时间格式不正确：" + text);
    }

    private static String format(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time));
    }

    // ---- 课程、课单、课程表、云课堂、课件（course） ----

    /** 我的课程（任课、所在班级的、加入的云课堂课程），分页：{courseList} */
    Object t2011(Req r) throws Exception {
        JSONObject u = needUser(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : rows("courses", "schoolId", r.data.optInt("schoolId", sessionSchoolId(r)))) {
            if (courseTeacher(u, c) || courseMember(u, c)) {
                list.add(courseBean(c, u));
            }
        }
        return new JSONObject().put("courseList", page(list, r));
    }

    /** 课程列表：source 1 班级课程（classId），2 云课堂（type 为分类），分页：{courseList} */
    Object t1605(Req r) throws Exception {
        JSONObject u = needUser(r);
        int source = r.data.optInt("source", 1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : rows("courses", "schoolId", r.data.optInt("schoolId", sessionSchoolId(r)))) {
            if (c.optInt("source", 1) == source && (!r.data.has("classId") || c.optInt("classId") == r.data.optInt("classId"))
                    && (!r.data.has("type") || source == 1 || c.optInt("type") == r.data.optInt("type"))) {
                list.add(courseBean(c, u));
            }
        }
        return new JSONObject().put("courseList", page(list, r));
    }

    /** 删除课程及其课单（任课老师或管理者） */
    Object t2710(Req r) throws Exception {
        JSONObject c = needCourseTeacher(r, r.data.optInt("courseId"));
        removeRows("courses", "id", c.getInt("id"));
        removeRows("courseDetails", "courseId", c.getInt("id"));
        return null;
    }

    /** 加入云课堂课程 */
    Object t1803(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject c = needCourse(r.data.optInt("courseId"));
        if (c.optInt("source", 1) != 2) {
            throw new Fail(-1, "只能加入云课堂的课程");
        }
        if (courseTeacher(u, c) || courseMember(u, c)) {
            throw new Fail(-1, "你已加入该课程");
        }
        ids(c, "memberIds").put(u.getInt("id"));
        return null;
    }

    /** 退出（云课堂）课程 */
    Object t2016(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONArray members = ids(needCourse(r.data.optInt("courseId")), "memberIds");
        int i = indexOf(members, u.getInt("id"));
        if (i < 0) {
            throw new Fail(-1, "你没有加入该课程");
        }
        members.remove(i);
        return null;
    }

    /** 建课程（courseId）或班级（classId，班主任或管理者）的讨论组，没有时才建：{groupId, txgroupId} */
    Object t2912(Req r) throws Exception {
        JSONObject c;
        if (r.data.has("classId")) {
            JSONObject u = needUser(r);
            c = needClass(r.data.optInt("classId"));
            if (!isMaster(u, c.getInt("id")) && !u.optBoolean("ifHighRole")) {
                throw new Fail(-1, "没有权限");
            }
            if (str(c, "groupId").isEmpty()) {
                c.put("groupId", "class" + c.getInt("id")).put("txgroupId", "@TGS#class" + c.getInt("id"));
            }
            return new JSONObject().put("groupId", str(c, "groupId")).put("txgroupId", str(c, "txgroupId"));
        }
        c = needCourseTeacher(r, r.data.optInt("courseId"));
        if (str(c, "groupId").isEmpty()) {
            c.put("groupId", "course" + c.getInt("id")).put("txgroupId", "@TGS#course" + c.getInt("id"));
        }
        return new JSONObject().put("groupId", str(c, "groupId")).put("txgroupId", str(c, "txgroupId"));
    }

    /** 申请加入班级：classId, content；待班主任审核（status 0） */
    Object t1601(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject c = needClass(r.data.optInt("classId"));
        if (membership(u.getInt("id"), c.getInt("id")) != null) {
            throw new Fail(-1, "你已申请或已加入该班级");
        }
        if (str(r.data, "content").trim().isEmpty()) {
            throw new Fail(-1, "请输入申请加入班级理由");
        }
        db.getJSONArray("classMembers").put(new JSONObject().put("id", nextId("classMembers")).put("classId", c.getInt("id"))
                .put("userId", u.getInt("id")).put("roleType", u.getInt("roleType")).put("status", 0).put("shutUp", 0)
                .put("master", 0).put("createTime", now().substring(0, 10)).put("content", str(r.data, "content").trim()));
        return null;
    }

    /** 字典（如云课堂分类 code=cloudCourse）：{commonDictionaryList: [{id, value, showValue}]} */
    Object t1802(Req r) throws Exception {
        needUser(r);
        int schoolId = r.data.optInt("schoolId", sessionSchoolId(r));
        JSONArray list = new JSONArray();
        for (JSONObject d : rows("dictionaries", "code", str(r.data, "code"))) {
            if (d.optInt("schoolId") == schoolId) {
                list.put(new JSONObject().put("id", d.getInt("id")).put("value", d.getInt("value")).put("showValue", str(d, "showValue")));
            }
        }
        return new JSONObject().put("commonDictionaryList", list);
    }

    /** 改云课堂分类（管理者）：commonDictionaryList [{id 改名 | 无 id 新增, showValue}] */
    Object t2723(Req r) throws Exception {
        needHighRole(r);
        JSONArray list = r.data.optJSONArray("commonDictionaryList");
        int schoolId = sessionSchoolId(r);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String name = str(item, "showValue").trim();
            if (name.isEmpty()) {
                continue;
            }
            JSONObject d = item.optInt("id") > 0 ? find("dictionaries", "id", item.getInt("id")) : null;
            if (d != null && d.optInt("schoolId") == schoolId) {
                d.put("showValue", name);
            } else if (item.optInt("id") <= 0) {
                int value = 0;
                for (JSONObject row : rows("dictionaries", "code", "cloudCourse")) {
                    value = row.optInt("schoolId") == schoolId ? Math.max(value, row.getInt("value")) : value;
                }
                db.getJSONArray("dictionaries").put(new JSONObject().put("id", nextId("dictionaries")).put("schoolId", schoolId)
                        .put("code", "cloudCourse").put("value", value + 1).put("showValue", name));
            }
        }
        return null;
    }

    /** 课单（课程里的资源），分页：{courseDetailList: [{id, name, type, resourceUrl, coverUrl, courseware}]} */
    Object t1801(Req r) throws Exception {
        needUser(r);
        return new JSONObject().put("courseDetailList", page(rows("courseDetails", "courseId", needCourse(r.data.optInt("courseId")).getInt("id")), r));
    }

    /** 删除课单里的一项（任课老师或管理者）：courseDetailId */
    Object t2703(Req r) throws Exception {
        JSONObject d = find("courseDetails", "id", r.data.optInt("courseDetailId"));
        if (d == null) {
            throw new Fail(-1, "该资源不存在");
        }
        needCourseTeacher(r, d.getInt("courseId"));
        removeRows("courseDetails", "id", d.getInt("id"));
        return null;
    }

    /**
     * 资源加到课程：courseid, id, resourceType。resourceType 2 时 id 是资料库的资源（platformResources）；1 且带 privateid
     * 时是我的课件，否则是本校的资源：校内资源（appResources，2706 列的）或课单里的一项（浏览课件时转加），两者的 id 不重
     */
    Object t1909(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject c = needCourseTeacher(r, r.data.optInt("courseid"));
        JSONObject item;
        boolean inner = r.data.optInt("resourceType") == 1 && !r.data.has("privateid") && find("appResources", "id", r.data.optInt("id")) != null;
        if (r.data.optInt("resourceType") == 2 || inner) {
            JSONObject p = find(inner ? "appResources" : "platformResources", "id", r.data.optInt("id"));
            if (p == null || p.has("schoolId") && p.optInt("schoolId") != sessionSchoolId(r)) {
                throw new Fail(-1, "资源不存在");
            }
            item = new JSONObject().put("name", str(p, "name")).put("type", p.optInt("type")).put("resourceUrl", str(p, "photoUrl"))
                    .put("coverUrl", str(p, "coverUrl")).put("courseware", new JSONArray(ids(p, "courseware").toString()));
        } else if (r.data.has("privateid")) {
            JSONObject w = find("personalCoursewares", "id", r.data.optInt("id"));
            if (w == null || w.getInt("userId") != u.getInt("id")) {
                throw new Fail(-1, "课件不存在");
            }
            item = new JSONObject().put("name", str(w, "name")).put("type", 4).put("resourceUrl", str(w, "url")).put("coverUrl", str(w, "cover"))
                    .put("courseware", w.optJSONArray("list") == null ? new JSONArray() : new JSONArray(w.getJSONArray("list").toString()));
        } else {
            JSONObject d = find("courseDetails", "id", r.data.optInt("id"));
            if (d == null) {
                throw new Fail(-1, "资源不存在");
            }
            item = new JSONObject(d.toString());
        }
        db.getJSONArray("courseDetails").put(item.put("id", nextId("courseDetails")).put("courseId", c.getInt("id")));
        return null;
    }

    /** 课件里的一张图加到课程：courseId, url */
    Object t2521(Req r) throws Exception {
        JSONObject c = needCourseTeacher(r, r.data.optInt("courseId"));
        if (str(r.data, "url").isEmpty()) {
            throw new Fail(-1, "图片地址为空");
        }
        db.getJSONArray("courseDetails").put(new JSONObject().put("id", nextId("courseDetails")).put("courseId", c.getInt("id"))
                .put("name", "图片" + now()).put("type", 1).put("resourceUrl", str(r.data, "url")).put("coverUrl", str(r.data, "url")));
        return null;
    }

    /**
     * 班级某月的课程表：classId, date（yyyy-MM）：{schoolClassCoursePlanList}，取 2716 存的每天一行（classCoursePlans），
     * 每天给上午/下午/晚上三节；一节的 id 为 行 id * 10 + type，2717 按它改课程名。
     */
    Object t1610(Req r) throws Exception {
        needUser(r);
        int classId = needClass(r.data.optInt("classId")).getInt("id");
        String[] weeks = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        List<JSONObject> days = new ArrayList<>();
        for (JSONObject day : rows("classCoursePlans", "classId", classId)) {
            if (str(day, "date").startsWith(str(r.data, "date") + "-")) {
                days.add(day);
            }
        }
        days.sort((x, y) -> str(x, "date").compareTo(str(y, "date")));
        JSONArray list = new JSONArray();
        for (JSONObject day : days) {
            java.time.LocalDate date = java.time.LocalDate.parse(str(day, "date"));
            JSONArray details = new JSONArray();
            for (int type = 1; type <= 3; type++) {
                JSONObject d = planDetail(day, type);
                details.put(new JSONObject().put("id", day.getInt("id") * 10 + type).put("type", String.valueOf(type))
                        .put("courseTitle", d == null ? "" : str(d, "courseTitle"))
                        .put("startTime", clock(d == null ? "" : str(d, "startTime"))).put("endTime", clock(d == null ? "" : str(d, "endTime"))));
            }
            long time = date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            list.put(new JSONObject().put("date", new JSONObject().put("time", time).put("date", date.getDayOfMonth()))
                    .put("week", weeks[date.getDayOfWeek().getValue() - 1]).put("classCoursePlanDetails", details));
        }
        return new JSONObject().put("schoolClassCoursePlanList", list);
    }

    /** 改课程表里的课程名（老师）：detailList [{id（行 id * 10 + type）, courseTitle}] */
    Object t2717(Req r) throws Exception {
        needTeacher(r);
        JSONArray list = r.data.optJSONArray("detailList");
        if (list == null || list.length() == 0) {
            throw new Fail(-1, "没有修改课程表");
        }
        for (int i = 0; i < list.length(); i++) {
            int id = list.getJSONObject(i).optInt("id");
            JSONObject day = find("classCoursePlans", "id", id / 10);
            if (day == null || id % 10 < 1 || id % 10 > 3) {
                throw new Fail(-1, "课程表里没有这一节");
            }
            JSONObject d = planDetail(day, id % 10);
            if (d == null) {
                d = new JSONObject().put("id", ids(day, "details").length() + 1).put("type", String.valueOf(id % 10)).put("startTime", "").put("endTime", "");
                day.getJSONArray("details").put(d);
            }
            d.put("courseTitle", str(list.getJSONObject(i), "courseTitle").trim());
        }
        return null;
    }

    /** 班级的学生（考试筛选）：classId：{userList: [{id, name, photoUrl}]} */
    Object t2517(Req r) throws Exception {
        needTeacher(r);
        JSONArray list = new JSONArray();
        for (int id : memberIds(needClass(r.data.optInt("classId")).getInt("id"), 1)) {
            list.put(personBean(find("users", "id", id)));
        }
        return new JSONObject().put("userList", list);
    }

    /** 课程的学生（作业筛选）：courseId：{userList} */
    Object t2502Students(Req r) throws Exception {
        needTeacher(r);
        JSONObject c = needCourse(r.data.optInt("courseId"));
        List<Integer> ids = new ArrayList<>(memberIds(c.optInt("classId"), 1));
        JSONArray members = ids(c, "memberIds");
        for (int i = 0; i < members.length(); i++) {
            if (!ids.contains(members.getInt(i))) {
                ids.add(members.getInt(i));
            }
        }
        JSONArray list = new JSONArray();
        for (int id : ids) {
            list.put(personBean(find("users", "id", id)));
        }
        return new JSONObject().put("userList", list);
    }

    /** 能往里加资源的课程（任课的）：{courseList: [{id, name}]} */
    Object t1910(Req r) throws Exception {
        JSONObject u = needTeacher(r);
        JSONArray list = new JSONArray();
        for (JSONObject c : rows("courses", "schoolId", sessionSchoolId(r))) {
            if (courseTeacher(u, c) || u.optBoolean("ifHighRole")) {
                list.put(new JSONObject().put("id", String.valueOf(c.getInt("id"))).put("name", str(c, "name")));
            }
        }
        return new JSONObject().put("courseList", list);
    }

    /** 机构的私有文件夹（带 type 时只要该内部资源种类 1918 value 的）：{list: [{id, name}]} */
    Object t1907(Req r) throws Exception {
        needUser(r);
        JSONArray list = new JSONArray();
        for (JSONObject f : rows("privateCategories", "schoolId", sessionSchoolId(r))) {
            if (r.data.optInt("type", -1) != -1 && f.optInt("type") != r.data.optInt("type")) {
                continue;
            }
            list.put(new JSONObject().put("id", String.valueOf(f.getInt("id"))).put("name", str(f, "name")));
        }
        return new JSONObject().put("list", list);
    }

    /** 我的课件，新的在前，分页：{list: [{id, name, cover, url, categoryid, categoryname, privateid, publicid, publicstatus, type, size, updatetime, list}]} */
    Object t1906(Req r) throws Exception {
        JSONObject u = needUser(r);
        List<JSONObject> mine = rows("personalCoursewares", "userId", u.getInt("id"));
        Collections.reverse(mine);
        return new JSONObject().put("list", page(mine, r));
    }

    /** 上传课件（name, cover, categoryid, width, height, list 为页面的 JSON, size；带 id 是更新）或删除（id, status 0）：{id} */
    Object t1905(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject w = r.data.has("id") ? ownCourseware(u, r.data.optInt("id")) : null;
        if (w != null && r.data.has("status") && r.data.optInt("status") == 0) {
            if (w.optInt("publicid") != 0) {
                throw new Fail(-1, "已上架的课件不能删除");
            }
            removeRows("personalCoursewares", "id", w.getInt("id"));
            return null;
        }
        if (str(r.data, "name").trim().isEmpty()) {
            throw new Fail(-1, "请填写课件名称");
        }
        Object pages = r.data.opt("list");
        JSONArray list = pages instanceof JSONArray ? (JSONArray) pages : new JSONArray(str(r.data, "list").isEmpty() ? "[]" : str(r.data, "list"));
        if (list.length() == 0) {
            throw new Fail(-1, "课件没有页面");
        }
        if (w == null) {
            w = new JSONObject().put("id", nextId("personalCoursewares")).put("userId", u.getInt("id")).put("privateid", 0)
                    .put("publicid", 0).put("publicstatus", 0).put("type", 1).put("delstatus", 0);
            db.getJSONArray("personalCoursewares").put(w);
        }
        JSONObject category = find("privateCategories", "id", r.data.optInt("categoryid"));
        w.put("name", str(r.data, "name").trim()).put("cover", str(r.data, "cover")).put("url", str(r.data, "cover"))
                .put("categoryid", r.data.optInt("categoryid")).put("categoryname", category == null ? "" : str(category, "name"))
                .put("width", str(r.data, "width")).put("height", str(r.data, "height")).put("list", list)
                .put("size", r.data.optDouble("size", 0)).put("updatetime", now());
        return new JSONObject().put("id", String.valueOf(w.getInt("id")));
    }

    /** 同步到私有文件夹（categoryid）或取消同步（privateid 不为 0）：id, privateid, categoryid */
    Object t1908(Req r) throws Exception {
        JSONObject w = ownCourseware(needUser(r), r.data.optInt("id"));
        if (w.optInt("privateid") != 0) {
            removeRows("appResources", "id", w.getInt("privateid"));
            w.put("privateid", 0);
            return null;
        }
        JSONObject category = find("privateCategories", "id", r.data.optInt("categoryid"));
        if (category == null) {
            throw new Fail(-1, "请选择文件夹");
        }
        int id = nextId("appResources");
        db.getJSONArray("appResources").put(new JSONObject().put("id", id).put("schoolId", sessionSchoolId(r)).put("categoryId", category.getInt("id"))
                .put("coursewareId", w.getInt("id")).put("name", str(w, "name")).put("type", 4).put("photoUrl", str(w, "url"))
                .put("coverUrl", str(w, "cover")).put("fileSize", w.optDouble("size", 0)).put("courseware", ids(w, "list")).put("createTime", now()));
        w.put("privateid", id).put("categoryid", category.getInt("id")).put("categoryname", str(category, "name"));
        return null;
    }

    /** 下架或撤销上架：id 为 publicid */
    Object t1913(Req r) throws Exception {
        JSONObject u = needUser(r);
        for (JSONObject w : rows("personalCoursewares", "userId", u.getInt("id"))) {
            if (r.data.optInt("id") != 0 && w.optInt("publicid") == r.data.optInt("id")) {
                w.put("publicid", 0).put("publicstatus", 0);
                return null;
            }
        }
        throw new Fail(-1, "课件没有上架");
    }

    /** 课件重命名：id, privateid, name */
    Object t1911(Req r) throws Exception {
        JSONObject w = ownCourseware(needUser(r), r.data.optInt("id"));
        String name = str(r.data, "name").trim();
        if (name.isEmpty()) {
            throw new Fail(-1, "请输入名称");
        }
        w.put("name", name);
        JSONObject p = find("appResources", "id", w.optInt("privateid"));
        if (p != null) {
            p.put("name", name);
        }
        return null;
    }

    /** 资源的类别：{list: [{id, name}]} */
    Object t1914(Req r) throws Exception {
        needUser(r);
        JSONArray list = new JSONArray();
        for (int i = 0; i < db.optJSONArray("resourceCategories").length(); i++) {
            JSONObject c = db.getJSONArray("resourceCategories").getJSONObject(i);
            list.put(new JSONObject().put("id", String.valueOf(c.getInt("id"))).put("name", str(c, "name")));
        }
        return new JSONObject().put("list", list);
    }

    /** 某类别（type）的标签：{laberlist: [{id, name}]} */
    Object t1915(Req r) throws Exception {
        needUser(r);
        JSONArray list = new JSONArray();
        for (JSONObject l : rows("resourceLabels", "type", str(r.data, "type"))) {
            list.put(new JSONObject().put("id", String.valueOf(l.getInt("id"))).put("name", str(l, "name")));
        }
        return new JSONObject().put("laberlist", list);
    }

    // ---- 资料库、内部资源、公开课栏目（library） ----

    /**
     * 资料库资源，分页：platformCategoryId（含其下各级分类）、searchKey；type 是分类 id 时同 platformCategoryId，否则是
     * 资源类型（1 图片、2 视频、3 电子书、4 课件）；laberlist（标签名，逗号分隔）与 labertype（1914 的类别）按标签筛：
     * {platformResourceList: [{id, name, type, photoUrl, coverUrl, privateid, sysUserName, fileSize, courseware, isCollection}]}
     */
    Object t1901(Req r) throws Exception {
        return platformResources(r, needUser(r), null);
    }

    /**
     * 资料库资源的详情：id：{id, name, type, photoUrl, coverUrl, privateid, fileSize, courseware, sysUserName, sysUserCover,
     * schoolName, labertype, laber, price, purchases, descritpion, isCollection, recommend: 同类型的其他资源 [{id, title, photo, photoUrl}]}
     */
    Object t1916(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject p = find("platformResources", "id", r.data.optInt("id"));
        if (p == null) {
            throw new Fail(-1, "资源不存在");
        }
        JSONArray recommend = new JSONArray();
        for (JSONObject o : rows("platformResources", "type", p.optInt("type"))) {
            if (o != p && recommend.length() < 6) {
                recommend.put(new JSONObject().put("id", str(o, "id")).put("title", str(o, "name")).put("photo", str(o, "coverUrl"))
                        .put("photoUrl", str(o, "photoUrl")));
            }
        }
        return new JSONObject().put("id", str(p, "id")).put("name", str(p, "name")).put("type", p.optInt("type"))
                .put("photoUrl", str(p, "photoUrl")).put("coverUrl", str(p, "coverUrl")).put("privateid", str(p, "privateid"))
                .put("fileSize", p.optDouble("fileSize", 0)).put("courseware", ids(p, "courseware")).put("sysUserName", str(p, "sysUserName"))
                .put("sysUserCover", str(p, "sysUserCover")).put("schoolName", str(p, "schoolName")).put("labertype", str(p, "labertype"))
                .put("laber", ids(p, "laber")).put("price", p.optDouble("price", 0)).put("purchases", p.optInt("purchases"))
                .put("descritpion", str(p, "description")).put("isCollection", indexOf(resourceCollections(u), p.getInt("id")) >= 0 ? 1 : 0)
                .put("recommend", recommend);
    }

    /** 可加到课程的资料库资源（老师），条件同 1901：{platformResourceList} */
    Object t2704(Req r) throws Exception {
        return platformResources(r, needTeacher(r), null);
    }

    /** 我收藏的资料库资源，searchKey 筛，分页：{platformResourceList}（同 1901） */
    Object t2104(Req r) throws Exception {
        JSONObject u = needUser(r);
        return platformResources(r, u, resourceCollections(u));
    }

    /** 收藏资料库资源：resourceId */
    Object t2102(Req r) throws Exception {
        JSONArray mine = resourceCollections(needUser(r));
        if (find("platformResources", "id", r.data.optInt("resourceId")) == null) {
            throw new Fail(-1, "资源不存在");
        }
        if (indexOf(mine, r.data.optInt("resourceId")) >= 0) {
            throw new Fail(-1, "已经收藏过了");
        }
        mine.put(r.data.optInt("resourceId"));
        return null;
    }

    /** 取消收藏：resourceId */
    Object t2103(Req r) throws Exception {
        JSONArray mine = resourceCollections(needUser(r));
        int i = indexOf(mine, r.data.optInt("resourceId"));
        if (i < 0) {
            throw new Fail(-1, "没有收藏该资源");
        }
        mine.remove(i);
        return null;
    }

    /** 资料库分类 categoryId 的下一级分类：{platformResourceCategoryList: [{id, name}]} */
    Object t1903(Req r) throws Exception {
        needUser(r);
        JSONArray list = new JSONArray();
        for (JSONObject c : rows("platformResourceCategories", "parentId", r.data.optInt("categoryId"))) {
            list.put(new JSONObject().put("id", c.getInt("id")).put("name", str(c, "name")));
        }
        return new JSONObject().put("platformResourceCategoryList", list);
    }

    /**
     * 本校的机构资源（私有文件夹里的，appResources），分页：categoryId（1907 的文件夹，-1 为全部）、nameLike：
     * {appResourceList: [{id, name, type, photoUrl, coverUrl, fileSize, courseware, appResourceDetailList}]}
     */
    Object t2706(Req r) throws Exception {
        needUser(r);
        int categoryId = r.data.optInt("categoryId", -1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : rows("appResources", "schoolId", sessionSchoolId(r))) {
            if ((categoryId == -1 || a.optInt("categoryId") == categoryId) && str(a, "name").contains(str(r.data, "nameLike"))) {
                list.add(new JSONObject().put("id", a.getInt("id")).put("name", str(a, "name")).put("type", a.optInt("type"))
                        .put("photoUrl", str(a, "photoUrl")).put("coverUrl", str(a, "coverUrl")).put("fileSize", a.optDouble("fileSize", 0))
                        .put("courseware", ids(a, "courseware")).put("appResourceDetailList", ids(a, "appResourceDetailList")));
            }
        }
        return new JSONObject().put("appResourceList", page(list, r));
    }

    /** 内部资源的种类（要有查看权限，见 1917），按 sortCode：{commonDictionaryList: [{id, value, showValue, sortCode}]} */
    Object t1918(Req r) throws Exception {
        if (userGroup(r, "innerSource") == null) {
            throw new Fail(-1, "没有查看内部资源的权限");
        }
        return sortedDictionary(r, "innerSource");
    }

    /** 公开课的栏目，按 sortCode：{commonDictionaryList: [{id, value（课程的 type）, showValue, sortCode}]} */
    Object t3402(Req r) throws Exception {
        needUser(r);
        return sortedDictionary(r, "openClass");
    }

    /** 新建栏目（公开课管理员）：name；答栏目列表 */
    Object t3404(Req r) throws Exception {
        openClassAdmin(r);
        String name = str(r.data, "name").trim();
        if (name.isEmpty()) {
            throw new Fail(-1, "栏目名称不能为空");
        }
        int value = 0, sort = 0;
        for (JSONObject d : schoolDictionary(r, "openClass")) {
            value = Math.max(value, d.optInt("value"));
            sort = Math.max(sort, d.optInt("sortCode"));
        }
        db.getJSONArray("dictionaries").put(new JSONObject().put("id", nextId("dictionaries")).put("schoolId", sessionSchoolId(r))
                .put("code", "openClass").put("value", value + 1).put("showValue", name).put("sortCode", sort + 1));
        return sortedDictionary(r, "openClass");
    }

    /** 删除栏目（公开课管理员，栏目下已无课程）：id；答栏目列表 */
    Object t3405(Req r) throws Exception {
        JSONObject d = openClassColumn(r);
        for (JSONObject c : rows("courses", "schoolId", sessionSchoolId(r))) {
            if (c.optInt("source", 1) == 3 && c.optInt("type") == d.optInt("value")) {
                throw new Fail(-1, "栏目下还有课程，不能删除");
            }
        }
        removeRows("dictionaries", "id", d.getInt("id"));
        return sortedDictionary(r, "openClass");
    }

    /** 栏目改名（公开课管理员）：id, name；答栏目列表 */
    Object t3406(Req r) throws Exception {
        JSONObject d = openClassColumn(r);
        if (str(r.data, "name").trim().isEmpty()) {
            throw new Fail(-1, "栏目名称不能为空");
        }
        d.put("showValue", str(r.data, "name").trim());
        return sortedDictionary(r, "openClass");
    }

    /** 栏目排序（公开课管理员）：id 与 sortCode 为一一对应的逗号分隔列表；答栏目列表 */
    Object t3305(Req r) throws Exception {
        openClassAdmin(r);
        String[] ids = str(r.data, "id").split(","), sorts = str(r.data, "sortCode").split(",");
        if (ids.length != sorts.length) {
            throw new Fail(-1, "栏目与序号个数不符");
        }
        List<JSONObject> columns = new ArrayList<>();
        for (String id : ids) {
            JSONObject d = find("dictionaries", "id", id.trim());
            if (d == null || !str(d, "code").equals("openClass") || d.optInt("schoolId") != sessionSchoolId(r)) {
                throw new Fail(-1, "栏目不存在");
            }
            columns.add(d);
        }
        for (int i = 0; i < ids.length; i++) {
            columns.get(i).put("sortCode", Integer.parseInt(sorts[i].trim()));
        }
        return sortedDictionary(r, "openClass");
    }

    /** 加入公开课（source 3）：courseId */
    Object t3403(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject c = needCourse(r.data.optInt("courseId"));
        if (c.optInt("source", 1) != 3) {
            throw new Fail(-1, "只能加入公开课");
        }
        if (courseTeacher(u, c) || courseMember(u, c)) {
            throw new Fail(-1, "你已加入该课程");
        }
        ids(c, "memberIds").put(u.getInt("id"));
        return null;
    }

    private JSONObject platformResources(Req r, JSONObject u, JSONArray only) throws Exception {
        int category = r.data.optInt("platformCategoryId"), type = r.data.optInt("type");
        if (find("platformResourceCategories", "id", type) != null) {
            category = type;
            type = 0;
        }
        List<String> labels = new ArrayList<>();
        for (String l : str(r.data, "laberlist").split(",")) {
            if (!l.trim().isEmpty()) {
                labels.add(l.trim());
            }
        }
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = db.getJSONArray("platformResources");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            boolean labelled = labels.isEmpty();
            for (int j = 0; !labelled && str(p, "labertype").equals(str(r.data, "labertype")) && j < ids(p, "laber").length(); j++) {
                labelled = labels.contains(ids(p, "laber").getString(j));
            }
            if ((only == null || indexOf(only, p.getInt("id")) >= 0) && (category <= 0 || inCategory(p.optInt("categoryId"), category))
                    && (type <= 0 || p.optInt("type") == type) && str(p, "name").contains(str(r.data, "searchKey")) && labelled) {
                list.add(new JSONObject().put("id", p.getInt("id")).put("name", str(p, "name")).put("type", p.optInt("type"))
                        .put("photoUrl", str(p, "photoUrl")).put("coverUrl", str(p, "coverUrl")).put("privateid", str(p, "privateid"))
                        .put("sysUserName", str(p, "sysUserName")).put("fileSize", p.optDouble("fileSize", 0))
                        .put("courseware", ids(p, "courseware")).put("isCollection", indexOf(resourceCollections(u), p.getInt("id")) >= 0 ? 1 : 0));
            }
        }
        return new JSONObject().put("platformResourceList", page(list, r));
    }

    /** 分类 id 是 category 或在其下 */
    private boolean inCategory(int id, int category) throws Exception {
        for (JSONObject c = find("platformResourceCategories", "id", id); c != null; c = find("platformResourceCategories", "id", c.optInt("parentId"))) {
            if (c.getInt("id") == category) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray resourceCollections(JSONObject u) throws Exception {
        return ids(u, "resourceCollections");
    }

    /** 登录学校名为 code 的字典，按 sortCode */
    private JSONObject sortedDictionary(Req r, String code) throws Exception {
        List<JSONObject> rows = schoolDictionary(r, code);
        rows.sort((x, y) -> Integer.compare(x.optInt("sortCode"), y.optInt("sortCode")));
        JSONArray list = new JSONArray();
        for (JSONObject d : rows) {
            list.put(new JSONObject().put("id", d.getInt("id")).put("value", d.optInt("value")).put("showValue", str(d, "showValue"))
                    .put("sortCode", d.optInt("sortCode")));
        }
        return new JSONObject().put("commonDictionaryList", list);
    }

    private List<JSONObject> schoolDictionary(Req r, String code) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : rows("dictionaries", "code", code)) {
            if (d.optInt("schoolId") == sessionSchoolId(r)) {
                list.add(d);
            }
        }
        return list;
    }

    /** 公开课的管理员（openClass 用户组的 adminIds 里，见 3401） */
    private void openClassAdmin(Req r) throws Exception {
        JSONObject group = userGroup(r, "openClass");
        if (group == null || indexOf(ids(group, "adminIds"), needUser(r).getInt("id")) < 0) {
            throw new Fail(-1, "没有权限");
        }
    }

    /** data 的 id 指的本校公开课栏目，须是公开课管理员 */
    private JSONObject openClassColumn(Req r) throws Exception {
        openClassAdmin(r);
        JSONObject d = find("dictionaries", "id", r.data.optInt("id"));
        if (d == null || !str(d, "code").equals("openClass") || d.optInt("schoolId") != sessionSchoolId(r)) {
            throw new Fail(-1, "栏目不存在");
        }
        return d;
    }

    /** {id, classId, name, description, photoUrl, source, groupId, txgroupId, isAdd, ifTeacher, teacherList: [{id, name}]} */
    private JSONObject courseBean(JSONObject c, JSONObject viewer) throws Exception {
        JSONArray teachers = new JSONArray();
        JSONArray ids = ids(c, "teacherIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject t = find("users", "id", ids.getInt(i));
            if (t != null) {
                teachers.put(new JSONObject().put("id", t.getInt("id")).put("name", str(t, "name")));
            }
        }
        return new JSONObject().put("id", c.getInt("id")).put("classId", c.optInt("classId")).put("name", str(c, "name"))
                .put("description", str(c, "description")).put("photoUrl", str(c, "photoUrl")).put("source", c.optInt("source", 1))
                .put("groupId", str(c, "groupId")).put("txgroupId", str(c, "txgroupId"))
                .put("isAdd", courseTeacher(viewer, c) || courseMember(viewer, c) ? 1 : 0)
                .put("ifTeacher", courseTeacher(viewer, c)).put("teacherList", teachers);
    }

    private static boolean courseTeacher(JSONObject u, JSONObject c) throws Exception {
        return indexOf(ids(c, "teacherIds"), u.getInt("id")) >= 0;
    }

    /** 加入了云课堂课程，或是班级课程所在班级的成员 */
    private boolean courseMember(JSONObject u, JSONObject c) throws Exception {
        if (indexOf(ids(c, "memberIds"), u.getInt("id")) >= 0) {
            return true;
        }
        JSONObject m = c.optInt("source", 1) == 1 ? membership(u.getInt("id"), c.optInt("classId")) : null;
        return m != null && m.optInt("status") == 1;
    }

    private static JSONArray ids(JSONObject row, String key) throws Exception {
        if (row.optJSONArray(key) == null) {
            row.put(key, new JSONArray());
        }
        return row.getJSONArray(key);
    }

    private JSONObject needCourse(int courseId) throws Exception {
        JSONObject c = find("courses", "id", courseId);
        if (c == null) {
            throw new Fail(-1, "课程不存在");
        }
        return c;
    }

    /** 课程的任课老师或管理者才能改 */
    private JSONObject needCourseTeacher(Req r, int courseId) throws Exception {
        JSONObject u = needUser(r);
        JSONObject c = needCourse(courseId);
        if (!courseTeacher(u, c) && !u.optBoolean("ifHighRole")) {
            throw new Fail(-1, "没有权限");
        }
        return c;
    }

    private JSONObject ownCourseware(JSONObject u, int id) throws Exception {
        JSONObject w = find("personalCoursewares", "id", id);
        if (w == null || w.getInt("userId") != u.getInt("id")) {
            throw new Fail(-1, "课件不存在");
        }
        return w;
    }

    /** 课程表一天里某一节（type 1 上午、2 下午、3 晚上），没有为 null */
    private static JSONObject planDetail(JSONObject day, int type) throws Exception {
        JSONArray details = day.optJSONArray("details");
        for (int i = 0; details != null && i < details.length(); i++) {
            if (details.getJSONObject(i).optInt("type") == type) {
                return details.getJSONObject(i);
            }
        }
        return null;
    }

    /** "08:30" 成 {hours, minutes}；没有时间为 null */
    private static Object clock(String text) throws Exception {
        if (!text.matches("\\d{1,2}:\\d{2}")) {
            return JSONObject.NULL;
        }
        String[] hm = text.split(":");
        return new JSONObject().put("hours", Integer.parseInt(hm[0])).put("minutes", Integer.parseInt(hm[1]));
    }

    // ---- 即时通讯通讯录（im） ----

    /**
     * 通讯录（txim）：{classGroupList: [{name, photoUrl, txgroupId}], consultantList: [{userName, photoUrl, IMID}],
     * masterList: [{userName, photoUrl, IMID}]}。班级群是本人（家长算孩子）在登录学校已加入、已建讨论组的班级；
     * 咨询老师是登录学校的咨询老师（seed 的 consultants）；班主任是这些班级的班主任。IMID 是即时通讯账号（手机号），不含本人。
     */
    Object t2911(Req r) throws Exception {
        JSONObject u = needUser(r);
        int schoolId = sessionSchoolId(r);
        List<Integer> people = new ArrayList<>();
        people.add(u.getInt("id"));
        JSONArray children = u.optJSONArray("childIds");
        for (int i = 0; children != null && i < children.length(); i++) {
            people.add(children.getInt(i));
        }
        JSONArray groups = new JSONArray();
        JSONArray masters = new JSONArray();
        List<Integer> masterIds = new ArrayList<>();
        JSONArray classes = db.getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.getJSONObject(i);
            boolean joined = false;
            for (int id : people) {
                JSONObject m = membership(id, c.getInt("id"));
                joined |= m != null && m.optInt("status") == 1;
            }
            if (c.optInt("schoolId") != schoolId || !joined) {
                continue;
            }
            if (!str(c, "txgroupId").isEmpty()) {
                groups.put(new JSONObject().put("name", str(c, "name")).put("photoUrl", str(c, "photoUrl")).put("txgroupId", str(c, "txgroupId")));
            }
            Integer master = masterId(c.getInt("id"));
            if (master != null && master != u.getInt("id") && !masterIds.contains(master)) {
                masterIds.add(master);
                masters.put(imContact(find("users", "id", master)));
            }
        }
        JSONArray consultants = new JSONArray();
        for (JSONObject row : rows("consultants", "schoolId", schoolId)) {
            if (row.getInt("userId") != u.getInt("id")) {
                consultants.put(imContact(find("users", "id", row.getInt("userId"))));
            }
        }
        return new JSONObject().put("classGroupList", groups).put("consultantList", consultants).put("masterList", masters);
    }

    private static JSONObject imContact(JSONObject u) throws Exception {
        return new JSONObject().put("userName", str(u, "name")).put("photoUrl", str(u, "photoUrl")).put("IMID", u.getString("mobile"));
    }

    // ---- 直播与咨询（live） ----

    /** 是否直播管理员（本校 liveAdministrators 里或高权限）：{isAdministrator} */
    Object t2906(Req r) throws Exception {
        return new JSONObject().put("isAdministrator", liveAdmin(r));
    }

    /**
     * 直播间列表：status 1 进行中和暂停的（不分页）；0 未开始的（预告）；3 已结束的（回放），
     * 按 pageNum、pageSize 分页：{broadcasts: [{id, title, description, coverUrl, password, userId, status,
     * chattingRoomId, recordUrl, broadcastTime}]}，开播时间早的在前，回放新的在前
     */
    Object t2903(Req r) throws Exception {
        needUser(r);
        int status = r.data.optInt("status");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : rows("broadcasts", "schoolId", sessionSchoolId(r))) {
            int s = b.optInt("status");
            if (status == 1 ? s == 1 || s == 2 : s == status) {
                list.add(b);
            }
        }
        list.sort((a, b) -> Long.compare(parseTime(str(a, "broadcastTime")), parseTime(str(b, "broadcastTime"))));
        if (status == 3) {
            Collections.reverse(list);
        }
        int size = Math.max(1, r.data.optInt("pageSize", list.size() == 0 ? 1 : list.size()));
        int from = r.data.has("pageNum") ? (Math.max(1, r.data.optInt("pageNum")) - 1) * size : 0;
        JSONArray broadcasts = new JSONArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            broadcasts.put(broadcastBean(list.get(i)));
        }
        return new JSONObject().put("broadcasts", broadcasts);
    }

    /** 可选主播：本校的老师 {broadcasters: [{broadcasterId, name, photoUrl}]} */
    Object t2902(Req r) throws Exception {
        needLiveAdmin(r);
        JSONArray list = new JSONArray();
        for (JSONObject u : schoolUsers(r)) {
            if (u.getInt("roleType") == 2) {
                list.put(new JSONObject().put("broadcasterId", u.getInt("id")).put("name", str(u, "name")).put("photoUrl", str(u, "photoUrl")));
            }
        }
        return new JSONObject().put("broadcasters", list);
    }

    /** 创建（带 broadcastId 时修改）直播间：broadcastTime "yyyy-MM-dd HH:mm:ss"、broadcasterId、coverUrl、description、password、title；data 为 {broadcastId} */
    Object t2901(Req r) throws Exception {
        needLiveAdmin(r);
        JSONObject teacher = find("users", "id", r.data.optInt("broadcasterId"));
        if (teacher == null || teacher.getInt("roleType") != 2 || !boundTo(teacher, r.session.schoolCode)) {
            throw new Fail(-1, "请选择主播");
        }
        if (str(r.data, "title").trim().isEmpty()) {
            throw new Fail(-1, "请填写直播标题");
        }
        long time = parseTime(str(r.data, "broadcastTime").replaceAll(" 周.", ""));//未改时间时 app 发回 "yyyy-MM-dd 周X HH:mm"
        JSONObject b;
        if (r.data.has("broadcastId")) {
            b = needBroadcast(r, r.data.optInt("broadcastId"));
        } else {
            int id = nextId("broadcasts");
            b = new JSONObject().put("id", id).put("schoolId", sessionSchoolId(r)).put("status", 0)
                    .put("chattingRoomId", "live" + id).put("recordUrl", "");
            db.getJSONArray("broadcasts").put(b);
        }
        b.put("title", str(r.data, "title").trim()).put("description", str(r.data, "description"))
                .put("coverUrl", str(r.data, "coverUrl").isEmpty() ? str(b, "coverUrl") : str(r.data, "coverUrl"))
                .put("password", str(r.data, "password")).put("userId", teacher.getInt("id")).put("broadcastTime", format(time));
        return new JSONObject().put("broadcastId", b.getInt("id"));
    }

    /** 直播管理员设置：本校老师 {recordId, administrators: [{administratorId, name, photoUrl, isChosen}]}，仅高权限 */
    Object t2904(Req r) throws Exception {
        needHighRole(r);
        JSONObject record = liveAdminRecord(r);
        JSONArray list = new JSONArray();
        for (JSONObject u : schoolUsers(r)) {
            if (u.getInt("roleType") == 2) {
                list.put(new JSONObject().put("administratorId", u.getInt("id")).put("name", str(u, "name"))
                        .put("photoUrl", str(u, "photoUrl")).put("isChosen", indexOf(record.getJSONArray("userIds"), u.getInt("id")) >= 0));
            }
        }
        return new JSONObject().put("recordId", record.getInt("recordId")).put("administrators", list);
    }

    /** 保存直播管理员：recordId、administrators（用户 id 列表或其文本，须是本校老师）；data 为 null */
    Object t2905(Req r) throws Exception {
        needHighRole(r);
        JSONObject record = liveAdminRecord(r);
        if (r.data.optInt("recordId") != record.getInt("recordId")) {
            throw new Fail(-1, "记录不存在");
        }
        JSONArray ids = new JSONArray();
        // 客户端把 id 列表作为文本发来，如 "[1, 2]"
        Object sent = r.data.opt("administrators");
        JSONArray chosen = sent instanceof JSONArray ? (JSONArray) sent : sent instanceof String ? new JSONArray((String) sent) : null;
        for (int i = 0; chosen != null && i < chosen.length(); i++) {
            JSONObject u = find("users", "id", chosen.optInt(i));
            if (u == null || u.getInt("roleType") != 2 || !boundTo(u, r.session.schoolCode)) {
                throw new Fail(-1, "只能选择本校老师");
            }
            ids.put(u.getInt("id"));
        }
        record.put("userIds", ids);
        return null;
    }

    /** 主播信息：broadcasterId {name, photoUrl} */
    Object t2907(Req r) throws Exception {
        needUser(r);
        JSONObject u = find("users", "id", r.data.optInt("broadcasterId"));
        if (u == null) {
            throw new Fail(-1, "主播不存在");
        }
        return new JSONObject().put("name", str(u, "name")).put("photoUrl", str(u, "photoUrl"));
    }

    /** 主播开播/结束：broadcastId、status（1 进行中，2 暂停，3 结束；结束后有回放地址）；data 为 null */
    Object t2909(Req r) throws Exception {
        JSONObject u = needUser(r);
        JSONObject b = needBroadcast(r, r.data.optInt("broadcastId"));
        if (b.getInt("userId") != u.getInt("id")) {
            throw new Fail(-1, "只有主播可以操作");
        }
        int status = r.data.optInt("status");
        if (status < 1 || status > 3 || b.optInt("status") == 3) {
            throw new Fail(-1, "直播已结束");
        }
        b.put("status", status);
        if (status == 3) {
            b.put("recordUrl", "rtmp://127.0.0.1/record/" + b.getString("chattingRoomId"));
        }
        return null;
    }

    /** 观看直播：broadcastId {playUrl, broadcasterName, broadcasterPhotoUrl, status}（房间密码由 app 对照 2903 的 password） */
    Object t2916(Req r) throws Exception {
        needUser(r);
        JSONObject b = needBroadcast(r, r.data.optInt("broadcastId"));
        JSONObject anchor = find("users", "id", b.getInt("userId"));
        return new JSONObject().put("playUrl", "rtmp://127.0.0.1/live/" + b.getString("chattingRoomId"))
                .put("broadcasterName", str(anchor, "name")).put("broadcasterPhotoUrl", str(anchor, "photoUrl"))
                .put("status", b.optInt("status"));
    }

    /** 删除直播间：broadcastId；data 为 null */
    Object t2913(Req r) throws Exception {
        needLiveAdmin(r);
        JSONObject b = needBroadcast(r, r.data.optInt("broadcastId"));
        JSONArray all = db.getJSONArray("broadcasts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i) == b) {
                all.remove(i);
                break;
            }
        }
        return null;
    }

    /**
     * 咨询消息，新的在前（pageNo、pageSize）：source 1 班级咨询（classId，老师是班主任）、2 学校咨询（老师是本校咨询老师）。
     * 学生/家长：与老师的对话 {teacherCommunicationRelationId, communicationList}；老师带 studentId：与该学生的对话；
     * 老师不带 studentId：每个学生最近的一条。消息 {isSelf, fromRoleType (1 学生方, 2 老师), content, createTime, studentId,
     * studentName, studentPhotoUrl, teacherName, teacherPhotoUrl, classId, source}
     */
    Object t1602(Req r) throws Exception {
        JSONObject u = needUser(r);
        int source = r.data.optInt("source", 2);
        boolean teacher = u.getInt("roleType") == 2;
        List<JSONObject> relations = new ArrayList<>();
        if (!teacher) {
            relations.add(consultRelation(r, source, u));
        } else {
            for (JSONObject rel : rows("consultRelations", "teacherId", u.getInt("id"))) {
                if (rel.getInt("source") == source && rel.getInt("schoolId") == sessionSchoolId(r)
                        && (source != 1 || !r.data.has("classId") || rel.optInt("classId") == r.data.optInt("classId"))
                        && (!r.data.has("studentId") || rel.getInt("studentId") == r.data.optInt("studentId"))) {
                    relations.add(rel);
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject rel : relations) {
            List<JSONObject> messages = rows("communications", "relationId", rel.getInt("id"));
            Collections.reverse(messages);
            if (teacher && !r.data.has("studentId") && messages.size() > 1) {
                messages = messages.subList(0, 1);
            }
            for (JSONObject m : messages) {
                list.add(communicationBean(rel, m, teacher));
            }
        }
        if (teacher && !r.data.has("studentId")) {
            list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        }
        JSONObject data = new JSONObject().put("communicationList", page(list, r));
        return teacher ? data : data.put("teacherCommunicationRelationId", relations.get(0).getInt("id"));
    }

    /** 发咨询消息：学生/家长带 teacherCommunicationRelationId，老师带 studentId（班级咨询再带 classId）；content；data 为 null */
    Object t1606(Req r) throws Exception {
        JSONObject u = needUser(r);
        if (str(r.data, "content").trim().isEmpty()) {
            throw new Fail(-1, "请输入信息");
        }
        JSONObject rel = null;
        if (u.getInt("roleType") != 2) {
            rel = find("consultRelations", "id", r.data.optInt("teacherCommunicationRelationId"));
            if (rel == null || rel.getInt("studentId") != u.getInt("id")) {
                throw new Fail(-1, "当前班级无咨询老师！");
            }
        } else {
            for (JSONObject row : rows("consultRelations", "teacherId", u.getInt("id"))) {
                if (row.getInt("studentId") == r.data.optInt("studentId") && row.getInt("source") == r.data.optInt("source")
                        && (row.getInt("source") != 1 || row.optInt("classId") == r.data.optInt("classId"))) {
                    rel = row;
                }
            }
            if (rel == null) {
                throw new Fail(-1, "该学生没有向你咨询过");
            }
        }
        db.getJSONArray("communications").put(new JSONObject().put("id", nextId("communications")).put("relationId", rel.getInt("id"))
                .put("fromRoleType", u.getInt("roleType") == 2 ? 2 : 1).put("content", str(r.data, "content").trim())
                .put("createTime", format(System.currentTimeMillis())));
        return null;
    }

    /** 本校滚动公告：{schoolAdvertisementList: [{content}]} */
    Object t1607(Req r) throws Exception {
        needUser(r);
        JSONArray list = new JSONArray();
        for (JSONObject a : rows("schoolAdvertisements", "schoolId", sessionSchoolId(r))) {
            list.put(new JSONObject().put("content", str(a, "content")));
        }
        return new JSONObject().put("schoolAdvertisementList", list);
    }

    /** 班级（classId）或课程（courseId）讨论区的消息，新的在前：{communicationList}（同 1602 的消息） */
    Object t1608(Req r) throws Exception {
        JSONObject u = needUser(r);
        String key = r.data.has("courseId") ? "courseId" : "classId";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : rows("groupConsults", key, r.data.optInt(key))) {
            JSONObject from = find("users", "id", m.getInt("userId"));
            boolean byTeacher = from.getInt("roleType") == 2;
            list.add(0, new JSONObject().put("isSelf", m.getInt("userId") == u.getInt("id") ? 1 : 0)
                    .put("fromRoleType", byTeacher ? 2 : 1).put("content", str(m, "content")).put("createTime", isoTime(str(m, "createTime")))
                    .put(byTeacher ? "teacherName" : "studentName", str(from, "name"))
                    .put(byTeacher ? "teacherPhotoUrl" : "studentPhotoUrl", str(from, "photoUrl")));
        }
        return new JSONObject().put("communicationList", page(list, r));
    }

    /** 在班级（classId）或课程（courseId）讨论区发言：content；data 为 null */
    Object t1609(Req r) throws Exception {
        JSONObject u = needUser(r);
        String key = r.data.has("courseId") ? "courseId" : "classId";
        if (find(key.equals("classId") ? "classes" : "courses", "id", r.data.optInt(key)) == null) {
            throw new Fail(-1, key.equals("classId") ? "班级不存在" : "课程不存在");
        }
        if (str(r.data, "content").trim().isEmpty()) {
            throw new Fail(-1, "请输入信息");
        }
        db.getJSONArray("groupConsults").put(new JSONObject().put("id", nextId("groupConsults")).put(key, r.data.optInt(key))
                .put("userId", u.getInt("id")).put("content", str(r.data, "content").trim()).put("createTime", format(System.currentTimeMillis())));
        return null;
    }

    /** 本校老师简介（pageNo、pageSize）：{userList: [{id, name, photoUrl, introduction}]} */
    Object t1402(Req r) throws Exception {
        needUser(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : schoolUsers(r)) {
            if (u.getInt("roleType") == 2) {
                JSONObject intro = find("teacherIntroductions", "userId", u.getInt("id"));
                list.add(new JSONObject().put("id", u.getInt("id")).put("name", str(u, "name")).put("photoUrl", str(u, "photoUrl"))
                        .put("introduction", intro == null ? "" : str(intro, "introduction")));
            }
        }
        return new JSONObject().put("userList", page(list, r));
    }

    private boolean liveAdmin(Req r) throws Exception {
        JSONObject u = needUser(r);
        return u.optBoolean("ifHighRole") || indexOf(liveAdminRecord(r).getJSONArray("userIds"), u.getInt("id")) >= 0;
    }

    private void needLiveAdmin(Req r) throws Exception {
        if (!liveAdmin(r)) {
            throw new Fail(-1, "你不是直播管理员");
        }
    }

    /** 本校的直播管理员记录 {recordId, schoolId, userIds}，没有则新建 */
    private JSONObject liveAdminRecord(Req r) throws Exception {
        JSONObject record = find("liveAdministrators", "schoolId", sessionSchoolId(r));
        if (record == null) {
            int max = 0;
            JSONArray all = db.getJSONArray("liveAdministrators");
            for (int i = 0; i < all.length(); i++) {
                max = Math.max(max, all.getJSONObject(i).getInt("recordId"));
            }
            record = new JSONObject().put("recordId", max + 1).put("schoolId", sessionSchoolId(r)).put("userIds", new JSONArray());
            all.put(record);
        }
        return record;
    }

    private JSONObject needBroadcast(Req r, int id) throws Exception {
        JSONObject b = find("broadcasts", "id", id);
        if (b == null || b.getInt("schoolId") != sessionSchoolId(r)) {
            throw new Fail(-1, "直播间已不存在");
        }
        return b;
    }

    private static JSONObject broadcastBean(JSONObject b) throws Exception {
        return new JSONObject().put("id", b.getInt("id")).put("title", str(b, "title")).put("description", str(b, "description"))
                .put("coverUrl", str(b, "coverUrl")).put("password", str(b, "password")).put("userId", b.getInt("userId"))
                .put("status", b.optInt("status")).put("chattingRoomId", str(b, "chattingRoomId")).put("recordUrl", str(b, "recordUrl"))
                .put("broadcastTime", isoTime(str(b, "broadcastTime")));
    }

    /** 学生/家长与老师的咨询关系（班级咨询的老师是班主任，学校咨询的是本校咨询老师），没有则新建；没有老师时拒绝 */
    private JSONObject consultRelation(Req r, int source, JSONObject student) throws Exception {
        int schoolId = sessionSchoolId(r);
        int classId = r.data.optInt("classId");
        for (JSONObject rel : rows("consultRelations", "studentId", student.getInt("id"))) {
            if (rel.getInt("source") == source && rel.getInt("schoolId") == schoolId && (source != 1 || rel.optInt("classId") == classId)) {
                return rel;
            }
        }
        Integer teacherId = null;
        if (source == 1) {
            teacherId = find("classes", "id", classId) == null ? null : masterId(classId);
        } else {
            List<JSONObject> consultants = rows("consultants", "schoolId", schoolId);
            teacherId = consultants.isEmpty() ? null : consultants.get(0).getInt("userId");
        }
        if (teacherId == null) {
            throw new Fail(-1, "当前班级无咨询老师！");
        }
        JSONObject rel = new JSONObject().put("id", nextId("consultRelations")).put("schoolId", schoolId).put("source", source)
                .put("classId", source == 1 ? classId : 0).put("studentId", student.getInt("id")).put("teacherId", teacherId);
        db.getJSONArray("consultRelations").put(rel);
        return rel;
    }

    private JSONObject communicationBean(JSONObject rel, JSONObject m, boolean viewerIsTeacher) throws Exception {
        JSONObject student = find("users", "id", rel.getInt("studentId"));
        JSONObject teacher = find("users", "id", rel.getInt("teacherId"));
        int from = m.getInt("fromRoleType");
        return new JSONObject().put("isSelf", (from == 2) == viewerIsTeacher ? 1 : 0).put("fromRoleType", from)
                .put("content", str(m, "content")).put("createTime", isoTime(str(m, "createTime")))
                .put("studentId", student.getInt("id")).put("studentName", str(student, "name")).put("studentPhotoUrl", str(student, "photoUrl"))
                .put("teacherName", str(teacher, "name")).put("teacherPhotoUrl", str(teacher, "photoUrl"))
                .put("classId", rel.optInt("classId")).put("source", rel.getInt("source"));
    }

    /** 存的本地时间 "yyyy-MM-dd HH:mm[:ss]" 转成 ISO 8601（UTC），app 的 Gson 读成 Date */
    private static String isoTime(String local) {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return iso.format(new java.util.Date(parseTime(local)));
    }

    // ---- helpers ----

    /**
     * The login answer of 1203, 1204 and 1304: {token, usersig, identifier, ifNewUser (0 done, 1 no
     * name yet, 2 not bound to the school), ifHighRole, payPasswordAdded, payParam, user, school}.
     * school is null while the user is not bound to the session's school.
     */
    private JSONObject login(JSONObject u, String token) throws Exception {
        Session s = sessions.get(token);
        JSONObject school = null;
        if (s.schoolCode.isEmpty() && u.getJSONArray("schoolCodes").length() > 0) {
            s.schoolCode = u.getJSONArray("schoolCodes").getString(0);
        }
        if (boundTo(u, s.schoolCode)) {
            school = find("schools", "code", s.schoolCode);
        }
        int ifNewUser = str(u, "name").isEmpty() ? 1 : school == null ? 2 : 0;
        return new JSONObject().put("token", token).put("usersig", s.usersig).put("identifier", u.getString("mobile"))
                .put("ifNewUser", ifNewUser).put("ifHighRole", u.optBoolean("ifHighRole"))
                .put("payPasswordAdded", u.optBoolean("payPasswordAdded"))
                .put("payParam", school == null || school.optJSONObject("payParam") == null ? JSONObject.NULL : school.getJSONObject("payParam"))
                .put("user", userBean(u)).put("school", school == null ? JSONObject.NULL : schoolBean(school));
    }

    private JSONObject register(Req r) throws Exception {
        String mobile = str(r.data, "mobile");
        if (user("mobile", mobile) != null) {
            throw new Fail(-1, "该手机号已注册");
        }
        if (str(r.data, "password").isEmpty()) {
            throw new Fail(-1, "请设置密码");
        }
        checkCode(mobile, str(r.data, "verificationCode"));
        return addUser(mobile, str(r.data, "password").toLowerCase(), str(r.env, "schoolCode"));
    }

    private JSONObject registered(Req r, JSONObject u) throws Exception {
        return new JSONObject().put("token", newSession(u, str(r.env, "schoolCode"))).put("user", userBean(u));
    }

    /** A new user; one who signs up in a school's own app (schoolCode of a known school) belongs to that school. */
    private JSONObject addUser(String mobile, String passwordMd5, String schoolCode) throws Exception {
        JSONObject u = new JSONObject().put("id", nextId("users")).put("mobile", mobile).put("password", passwordMd5)
                .put("name", "").put("sex", 0).put("photoUrl", "").put("roleType", 1).put("roleIds", "1")
                .put("membershipLevel", 0).put("schoolCodes", new JSONArray());
        if (find("schools", "code", schoolCode) != null) {
            u.getJSONArray("schoolCodes").put(schoolCode);
        }
        db.getJSONArray("users").put(u);
        return u;
    }

    private String newSession(JSONObject u, String schoolCode) throws Exception {
        Session s = new Session();
        s.userId = u.getInt("id");
        s.schoolCode = schoolCode;
        s.usersig = UUID.randomUUID().toString().replace("-", "");
        s.expires = System.currentTimeMillis() + tokenMillis;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        return token;
    }

    /** The user of the request's token; code 4 when the token is unknown or expired. */
    JSONObject needUser(Req r) throws Exception {
        JSONObject u = r.session == null ? null : find("users", "id", r.session.userId);
        if (u == null) {
            throw new Fail(4, "登录已过期，请重新登录");
        }
        return u;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new Fail(-1, "验证码错误");
        }
        codes.remove(mobile);
    }

    private static boolean boundTo(JSONObject u, String schoolCode) throws Exception {
        JSONArray codes = u.getJSONArray("schoolCodes");
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getString(i).equals(schoolCode)) {
                return true;
            }
        }
        return false;
    }

    /** {id, name, mobile, photoUrl, sex, roleType (1 学员/家长, 2 老师), roleIds, membershipLevel} */
    static JSONObject userBean(JSONObject u) throws Exception {
        return new JSONObject().put("id", u.getInt("id")).put("name", str(u, "name")).put("mobile", u.getString("mobile"))
                .put("photoUrl", str(u, "photoUrl")).put("sex", u.optInt("sex")).put("roleType", u.getInt("roleType"))
                .put("roleIds", str(u, "roleIds")).put("membershipLevel", u.optInt("membershipLevel"));
    }

    /** {id, code, name, photoUrl, ifForum} */
    static JSONObject schoolBean(JSONObject s) throws Exception {
        return new JSONObject().put("id", s.getInt("id")).put("code", s.getString("code")).put("name", s.getString("name"))
                .put("photoUrl", str(s, "photoUrl")).put("ifForum", s.optInt("ifForum"));
    }

    private JSONObject user(String key, Object value) throws Exception {
        return find("users", key, value);
    }

    /** The first row of a seed table whose key equals value (compared as text), or null. */
    public JSONObject find(String tableName, String key, Object value) throws Exception {
        JSONArray rows = db.optJSONArray(tableName);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.has(key) && str(row, key).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest id of a seed table. */
    public int nextId(String tableName) throws Exception {
        if (SHARED_IDS.contains(tableName)) {
            return Math.max(maxId(SHARED_IDS.get(0)), maxId(SHARED_IDS.get(1))) + 1;
        }
        return maxId(tableName) + 1;
    }

    /** 1909 tells a school resource from a course item by its id alone: the two tables share one run of ids. */
    private static final List<String> SHARED_IDS = java.util.Arrays.asList("appResources", "courseDetails");

    private int maxId(String tableName) throws Exception {
        int max = 0;
        JSONArray rows = db.optJSONArray(tableName);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).optInt("id"));
        }
        return max;
    }

    /** A value as text, "" when missing or null. */
    static String str(JSONObject o, String key) {
        Object v = o.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
