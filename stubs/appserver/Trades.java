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
        // 我的
        table.put("2006", this::t2006);
        table.put("2201", this::t2201);
        table.put("2405", this::t2405);
        table.put("2518", this::t2518);
        table.put("2519", this::t2519);
        table.put("2601", this::t2601);
        table.put("2603", this::t2603);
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
            u = addUser(mobile, "");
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
        return addUser(mobile, str(r.data, "password").toLowerCase());
    }

    private JSONObject registered(Req r, JSONObject u) throws Exception {
        return new JSONObject().put("token", newSession(u, str(r.env, "schoolCode"))).put("user", userBean(u));
    }

    private JSONObject addUser(String mobile, String passwordMd5) throws Exception {
        JSONObject u = new JSONObject().put("id", nextId("users")).put("mobile", mobile).put("password", passwordMd5)
                .put("name", "").put("sex", 0).put("photoUrl", "").put("roleType", 1).put("roleIds", "1")
                .put("membershipLevel", 0).put("schoolCodes", new JSONArray());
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
        int max = 0;
        JSONArray rows = db.optJSONArray(tableName);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).optInt("id"));
        }
        return max + 1;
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
