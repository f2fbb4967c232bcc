// Stand-in for the shop server's points-mall area: a merchant's points, members, goods points and points orders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.ShopServer.*;

class ScoreMall {
    private static final String MB = "pointsMemberApi/v1/points/web/member/merchant/", GD = "pointsGoodsApi/v1/points/web/goods/merchant/",
            OD = "pointsOrderApi/v1/points/web/order/merchant/";
    private final ShopServer s;
    private final Map<String, JsonObject> merchants = new HashMap<>();

    interface MHandler { Object handle(JsonObject m, JsonObject body, Req r) throws Fail; }

    ScoreMall(ShopServer s) { this.s = s; }

    private void on(String path, MHandler h) {
        s.on("POST", path, r -> h.handle(merchant(r), r.json(), r));
    }

    /** The merchant of the logged-in user; each starts from the seed's merchant. */
    private JsonObject merchant(Req r) throws Fail {
        String id = str(r.user(), "id");
        return merchants.computeIfAbsent(id, k -> {
            JsonObject m = s.seed.getAsJsonObject("merchant").deepCopy();
            m.addProperty("id", k);
            return m;
        });
    }

    /** Adds n orders awaiting confirmation, copies of the first order of a merchant that has opened the mall. */
    void redeem(String id, int n) {
        JsonObject m = merchants.get(id), first = objs(m, "orders").get(0);
        for (int i = 0; i < n; i++) {
            JsonObject o = first.deepCopy();
            o.addProperty("orderNo", s.newId("PO"));
            o.addProperty("orderStatus", "10");
            arr(m, "orders").add(o);
        }
    }

    void routes() {
        s.on("GET", "mall/", r -> html("积分商城", "<ul id=\"g\"></ul><script>var m=(location.hash.match(/[?&]s=([^&]*)/)||[])[1]||'';"
                + "fetch('goods?s='+m).then(function(r){return r.json()}).then(function(j){document.getElementById('g').innerHTML=(j.data||[]).map("
                + "function(x){return '<li><img src=\"'+x.mainImg+'\" width=48> '+x.goodsName+' '+x.points+'积分</li>'}).join('')||'暂无商品'})</script>"));
        s.on("GET", "mall/goods", r -> {
            JsonObject m = merchants.getOrDefault(blank(r.q("s")), s.seed.getAsJsonObject("merchant"));
            JsonArray out = new JsonArray();
            for (JsonObject mg : objs(m, "goods")) {
                JsonObject g = Shop.goods(s, str(mg, "goodsId"));
                if (g == null || inum(mg, "status") != 1) continue;
                int lo = mg.getAsJsonObject("points").entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).min().orElse(0);
                out.add(obj("goodsId", str(g, "goodsId"), "goodsName", str(g, "goodsName"), "mainImg", str(g, "mainImg"), "points", lo));
            }
            return out;
        });
        on(MB + "getPointsInfoByMerchantId", (m, b, r) -> points(m));
        on(MB + "merchantPage", (m, b, r) -> obj("merchantName", str(m, "merchantName"), "mobile", str(m, "mobile"),
                "address", str(m, "address"), "url", s.url() + "mall/#/?s=" + str(m, "id")));
        on(MB + "getMemberByMerchantIdMemberIdMobile", (m, b, r) -> {
            JsonObject x = member(m, str(b, "memberId"), str(b, "mobile"));
            JsonObject o = obj("memberId", str(x, "memberId"), "pointsFree", free(x), "pointsUsed", (long) num(x, "pointsUsed"));
            for (String k : new String[]{"memberName", "mobile", "email", "address", "gender", "birthDay", "createTime"}) o.add(k, x.get(k));
            return o;
        });
        on(MB + "findMemberListByQuery", (m, b, r) -> {
            String id = str(b, "memberId"), mob = str(b, "mobile");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : objs(m, "members")) {
                if (!empty(id) && !str(x, "memberId").contains(id)) continue;
                if (!empty(mob) && !str(x, "mobile").contains(mob)) continue;
                if (b.has("beginTime") && !b.get("beginTime").isJsonNull() && num(x, "createTime") < num(b, "beginTime")) continue;
                if (b.has("endTime") && !b.get("endTime").isJsonNull() && num(x, "createTime") > num(b, "endTime")) continue;
                l.add(obj("memberId", str(x, "memberId"), "mobile", str(x, "mobile"), "appMemberId", str(m, "id"),
                        "pointsTotal", str(x, "pointsTotal"), "pointsUsed", str(x, "pointsUsed"), "pointsFree", free(x),
                        "pointsFreeze", str(x, "pointsFreeze"), "pointsExpire", str(x, "pointsExpire"), "createTime", (long) num(x, "createTime")));
            }
            return page(l, inum(b, "pageNo"), inum(b, "pageSize"));
        });
        on(MB + "distribute", (m, b, r) -> {
            JsonObject x = member(m, str(b, "memberId"), null);
            long p;
            try { p = Long.parseLong(blank(str(b, "points")).trim()); } catch (NumberFormatException e) { throw new Fail("请输入正确的积分"); }
            if (p <= 0) throw new Fail("积分必须大于0");
            x.addProperty("pointsTotal", (long) num(x, "pointsTotal") + p);
            m.addProperty("pointsAssigned", (long) num(m, "pointsAssigned") + p);
            return null;
        });
        on(MB + "editMerchantName", (m, b, r) -> {
            String n = blank(str(b, "merchantName")).trim();
            if (n.isEmpty() || n.length() > 20) throw new Fail("商户名称为1-20个字");
            m.addProperty("merchantName", n);
            return null;
        });

        on(GD + "searchGoodsChoose", (m, b, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : Shop.onSale(s))
                if (mgoods(m, str(g, "goodsId")) == null)
                    l.add(obj("goodsId", str(g, "goodsId"), "goodsName", str(g, "goodsName"), "mainImg", str(g, "mainImg"),
                            "goodsNum", Shop.stock(g), "priceDown", Shop.minOf(g, "standardPrice"), "priceUp", maxOf(g)));
            Comparator<JsonObject> c = Comparator.comparingDouble(x -> num(x, "priceDown"));
            l.sort(inum(b, "priceSort") == 0 ? c.reversed() : c);
            return page(l, inum(b, "pageNo"), inum(b, "pageSize"));
        });
        on(GD + "getGoodsPoints", (m, b, r) -> {
            JsonObject g = goods(str(b, "goodsId")), mg = mgoods(m, str(b, "goodsId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : objs(g, "skus")) {
                boolean bound = mg != null && mg.getAsJsonObject("points").has(str(k, "skuCode"));
                l.add(obj("goodsId", str(g, "goodsId"), "skuCode", str(k, "skuCode"), "attrProperty", str(k, "attrProperty"),
                        "price", num(k, "standardPrice"), "binding", bound ? 1 : 0, "points", bound ? inum(mg.getAsJsonObject("points"), str(k, "skuCode")) : 0));
            }
            return page(l, 1, Math.max(1, l.size()));
        });
        on(GD + "editGoodsPoints", (m, b, r) -> {
            JsonObject mg = mgoods(m, str(b, "goodsId"));
            if (mg == null) throw new Fail("请先选择该商品");
            setPoints(goods(str(b, "goodsId")), mg, objs(b, "pointsParams"));
            return null;
        });
        on(GD + "operateFirstGoodsByMerchant", (m, b, r) -> {
            JsonObject g = goods(str(b, "goodsId"));
            if (mgoods(m, str(g, "goodsId")) != null) throw new Fail("该商品已设置过积分");
            JsonObject mg = obj("goodsId", str(g, "goodsId"), "status", 1, "points", new JsonObject());
            setPoints(g, mg, objs(b, "skuList"));
            arr(m, "goods").add(mg);
            return null;
        });
        on(GD + "searchGoodsMerchant", (m, b, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject mg : objs(m, "goods")) {
                JsonObject g = Shop.goods(s, str(mg, "goodsId"));
                if (g == null || inum(mg, "status") != inum(b, "status")) continue;
                List<Integer> pts = mg.getAsJsonObject("points").entrySet().stream().map(e -> e.getValue().getAsInt()).sorted().collect(Collectors.toList());
                int lo = pts.isEmpty() ? 0 : pts.get(0), hi = pts.isEmpty() ? 0 : pts.get(pts.size() - 1);
                l.add(obj("goodsId", str(g, "goodsId"), "goodsName", str(g, "goodsName"), "titleName", str(g, "titleName"), "mainImg", str(g, "mainImg"),
                        "goodsStatus", inum(mg, "status"), "num", objs(m, "orders").stream().filter(o -> str(o, "goodsId").equals(str(g, "goodsId"))
                                && !"-1".equals(str(o, "orderStatus"))).mapToInt(o -> inum(o, "quantity")).sum(), "goodsNum", Shop.stock(g),
                        "priceView", Shop.minOf(g, "marketPrice"), "priceDown", Shop.minOf(g, "standardPrice"), "priceUp", maxOf(g),
                        "pointsDown", lo, "pointsUp", hi, "pointsPriceDown", num(mg, "pointsPriceDown"), "pointsPriceUp", num(mg, "pointsPriceUp")));
            }
            return page(l, inum(b, "pageNo"), inum(b, "pageSize"));
        });
        on(GD + "operateGoodsByMerchant", (m, b, r) -> {
            int op = inum(b, "operateType");
            if (op != 1 && op != 2) throw new Fail("操作类型错误");
            List<JsonObject> l = new ArrayList<>();
            for (String id : strs(arr(b, "goodsIds"))) {
                JsonObject mg = mgoods(m, id);
                if (mg == null) throw new Fail("商品不存在");
                if (op == 1 && mg.getAsJsonObject("points").size() < objs(goods(id), "skus").size()) throw new Fail("请先设置商品积分");
                l.add(mg);
            }
            if (l.isEmpty()) throw new Fail("请选择商品");
            l.forEach(mg -> mg.addProperty("status", op));
            return null;
        });

        on(OD + "merchantInfo", (m, b, r) -> {
            List<JsonObject> os = objs(m, "orders");
            long done = os.stream().filter(o -> List.of("40", "50").contains(str(o, "orderStatus"))).count();
            long pending = os.stream().filter(o -> "10".equals(str(o, "orderStatus"))).count();
            long todo = objs(m, "goods").stream().filter(g -> inum(g, "status") == 3).count();
            return obj("orderCountByFinish", obj("orderCount", String.valueOf(done), "orderStatus", "50"),
                    "orderCountByPending", obj("orderCount", pending, "orderStatus", "10"),
                    "goodsCountByPending", obj("appMemberId", str(m, "id"), "goodsStatus", "3", "total", todo), "pointsMerchantVo", points(m));
        });
        on(OD + "findOrders", (m, b, r) -> {
            String st = str(b, "orderStatus"), mem = str(b, "memberId");
            List<String> nos = strs(arr(b, "orderNos"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : objs(m, "orders")) {
                if (!empty(st) && !"100".equals(st) && !st.equals(str(o, "orderStatus"))) continue;
                if (!empty(mem) && !mem.equals(str(o, "memberId"))) continue;
                if (!nos.isEmpty() && !nos.contains(str(o, "orderNo"))) continue;
                if (b.has("createTimeStart") && !b.get("createTimeStart").isJsonNull() && num(b, "createTimeStart") > 0 && num(o, "createTime") < num(b, "createTimeStart")) continue;
                if (b.has("createTimeEnd") && !b.get("createTimeEnd").isJsonNull() && num(b, "createTimeEnd") > 0 && num(o, "createTime") > num(b, "createTimeEnd")) continue;
                JsonObject x = member(m, str(o, "memberId"), null), k = Shop.sku(s, str(o, "skuCode")), g = Shop.goods(s, str(o, "goodsId"));
                l.add(obj("orderNo", str(o, "orderNo"), "orderStatus", str(o, "orderStatus"), "memberName", str(x, "memberName"),
                        "mobile", str(x, "mobile"), "goodsName", str(g, "goodsName"), "mainImg", str(g, "mainImg"), "attrProperty", str(k, "attrProperty"),
                        "quantity", str(o, "quantity"), "amount", str(o, "amount"), "supplyFee", str(o, "supplyFee"),
                        "points", (long) num(o, "points"), "createTime", (long) num(o, "createTime")));
            }
            l.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "createTime")));
            return page(l, inum(b, "pageNo"), inum(b, "pageSize"));
        });
        on(OD + "getOrderInfo", (m, b, r) -> {
            JsonObject o = order(m, str(b, "orderNo")), x = member(m, str(o, "memberId"), null);
            JsonObject k = Shop.sku(s, str(o, "skuCode")), g = Shop.goods(s, str(o, "goodsId"));
            return obj("orderNo", str(o, "orderNo"), "orderStatus", str(o, "orderStatus"), "goodsName", str(g, "goodsName"),
                    "mainImg", str(g, "mainImg"), "attrProperty", str(k, "attrProperty"), "quantity", str(o, "quantity"),
                    "amount", str(o, "amount"), "supplyFee", str(o, "supplyFee"), "points", str(o, "points"), "memberMobile", str(x, "mobile"),
                    "name", str(o, "name"), "mobile", str(o, "mobile"), "city", str(o, "city"), "address", str(o, "address"),
                    "submitTime", str(o, "createTime"), "confirmTime", str(o, "confirmTime"), "cancelTime", str(o, "cancelTime"));
        });
        on(OD + "confirmOrder", (m, b, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (String no : strs(arr(b, "orderNos"))) {
                JsonObject o = order(m, no);
                if (!"10".equals(str(o, "orderStatus"))) throw new Fail("订单" + no + "不是待确认状态");
                l.add(o);
            }
            if (l.isEmpty()) throw new Fail("请选择订单");
            String trade = s.newId("PT");
            l.forEach(o -> { o.addProperty("tradeNo", trade); o.addProperty("payWay", str(b, "pointsPaymentWay")); });
            String biz = GSON.toJson(obj("out_trade_no", trade, "total_amount", str(b, "totalMoney"), "subject", "积分订单" + trade));
            // As on the shop's pay call, the Alipay string lacks app_id, sign_type, timestamp and
            // sign, and the WeChat answer has an empty partnerid and sign. Neither can start a
            // real payment through its SDK.
            String pay = "1".equals(str(b, "pointsPaymentWay")) ? "method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content="
                    + java.net.URLEncoder.encode(biz, java.nio.charset.StandardCharsets.UTF_8) : GSON.toJson(obj("appid", "YOUR_WX_APP_ID",
                    "partnerid", "", "prepayid", s.newId("WX"), "package", "Sign=WXPay", "noncestr", Long.toHexString(RND.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
            return obj("tradeNo", trade, "uniformOrder", pay);
        });
        on(OD + "orderQuery", (m, b, r) -> {
            List<JsonObject> l = objs(m, "orders").stream().filter(o -> str(b, "tradeNo") != null && str(b, "tradeNo").equals(str(o, "tradeNo")))
                    .collect(Collectors.toList());
            if (l.isEmpty()) throw new Fail("订单不存在");
            if (paid) for (JsonObject o : l) if ("10".equals(str(o, "orderStatus"))) {
                o.addProperty("orderStatus", "20");
                o.addProperty("confirmTime", System.currentTimeMillis());
            }
            return l.stream().noneMatch(o -> "10".equals(str(o, "orderStatus")));
        });
        on(OD + "cancelOrder", (m, b, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (String no : strs(arr(b, "orderNos"))) {
                JsonObject o = order(m, no);
                if (!"10".equals(str(o, "orderStatus"))) throw new Fail("订单" + no + "不能取消");
                l.add(o);
            }
            for (JsonObject o : l) {
                JsonObject x = member(m, str(o, "memberId"), null);
                x.addProperty("pointsUsed", (long) num(x, "pointsUsed") - (long) num(o, "points"));
                o.addProperty("orderStatus", "-1");
                o.addProperty("cancelTime", System.currentTimeMillis());
            }
            return null;
        });
        on(OD + "getExpInfoByOrder", (m, b, r) -> {
            JsonObject o = order(m, str(b, "orderNo")), g = Shop.goods(s, str(o, "goodsId")), k = Shop.sku(s, str(o, "skuCode"));
            if (empty(str(o, "expressNo"))) throw new Fail("订单尚未发货");
            long t = (long) num(o, "deliverTime");
            JsonArray traces = new JsonArray();
            // The traces are made here from deliverTime rather than from a courier. For example,
            // with deliverTime t, the answer lists signed at t + 172800000 (48 h, only for status
            // 40 or 50), in transit at t + 43200000 (12 h), then shipped at t, newest first.
            if ("40".equals(str(o, "orderStatus")) || "50".equals(str(o, "orderStatus")))
                traces.add(obj("action", "3", "acceptStation", "快件已签收", "acceptTime", String.valueOf(t + 172800000L)));
            traces.add(obj("action", "2", "acceptStation", "快件运输中（" + str(o, "expressName") + "）", "acceptTime", String.valueOf(t + 43200000L)));
            traces.add(obj("action", "999", "acceptStation", "商家已发货", "acceptTime", String.valueOf(t)));
            JsonArray goods = new JsonArray();
            goods.add(obj("goodsName", str(g, "goodsName"), "goodsMainImg", str(g, "mainImg"), "spec", str(k, "attrProperty"), "quantity", str(o, "quantity")));
            return obj("expressName", str(o, "expressName"), "expressNo", str(o, "expressNo"),
                    "address", blank(str(o, "city")).replace(",", " ") + " " + blank(str(o, "address")), "goodsDetail", goods, "traces", traces);
        });
    }

    private static JsonObject points(JsonObject m) {
        long used = objs(m, "members").stream().mapToLong(x -> (long) num(x, "pointsUsed")).sum();
        return obj("appMemberId", str(m, "id"), "merchantName", str(m, "merchantName"), "amountTotal", str(m, "amountTotal"),
                "amountFree", str(m, "amountFree"), "amountFreeze", str(m, "amountFreeze"), "pointsAssigned", (long) num(m, "pointsAssigned"),
                "pointsUsed", used, "profit", str(m, "profit"));
    }

    private static long free(JsonObject x) {
        return (long) (num(x, "pointsTotal") - num(x, "pointsUsed") - num(x, "pointsFreeze") - num(x, "pointsExpire"));
    }

    private static JsonObject member(JsonObject m, String id, String mobile) throws Fail {
        for (JsonObject x : objs(m, "members"))
            if ((!empty(id) && id.equals(str(x, "memberId"))) || (empty(id) && !empty(mobile) && mobile.equals(str(x, "mobile")))) return x;
        throw new Fail("会员不存在");
    }

    private static JsonObject mgoods(JsonObject m, String goodsId) {
        for (JsonObject g : objs(m, "goods")) if (str(g, "goodsId").equals(goodsId)) return g;
        return null;
    }

    private JsonObject goods(String id) throws Fail {
        JsonObject g = Shop.goods(s, id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private static JsonObject order(JsonObject m, String no) throws Fail {
        for (JsonObject o : objs(m, "orders")) if (str(o, "orderNo").equals(no)) return o;
        throw new Fail("订单不存在");
    }

    private static double maxOf(JsonObject g) {
        return objs(g, "skus").stream().mapToDouble(x -> num(x, "standardPrice")).max().orElse(0);
    }

    private static void setPoints(JsonObject g, JsonObject mg, List<JsonObject> list) throws Fail {
        List<String> skus = objs(g, "skus").stream().map(k -> str(k, "skuCode")).collect(Collectors.toList());
        if (list.isEmpty()) throw new Fail("请设置积分");
        JsonObject pts = new JsonObject();
        for (JsonObject p : list) {
            if (!skus.contains(str(p, "skuCode"))) throw new Fail("商品规格不存在");
            int v;
            try { v = Integer.parseInt(blank(str(p, "points")).trim()); } catch (NumberFormatException e) { throw new Fail("请输入正确的积分"); }
            if (v <= 0) throw new Fail("积分不能为0");
            pts.addProperty(str(p, "skuCode"), v);
        }
        pts.entrySet().forEach(e -> mg.getAsJsonObject("points").add(e.getKey(), e.getValue()));
        mg.addProperty("pointsPriceDown", Shop.minOf(g, "standardPrice"));
        mg.addProperty("pointsPriceUp", maxOf(g));
    }
}
