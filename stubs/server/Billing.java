// Stand-in for the shop server's billing, wallet and licence-OCR services: it moves no money and answers unpaid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ShopServer.*;

class Billing {
    private static final String L = "llpay/v1/llpayments/";
    private static final String NO_ACCOUNT = "支付账户服务未接入，请使用其他方式";
    private static final String[][] BINS = {{"622848", "中国农业银行"}, {"621700", "中国建设银行"}, {"622202", "中国工商银行"},
            {"621483", "招商银行"}, {"622262", "交通银行"}, {"621661", "中国银行"}, {"622188", "中国邮政储蓄银行"}};
    private final ShopServer s;
    private final List<JsonObject> memberOrders = new ArrayList<>();

    Billing(ShopServer s) { this.s = s; }

    void routes() {
        for (String p : new String[]{"individualBindCardApply", "individualBindCardVerify", "changeRegphoneApply", "changeRegphoneVerify",
                "paymentBankCard", "validationSms", "validatePassword", "individualOpenAccount", "individualOpenAccounttVerify",
                "findPasswordApply", "findPasswordVerify", "unlinkedAccountIndividualApply"})
            s.on("POST", L + p, r -> { r.user(); throw new Fail(NO_ACCOUNT); });
        s.on("POST", L + "paymentBalance", r -> { r.user(); throw new Fail("账户余额不足"); });
        s.on("POST", L + "withDrawal", r -> { r.user(); throw new Fail("可提现余额不足"); });
        s.on("POST", L + "createTradeOrder", r -> {
            r.user();
            JsonObject b = r.json();
            return obj("totalAmount", money(num(b, "tradeOrderAmount")), "txnSeqno", s.newId("TX"), "accpTxno", null);
        });
        s.on("POST", L + "getRandom", r -> { r.user(); return obj("randomKey", s.newId("RK"), "randomValue", Long.toHexString(RND.nextLong())); });
        s.on("GET", L + "queryUserInfo", r -> obj("userId", str(r.user(), "id"), "userType", r.q("userType"), "userStatus", "NOT_OPEN"));
        s.on("GET", L + "queryAccountInfo", r -> {
            r.user();
            JsonObject a = obj("acctState", "NORMAL", "acctType", r.q("userType"), "oidAcctno", null);
            for (String k : new String[]{"amtBalaval", "amtBalcur", "amtBalfrz", "amtLastaval", "amtLastbal", "amtLastfrz"}) a.addProperty(k, money(0));
            JsonArray l = new JsonArray();
            l.add(a);
            return obj("bankAccount", null, "accountInfoResponses", l);
        });
        s.on("GET", L + "queryLinkedAccount", r -> { r.user(); return new JsonArray(); });
        s.on("GET", "llpay/v1/bankCardBindRecords/", r -> { r.user(); return "0"; });
        s.on("GET", "llpay/v1/paymentAccountHistorys/page", r -> obj("userId", str(r.user(), "id"), "txnSeqno", null, "accpTxno", null));
        s.on("GET", "llpay/lianlian/getbankcard", r -> {
            r.user();
            String no = blank(r.q("bankcard")).replaceAll("\\s", "");
            if (!no.matches("\\d{15,19}") || !luhn(no)) throw new Fail("银行卡号有误，请核对");
            String bank = "银行卡";
            for (String[] b : BINS) if (no.startsWith(b[0])) bank = b[1];
            return obj("bank", bank, "bankcard", no, "type", no.length() == 16 ? "信用卡" : "储蓄卡", "bankPhone", null);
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
            if (!"0".equals(str(b, "payType"))) throw new Fail("暂不支持该支付方式");
            return GSON.toJson(obj("totalAmount", money(total), "txnSeqno", str(b, "tradeNo"), "accpTxno", null));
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
            if ("4".equals(str(b, "orderType")) || "5".equals(str(b, "orderType"))) {
                double spent = s.orders.stream().filter(x -> str(x, "userId").equals(str(u, "id")) && x.has("payTime")).mapToDouble(x -> num(x, "payAmount")).sum();
                if (spent < num(role, "upgradeSpend")) throw new Fail("累计消费满" + money(num(role, "upgradeSpend")) + "元可升级" + str(role, "name"));
                o.addProperty("amount", money(0));
                upgrade(u, o, role);
            }
            memberOrders.add(o);
            return obj("orderNo", str(o, "orderNo"), "uniformOrder", "");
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
