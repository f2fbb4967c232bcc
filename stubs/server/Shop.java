// Stand-in for the shop server's mall area: home adverts, categories, goods, freight, cart, orders, after-sales, plans.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.ShopServer.*;

class Shop {
    private static final String G = "goodsApi/v1/", C = "shopcartApi/v1/appShopCartItems", T = "tradeOrderApi/v1/";
    static final long PAY_WINDOW = 30 * 60 * 1000L, AUTO_RECEIVE = 10L * 24 * 3600 * 1000;
    private final ShopServer s;
    private final Map<String, List<JsonObject>> carts = new HashMap<>();

    Shop(ShopServer s) { this.s = s; }

    void routes() {
        s.on("GET", "advertApi/v1/advert/home", r -> home());
        s.on("GET", "advertApi/v1/advert/getByLabelName", r -> {
            String label = r.q("labelName");
            List<JsonObject> l = onSale(s).stream().filter(g -> label == null || strs(arr(g, "labels")).contains(label))
                    .map(g -> card(g, "goodsImg", "marketPrice", "tagNameList")).collect(Collectors.toList());
            // this call counts pages from 0
            JsonObject p = page(l, Math.max(0, r.qi("current", 0)) + 1, r.qi("pageSize", 10));
            p.addProperty("current", inum(p, "current") - 1);
            return p;
        });
        s.on("GET", G + "category/", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : objs(s.seed, "categories")) {
                if (!r.tail.equals("0") && !r.tail.equals(str(c, "id"))) continue;
                JsonObject o = c.deepCopy();
                o.add("categories", arr(c, "categories").deepCopy());
                out.add(o);
            }
            return out;
        });
        s.on("POST", G + "goods/list", r -> goodsList(r.json()));
        s.on("GET", G + "goods/detail/", r -> detail(r.tail));
        s.on("GET", G + "goods/freight/get", r -> {
            JsonObject sku = sku(s, r.q("skuCode")), f = template(goodsOf(s, sku), r.q("expressId"));
            int q = Math.max(1, r.qi("quantity", 1));
            return obj("freight", freight(f, q, price(null, sku) * q), "sumPiece", String.valueOf(q), "freightInfo", freightInfo(f));
        });

        s.on("GET", C, r -> cartView(r.user()));
        s.on("POST", C, r -> addCart(r.user(), r.json()));
        s.on("PUT", C + "/attr", r -> changeCart(r.user(), r.json()));
        s.on("DELETE", C, r -> {
            List<String> codes = r.qs("skuCodes");
            cart(r.user()).removeIf(i -> codes.contains(str(i, "skuCode")));
            return null;
        });
        s.on("DELETE", C + "/loseEfficacy", r -> {
            cart(r.user()).removeIf(i -> failure(i) != null);
            return null;
        });
        s.on("GET", C + "/totalQuantity", r -> String.valueOf(cart(r.user()).stream().mapToInt(i -> inum(i, "quantity")).sum()));
        s.on("GET", C + "/settlementCheck", r -> {
            JsonArray changed = new JsonArray();
            List<String> codes = r.qs("skuCodes");
            for (JsonObject i : cart(r.user())) {
                if (!codes.contains(str(i, "skuCode"))) continue;
                JsonObject sku = sku(s, str(i, "skuCode"));
                int stock = sku == null ? 0 : inum(sku, "stock");
                if (failure(i) != null || inum(i, "quantity") > stock) {
                    if (stock > 0) i.addProperty("quantity", stock);
                    changed.add(obj("skuCode", str(i, "skuCode"), "quantity", Math.max(0, stock)));
                }
            }
            return changed;
        });

        s.on("POST", T + "appTradeOrder/rightNowBuy", r -> settle(r.user(), r.json()));
        s.on("POST", "orderApi/v1/orders/cart", r -> {
            JsonObject u = r.user();
            List<String> ids = strs(r.jsonAny() != null && r.jsonAny().isJsonArray() ? r.jsonAny().getAsJsonArray() : null);
            JsonArray items = new JsonArray();
            for (JsonObject i : cart(u))
                if (ids.contains(str(i, "skuCode")))
                    items.add(obj("skuCode", str(i, "skuCode"), "quantity", str(i, "quantity"), "freightTemplateId", str(i, "expressId")));
            return settle(u, obj("comeFromCart", true, "buyGoodsItemDTOList", items));
        });
        s.on("POST", T + "appTradeOrder/submitOrder", r -> submit(r.user(), r.json()));
        s.on("GET", T + "appTradeOrder/list", r -> orderList(r, false));
        s.on("GET", T + "appRefundOrder/list", r -> orderList(r, true));
        s.on("GET", T + "appTradeOrder/getOrderCount", r -> {
            Map<String, Integer> n = new HashMap<>();
            for (JsonObject o : orders(r.user())) n.merge(str(o, "status"), 1, Integer::sum);
            return obj("notPaidTotal", n.getOrDefault("NOT_PAID", 0), "paidTotal", n.getOrDefault("PAID", 0),
                    "deliveredTotal", n.getOrDefault("DELIVERED", 0), "receivedTotal", n.getOrDefault("RECEIVED", 0));
        });
        s.on("GET", T + "appTradeOrder/getOrderDetail/", r -> orderDetail(order(r.user(), r.tail)));
        s.on("POST", T + "appTradeOrder/cancelBuy/", r -> {
            JsonObject o = order(r.user(), r.tail);
            if (!"NOT_PAID".equals(str(o, "status"))) throw new Fail("该订单不能取消");
            close(s, o, "用户取消订单");
            return null;
        });
        s.on("POST", T + "appTradeOrder/confirmTheGoods/", r -> {
            JsonObject o = order(r.user(), r.tail);
            if (!"DELIVERED".equals(str(o, "status"))) throw new Fail("订单未发货，不能确认收货");
            o.addProperty("status", "RECEIVED");
            o.addProperty("receiverTime", System.currentTimeMillis());
            return null;
        });
        s.on("POST", T + "appTradeOrder/deleteOrder/", r -> {
            JsonObject o = order(r.user(), r.tail);
            if (!List.of("TRADE_CLOSED", "TRADE_FINISH", "RECEIVED").contains(str(o, "status"))) throw new Fail("该订单不能删除");
            o.addProperty("deleted", true);
            return null;
        });
        s.on("GET", T + "appTradeOrder/express", r -> express(order(r.user(), r.q("orderNo"))));
        s.on("GET", T + "appRefundOrder/refundOrderDetail/", r -> refundDetail(order(r.user(), r.tail)));

        s.on("POST", "marketingplanApi/v1/marketingplanCategory/list", r -> {
            String act = r.q("activityId");
            JsonArray out = new JsonArray();
            for (JsonObject c : objs(s.seed.getAsJsonObject("plans"), "categories"))
                if (empty(act) || act.equals(str(c, "activityId"))) out.add(obj("id", str(c, "id"), "categoryName", str(c, "categoryName")));
            return out;
        });
        s.on("POST", "marketingplanApi/v1/marketingplanContent/list", r -> {
            JsonObject b = r.json();
            String cat = str(b, "categoryId"), act = str(b, "activityId"), title = str(b, "titleName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : objs(s.seed.getAsJsonObject("plans"), "contents")) {
                if (!empty(cat) && !cat.equals(str(p, "categoryId"))) continue;
                if (!empty(act) && !act.equals(str(p, "activityId"))) continue;
                if (!empty(title) && !blank(str(p, "titleName")).contains(title)) continue;
                l.add(p);
            }
            if (b.has("popularitySort") && !b.get("popularitySort").isJsonNull())
                l.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "popularityIndex") * (inum(b, "popularitySort") == 1 ? 1 : -1)));
            List<JsonObject> items = l.stream().map(p -> obj("id", str(p, "id"), "categoryId", inum(p, "categoryId"), "titleName", str(p, "titleName"),
                    "teacherName", str(p, "teacherName"), "popularityIndex", inum(p, "popularityIndex"), "marketingplanPic", str(p, "marketingplanPic")))
                    .collect(Collectors.toList());
            return page(items, inum(b, "pageNo"), b.has("pageSize") ? inum(b, "pageSize") : 10);
        });
        s.on("GET", "marketingplanApi/v1/marketingplanContent/detail", r -> {
            JsonObject p = plan(r.q("id"));
            p.addProperty("popularityIndex", inum(p, "popularityIndex") + 1);
            JsonObject o = p.deepCopy();
            o.remove("goodsIds");
            JsonArray goods = new JsonArray();
            for (String id : strs(arr(p, "goodsIds"))) {
                JsonObject g = goods(s, id);
                if (g != null) goods.add(card(g, "goodsImg"));
            }
            o.add("goodsListDTOList", goods);
            return o;
        });
    }

    // ---- goods ----

    static List<JsonObject> allGoods(ShopServer s) { return objs(s.seed, "goods"); }

    static List<JsonObject> onSale(ShopServer s) {
        return allGoods(s).stream().filter(g -> inum(g, "upShelf") == 0).collect(Collectors.toList());
    }

    static JsonObject goods(ShopServer s, String id) {
        for (JsonObject g : allGoods(s)) if (str(g, "goodsId").equals(id)) return g;
        return null;
    }

    static JsonObject sku(ShopServer s, String code) {
        for (JsonObject g : allGoods(s)) for (JsonObject k : objs(g, "skus")) if (str(k, "skuCode").equals(code)) return k;
        return null;
    }

    static JsonObject goodsOf(ShopServer s, JsonObject sku) {
        for (JsonObject g : allGoods(s)) if (objs(g, "skus").contains(sku)) return g;
        return null;
    }

    static double minOf(JsonObject g, String k) {
        return objs(g, "skus").stream().mapToDouble(x -> num(x, k)).min().orElse(0);
    }

    static int stock(JsonObject g) { return objs(g, "skus").stream().mapToInt(x -> inum(x, "stock")).sum(); }

    /** 1 on sale, 3 sold out. */
    static int status(JsonObject g) { return stock(g) > 0 ? 1 : 3; }

    /** The price the user pays: diamond members pay the honour price. */
    static double price(JsonObject u, JsonObject sku) {
        return "MEMBER_DIAMOND".equals(str(u, "role")) ? num(sku, "honorPrice") : num(sku, "standardPrice");
    }

    /** A goods card for lists; extra names the optional fields wanted. */
    static JsonObject card(JsonObject g, String... extra) {
        JsonObject o = obj("goodsId", str(g, "goodsId"), "goodsName", str(g, "goodsName"), "titleName", str(g, "titleName"),
                "standardPrice", money(minOf(g, "standardPrice")), "honorPrice", money(minOf(g, "honorPrice")),
                "procurementTarget", str(g, "procurementTarget"), "status", status(g));
        for (String k : extra) {
            switch (k) {
                case "goodsImg": o.addProperty("goodsImg", str(g, "mainImg")); break;
                case "marketPrice": o.addProperty("marketPrice", money(minOf(g, "marketPrice"))); break;
                case "tagNameList": o.add("tagNameList", arr(g, "tags").deepCopy()); break;
                default: break;
            }
        }
        return o;
    }

    private JsonObject home() {
        JsonObject a = s.seed.getAsJsonObject("adverts"), o = new JsonObject();
        o.add("banners", arr(a, "banners").deepCopy());
        o.add("navbars", arr(a, "navbars").deepCopy());
        JsonArray cols = new JsonArray();
        for (JsonObject c : objs(a, "columns")) {
            JsonObject col = obj("advertAllId", str(c, "advertAllId"), "columnName", str(c, "columnName"),
                    "detailType", str(c, "detailType"), "indexTagName", str(c, "indexTagName"));
            JsonArray list = new JsonArray();
            if ("2".equals(str(c, "detailType"))) {
                for (JsonObject p : objs(s.seed.getAsJsonObject("plans"), "contents"))
                    if (str(c, "advertAllId").equals(str(p, "activityId")) && list.size() < inum(c, "size"))
                        list.add(obj("id", str(p, "id"), "titleName", str(p, "titleName"), "marketingplanPic", str(p, "marketingplanPic"),
                                "popularityIndex", str(p, "popularityIndex")));
            } else {
                for (JsonObject g : onSale(s))
                    if (strs(arr(g, "activityIds")).contains(str(c, "advertAllId")) && list.size() < inum(c, "size"))
                        list.add(card(g, "goodsImg"));
            }
            col.add("list", list);
            cols.add(col);
        }
        o.add("columnList", cols);
        o.add("waterFallLabelNames", arr(a, "waterFallLabelNames").deepCopy());
        return o;
    }

    private JsonObject goodsList(JsonObject b) {
        String big = str(b, "bigCategoryId"), mid = str(b, "middleCategoryId"), act = str(b, "activityId"), key = str(b, "searchKey");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : onSale(s)) {
            if (!empty(big) && !big.equals(str(g, "bigCategoryId"))) continue;
            if (!empty(mid) && !mid.equals(str(g, "middleCategoryId"))) continue;
            if (!empty(act) && !strs(arr(g, "activityIds")).contains(act)) continue;
            if (!empty(key) && !(blank(str(g, "goodsName")) + blank(str(g, "titleName"))).toLowerCase().contains(key.trim().toLowerCase())) continue;
            l.add(g);
        }
        String by = blank(str(b, "orderBy"));
        Comparator<JsonObject> cmp = null;
        if (by.equals("1") || by.equals("2")) cmp = Comparator.comparingDouble(g -> num(g, "salesVolume"));
        if (by.equals("3") || by.equals("4")) cmp = Comparator.comparingDouble(g -> minOf(g, "standardPrice"));
        if (by.equals("5") || by.equals("6")) cmp = Comparator.comparingDouble(g -> minOf(g, "honorPrice"));
        if (cmp != null) l.sort(by.equals("1") || by.equals("3") || by.equals("5") ? cmp.reversed() : cmp);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : l) {
            JsonObject o = card(g, "marketPrice");
            o.addProperty("mainImg", str(g, "mainImg"));
            o.addProperty("upShelf", 0);
            o.addProperty("saleIs", 1);
            o.add("list", arr(g, "tags").deepCopy());
            o.addProperty("stockNum", stock(g));
            o.addProperty("maxQty", stock(g));
            items.add(o);
        }
        return page(items, inum(b, "pageNo"), inum(b, "pageSize"));
    }

    private JsonObject detail(String id) throws Fail {
        JsonObject g = goods(s, id);
        if (g == null) throw new Fail("商品不存在");
        JsonObject gl = card(g, "marketPrice", "tagNameList");
        for (String k : new String[]{"goodsCode", "unit", "goodsDesc", "mainImg", "movieUrl"}) gl.addProperty(k, str(g, k));
        gl.addProperty("chartImg", String.join(",", strs(arr(g, "chartImg"))));
        gl.addProperty("detailImg", String.join(",", strs(arr(g, "detailImg"))));
        gl.addProperty("salesVolume", str(g, "salesVolume"));
        gl.addProperty("upShelf", inum(g, "upShelf"));
        gl.addProperty("saleIs", 1);
        gl.addProperty("stockNum", stock(g));
        JsonArray skus = new JsonArray();
        for (JsonObject k : objs(g, "skus")) {
            JsonObject o = obj("goodsId", id, "skuCode", str(k, "skuCode"), "attrProperty", str(k, "attrProperty"), "skuImg",
                    k.has("skuImg") ? str(k, "skuImg") : str(g, "mainImg"), "standardPrice", money(num(k, "standardPrice")),
                    "honorPrice", money(num(k, "honorPrice")), "marketPrice", money(num(k, "marketPrice")), "stockSkuNumber", inum(k, "stock"),
                    "minSaleQty", Math.max(1, inum(k, "minSaleQty")), "changeQtyUnit", Math.max(1, inum(k, "changeQtyUnit")));
            skus.add(o);
        }
        JsonArray ship = new JsonArray();
        for (String f : strs(arr(g, "shipping"))) {
            JsonObject t = template(g, f);
            ship.add(obj("id", str(t, "id"), "expressCode", str(t, "expressCode"), "shippingTempleName", str(t, "shippingTempleName"),
                    "expressName", str(t, "expressName"), "expressType", inum(t, "expressType")));
        }
        return obj("goodsList", gl, "goodsSkuList", skus, "shippingList", ship, "serviceList", arr(g, "services"));
    }

    // ---- freight ----

    JsonObject template(JsonObject g, String id) {
        List<JsonObject> all = objs(s.seed, "freights");
        for (JsonObject f : all) if (str(f, "id").equals(id)) return f;
        List<String> own = g == null ? List.of() : strs(arr(g, "shipping"));
        for (JsonObject f : all) if (own.contains(str(f, "id"))) return f;
        return all.get(0);
    }

    static String freight(JsonObject f, int q, double amount) {
        if (num(f, "freeOver") > 0 && amount >= num(f, "freeOver")) return money(0);
        return money(num(f, "first") + num(f, "next") * Math.max(0, q - 1));
    }

    static String freightInfo(JsonObject f) {
        String r = num(f, "first") == 0 ? "包邮" : "首件" + money(num(f, "first")) + "元，续件" + money(num(f, "next")) + "元/件";
        return num(f, "freeOver") > 0 ? r + "，满" + money(num(f, "freeOver")) + "元包邮" : r;
    }

    // ---- cart ----

    private List<JsonObject> cart(JsonObject u) { return carts.computeIfAbsent(str(u, "id"), k -> new ArrayList<>()); }

    private String failure(JsonObject item) {
        JsonObject k = sku(s, str(item, "skuCode"));
        if (k == null || inum(goodsOf(s, k), "upShelf") != 0) return "商品已下架";
        return inum(k, "stock") <= 0 ? "商品已售罄" : null;
    }

    private JsonObject cartView(JsonObject u) {
        JsonArray ok = new JsonArray(), bad = new JsonArray();
        double reduce = 0;
        for (JsonObject i : cart(u)) {
            JsonObject k = sku(s, str(i, "skuCode")), g = k == null ? null : goodsOf(s, k);
            if (g == null) continue;
            String fail = failure(i);
            int q = inum(i, "quantity");
            JsonObject o = obj("goodsId", str(g, "goodsId"), "goodsName", str(g, "goodsName"), "goodsMainImg", str(g, "mainImg"),
                    "skuImg", k.has("skuImg") ? str(k, "skuImg") : str(g, "mainImg"), "skuCode", str(k, "skuCode"),
                    "attrProperty", str(k, "attrProperty"), "price", money(num(k, "standardPrice")), "currentPrice", money(price(u, k)),
                    "quantity", q, "stockSkuNumber", inum(k, "stock"), "minSaleQty", Math.max(1, inum(k, "minSaleQty")),
                    "changeQtyUnit", Math.max(1, inum(k, "changeQtyUnit")), "expressId", str(i, "expressId"), "expressName", str(i, "expressName"),
                    "expressCode", str(i, "expressCode"), "expressType", inum(i, "expressType"),
                    "freight", freight(template(g, str(i, "expressId")), q, price(u, k) * q), "userId", str(u, "id"),
                    "isSelected", false, "failureCause", fail);
            if (fail == null) { ok.add(o); reduce += (num(k, "standardPrice") - num(k, "honorPrice")) * q; } else bad.add(o);
        }
        return obj("normalAppShopCartItemList", ok, "loseEfficacyAppShopCartItemList", bad, "memberReducePrice", money(reduce));
    }

    private Object addCart(JsonObject u, JsonObject b) throws Fail {
        JsonObject k = sku(s, str(b, "skuCode"));
        if (k == null || inum(goodsOf(s, k), "upShelf") != 0) throw new Fail("商品已下架");
        int q = Math.max(1, inum(b, "quantity"));
        JsonObject item = null;
        for (JsonObject i : cart(u)) if (str(i, "skuCode").equals(str(k, "skuCode"))) item = i;
        int total = q + (item == null ? 0 : inum(item, "quantity"));
        if (total > inum(k, "stock")) throw new Fail("库存不足");
        if (item == null) { item = new JsonObject(); cart(u).add(0, item); }
        JsonObject t = template(goodsOf(s, k), str(b, "expressId"));
        item.addProperty("skuCode", str(k, "skuCode"));
        item.addProperty("quantity", total);
        item.addProperty("expressId", str(t, "id"));
        item.addProperty("expressName", str(t, "expressName"));
        item.addProperty("expressCode", str(t, "expressCode"));
        item.addProperty("expressType", inum(t, "expressType"));
        return null;
    }

    private Object changeCart(JsonObject u, JsonObject b) throws Fail {
        JsonObject item = null;
        for (JsonObject i : cart(u)) if (str(i, "skuCode").equals(str(b, "skuCode"))) item = i;
        if (item == null) throw new Fail("购物车中没有该商品");
        String code = empty(str(b, "skuCodeNew")) ? str(b, "skuCode") : str(b, "skuCodeNew");
        JsonObject k = sku(s, code);
        if (k == null) throw new Fail("商品规格不存在");
        int q = b.has("quantity") && inum(b, "quantity") > 0 ? inum(b, "quantity") : inum(item, "quantity");
        if (q > inum(k, "stock")) throw new Fail("库存不足");
        if (!code.equals(str(item, "skuCode"))) {
            for (JsonObject i : new ArrayList<>(cart(u)))
                if (code.equals(str(i, "skuCode"))) { q += inum(i, "quantity"); cart(u).remove(i); }
        }
        item.addProperty("skuCode", code);
        item.addProperty("quantity", Math.min(q, inum(k, "stock")));
        if (!empty(str(b, "expressId"))) {
            JsonObject t = template(goodsOf(s, k), str(b, "expressId"));
            item.addProperty("expressId", str(t, "id"));
            item.addProperty("expressName", str(t, "expressName"));
            item.addProperty("expressCode", str(t, "expressCode"));
            item.addProperty("expressType", inum(t, "expressType"));
        }
        return null;
    }

    // ---- orders ----

    /** Prices each line; throws when a line cannot be bought. */
    private List<JsonObject> lines(JsonObject u, JsonArray items) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        if (items == null || items.size() == 0) throw new Fail("请选择要购买的商品");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), k = sku(s, str(it, "skuCode"));
            JsonObject g = k == null ? null : goodsOf(s, k);
            if (g == null || inum(g, "upShelf") != 0) throw new Fail("商品已下架");
            int q = inum(it, "quantity");
            if (q < Math.max(1, inum(k, "minSaleQty"))) throw new Fail(str(g, "goodsName") + " 购买数量不足起售量");
            if (q > inum(k, "stock")) throw new Fail(str(g, "goodsName") + " 库存不足");
            JsonObject t = template(g, str(it, "freightTemplateId", "addressId", "expressId"));
            double p = price(u, k);
            out.add(obj("goodsId", str(g, "goodsId"), "goodsName", str(g, "goodsName"), "goodsMainImg", str(g, "mainImg"),
                    "skuCode", str(k, "skuCode"), "attrProperty", str(k, "attrProperty"), "spec", str(k, "attrProperty"), "quantity", q,
                    "price", p, "honorPrice", money(num(k, "honorPrice")), "standardPrice", money(num(k, "standardPrice")),
                    "expressType", str(t, "expressType"), "expressCode", str(t, "expressCode"), "deliveryTypeName", str(t, "expressName"),
                    "freightTemplateId", str(t, "id"), "freightCost", freight(t, q, p * q)));
        }
        return out;
    }

    private static JsonObject address(JsonObject u) {
        JsonObject a = u.getAsJsonObject("deliveryAddress");
        return a == null ? null : obj("name", str(a, "name"), "mobile", str(a, "mobile"), "city", str(a, "city"), "address", str(a, "address"));
    }

    private JsonObject settle(JsonObject u, JsonObject b) throws Fail {
        List<JsonObject> l = lines(u, arr(b, "buyGoodsItemDTOList"));
        double goods = 0, fee = 0;
        JsonArray infos = new JsonArray();
        for (JsonObject x : l) {
            goods += num(x, "price") * inum(x, "quantity");
            fee += num(x, "freightCost");
            JsonObject o = x.deepCopy();
            o.addProperty("quantity", str(x, "quantity"));
            infos.add(o);
        }
        return obj("buyGoodsInfos", infos, "deliveryAddress", address(u), "goodsTotalMoney", money(goods), "totalMoney", money(goods + fee));
    }

    private JsonObject submit(JsonObject u, JsonObject b) throws Fail {
        if (address(u) == null) throw new Fail("请先填写收货地址");
        List<List<JsonObject>> groups = new ArrayList<>();
        for (JsonObject ob : objs(b, "orders")) groups.add(lines(u, arr(ob, "goodsItems")));
        if (groups.isEmpty()) throw new Fail("请选择要购买的商品");
        Map<String, Integer> need = new HashMap<>();
        for (List<JsonObject> g : groups) for (JsonObject x : g) need.merge(str(x, "skuCode"), inum(x, "quantity"), Integer::sum);
        for (Map.Entry<String, Integer> e : need.entrySet())
            if (inum(sku(s, e.getKey()), "stock") < e.getValue()) throw new Fail("库存不足");
        String trade = s.newId("T");
        long now = System.currentTimeMillis();
        double total = 0;
        for (List<JsonObject> g : groups) {
            double items = 0, express = 0, logistics = 0;
            JsonArray goods = new JsonArray();
            for (JsonObject x : g) {
                JsonObject k = sku(s, str(x, "skuCode"));
                k.addProperty("stock", inum(k, "stock") - inum(x, "quantity"));
                items += num(x, "price") * inum(x, "quantity");
                if ("1".equals(str(x, "expressType"))) logistics += num(x, "freightCost"); else express += num(x, "freightCost");
                goods.add(x);
            }
            JsonObject o = obj("orderNo", s.newId("O"), "tradeNo", trade, "userId", str(u, "id"), "status", "NOT_PAID", "createTime", now,
                    "tradeInvalidTime", now + PAY_WINDOW, "items", goods, "itemAmount", money(items), "expressFee", money(express),
                    "logisticsAmount", money(logistics), "payAmount", money(items + express + logistics), "address", address(u));
            total += items + express + logistics;
            s.orders.add(o);
        }
        if ("0".equals(str(b, "rightBuyNow"))) cart(u).removeIf(i -> need.containsKey(str(i, "skuCode")));
        return obj("tradeNo", trade, "payAmount", money(total), "tradeInvalidTime", String.valueOf(now + PAY_WINDOW), "fromOrderList", false);
    }

    static void close(ShopServer s, JsonObject o, String why) {
        o.addProperty("status", "TRADE_CLOSED");
        o.addProperty("cancelRemark", why);
        for (JsonObject x : objs(o, "items")) {
            JsonObject k = sku(s, str(x, "skuCode"));
            if (k != null) k.addProperty("stock", inum(k, "stock") + inum(x, "quantity"));
        }
    }

    /** The user's orders, closing unpaid ones whose pay time has run out. */
    private List<JsonObject> orders(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.orders) {
            if (!str(o, "userId").equals(str(u, "id")) || o.has("deleted")) continue;
            if ("NOT_PAID".equals(str(o, "status")) && num(o, "tradeInvalidTime") < System.currentTimeMillis()) close(s, o, "超时未支付，订单已关闭");
            l.add(o);
        }
        l.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "createTime")));
        return l;
    }

    private JsonObject order(JsonObject u, String no) throws Fail {
        for (JsonObject o : orders(u)) if (str(o, "orderNo").equals(no)) return o;
        // the pay screens open the detail with the trade number
        for (JsonObject o : orders(u)) if (str(o, "tradeNo").equals(no)) return o;
        throw new Fail("订单不存在");
    }

    private JsonObject orderList(Req r, boolean refunds) throws Fail {
        String key = r.q("keyWord"), st = blank(r.q(refunds ? "refundStatus" : "status"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(r.user())) {
            String os = str(o, "status"), rs = str(o, "refundStatus");
            if (refunds ? rs == null || !(st.isEmpty() || st.equals("ALL") || st.equals(rs)) : !statusMatches(st, os)) continue;
            if (!empty(key) && !str(o, "orderNo").contains(key)
                    && objs(o, "items").stream().noneMatch(x -> blank(str(x, "goodsName")).contains(key))) continue;
            JsonArray goods = new JsonArray();
            for (JsonObject x : objs(o, "items"))
                goods.add(obj("goodsName", str(x, "goodsName"), "goodsMainImg", str(x, "goodsMainImg"), "spec", str(x, "spec"), "quantity", inum(x, "quantity")));
            out.add(obj("orderNo", str(o, "orderNo"), "tradeNo", str(o, "tradeNo"), "orderStatus", refunds ? rs : os,
                    "refundType", refunds ? str(o, "refundType") : null, "payAmount", num(o, "payAmount"),
                    "tradeInvalidTime", (long) num(o, "tradeInvalidTime"), "goodsList", goods));
        }
        return page(out, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private static boolean statusMatches(String filter, String status) {
        switch (filter) {
            case "": case "ALL": return true;
            case "WAIT_DELIVER": return status.equals("PAID");
            case "WAIT_RECEIVE": return status.equals("DELIVERED");
            case "FINISH": return status.equals("RECEIVED") || status.equals("TRADE_FINISH");
            default: return status.equals(filter);
        }
    }

    private static JsonObject orderDetail(JsonObject o) {
        JsonArray goods = new JsonArray();
        for (JsonObject x : objs(o, "items"))
            goods.add(obj("goodsId", str(x, "goodsId"), "goodsName", str(x, "goodsName"), "goodsMainImg", str(x, "goodsMainImg"),
                    "spec", str(x, "spec"), "goodsPrice", money(num(x, "price")), "quantity", inum(x, "quantity")));
        String recv = "DELIVERED".equals(str(o, "status")) ? String.valueOf((long) num(o, "deliverTime") + AUTO_RECEIVE) : str(o, "receiverTime");
        return obj("orderNo", str(o, "orderNo"), "tradeNo", str(o, "tradeNo"), "tradeStatus", str(o, "status"),
                "createTime", str(o, "createTime"), "tradeInvalidTime", str(o, "tradeInvalidTime"), "receiverTime", recv,
                "cancelRemark", str(o, "cancelRemark"), "itemAmount", str(o, "itemAmount"), "expressFee", str(o, "expressFee"),
                "logisticsAmount", str(o, "logisticsAmount"), "payAmount", str(o, "payAmount"), "deliveryAddress", o.get("address"),
                "orderGoodsItems", goods);
    }

    private static JsonObject express(JsonObject o) throws Fail {
        if (!o.has("deliverTime")) throw new Fail("订单尚未发货");
        long t = (long) num(o, "deliverTime"), now = System.currentTimeMillis();
        JsonObject a = o.getAsJsonObject("address");
        String[][] steps = {{"999", "0", "商家已发货"}, {"1", "3600000", "快件已揽收"}, {"2", "43200000", "快件运输中"},
                {"201", "86400000", "快件已到达派件城市"}, {"202", "129600000", "快件派送中"}};
        JsonArray traces = new JsonArray();
        for (String[] st : steps)
            if (t + Long.parseLong(st[1]) <= now)
                traces.add(obj("action", st[0], "acceptStation", st[2] + "（" + str(o, "expressName") + "）", "acceptTime", String.valueOf(t + Long.parseLong(st[1]))));
        if (o.has("receiverTime") && !"DELIVERED".equals(str(o, "status")))
            traces.add(obj("action", "3", "acceptStation", "快件已签收", "acceptTime", str(o, "receiverTime")));
        JsonArray rev = new JsonArray();
        for (int i = traces.size() - 1; i >= 0; i--) rev.add(traces.get(i));
        JsonArray goods = new JsonArray();
        for (JsonObject x : objs(o, "items"))
            goods.add(obj("goodsName", str(x, "goodsName"), "goodsMainImg", str(x, "goodsMainImg"), "spec", str(x, "spec"), "quantity", str(x, "quantity")));
        return obj("expressName", str(o, "expressName"), "expressNo", str(o, "expressNo"), "state", "DELIVERED".equals(str(o, "status")) ? "2" : "3",
                "address", a == null ? "" : blank(str(a, "city")).replace(",", " ") + " " + blank(str(a, "address")), "goodsDetail", goods, "traces", rev);
    }

    private static JsonObject refundDetail(JsonObject o) throws Fail {
        if (!o.has("refundStatus")) throw new Fail("该订单没有售后记录");
        JsonArray goods = new JsonArray();
        for (JsonObject x : objs(o, "items"))
            goods.add(obj("goodsId", str(x, "goodsId"), "goodsName", str(x, "goodsName"), "goodsMainImg", str(x, "goodsMainImg"),
                    "spec", str(x, "spec"), "goodsPrice", money(num(x, "price")), "refundQuantity", str(x, "quantity")));
        boolean done = !"REFUND_ACCEPTED".equals(str(o, "refundStatus"));
        return obj("refundNo", "R" + str(o, "orderNo"), "orderNo", str(o, "orderNo"), "refundStatus", str(o, "refundStatus"),
                "itemAmount", str(o, "itemAmount"), "refundFeeAmount", money(num(o, "expressFee") + num(o, "logisticsAmount")),
                "refundTotalAmount", str(o, "payAmount"), "refundPayment", "原路退回", "refundReason", str(o, "refundType"),
                "refundTime", str(o, "refundTime"), "reviewTime", done ? str(o, "reviewTime") : null,
                "refundSuccessTime", "REFUND_SUCCESS".equals(str(o, "refundStatus")) ? str(o, "reviewTime") : null, "orderGoodsItems", goods);
    }

    /** Test hook behind ShopServer.setOrderStatus. */
    static void setStatus(ShopServer s, String no, String status) {
        long now = System.currentTimeMillis();
        for (JsonObject o : s.orders) {
            if (!str(o, "orderNo").equals(no)) continue;
            if (status.startsWith("REFUND_")) {
                if (!o.has("refundStatus")) { o.addProperty("refundTime", now); o.addProperty("refundType", "仅退款"); }
                else o.addProperty("reviewTime", now);
                o.addProperty("refundStatus", status);
                continue;
            }
            if (status.equals("PAID")) Billing.markPaid(s, o);
            if (status.equals("DELIVERED")) {
                JsonObject first = objs(o, "items").get(0);
                JsonObject t = objs(s.seed, "freights").stream().filter(f -> str(f, "id").equals(str(first, "freightTemplateId")))
                        .findFirst().orElse(objs(s.seed, "freights").get(0));
                o.addProperty("deliverTime", now);
                o.addProperty("expressName", str(t, "expressName"));
                o.addProperty("expressNo", str(t, "expressCode") + Math.abs(str(o, "orderNo").hashCode()));
            }
            if (status.equals("RECEIVED") || status.equals("TRADE_FINISH")) o.addProperty("receiverTime", now);
            o.addProperty("status", status);
        }
    }

    private JsonObject plan(String id) throws Fail {
        for (JsonObject p : objs(s.seed.getAsJsonObject("plans"), "contents")) if (str(p, "id").equals(id)) return p;
        throw new Fail("方案不存在");
    }
}
