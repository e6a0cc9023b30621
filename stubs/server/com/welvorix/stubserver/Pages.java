/*
 * Replacement for the app's backend server (stands in for the real one, which can't be had): the
 * web pages the app loads in its WebViews (agreement, category, home strip, contract, need form,
 * invitation, info pages from the seed data) as plain HTML, and the seed data's pictures as
 * small solid-colour PNGs.
 */
package com.welvorix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Pages {

    private final Store st;
    private final Api api;
    private final Map<String, byte[]> images = new HashMap<>();

    Pages(Store store, Api api) {
        this.st = store;
        this.api = api;
    }

    /** {HTTP status, HTML} of the page. */
    String[] page(String name, Map<String, String> q, String base) {
        synchronized (st) {
            switch (name) {
                case "agreement": return agreement(q);
                case "select_cate": return selectCate(q);
                case "main_bloop": return mainBloop();
                case "contract": return contract(q);
                case "add_needs": return addNeeds(q);
                case "invite_employers": return invite(q, base);
                case "info": return info(q);
                default: return notFound();
            }
        }
    }

    private String[] agreement(Map<String, String> q) {
        JsonElement a = st.obj("agreements").get(v(q, "type").isEmpty() ? "1" : v(q, "type"));
        if (a == null) {
            return notFound();
        }
        JsonObject o = a.getAsJsonObject();
        return ok(Store.s(o, "title"), "<h2>" + esc(Store.s(o, "title")) + "</h2>" + paragraphs(Store.s(o, "body")));
    }

    private String[] info(Map<String, String> q) {
        JsonElement e = st.obj("pages").get(v(q, "key"));
        if (e == null) {
            return notFound();
        }
        JsonObject o = e.getAsJsonObject();
        return ok(Store.s(o, "title"), "<h2>" + esc(Store.s(o, "title")) + "</h2>" + paragraphs(Store.s(o, "body")));
    }

    private String[] selectCate(Map<String, String> q) {
        JsonObject c = Store.find(st.arr("cates"), v(q, "cateid"));
        if (c == null || "1".equals(Store.s(c, "action"))) {
            return notFound();
        }
        StringBuilder aunts = new StringBuilder();
        int count = 0;
        for (JsonElement e : st.arr("aunts")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.list(a, "cates").contains(Store.s(c, "id"))) {
                count++;
                aunts.append("<li>").append(esc(Store.s(a, "name"))).append("，").append(esc(Store.s(a, "age")))
                        .append("岁，").append(esc(Store.s(a, "provname"))).append("人，").append(esc(Store.s(a, "price")))
                        .append("元/").append(unitWord(Store.s(a, "units"))).append("</li>");
            }
        }
        String name = Store.s(c, "name");
        return ok(name, "<h2>" + esc(name) + "</h2>" + paragraphs(Store.s(c, "desc"))
                + "<p>平台现有" + count + "位" + esc(name) + "可供选择：</p><ul>" + aunts + "</ul>"
                + "<p>点击下方按钮填写需求，平台将为您匹配合适的服务人员。</p>");
    }

    private String[] mainBloop() {
        List<Store.Need> recent = new ArrayList<>();
        for (Store.Need n : st.needs.values()) {
            recent.add(0, n);
        }
        StringBuilder sb = new StringBuilder("<ul class='bloop'>");
        int shown = 0;
        for (Store.Need n : recent) {
            if (shown++ == 5) {
                break;
            }
            Store.User u = st.users.get(n.uid);
            String who = u == null ? "雇主" : "用户" + u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
            sb.append("<li>").append(esc(st.cityName(n.cityid))).append(" ").append(esc(who)).append(" 发布了")
                    .append(esc(n.catename)).append("需求</li>");
        }
        if (shown == 0) {
            sb.append("<li>已有").append(st.obj("homestats").get("servesum").getAsInt())
                    .append("位雇主在这里找到了满意的阿姨</li>");
        }
        sb.append("</ul>");
        return ok("最新动态", sb.toString());
    }

    private String[] contract(Map<String, String> q) {
        Store.User u = st.auth(v(q, "id"), v(q, "uuid"));
        Store.Order o = st.orders.get(v(q, "orderid"));
        if (u == null || o == null || !o.uid.equals(u.id) || o.deleted || !"hire".equals(o.kind)) {
            return notFound();
        }
        boolean readOnly = "2".equals(v(q, "scene")) || o.contract;
        String body = "<h2>雇佣合同</h2>"
                + (o.contract ? "<p class='ok'>合同已签订</p>" : "<p>请核对合同内容，填写身份信息后签约。</p>")
                + "<p>甲方姓名：<span id='idcard_name'>" + esc(u.idcardName) + "</span></p>"
                + "<p>身份证号：<span id='idcard_number'>" + esc(u.idcardNumber) + "</span></p>"
                + "<pre id='content'>" + esc(api.contractText(o, u)) + "</pre>"
                + "<script>var contract = {readOnly: " + readOnly + ", setName: function (text) {"
                + " var o = JSON.parse(text);"
                + " document.getElementById('idcard_name').textContent = o.idcard_name || '';"
                + " document.getElementById('idcard_number').textContent = o.idcard_number || ''; }};</script>";
        return ok("雇佣合同", body);
    }

    private String[] addNeeds(Map<String, String> q) {
        JsonObject c = Store.find(st.arr("cates"), v(q, "cateid"));
        if (c == null || "1".equals(Store.s(c, "action"))) {
            return notFound();
        }
        String existing = "";
        Store.User u = st.auth(v(q, "id"), v(q, "uuid"));
        if (u != null && v(q, "nid").isEmpty()) {
            for (Store.Need n : st.needs.values()) {
                int s = api.needStatus(n);
                if (n.uid.equals(u.id) && n.cateid.equals(Store.s(c, "id")) && (s == 10 || s == 11)) {
                    existing = n.id;
                }
            }
        }
        String name = Store.s(c, "name");
        String body = "<h2>" + esc(name) + "需求</h2>"
                + (existing.isEmpty() ? "" : "<p class='ok'>您已有进行中的" + esc(name) + "需求，"
                + "<a href='javascript:native(\"choseAuntNative\",[\"" + existing + "\"])'>去看看</a></p>")
                + "<div id='step1'>"
                + "<label>到岗时间<input type='date' id='startdate'></label>"
                + "<label>工作期限<input id='duration' placeholder='如：3个月'></label>"
                + "<label>工作方式<select id='units'><option value='true'>全职</option><option value='false'>临时</option></select></label>"
                + "<label>员工人数<input type='number' id='natple' value='1' min='1'></label>"
                + "<button onclick='next()'>下一步</button></div>"
                + "<div id='step2' style='display:none'>"
                + "<label>服务地址<span id='adres'>未选择</span></label>"
                + "<button onclick='native(\"choseAdresNative\",[loc.lng,loc.lat])'>选择地址</button>"
                + "<label>详细地址<input id='deadres' placeholder='楼号、门牌号'></label>"
                + "<p>家庭情况</p>"
                + checkbox("有老人") + checkbox("有婴幼儿") + checkbox("有宠物") + checkbox("面积100平以上")
                + "<label>服务要求<textarea id='remark'></textarea></label>"
                + "<label>员工性别<select id='sex'><option value='0'>不限</option><option value='1'>男</option>"
                + "<option value='2'>女</option></select></label>"
                + "<label>员工年龄<select id='age'><option>不限</option><option>30以下</option><option>30-40</option>"
                + "<option>40-50</option><option>50以上</option></select></label>"
                + "<button onclick='addNeeds.back()'>上一步</button> <button onclick='submitNeed()'>发布需求</button></div>"
                + "<p id='msg' class='err'></p>"
                + "<script>"
                + "var step = 1, loc = {lng: '', lat: '', adres: ''}, cateid = " + jsString(Store.s(c, "id"))
                + ", nid = " + jsString(v(q, "nid")) + ";"
                + "function $(id) { return document.getElementById(id); }"
                + "function native(fn, args) { if (window.AndroidWebView && AndroidWebView[fn]) {"
                + " AndroidWebView[fn].apply(AndroidWebView, args); } else { $('msg').textContent = '请在App中打开'; } }"
                + "function show(n) { step = n; $('step1').style.display = n == 1 ? '' : 'none';"
                + " $('step2').style.display = n == 2 ? '' : 'none'; }"
                + "function next() { if (!$('startdate').value) { $('msg').textContent = '请选择到岗时间'; return; }"
                + " $('msg').textContent = ''; show(2); }"
                + "var addNeeds = {"
                + " setLocation: function (text) { var o = JSON.parse(text); loc.lng = String(o.lng || '');"
                + "  loc.lat = String(o.lat || ''); loc.adres = o.adres || ''; $('adres').textContent = loc.adres || '未选择'; },"
                + " back: function () { if (step > 1) { show(step - 1); } else { native('backNative', [1]); } } };"
                + "function submitNeed() {"
                + " if (!loc.adres) { $('msg').textContent = '请选择服务地址'; return; }"
                + " var attr = []; var boxes = document.querySelectorAll('input.attr');"
                + " for (var i = 0; i < boxes.length; i++) { if (boxes[i].checked) attr.push(boxes[i].value); }"
                + " var start = String(Math.floor(new Date($('startdate').value + 'T08:00:00').getTime() / 1000));"
                + " native('loginNative', [cateid, start, $('duration').value, $('units').value, $('natple').value,"
                + "  loc.lng, loc.lat, loc.adres, attr.join(','), $('deadres').value, $('remark').value,"
                + "  $('sex').value, $('age').value, nid, '']); }"
                + "</script>";
        return ok(name + "需求", body);
    }

    private String[] invite(Map<String, String> q, String base) {
        String idcode = v(q, "idcode");
        boolean known = false;
        for (Store.User u : st.users.values()) {
            known |= u.idcode.equals(idcode);
        }
        String body = "<h2>邀请好友</h2>"
                + (known ? "<p>您的邀请码：<b id='idcode'>" + esc(idcode) + "</b></p>"
                + "<p>好友注册时填写您的邀请码，双方各得一张新人礼包券。</p>"
                : "<p>登录后即可获得专属邀请码。</p>")
                + "<p>下载地址：" + esc(base) + "</p>";
        return ok("邀请好友", body);
    }

    private static String checkbox(String value) {
        return "<label><input type='checkbox' class='attr' value='" + value + "'>" + value + "</label>";
    }

    private static String unitWord(String units) {
        return "1".equals(units) ? "天" : "3".equals(units) ? "月" : "2".equals(units) ? "周" : "次";
    }

    private static String[] ok(String title, String body) {
        return new String[]{"200", html(title, body)};
    }

    private static String[] notFound() {
        return new String[]{"404", html("404 页面不存在", "<h2>404</h2><p>页面不存在</p>")};
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1'><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#222}label{display:block;margin:10px 0}"
                + "input,select,textarea{display:block;width:100%;margin-top:4px}.ok{color:#1a7f37}.err{color:#c62828}"
                + "pre{white-space:pre-wrap}</style></head><body>" + body + "</body></html>";
    }

    private static String paragraphs(String text) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) {
            sb.append("<p>").append(esc(line)).append("</p>");
        }
        return sb.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String jsString(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c") + "'";
    }

    private static String v(Map<String, String> q, String key) {
        String s = q.get(key);
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ pictures

    /** A solid PNG whose colour follows the name and whose size follows its kind. */
    byte[] png(String name) {
        synchronized (images) {
            byte[] cached = images.get(name);
            if (cached != null) {
                return cached;
            }
            int w = 120;
            int h = 120;
            if (name.startsWith("banner")) {
                w = 750;
                h = 320;
            } else if (name.startsWith("ad_")) {
                w = 340;
                h = 200;
            } else if (name.startsWith("start")) {
                w = 360;
                h = 640;
            } else if (name.startsWith("popup")) {
                w = 300;
                h = 400;
            }
            float hue = (name.hashCode() & 0xffff) / 65536f;
            int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            images.put(name, out.toByteArray());
            return out.toByteArray();
        }
    }
}
