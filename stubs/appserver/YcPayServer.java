/*
 * Stand-in for the ycpay payment and bank-card server (ApiManger.BASE_URL, system property ycpay.server)
 * that the payment SDK (www.yckj.com.ycpay_sdk) talks to: a billing service that can't be had here.
 * Plain JDK HTTP server on a loopback port: POST {url} takes {"accessKeyId", "requestParam": "<json text of
 * {tradeCode, data, ...}>"} and answers {"httpCode": 0, "businessData": {code, message, data}} (code -1:
 * refused, message says why; httpCode -1: unknown trade). It keeps in memory the SMS codes it "sends"
 * (none leaves this machine), the bound cards (user payment protocols) and the payment orders.
 * It moves no money: a payment it is asked to confirm (1013) is refused and stays unpaid; the merchant's
 * callBackUrl is told so (status -2), as it would be told of a payment that went through (status 2).
 *
 * Command line: java -cp <compiled stubs/appserver classes>:<org.json jar> appserver.YcPayServer [port]
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YcPayServer {

    /** SMS kinds (smsType): 1 electronic account, 4 bind a card, 5 unbind, 6 change a card, 7 quick pay. */
    private static final int SMS_ACCOUNT = 1, SMS_BIND = 4, SMS_UNBIND = 5, SMS_EDIT = 6, SMS_PAY = 7;

    private final int port;
    private HttpServer http;
    private String url;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> sms = new HashMap<>();      // mobileSerial -> {mobile, smsType, protocolId, code}
    private final Map<String, String> lastCode = new HashMap<>();     // mobile -> last code sent
    private final List<JSONObject> cards = new ArrayList<>();         // user payment protocols
    private final Map<String, JSONObject> payments = new HashMap<>(); // payTradeNo -> payment order
    private int nextId = 1;
    private long nextSerial = 1;

    public YcPayServer(int port) {
        this.port = port;
    }

    /** Starts listening on 127.0.0.1 and returns the trade URL, http://127.0.0.1:<port>/ycPay/app/trade. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ycPay/app/trade", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/ycPay/app/trade";
        return url;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The last SMS code "sent" to this mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        return lastCode.get(mobile);
    }

    /** The cards bound for a system user (copies). */
    public synchronized List<JSONObject> cards(String systemUserMobile) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : cards) {
            if (systemUserMobile.equals(c.optString("systemUserMobile"))) {
                list.add(new JSONObject(c.toString()));
            }
        }
        return list;
    }

    /** The payment orders of a school order (systemOrderCode), as copies. */
    public synchronized List<JSONObject> payments(String systemOrderCode) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : payments.values()) {
            if (systemOrderCode.equals(p.optString("systemOrderCode"))) {
                list.add(new JSONObject(p.toString()));
            }
        }
        return list;
    }

    /**
     * The bank's side of a confirmed payment: whether the money was taken. This stand-in takes none, so
     * every payment stays unpaid.
     */
    protected boolean charge(JSONObject payment) throws Exception {
        return false;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (Exception e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex) throws Exception {
        JSONObject answer = new JSONObject().put("httpCode", 0);
        try {
            JSONObject body = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject param = new JSONObject(body.getString("requestParam"));
            String trade = param.optString("tradeCode");
            JSONObject data = param.optJSONObject("data") == null ? new JSONObject() : param.getJSONObject("data");
            JSONObject business = new JSONObject().put("code", 0).put("tradeCode", trade)
                    .put("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            try {
                synchronized (this) {
                    business.put("data", trade(trade, data, business));
                }
                answer.put("businessData", business);
            } catch (Refused r) {
                answer.put("businessData", business.put("code", -1).put("message", r.getMessage()));
            }
        } catch (Unknown u) {
            answer.put("httpCode", -1).put("httpMessage", u.getMessage());
        } catch (Exception e) {
            answer.put("httpCode", -1).put("httpMessage", "请求格式错误");
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static class Unknown extends RuntimeException {
        Unknown(String message) {
            super(message);
        }
    }

    /** Runs one trade; its data (or null), with the business message set on {@code b}. */
    private Object trade(String code, JSONObject d, JSONObject b) throws Exception {
        switch (code) {
            case "1018": // 发送短信
                b.put("message", "发送验证码成功");
                return new JSONObject().put("mobileSerial", sendSms(d.optString("mobile"), d.optInt("smsType"), d.optInt("userPaymentProtocolId")));
            case "1008": // 绑定银行卡
                bind(d, SMS_BIND);
                return done(b, "绑定成功");
            case "1015": // 添加电子账户
                bind(d, SMS_ACCOUNT);
                return done(b, "添加电子账户成功");
            case "1010": { // 解除绑定
                JSONObject card = card(d.optInt("userPaymentProtocolId"));
                checkSms(d, SMS_UNBIND, card.getInt("id"));
                cards.remove(card);
                return done(b, "解除绑定成功");
            }
            case "1009": { // 修改银行卡信息（限额、期限、扩展字段）
                JSONObject card = card(d.optInt("userPaymentProtocolId"));
                checkSms(d, SMS_EDIT, card.getInt("id"));
                for (String k : new String[]{"dailyLimit", "singleLimit", "totalLimit", "startDate", "endDate"}) {
                    if (d.optString(k).length() > 0) {
                        card.put(k, d.get(k));
                    }
                }
                card.put("extension", d.optString("newExtension"));
                return done(b, "修改成功");
            }
            case "1011": // 查询协议详情
                b.put("message", "协议详情");
                return new JSONObject(card(d.optInt("userPaymentProtocolId")).toString());
            case "1021": // 查询支行清单：这里没有银行的网点目录
                b.put("message", "银行支行列表");
                return new JSONArray();
            case "1022": { // 获取绑定银行卡列表
                String mobile = d.optString("systemUserMobile");
                if (mobile.isEmpty()) {
                    throw new Refused("系统用户手机号不能为空");
                }
                JSONArray list = new JSONArray();
                for (JSONObject c : cards(mobile)) {
                    list.put(new JSONObject().put("id", c.get("id")).put("accountNo", c.get("accountNo"))
                            .put("bankName", c.get("bankName")).put("bindUserMobile", c.get("bindUserMobile"))
                            .put("collectionSerialNo", c.get("collectionSerialNo")));
                }
                b.put("message", "银行卡列表");
                return new JSONObject().put("list", list);
            }
            case "1012": // 请求支付
                b.put("message", "支付单已生成");
                return requestPay(d);
            case "1013": { // 确认支付
                JSONObject p = payment(d.optString("payTradeNo"));
                if (!p.getString("systemOrderCode").equals(d.optString("systemOrderCode")) || !p.getString("token").equals(d.optString("token"))) {
                    throw new Refused("支付单信息不符");
                }
                if (!"0".equals(p.getString("payTotalStatus"))) {
                    throw new Refused("支付单已处理");
                }
                checkSms(d, SMS_PAY, p.getInt("userPaymentProtocolId"));
                boolean paid = charge(p);
                p.put("payTotalStatus", paid ? "1" : "-1");
                notify(d.optString("callBackUrl"), p, paid ? "支付成功" : "银行未扣款，支付未完成");
                if (!paid) {
                    throw new Refused("银行未扣款，支付未完成");
                }
                return done(b, "支付成功");
            }
            case "1014": { // 查询支付结果
                JSONObject p = payment(d.optString("payTradeNo"));
                if (!p.getString("systemOrderCode").equals(d.optString("systemOrderCode"))) {
                    throw new Refused("支付单信息不符");
                }
                b.put("message", "1".equals(p.getString("payTotalStatus")) ? "支付成功" : "未支付");
                return new JSONObject(p.toString());
            }
            default:
                throw new Unknown("未知的交易码 " + code);
        }
    }

    /** A trade that answers no data, only its message. */
    private static Object done(JSONObject b, String message) throws Exception {
        b.put("message", message);
        return null;
    }

    private String sendSms(String mobile, int type, int protocolId) throws Exception {
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("手机号码格式不正确");
        }
        if (type == SMS_UNBIND || type == SMS_EDIT || type == SMS_PAY) {
            if (!card(protocolId).getString("bindUserMobile").equals(mobile)) {
                throw new Refused("手机号与银行预留手机号不一致");
            }
        } else if (type != SMS_ACCOUNT && type != SMS_BIND) {
            throw new Refused("短信类型不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        String serial = serial();
        sms.put(serial, new JSONObject().put("mobile", mobile).put("smsType", type).put("protocolId", protocolId).put("code", code));
        lastCode.put(mobile, code);
        return serial;
    }

    /** Checks (and uses up) the code sent under mobileSerial for this kind and card (0: none yet); the mobile it went to. */
    private String checkSms(JSONObject d, int type, int protocolId) throws Exception {
        JSONObject s = sms.get(d.optString("mobileSerial"));
        if (s == null || s.getInt("smsType") != type || (protocolId != 0 && s.getInt("protocolId") != protocolId)) {
            throw new Refused("请先获取验证码");
        }
        if (!s.getString("code").equals(d.optString("mobileCode").trim())) {
            throw new Refused("短信验证码错误");
        }
        sms.remove(d.optString("mobileSerial"));
        return s.getString("mobile");
    }

    private void bind(JSONObject d, int type) throws Exception {
        JSONObject p = d.optJSONObject("userPaymentProtocol");
        if (p == null) {
            throw new Refused("缺少绑卡信息");
        }
        String accountNo = p.optString("accountNo");
        if (!accountNo.matches("\\d{12,19}")) {
            throw new Refused("银行卡号格式不正确");
        }
        if (!p.optString("bindUserIdentityCard").matches("\\d{17}[\\dXx]")) {
            throw new Refused("身份证号格式不正确");
        }
        if (p.optString("systemUserMobile").isEmpty()) {
            throw new Refused("系统用户手机号不能为空");
        }
        if (!checkSms(d, type, 0).equals(p.optString("bindUserMobile"))) {
            throw new Refused("验证码不是发给预留手机号的");
        }
        for (JSONObject c : cards) {
            if (c.getString("accountNo").equals(accountNo) && c.getString("systemUserMobile").equals(p.getString("systemUserMobile"))) {
                throw new Refused("该银行卡已绑定");
            }
        }
        JSONObject card = new JSONObject(p.toString()).put("id", nextId++).put("bankName", bankName(accountNo))
                .put("collectionSerialNo", serial()).put("kind", type == SMS_ACCOUNT ? "electron" : "card");
        cards.add(card);
    }

    /** The issuing bank by the card number's first digits (a few well-known prefixes). */
    private static String bankName(String accountNo) {
        String[][] bins = {{"622848", "农业银行"}, {"621700", "建设银行"}, {"622700", "建设银行"}, {"621226", "工商银行"},
                {"622202", "工商银行"}, {"622588", "招商银行"}, {"621483", "招商银行"}, {"621661", "中国银行"}};
        for (String[] bin : bins) {
            if (accountNo.startsWith(bin[0])) {
                return bin[1];
            }
        }
        return "银联卡";
    }

    private JSONObject requestPay(JSONObject d) throws Exception {
        JSONObject card = card(d.optInt("userPaymentProtocolId"));
        if (!card.getString("accountNo").equals(d.optString("userPaymentProtocolAccountNo"))
                || !card.getString("collectionSerialNo").equals(d.optString("collectionSerialNo"))) {
            throw new Refused("银行卡信息不符");
        }
        if (d.optInt("payRealMoney") <= 0) {
            throw new Refused("支付金额不正确");
        }
        if (d.optString("systemOrderCode").isEmpty() || d.optString("systemOrderCode").equals("0")) {
            throw new Refused("缺少订单号");
        }
        String no = serial();
        JSONObject p = new JSONObject().put("payTradeNo", no).put("token", no + "_" + card.get("id"))
                .put("systemOrderCode", d.optString("systemOrderCode")).put("payRealMoney", d.optInt("payRealMoney"))
                .put("payTotalStatus", "0").put("userPaymentProtocolId", card.getInt("id"))
                .put("userPaymentProtocolAccountName", card.optString("bindUserName"))
                .put("userPaymentProtocolAccountNo", card.getString("accountNo"))
                .put("userPaymentProtocolBankName", card.getString("bankName"))
                .put("schoolPaymentCardAccountNo", d.optString("schoolPaymentCardECardSerialNo"));
        payments.put(no, p);
        return new JSONObject(p.toString());
    }

    /** Tells the merchant at its callBackUrl how the payment ended: {systemOrderCode, payTradeNo, status 2 paid / -2 failed, message}. */
    private static void notify(String callBackUrl, JSONObject p, String message) throws Exception {
        if (callBackUrl.isEmpty()) {
            return;
        }
        byte[] body = new JSONObject().put("systemOrderCode", p.getString("systemOrderCode")).put("payTradeNo", p.getString("payTradeNo"))
                .put("status", "1".equals(p.getString("payTotalStatus")) ? 2 : -2).put("message", message).toString().getBytes(StandardCharsets.UTF_8);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(callBackUrl).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            c.getOutputStream().write(body);
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            System.err.println("YcPayServer: result notice to " + callBackUrl + " failed: " + e);
        }
    }

    private JSONObject card(int id) throws Exception {
        for (JSONObject c : cards) {
            if (c.getInt("id") == id) {
                return c;
            }
        }
        throw new Refused("用户支付协议不存在");
    }

    private JSONObject payment(String payTradeNo) throws Exception {
        JSONObject p = payments.get(payTradeNo);
        if (p == null) {
            throw new Refused("支付单不存在");
        }
        return p;
    }

    private String serial() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextSerial++);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        YcPayServer server = new YcPayServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("YcPayServer: " + server.start());
    }
}
