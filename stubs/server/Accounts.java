// Stand-in for the shop server's account area: SMS codes, register, login, user info, enterprise authentication, addresses.
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static server.ShopServer.*;

class Accounts {
    private static final String M = "appMemberApi/v1/";
    private final ShopServer s;
    private final Map<String, String[]> codes = new HashMap<>();     // mobile|type -> code, expiry
    private final Map<String, String> smsTokens = new HashMap<>();   // token -> mobile|type

    Accounts(ShopServer s) { this.s = s; }

    void routes() {
        s.on("POST", M + "auth/sms/send", this::sendCode);
        s.on("POST", M + "auth/verifySmsCode", r -> {
            JsonObject b = r.json();
            String key = str(b, "mobile", "phone") + "|" + typeOf(b);
            String[] c = codes.get(key);
            if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Fail("验证码已失效，请重新获取");
            if (!c[0].equals(str(b, "code", "smsCode"))) throw new Fail("验证码错误");
            codes.remove(key);
            String token = Long.toHexString(RND.nextLong());
            smsTokens.put(token, key);
            return token;
        });
        s.on("POST", M + "auth/register", this::register);
        s.on("POST", "appAuthApi/login", r -> {
            JsonObject b = r.json();
            JsonObject u = byAccount(str(b, "account", "username", "mobile"));
            if (u == null || !str(u, "password").equals(str(b, "password"))) throw new Fail("账号或密码错误");
            return s.issueToken(str(u, "id"));
        });
        s.on("POST", M + "auth/forgetPassword", r -> {
            JsonObject u = byAccount(str(r.json(), "account", "username", "mobile"));
            if (u == null) throw new Fail("该账号不存在");
            return str(u, "mobile");
        });
        s.on("POST", M + "auth/updatePassword", r -> {
            JsonObject b = r.json();
            String phone = str(b, "phone", "mobile");
            useSmsToken(str(b, "codeToken", "smsToken"), phone, 2);
            JsonObject u = byAccount(phone);
            if (u == null) throw new Fail("该账号不存在");
            u.addProperty("password", checkPwd(str(b, "newPassword", "password")));
            return null;
        });
        s.on("GET", "appAuthApi/v1/appUserInfo", r -> view(r.user()));
        s.on("POST", M + "auth/modifyUser", this::modify);
        s.on("POST", M + "authentication/enterprise/save", r -> {
            JsonObject u = r.user(), b = r.json();
            for (String k : new String[]{"enterpriseName", "legalPersonName", "taxpayerNum"})
                if (empty(str(b, k))) throw new Fail("请填写完整的企业信息");
            u.add("enterprise", b);
            u.addProperty("isAuthentication", 1);
            u.addProperty("isPassAuthentication", 0);
            u.add("rejectReason", null);
            return null;
        });
        s.on("GET", M + "authentication/industry/list", r -> arr(s.seed, "industries"));
        s.on("GET", M + "memberRole/getAllRole", r -> arr(s.seed, "roles"));
        s.on("GET", M + "deliveryAddress/view", r -> r.user().get("deliveryAddress"));
        s.on("POST", M + "deliveryAddress/save", r -> saveAddress(r, false));
        s.on("POST", M + "deliveryAddress/editor", r -> saveAddress(r, true));
        s.on("GET", "appVersion/v1/appVersion/launch", r -> {
            JsonObject v = s.seed.getAsJsonObject("version");
            if (compare(str(v, "appVersion"), r.q("appVersion")) <= 0) return null;
            JsonObject o = v.deepCopy();
            o.addProperty("appType", r.qi("appType", 1));
            o.addProperty("appDownloadUrl", s.url() + "download/" + str(v, "fileName"));
            o.remove("fileName");
            return o;
        });
    }

    private static int typeOf(JsonObject b) { return (int) num(b, "type"); }

    private Object sendCode(Req r) throws Fail {
        JsonObject b = r.json();
        String mobile = str(b, "mobile", "phone");
        int type = typeOf(b);
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        JsonObject u = byAccount(mobile);
        if (type == 1 && u != null) throw new Fail("该手机号已注册");
        if (type == 2 && u == null) throw new Fail("该手机号未注册");
        String code = String.format("%04d", RND.nextInt(10000));
        codes.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        smsSent(mobile, code);
        return null;
    }

    private void useSmsToken(String token, String mobile, int type) throws Fail {
        String key = token == null ? null : smsTokens.get(token);
        if (key == null || !key.equals(mobile + "|" + type)) throw new Fail("验证码校验已失效，请重新验证");
        smsTokens.remove(token);
    }

    private Object register(Req r) throws Fail {
        JsonObject b = r.json();
        String mobile = str(b, "mobile"), name = str(b, "username");
        if (empty(str(b, "smsToken"))) throw new Fail("请先验证手机号");
        if (empty(name) || !name.matches("[A-Za-z0-9_]{4,20}")) throw new Fail("用户名为4-20位字母、数字或下划线");
        if (byAccount(mobile) != null) throw new Fail("该手机号已注册");
        if (byAccount(name) != null) throw new Fail("该用户名已被使用");
        String invite = str(b, "inviteCode");
        if (!empty(invite) && s.users.values().stream().noneMatch(x -> invite.equalsIgnoreCase(str(x, "inviteCode"))))
            throw new Fail("邀请码无效");
        String pwd = checkPwd(str(b, "password"));
        useSmsToken(str(b, "smsToken"), mobile, 1);
        String id = s.newId("U");
        JsonObject u = obj("id", id, "username", name, "accountName", name, "nickname", name, "mobile", mobile, "password", pwd,
                "headimgurl", s.url() + "img/avatar.png", "inviteCode", Long.toString(Math.abs(RND.nextLong()) % 2176782336L, 36).toUpperCase(),
                "isAuthentication", 0, "isPassAuthentication", 0, "openAccount", "0");
        setRole(s, u, "NORMAL");
        s.users.put(id, u);
        return s.issueToken(id);
    }

    private Object modify(Req r) throws Fail {
        JsonObject u = r.user(), b = r.json();
        if (!empty(str(b, "nickname"))) {
            if (str(b, "nickname").length() > 16) throw new Fail("昵称不能超过16个字");
            u.addProperty("nickname", str(b, "nickname"));
        }
        if (!empty(str(b, "newPassword"))) {
            if (!str(u, "password").equals(str(b, "password"))) throw new Fail("原密码错误");
            u.addProperty("password", checkPwd(str(b, "newPassword")));
        }
        String mobile = str(b, "mobile");
        if (!empty(mobile)) {
            JsonObject other = byAccount(mobile);
            if (other != null) throw new Fail(other == u ? "新手机号不能与原手机号相同" : "该手机号已被注册");
            if ("2".equals(str(b, "mobileOperateType"))) {
                useSmsToken(str(b, "smsToken"), "1".equals(str(u, "openAccount")) ? str(u, "mobile") : mobile, 3);
                u.addProperty("mobile", mobile);
            }
        }
        return null;
    }

    private Object saveAddress(Req r, boolean edit) throws Fail {
        JsonObject u = r.user(), b = r.json();
        if (edit && !u.has("deliveryAddress")) throw new Fail("收货地址不存在");
        for (String k : new String[]{"name", "mobile", "city", "address"})
            if (empty(str(b, k))) throw new Fail("请填写完整的收货信息");
        if (!str(b, "mobile").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        JsonObject a = obj("id", edit ? str(u.getAsJsonObject("deliveryAddress"), "id") : s.newId("A"), "name", str(b, "name"),
                "mobile", str(b, "mobile"), "city", str(b, "city"), "address", str(b, "address"), "code", str(b, "code"));
        u.add("deliveryAddress", a);
        return null;
    }

    static void setRole(ShopServer s, JsonObject u, String role) {
        u.addProperty("role", role);
        String name = "普通用户";
        for (JsonObject x : objs(s.seed, "roles")) if (role.equals(str(x, "role"))) name = str(x, "name");
        u.addProperty("roleName", name);
    }

    private JsonObject byAccount(String account) {
        if (empty(account)) return null;
        for (JsonObject u : s.users.values())
            if (account.equals(str(u, "mobile")) || account.equals(str(u, "username"))) return u;
        return null;
    }

    private static String checkPwd(String p) throws Fail {
        if (p == null || p.length() < 6 || p.length() > 20) throw new Fail("密码为6-20位");
        return p;
    }

    static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("enterprise");
        return v;
    }

    static int compare(String a, String b) {
        String[] x = blank(a).split("\\."), y = blank(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String x) { try { return Integer.parseInt(x.replaceAll("\\D", "")); } catch (Exception e) { return 0; } }
}
