// Stand-in for the shop server's H5 pages, pictures and app-update download.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static server.ShopServer.*;

class Pages {
    /** The update download, relative to the working dir: the resource apk the build makes, which holds the app's manifest. */
    private static final String APK = "target/app.ap_";
    private final ShopServer s;

    Pages(ShopServer s) { this.s = s; }

    void routes() {
        for (String p : new String[]{"userAgreement", "privacyAgreement", "lianpayAgreement"})
            s.on("GET", "h5/" + p, r -> {
                JsonObject t = s.seed.getAsJsonObject("pages").getAsJsonObject(p);
                StringBuilder b = new StringBuilder();
                for (String para : strs(arr(t, "text"))) b.append("<p>").append(esc(para)).append("</p>");
                return html(str(t, "title"), b.toString());
            });
        s.on("GET", "h5/planDetail", r -> {
            for (JsonObject p : objs(s.seed.getAsJsonObject("plans"), "contents")) {
                if (!str(p, "id").equals(r.q("id"))) continue;
                StringBuilder b = new StringBuilder("<img src=\"" + esc(str(p, "marketingplanPic")) + "\" width=\"100%\"><p>"
                        + esc(str(p, "teacherName")) + " · 人气 " + inum(p, "popularityIndex") + "</p><p>" + esc(str(p, "content")) + "</p><ul>");
                for (String id : strs(arr(p, "goodsIds"))) {
                    JsonObject g = Shop.goods(s, id);
                    if (g != null) b.append("<li>").append(esc(str(g, "goodsName"))).append(" ¥").append(money(Shop.minOf(g, "standardPrice"))).append("</li>");
                }
                return html(str(p, "titleName"), b.append("</ul>").toString());
            }
            return html("方案不存在", "<p>该方案不存在或已下线</p>");
        });
        s.on("GET", "h5/openVip", r -> vip("开通会员", "0"));
        s.on("GET", "h5/upgradeVip", r -> vip("升级会员", "1"));
        s.on("GET", "img/", r -> image(r.tail));
        s.on("GET", "download/", r -> {
            JsonObject v = s.seed.getAsJsonObject("version");
            if (!r.tail.equals(str(v, "fileName"))) throw new Fail("文件不存在");
            // The file sent is the build's unsigned resource package, which holds no compiled
            // code. Android's package installer only installs signed APKs, so the app can download
            // this update but cannot install it.
            try { return new Raw("application/vnd.android.package-archive", Files.readAllBytes(Paths.get(APK))); }
            catch (IOException e) { throw new Fail("文件不存在"); }
        });
    }

    private Raw vip(String title, String type) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject role : objs(s.seed, "roles")) {
            String item = GSON.toJson(obj("id", str(role, "id"), "name", str(role, "name"), "type", type, "roleCode", str(role, "roleCode"),
                    "money", str(role, "money")));
            b.append("<li><b>").append(esc(str(role, "name"))).append("</b> ¥").append(esc(str(role, "money"))).append("<br>")
                    .append(esc(str(role, "desc"))).append("<br><button onclick='buy(").append(esc(item)).append(")'>立即")
                    .append(title.substring(0, 2)).append("</button></li>");
        }
        return html(title, b.append("</ul><script>function buy(i){if(window.Gift37Android)Gift37Android.openToPay(JSON.stringify(i));}</script>").toString());
    }
}
