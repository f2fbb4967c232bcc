// Stand-in for the shop server's billing, wallet and licence-OCR services: it moves no money and answers unpaid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static server.ShopServer.*;

class Billing {
    private static final String L = "llpay/v1/llpayments/";
    private static final String UNPAID = "支付未完成，未扣款";
    private static final String NO_ACCOUNT = "支付账户服务未接入，请使用其他方式";
    private static final String[][] BINS = {{"622848", "中国农业银行"}, {"621700", "中国建设银行"}, {"622202", "中国工商银行"},
            {"621483", "招商银行"}, {"622262", "交通银行"}, {"621661", "中国银行"}, {"622188", "中国邮政储蓄银行"}};
    private final ShopServer s;
    private final List<JsonObject> memberOrders = new ArrayList<>();
    private final Map<String, String> randoms = new HashMap<>();
    private final Map<String, JsonObject> applies = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();

    Billing(ShopServer s) { this.s = s; }

    void routes() {
        s.on("POST", L + "validatePassword", r -> { r.user(); throw new Fail(NO_ACCOUNT); });
        s.on("POST", L + "changeRegphoneApply", r -> {
            JsonObject u = r.user(), b = r.json();
            checkPwd(u, b);
            b.addProperty("bankMobile", str(b, "newMobile"));
            return apply(u, "phone", b);
        });
        s.on("POST", L + "changeRegphoneVerify", r -> { verify(r.user(), r.json(), "phone"); return null; });
        s.on("POST", L + "getRandom", r -> {
            r.user();
            String k = s.newId("RK"), v = Long.toHexString(RND.nextLong());
            randoms.put(k, v);
            return obj("randomKey", k, "randomValue", v);
        });
        s.on("POST", L + "individualOpenAccount", r -> {
            JsonObject u = r.user(), b = r.json();
            if (accounts.containsKey(str(u, "id"))) throw new Fail("支付账户已开通");
            return apply(u, "open", b);
        });
        s.on("POST", L + "individualOpenAccounttVerify", r -> {
            String p = pwd(r.json());
            JsonObject u = r.user(), a = verify(u, r.json(), "open");
            JsonObject acct = obj("name", str(a, "bankUserName"), "idCard", str(a, "idCard"), "password", p, "cards", new JsonArray());
            accounts.put(str(u, "id"), acct);
            u.addProperty("openAccount", "1");
            u.addProperty("accountName", str(a, "bankUserName"));
            link(acct, a);
            return obj("txnSeqno", str(a, "txnSeqno"));
        });
        s.on("POST", L + "individualBindCardApply", r -> {
            JsonObject u = r.user(), b = r.json();
            checkPwd(u, b);
            if (card(u, str(b, "bankCardCode")) != null) throw new Fail("该银行卡已绑定");
            return apply(u, "bind", b);
        });
        s.on("POST", L + "individualBindCardVerify", r -> { JsonObject u = r.user(); link(acct(u), verify(u, r.json(), "bind")); return null; });
        s.on("POST", L + "unlinkedAccountIndividualApply", r -> {
            JsonObject u = r.user(), b = r.json(), c = card(u, str(b, "bankCardCode"));
            checkPwd(u, b);
            if (c == null) throw new Fail("该银行卡未绑定");
            arr(acct(u), "cards").remove(c);
            return obj("txnSeqno", s.newId("LL"), "accpTxno", s.newId("AC"));
        });
        s.on("POST", L + "findPasswordApply", r -> {
            JsonObject u = r.user(), b = r.json(), c = card(u, str(b, "bankCardCode"));
            if (c == null) throw new Fail("该银行卡未绑定");
            b.addProperty("bankMobile", str(c, "bankMobile"));
            return apply(u, "find", b);
        });
        s.on("POST", L + "findPasswordVerify", r -> {
            JsonObject u = r.user();
            String p = pwd(r.json());
            verify(u, r.json(), "find");
            acct(u).addProperty("password", p);
            return null;
        });
        s.on("POST", L + "paymentBankCard", r -> {
            JsonObject u = r.user(), b = r.json(), c = card(u, str(b, "bankCardCode"));
            checkPwd(u, b);
            if (c == null) throw new Fail("请选择已绑定的银行卡");
            boolean free = memberOrders.stream().anyMatch(o -> str(o, "orderNo").equals(str(b, "txnSeqno")) && o.get("paid").getAsBoolean());
            if (!paid && !free) throw new Fail(UNPAID);
            b.addProperty("bankMobile", str(c, "bankMobile"));
            JsonObject a = apply(u, "pay", b);
            a.addProperty("needSmsValid", true);
            a.addProperty("totalAmount", str(b, "totalAmount"));
            return a;
        });
        s.on("POST", L + "validationSms", r -> {
            JsonObject u = r.user(), b = r.json(), a = applies.get(blank(str(b, "token")));
            if (a == null || !"pay".equals(str(a, "kind")) || !str(u, "id").equals(str(a, "userId"))) throw new Fail("验证已失效，请重新支付");
            if (!str(a, "code").equals(str(b, "verifyCode"))) return obj("needSmsValid", true);
            applies.remove(str(a, "token"));
            settled(u, str(a, "txnSeqno"));
            return obj("needSmsValid", false, "txnSeqno", str(a, "txnSeqno"), "totalAmount", str(a, "totalAmount"), "accpTxno", s.newId("AC"));
        });
        s.on("POST", L + "paymentBalance", r -> {
            JsonObject u = r.user(), b = r.json();
            checkPwd(u, b);
            if (!paid) throw new Fail("账户余额不足");
            settled(u, str(b, "txnSeqno"));
            return obj("txnSeqno", str(b, "txnSeqno"));
        });
        s.on("POST", L + "withDrawal", r -> {
            JsonObject u = r.user(), b = r.json();
            checkPwd(u, b);
            if (card(u, str(b, "bankCardCode")) == null) throw new Fail("请选择提现银行卡");
            throw new Fail("可提现余额不足");
        });
        s.on("POST", L + "createTradeOrder", r -> {
            r.user();
            JsonObject b = r.json();
            return obj("totalAmount", money(num(b, "tradeOrderAmount")), "txnSeqno", s.newId("TX"), "accpTxno", null);
        });
        s.on("GET", L + "queryUserInfo", r -> obj("userId", str(r.user(), "id"), "userType", r.q("userType"), "userStatus", "NOT_OPEN"));
        s.on("GET", L + "queryAccountInfo", r -> {
            r.user();
            JsonArray l = new JsonArray();
            for (String t : new String[]{"USEROWN_PSETTLE", "USEROWN_AVAILABLE"}) {
                JsonObject a = obj("acctState", "NORMAL", "acctType", t, "oidAcctno", null);
                for (String k : new String[]{"amtBalaval", "amtBalcur", "amtBalfrz", "amtLastaval", "amtLastbal", "amtLastfrz"}) a.addProperty(k, money(0));
                l.add(a);
            }
            return obj("bankAccount", null, "accountInfoResponses", l);
        });
        s.on("GET", L + "queryLinkedAccount", r -> { JsonObject a = accounts.get(str(r.user(), "id")); return a == null ? new JsonArray() : arr(a, "cards"); });
        s.on("GET", "llpay/v1/bankCardBindRecords/", r -> { JsonObject c = card(r.user(), r.tail); return c == null ? "" : str(c, "bankMobile"); });
        s.on("GET", "llpay/v1/paymentAccountHistorys/page", r -> obj("userId", str(r.user(), "id"), "txnSeqno", null, "accpTxno", null));
        s.on("GET", "llpay/lianlian/getbankcard", r -> {
            r.user();
            String no = blank(r.q("bankcard")).replaceAll("\\s", "");
            if (!no.matches("\\d{15,19}") || !luhn(no)) throw new Fail("银行卡号有误，请核对");
            return obj("bank", bank(no), "bankcard", no, "type", no.length() == 16 ? "信用卡" : "储蓄卡", "bankPhone", null);
        });
        s.on("POST", "oss/v1/enterpriseBusinessLicenseRecognitions", r -> { r.user(); throw new Fail("营业执照识别服务暂不可用，请手动填写企业信息"); });

        s.on("POST", "tradeOrderApi/v1/appTradeOrder/pay", r -> {
            JsonObject b = r.json();
            List<JsonObject> l = trade(r.user(), str(b, "tradeNo"));
            double total = 0;
            for (JsonObject o : l) {
                if (!"NOT_PAID".equals(str(o, "status")) || num(o, "tradeInvalidTime") < System.currentTimeMillis()) throw new Fail("订单已失效，不能支付");
                total += num(o, "payAmount");
            }
            return uniformOrder(str(b, "payType"), str(b, "tradeNo"), total);
        });
        s.on("GET", "tradeOrderApi/v1/tradeOrderNotify/orderQuery", r -> {
            List<JsonObject> l = trade(r.user(), r.q("tradeNo"));
            if (paid) for (JsonObject o : l) markPaid(s, o);
            return l.stream().allMatch(o -> !"NOT_PAID".equals(str(o, "status")) && !"TRADE_CLOSED".equals(str(o, "status")));
        });
        s.on("POST", "orderApi/v1/memberOrder/submitOrder", r -> {
            JsonObject u = r.user(), b = r.json(), role = null;
            for (JsonObject x : objs(s.seed, "roles")) if (str(x, "id").equals(str(b, "roleId"))) role = x;
            if (role == null) throw new Fail("会员类型不存在");
            JsonObject o = obj("orderNo", s.newId("V"), "userId", str(u, "id"), "roleId", str(role, "id"), "amount", str(role, "money"), "paid", false);
            double spent = s.orders.stream().filter(x -> str(x, "userId").equals(str(u, "id")) && x.has("payTime")).mapToDouble(x -> num(x, "payAmount")).sum();
            if (("4".equals(str(b, "orderType")) || "5".equals(str(b, "orderType"))) && spent >= num(role, "upgradeSpend")) {
                o.addProperty("amount", money(0));
                upgrade(u, o, role);
            }
            memberOrders.add(o);
            return obj("orderNo", str(o, "orderNo"), "uniformOrder", uniformOrder(str(b, "payType"), str(o, "orderNo"), num(o, "amount")));
        });
        s.on("POST", "orderApi/v1/memberOrder/getPayStatus", r -> {
            JsonObject u = r.user();
            for (JsonObject o : memberOrders) {
                if (!str(o, "orderNo").equals(str(r.json(), "orderNo")) || !str(o, "userId").equals(str(u, "id"))) continue;
                if (paid && !o.get("paid").getAsBoolean())
                    for (JsonObject x : objs(s.seed, "roles")) if (str(x, "id").equals(str(o, "roleId"))) upgrade(u, o, x);
                return o.get("paid").getAsBoolean() ? "1" : "0";
            }
            throw new Fail("订单不存在");
        });
    }

    /** The pay call's answer for Alipay (1), WeChat (2) or the Lianlian card (0), as the app's pay screens read it. */
    private String uniformOrder(String payType, String no, double total) throws Fail {
        String biz = GSON.toJson(obj("out_trade_no", no, "total_amount", money(total), "subject", "订单" + no));
        if ("1".equals(payType))
            return "method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content=" + java.net.URLEncoder.encode(biz, StandardCharsets.UTF_8);
        // The WeChat answer leaves partnerid and sign empty, and its appid is a fixed text. A
        // WeChat Pay app request needs a merchant id and a signature over these fields, so the
        // WeChat SDK cannot complete a payment with it.
        if ("2".equals(payType)) return GSON.toJson(obj("appid", "YOUR_WX_APP_ID", "partnerid", "", "prepayid", s.newId("WX"),
                "package", "Sign=WXPay", "noncestr", Long.toHexString(RND.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
        if (!"0".equals(payType)) throw new Fail("暂不支持该支付方式");
        return GSON.toJson(obj("totalAmount", money(total), "txnSeqno", no, "accpTxno", null));
    }

    private JsonObject acct(JsonObject u) throws Fail {
        JsonObject a = accounts.get(str(u, "id"));
        if (a == null) throw new Fail("请先开通支付账户");
        return a;
    }

    private JsonObject card(JsonObject u, String no) {
        JsonObject a = accounts.get(str(u, "id"));
        if (a != null) for (JsonObject c : objs(a, "cards")) if (str(c, "bankCardCode").equals(no)) return c;
        return null;
    }

    private void link(JsonObject acct, JsonObject a) {
        String no = str(a, "bankCardCode");
        arr(acct, "cards").add(obj("bankCardCode", no, "branchBankName", bank(no), "bankCode", no.substring(0, 6), "bankMobile", str(a, "bankMobile"),
                "bankIcon", s.url() + "img/bank-" + no.substring(0, 6) + ".png", "linkedAgrtNo", s.newId("AG")));
    }

    /** Keeps an SMS-confirmed request under a new token; the code goes to the bank phone. */
    private JsonObject apply(JsonObject u, String kind, JsonObject b) {
        JsonObject a = b.deepCopy();
        String code = String.format("%06d", RND.nextInt(1000000)), token = s.newId("TK");
        a.addProperty("kind", kind);
        a.addProperty("userId", str(u, "id"));
        a.addProperty("code", code);
        if (!a.has("txnSeqno")) a.addProperty("txnSeqno", s.newId("LL"));
        applies.put(token, a);
        smsSent(str(a, "bankMobile"), code);
        return obj("token", token, "txnSeqno", str(a, "txnSeqno"), "accpTxno", s.newId("AC"));
    }

    private JsonObject verify(JsonObject u, JsonObject b, String kind) throws Fail {
        JsonObject a = applies.get(blank(str(b, "token")));
        if (a == null || !kind.equals(str(a, "kind")) || !str(u, "id").equals(str(a, "userId"))) throw new Fail("验证已失效，请重新获取验证码");
        if (!str(a, "code").equals(str(b, "verifyCode"))) throw new Fail("验证码错误");
        applies.remove(str(b, "token"));
        return a;
    }

    /** The password typed on the secure keyboard, opened with the random factor its randomKey names. */
    private String pwd(JsonObject b) throws Fail {
        String v = randoms.get(blank(str(b, "randomKey")));
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            String p = new String(c.doFinal(Base64.getDecoder().decode(str(b, "password"))), StandardCharsets.UTF_8);
            if (p.matches("\\d{6}")) return p;
        } catch (Exception e) {
            // falls through to the refusal
        }
        throw new Fail("支付密码有误，请重新输入");
    }

    private void checkPwd(JsonObject u, JsonObject b) throws Fail {
        if (!pwd(b).equals(str(acct(u), "password"))) throw new Fail("支付密码错误");
    }

    private void settled(JsonObject u, String tradeNo) {
        for (JsonObject o : s.orders) if (str(o, "userId").equals(str(u, "id")) && str(o, "tradeNo").equals(tradeNo)) markPaid(s, o);
    }

    private static String bank(String no) {
        for (String[] b : BINS) if (no.startsWith(b[0])) return b[1];
        return "银行卡";
    }

    private void upgrade(JsonObject u, JsonObject order, JsonObject role) {
        order.addProperty("paid", true);
        Accounts.setRole(s, u, str(role, "role"));
    }

    private List<JsonObject> trade(JsonObject u, String tradeNo) throws Fail {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.orders) if (str(o, "userId").equals(str(u, "id")) && str(o, "tradeNo").equals(tradeNo)) l.add(o);
        if (l.isEmpty()) throw new Fail("订单不存在");
        return l;
    }

    static void markPaid(ShopServer s, JsonObject o) {
        if (!"NOT_PAID".equals(str(o, "status"))) return;
        o.addProperty("status", "PAID");
        o.addProperty("payTime", System.currentTimeMillis());
        for (JsonObject x : objs(o, "items")) {
            JsonObject g = Shop.goods(s, str(x, "goodsId"));
            if (g != null) g.addProperty("salesVolume", inum(g, "salesVolume") + inum(x, "quantity"));
        }
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
