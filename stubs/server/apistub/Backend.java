// Stand-in for the carrier app's backend, written for local runs and tests: the endpoints and the
// in-memory state behind ApiServer. Every answer is computed from the state and the request.
package apistub;

import apistub.ApiServer.Fail;
import apistub.ApiServer.Part;
import apistub.ApiServer.Raw;
import apistub.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class Backend {

    static final long HOUR = 3_600_000L, DAY = 24 * HOUR;
    private static final SecureRandom RND = new SecureRandom();

    interface Handler { Object handle(Req r, Ctx c) throws Exception; }
    private record Route(boolean auth, Handler h) {}

    /** The session: the phone signed in, its carrier entry, and the member record if a sub-account. */
    static final class Ctx {
        final String phone; final JsonObject carrier; final JsonObject member;
        Ctx(String phone, JsonObject carrier, JsonObject member) { this.phone = phone; this.carrier = carrier; this.member = member; }
        String id() { return s(carrier, "id"); }
        JsonObject profile() { return carrier.getAsJsonObject("profile"); }
        JsonArray list(String k) { return arr(carrier, k); }
        boolean admin() { return member == null; }
    }

    private final JsonObject seed;
    JsonObject st;
    private final Map<String, Part> uploads = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private int seq;

    Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/apistub/seed.json")) {
            if (in == null) throw new IllegalStateException("/apistub/seed.json not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        register();
        reset();
    }

    void reset() {
        st = seed.deepCopy();
        relTimes(st, System.currentTimeMillis());
        st.add("sessions", new JsonObject());
        st.add("codes", new JsonObject());
        st.add("verifyPhones", new JsonObject());
        for (JsonObject c : objs(st, "carriers")) {
            for (String k : new String[]{"routes", "members", "driverHistory", "contracts", "withdrawable", "payments", "feedback", "activityRead"}) arr(c, k);
        }
        uploads.clear();
        seq = 5000;
    }

    /** Seed numbers under "...Time"/"time" keys below 100000 in magnitude are hours from now. */
    private static void relTimes(JsonElement e, long now) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) relTimes(x, now);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if ((en.getKey().endsWith("Time") || en.getKey().equals("time")) && v.isJsonPrimitive()
                    && v.getAsJsonPrimitive().isNumber() && Math.abs(v.getAsDouble()) < 100000) {
                en.setValue(new JsonPrimitive(now + Math.round(v.getAsDouble() * HOUR)));
            } else relTimes(v, now);
        }
    }

    // ---- routing -----------------------------------------------------------------------------

    private void on(String path, boolean auth, Handler h) { routes.put(path, new Route(auth, h)); }

    Object dispatch(Req r) throws Exception {
        String path = r.path;
        if (path.matches("v1/(resources/)?static_file/[^/]+") && !path.endsWith("/upload")) return staticFile(path.substring(path.lastIndexOf('/') + 1));
        if (path.endsWith("ApkCheckUpdateService/ApkCheckUpdate")) {
            // the updater quotes each form value; revision is versionCode (+ patch / 10000)
            JsonObject rel = st.getAsJsonObject("release");
            String pkg = unquote(r.s("packageName"));
            byte[] apk = apk(pkg, rel);
            boolean newer = dbl(s(rel, "revision")) > dbl(unquote(r.s("revision")));
            JsonObject o = obj("hasupdate", newer, "forceupdate", newer && bool(rel, "force"), "description", s(rel, "description"),
                    "apkfilename", pkg + "-" + s(rel, "revision") + ".apk", "apkfilemd5", md5(apk), "apkfilelength", apk.length,
                    "serverflag", 1, "servermessage", newer ? "发现新版本" : "已是最新版本", "currentrevision", dbl(s(rel, "revision")));
            return new Raw(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (path.endsWith("ApkCheckUpdateService/ApkDownloadUpdateFile")) {
            return new Raw(200, "application/vnd.android.package-archive", apk(r.need("pkgname", "包名"), st.getAsJsonObject("release")));
        }
        Route rt = routes.get(path);
        if (rt == null) throw new Fail("NOT_FOUND", "接口不存在: " + path, 404, 404);
        Ctx c = session(r.token);
        if (rt.auth && c == null) throw new Fail("NO_AUTH", "登录已过期，请重新登录", 401);
        return rt.h.handle(r, c);
    }

    private static String unquote(String v) { return v == null ? null : v.replaceAll("^\"|\"$", ""); }

    /** The release's package: a zip that names the package, its revision and description. */
    private static byte[] apk(String pkg, JsonObject rel) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/release.txt"));
            zip.write((pkg + " " + s(rel, "revision") + "\n" + s(rel, "description")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] b) throws java.security.NoSuchAlgorithmException {
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(b)));
    }

    private void register() {
        // -- login, session, codes, agreements
        on("api/common/login", false, this::login);
        on("api/common/logout", false, (r, c) -> {
            if (r.token != null) st.getAsJsonObject("sessions").remove(r.token);
            return "退出登录成功";
        });
        on("v1/resources/carrier/login/geetest", false, (r, c) -> {
            phoneOk(r.need("phone", "手机号"));
            return obj("success", "1", "challenge", hex(32), "gt", "apistub" + hex(8));
        });
        on("v1/resources/carrier/login/sendSms", false, (r, c) -> {
            String phone = phoneOk(r.need("phone", "手机号"));
            issueCode(phone);
            return "验证码已发送至" + mask(phone);
        });
        on("v1/resources/carrier/login/agreement", false, (r, c) -> new Raw(200, "application/pdf", pdf("User agreement (local stand-in)")));
        on("v1/resources/carrier/login/privacy/agreement", false, (r, c) -> new Raw(200, "application/pdf", pdf("Privacy policy (local stand-in)")));
        on("api/common/tool/decrypt", true, (r, c) -> obj("result", dec(r.need("val", "val"))));
        on("v1/resources/carrier/page", false, (r, c) -> obj("list", st.get("pageControl")));

        // -- profile, registration, uploads, OCR
        on("v1/resources/carrier/info", true, (r, c) -> profile(c));
        on("v1/resources/carrier/type", true, (r, c) -> obj("list", st.get("carrierTypes")));
        on("v1/resources/carrier/list/registrantType", true, (r, c) -> obj("list", st.get("registrantTypes")));
        on("v1/resources/city/list", true, (r, c) -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : objs(st, "cities")) if (num(x, "level") == 2) out.add(obj("cityId", s(x, "id"), "name", s(x, "name"), "province", s(x, "province")));
            return obj("list", out);
        });
        on("v1/resources/static_file/upload", true, (r, c) -> {
            Part f = r.files.get("file");
            if (f == null || f.bytes.length == 0) throw new Fail("PARAM_ERROR", "请选择要上传的文件", 400);
            String id = "f" + next() + hex(6);
            uploads.put(id, f);
            return id;
        });
        on("v1/resources/carrier/img-ocr", true, this::ocr);
        on("v1/resources/verify/phone/get-code", true, (r, c) -> {
            r.need("name", "姓名");
            resolve(r.s("identity"), r.s("identityEncryptData"), "身份证号");
            String mobile = phoneOk(resolve(r.s("mobile"), r.s("mobileEncryptData"), "手机号"));
            issueCode(mobile);
            st.getAsJsonObject("verifyPhones").addProperty(c.phone, mobile);
            return "验证码已发送至" + mask(mobile);
        });
        on("v1/resources/carrier/audit", true, this::audit);
        on("v1/resources/carrier/credential/info", true, (r, c) -> credentials(c.profile()));
        on("v1/resources/carrier/save/authorizationPdf", true, (r, c) -> {
            String id = r.need("authorizationPhoto", "授权书照片");
            if (fileBytes(id) == null) throw new Fail("FILE_NOT_FOUND", "授权书文件不存在，请重新上传", 404);
            c.profile().addProperty("authorizationPhoto", id);
            return "授权书已保存";
        });
        on("v1/resources/carrier/send/authorizationPdf", true, (r, c) -> {
            String mail = r.need("email", "邮箱");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("PARAM_ERROR", "邮箱格式不正确", 400);
            if (s(c.profile(), "authorizationPhoto") == null) throw new Fail("AUTH_PDF_MISSING", "请先上传授权书", 400);
            c.profile().addProperty("authMail", mail);
            return "授权书已发送至" + mail;
        });

        // -- dispatcher binding
        on("v1/resources/carrier/bindUser", true, (r, c) -> bind(r, c, false));
        on("v1/resources/carrier/updateBindUser", true, (r, c) -> bind(r, c, true));
        on("v1/resources/carrier/myBindUserInfo", true, (r, c) -> c.carrier.get("bindUser"));

        // -- sub-accounts
        on("v1/resources/carrier/account/list", true, (r, c) -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : objs(c.carrier, "members")) {
                out.add(obj("id", s(m, "id"), "name", s(m, "name"), "phone", mask(s(m, "phone")),
                        "phoneEncryptData", enc(s(m, "phone")), "phoneencryptdata", enc(s(m, "phone"))));
            }
            return obj("list", out);
        });
        on("v1/resources/carrier/account/add", true, (r, c) -> {
            adminOnly(c);
            String name = r.need("name", "姓名"), phone = phoneOk(r.need("phone", "手机号"));
            checkCode(phone, r.need("securityCode", "验证码"));
            if (ownerOf(phone) != null) throw new Fail("PHONE_EXISTS", "该手机号已注册", 400);
            c.list("members").add(obj("id", "M" + next(), "name", name, "phone", phone));
            return "添加子账号成功";
        });
        on("v1/resources/carrier/account/delete", true, (r, c) -> {
            adminOnly(c);
            JsonObject m = find(c.list("members"), "id", r.need("id", "id"));
            if (m == null) throw new Fail("NOT_FOUND", "子账号不存在", 404);
            c.list("members").remove(m);
            st.getAsJsonObject("sessions").entrySet().removeIf(e -> e.getValue().getAsString().equals(s(m, "phone")));
            return "删除子账号成功";
        });
        on("v1/resources/carrier/account/setAsPrimary", true, (r, c) -> {
            adminOnly(c);
            JsonObject m = find(c.list("members"), "id", r.need("id", "id"));
            if (m == null) throw new Fail("NOT_FOUND", "子账号不存在", 404);
            String oldPhone = s(c.carrier, "phone"), oldName = s(c.carrier, "userName");
            c.carrier.addProperty("phone", s(m, "phone"));
            c.carrier.addProperty("userName", s(m, "name"));
            m.addProperty("phone", oldPhone);
            m.addProperty("name", oldName);
            return "主账号已更换";
        });

        // -- bidding, quotes, my orders
        on("v1/bidding/bidding-inquiry-orders", true, (r, c) -> bidding(r, c, false));
        on("v1/bidding/all-bidding-inquiry-orders", true, (r, c) -> bidding(r, c, true));
        on("v1/bidding/quoted-inquiry-orders", true, (r, c) -> {
            JsonArray out = new JsonArray();
            List<JsonObject> list = filter(objs(st, "orders"), o -> quoteOf(o, c) != null && !c.id().equals(s(o, "winner")));
            list.sort(Comparator.comparingLong((JsonObject o) -> num(quoteOf(o, c), "time")).reversed());
            for (JsonObject o : list) out.add(bidInfo(o, c));
            return out;
        });
        on("v1/bidding/inquiry-order-detail", true, this::orderDetail);
        on("v1/bidding/submit-quote", true, this::submitQuote);
        on("v1/bidding/modify-quote", true, (r, c) -> {
            JsonObject[] oq = quoteById(r.need("quoteId", "报价id"), c);
            if (!"BIDDING".equals(s(oq[0], "status"))) throw new Fail("ORDER_CLOSED", "该订单已停止报价，无法修改", 400);
            if (r.s("price") != null) oq[1].addProperty("price", price(r.s("price")));
            if (r.s("freightAgentFee") != null) oq[1].addProperty("freightAgentFee", dbl(r.s("freightAgentFee")));
            for (String k : new String[]{"license", "trailerInfo", "carAxle", "carSpecification", "trailerAxle", "trailerSpecification"}) {
                if (r.s(k) != null) oq[1].addProperty(k, r.s(k));
            }
            oq[1].addProperty("by", c.phone);
            oq[1].addProperty("time", System.currentTimeMillis());
            return "修改报价成功";
        });
        on("v1/bidding/cancel-quote", true, (r, c) -> {
            JsonObject[] oq = quoteById(r.need("quoteId", "报价id"), c);
            if (!"BIDDING".equals(s(oq[0], "status"))) throw new Fail("ORDER_CLOSED", "该订单已停止报价，无法取消", 400);
            arr(oq[0], "quotes").remove(oq[1]);
            return "取消报价成功";
        });
        on("v1/bidding/order/list", true, this::myOrders);

        // -- contract waybills, drivers, cars, dispatch
        on("v2/carrier/waybillDetail", true, (r, c) -> waybillDetail(waybill(r.need("waybillId", "运单id"), c), c));
        on("v1/resources/assign-driver/car", true, (r, c) -> {
            JsonObject car = carByLicense(r.need("data", "车牌号"));
            if (car == null) return obj("prompts", list("未找到该车辆，请让司机在司机端添加车辆"));
            return obj("data", carOut(car), "prompts", authOk(s(car, "drivingLicenseState")) ? null : list("该车辆行驶证审核中"));
        });
        on("v1/resources/assign-driver/driver", true, (r, c) -> {
            JsonObject d = find(st.getAsJsonArray("drivers"), "phone", r.need("data", "司机手机号"));
            if (d == null) return obj("prompts", list("未找到该司机，请让司机先注册司机端"));
            JsonArray cars = new JsonArray();
            for (JsonObject car : objs(st, "cars")) if (s(d, "phone").equals(s(car, "phoneNum"))) cars.add(carOut(car));
            boolean ok = authOk(s(d, "driverLicenseState")) && authOk(s(d, "idCardState"));
            return obj("data", obj("id", s(d, "id"), "name", s(d, "name"), "idCardNum", mask(s(d, "idCardNum")),
                    "driverLicenseState", s(d, "driverLicenseState"), "idCardState", s(d, "idCardState"),
                    "registerTime", s(d, "registerTime"), "cars", cars), "prompts", ok ? null : list("该司机证件审核中，暂不能派车"));
        });
        on("v1/resources/assign-driver/history", true, (r, c) -> obj("list", historyOut(c, null)));
        on("v1/resources/assign-driver/history-fuzzy", true, (r, c) -> obj("list", historyOut(c, r.s("fuzzyQueryParam"))));
        on("v1/resources/assign-driver/history/delete", true, (r, c) -> {
            JsonObject h = find(c.list("driverHistory"), "id", r.need("id", "id"));
            if (h == null) throw new Fail("NOT_FOUND", "历史司机不存在", 404);
            c.list("driverHistory").remove(h);
            return "删除成功";
        });
        on("v1/resources/assign-driver/history/submit", true, (r, c) -> {
            remember(c, phoneOk(r.need("driverPhone", "司机手机号")), r.need("driverLicense", "车牌号").toUpperCase(Locale.ROOT), r.s("driverLicense1"));
            return "提交成功";
        });
        on("v1/resources/assign-driver/group-photo-bind", true, (r, c) -> {
            String phone = r.need("phoneNum", "司机手机号");
            if (find(st.getAsJsonArray("drivers"), "phone", phone) == null) throw new Fail("NOT_FOUND", "司机不存在", 404);
            JsonObject car = find(st.getAsJsonArray("cars"), "id", r.need("vehicleId", "车辆id"));
            if (car == null) throw new Fail("NOT_FOUND", "车辆不存在", 404);
            String bound = s(car, "phoneNum");
            if (bound != null && !bound.isEmpty() && !bound.equals(phone)) throw new Fail("CAR_BOUND", "该车辆已绑定其他司机", 400);
            car.addProperty("phoneNum", phone);
            car.addProperty("bindState", "AUDIT_SUCCESS");
            return "绑定成功";
        });
        on("v1/resources/assign-driver/car/bind", true, (r, c) -> {
            String phone = r.need("phoneNum", "司机手机号"), plate = r.need("carNum", "车牌号").toUpperCase(Locale.ROOT);
            JsonObject car = carByLicense(plate);
            if (car == null) {
                car = obj("id", "C" + next(), "license", plate, "drivingLicenseState", "IN_AUDIT");
                st.getAsJsonArray("cars").add(car);
            }
            car.addProperty("phoneNum", phone);
            car.addProperty("bindState", "IN_AUDIT");
            if (r.s("carType") != null) car.addProperty("carType", r.s("carType"));
            if (r.s("carLength") != null) car.addProperty("carLength", r.s("carLength"));
            return "提交成功，等待审核";
        });
        on("v1/resources/assign-driver/car/find-buc-axle-specification", true, (r, c) -> st.get("axleConfig"));
        on("v1/resources/assign-driver/car/find-btr-axle-specification", true, (r, c) -> {
            JsonObject car = carByLicense(r.need("license", "车牌号"));
            return car == null ? new JsonObject() : obj("axle", s(car, "axle"), "specification", s(car, "specification"));
        });
        on("api/fch/carrier/order/strict/assignDriver", true, this::assignCheck);
        on("api/fch/carrier/order/assignDriver", true, this::assign);
        on("v1/carrier/uploadDriverPhoto", true, (r, c) -> {
            JsonObject o = wonOrder(r.need("orderId", "订单id"), c);
            JsonObject photos = o.has("photos") ? o.getAsJsonObject("photos") : new JsonObject();
            for (String k : r.p.keySet()) if (!k.equals("orderId")) photos.addProperty(k, r.s(k));
            o.add("photos", photos);
            return "上传成功";
        });
        on("v1/carrier/feedbackDriverPhoto", true, (r, c) -> {
            JsonObject w = waybill(r.need("waybillId", "运单id"), c);
            for (JsonObject ph : objs(w, "photos")) {
                String v = r.s(s(ph, "name"));
                if (v != null) {
                    if (!v.isEmpty() && fileBytes(v) == null) throw new Fail("FILE_NOT_FOUND", "照片文件不存在: " + v, 404);
                    if (v.isEmpty()) ph.remove("fileId"); else ph.addProperty("fileId", v);
                }
            }
            if ("UNRESOLVED".equals(s(w, "status"))) w.addProperty("status", "RESPONDED");
            return "上传成功";
        });

        // -- routes
        on("v1/resources/carrier/line", true, (r, c) -> obj("lastPageFlag", true, "list", c.list("routes")));
        on("v1/resources/carrier/line/subscribe", true, (r, c) -> {
            String prov = r.need("prov", "省份");
            boolean known = false;
            for (JsonElement p : st.getAsJsonArray("provinces")) known |= loose(p.getAsString(), prov);
            if (!known) throw new Fail("PARAM_ERROR", "无效的省份: " + prov, 400);
            if (find(c.list("routes"), "prov", prov) != null) throw new Fail("ROUTE_EXISTS", "该路线已添加", 400);
            c.list("routes").add(obj("id", "R" + next(), "prov", prov, "createTime", System.currentTimeMillis()));
            return "添加路线成功";
        });
        on("v1/resources/carrier/line/unsubscribe", true, (r, c) -> {
            JsonObject x = find(c.list("routes"), "id", r.need("lineId", "路线id"));
            if (x == null) throw new Fail("NOT_FOUND", "路线不存在", 404);
            c.list("routes").remove(x);
            return "删除路线成功";
        });

        // -- bank account
        on("v1/resources/carrier/financeInfo", true, (r, c) -> accountOut(c));
        on("v1/resources/carrier/updateFinanceInfo", true, this::saveAccount);
        on("v1/resources/bank/list", true, (r, c) -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : objs(st, "banks")) out.add(obj("bankId", s(b, "bankId"), "name", s(b, "name")));
            return obj("list", out);
        });
        on("v1/resources/bank/recognizeBankCard", true, (r, c) -> {
            String card = r.need("bankCard", "银行卡号").replaceAll("\\s", "");
            JsonObject b = bankOfCard(card);
            if (b == null) throw new Fail("UNKNOWN_CARD", "无法识别该银行卡，请手动选择银行", 400);
            return obj("bankId", s(b, "bankId"), "name", s(b, "name"));
        });
        on("v1/resources/bank/subBankList", true, (r, c) -> {
            String bank = r.s("bank"), city = r.s("cityId"), like = r.s("likeName");
            List<JsonObject> hits = filter(objs(st, "subBanks"), b -> (empty(bank) || bank.equals(s(b, "bank")))
                    && (empty(city) || city.equals(s(b, "cityId"))) && (empty(like) || s(b, "name").contains(like.trim())));
            JsonArray out = new JsonArray();
            for (JsonObject b : page(hits, r, "pageNumber")) out.add(obj("id", s(b, "id"), "name", s(b, "name"), "branchBdcCode", s(b, "branchBdcCode")));
            return obj("count", hits.size(), "list", out);
        });
        on("v1/resources/canton/cities", true, (r, c) -> {
            String level = r.s("level");
            JsonArray out = new JsonArray();
            for (JsonObject x : objs(st, "cities")) {
                if (level == null || String.valueOf(num(x, "level")).equals(level.replaceAll("\\.0$", ""))) {
                    out.add(obj("id", s(x, "id"), "name", s(x, "name"), "shortName", s(x, "shortName"), "level", num(x, "level")));
                }
            }
            return obj("list", out);
        });

        // -- withdraw, payments
        on("api/fch/carrier/withdraw/order/list", true, (r, c) -> {
            long from = (long) dbl(r.s("finishTimeStart")), to = (long) dbl(r.s("finishTimeEnd"));
            List<JsonObject> hits = filter(objs(c.carrier, "withdrawable"), w -> {
                long t = num(w, "finishTime");
                return (from <= 0 || t >= from) && (to <= 0 || t <= to);
            });
            JsonArray out = new JsonArray();
            hits.forEach(out::add);
            return obj("count", hits.size(), "list", out);
        });
        on("api/fch/carrier/withdraw/pay", true, this::withdraw);
        on("api/fch/carrier/withdraw/payReq/list", true, (r, c) -> {
            String state = r.need("paymentStatus", "付款状态");
            List<JsonObject> hits = filter(objs(c.carrier, "payments"), p -> state.equals(s(p, "state")));
            hits.sort(Comparator.comparingLong((JsonObject p) -> num(p, "payApplyTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : page(hits, r, "pageNum")) {
                out.add(obj("id", s(p, "id"), "orderAddressType", s(p, "orderAddressType"), "costPaymentType", s(p, "costPaymentType"),
                        "actualReceiveFee", s(p, "actualReceiveFee"), "totalFee", s(p, "totalFee"), "line", s(p, "line"),
                        "costPayPlanId", s(p, "costPayPlanId"), "status", payText(p), "paymentOrderType", s(p, "paymentOrderType"),
                        "payApplyTime", num(p, "payApplyTime"), "orderRouteVos", p.get("orderRouteVos")));
            }
            return obj("count", hits.size(), "list", out);
        });
        on("api/fch/carrier/withdraw/payReq/get", true, (r, c) -> {
            JsonObject p = find(c.list("payments"), "id", r.need("paymentId", "付款单id"));
            if (p == null) throw new Fail("NOT_FOUND", "付款单不存在", 404);
            return obj("id", s(p, "id"), "status", payText(p), "costPaymentType", s(p, "costPaymentType"),
                    "costPayPlanId", s(p, "costPayPlanId"), "orderFee", s(p, "orderFee"), "serviceFee", s(p, "serviceFee"),
                    "totalFee", s(p, "totalFee"), "actualReceiveFee", s(p, "actualReceiveFee"), "mortgageFee", s(p, "mortgageFee"),
                    "receiptFee", p.get("receiptFee"), "withdrawRate", p.get("withdrawRate"), "carrierPayDay", s(p, "carrierPayDay"),
                    "payApplyTime", num(p, "payApplyTime"), "orderId", s(p, "orderId") != null ? s(p, "orderId") : s(p, "wayBillId"));
        });

        // -- e-contracts
        on("v1/resources/carrier/contract/list", true, (r, c) -> c.list("contracts"));
        on("v1/resources/carrier/contract/preview", true, (r, c) -> {
            JsonObject k = contract(r, c);
            String b64 = Base64.getEncoder().encodeToString(pdf("E-contract " + s(k, "id") + " (" + s(k, "contractStatus") + ")"));
            return new Raw(200, "text/plain; charset=utf-8", b64.getBytes(StandardCharsets.US_ASCII));
        });
        on("v1/resources/carrier/contract/sign", true, (r, c) -> {
            JsonObject k = contract(r, c);
            if (!"WAIT".equals(s(k, "contractStatus"))) throw new Fail("CONTRACT_STATUS", "该合同当前状态不可签署", 400);
            k.addProperty("contractStatus", "DONE");
            return "签署成功";
        });

        // -- activity centre
        on("v1/resources/activity/unread", true, (r, c) -> {
            JsonObject ad = null;
            int unread = 0;
            for (JsonObject a : objs(st, "activities")) {
                if (!"ACTIVE".equals(s(a, "status"))) continue;
                if (!contains(c.list("activityRead"), s(a, "id"))) unread++;
                if (ad == null && s(a, "activityPhoto") != null) {
                    ad = obj("id", s(a, "id"), "activityPhoto", s(a, "activityPhoto"), "link", s(a, "link"),
                            "photoHeight", s(a, "photoHeight"), "photoWidth", s(a, "photoWidth"));
                }
            }
            return obj("activity", ad, "unread", unread);
        });
        on("v1/resources/activity/list", true, (r, c) -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : objs(st, "activities")) {
                out.add(obj("id", s(a, "id"), "title", s(a, "title"), "text", s(a, "text"), "description", s(a, "description"),
                        "status", s(a, "status"), "link", s(a, "link"), "read", contains(c.list("activityRead"), s(a, "id"))));
            }
            return obj("list", out);
        });
        on("v1/resources/activity/countActivityClick", true, (r, c) -> {
            JsonObject a = find(st.getAsJsonArray("activities"), "id", r.need("id", "活动id"));
            if (a == null) throw new Fail("NOT_FOUND", "活动不存在", 404);
            a.addProperty("clicks", num(a, "clicks") + 1);
            if (!contains(c.list("activityRead"), s(a, "id"))) c.list("activityRead").add(s(a, "id"));
            return "ok";
        });

        // -- feedback
        on("v1/resources/carrier/feedback/problem/type", true, (r, c) -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : objs(st, "feedbackTypes")) out.add(obj("type", s(t, "type"), "description", s(t, "description"), "checked", false));
            return obj("list", out);
        });
        on("v1/resources/carrier/feedback/new", true, (r, c) -> {
            String content = r.need("content", "反馈内容");
            String type = r.need("feedbackType", "问题类型");
            if (find(st.getAsJsonArray("feedbackTypes"), "type", type) == null) throw new Fail("PARAM_ERROR", "未知的问题类型: " + type, 400);
            String phone = r.s("phoneEncryptData") != null || r.s("phone") != null ? resolve(r.s("phone"), r.s("phoneEncryptData"), "手机号") : c.phone;
            JsonArray pics = r.p.has("picList") && r.p.get("picList").isJsonArray() ? r.p.getAsJsonArray("picList") : new JsonArray();
            for (JsonElement pic : pics) if (fileBytes(pic.getAsString()) == null) throw new Fail("FILE_NOT_FOUND", "图片不存在: " + pic.getAsString(), 404);
            c.list("feedback").add(obj("id", "FB" + next(), "unread", false, "replied", false, "type", type,
                    "myFeedback", obj("content", content, "createTime", System.currentTimeMillis(), "phone", phone, "pictureList", pics)));
            return "反馈成功，我们会尽快处理";
        });
        on("v1/resources/carrier/feedback/list", true, (r, c) -> {
            List<JsonObject> all = objs(c.carrier, "feedback");
            all.sort(Comparator.comparingLong((JsonObject f) -> num(f.getAsJsonObject("myFeedback"), "createTime")).reversed());
            JsonArray out = new JsonArray();
            page(all, r, "pageNum").forEach(out::add);
            return obj("count", all.size(), "list", out);
        });
        on("v1/resources/carrier/feedback/unread/mark", true, (r, c) -> {
            JsonObject f = find(c.list("feedback"), "id", r.need("id", "id"));
            if (f == null) throw new Fail("NOT_FOUND", "反馈不存在", 404);
            f.addProperty("unread", false);
            return "ok";
        });
        // -- invoices: "v1/invoice" URLs answer in the older envelope (invoiceRoute)
        invoiceRoute("v1/invoice/pending/list", this::pendingInvoices);
        invoiceRoute("v1/invoice/confirm", this::confirmInvoice);
        invoiceRoute("v1/invoice/registry/list", (r, c) -> {
            String type = r.s("type");
            List<JsonObject> hits = filter(objs(invoices(c), "bills"), b -> empty(type) || type.equals(s(b, "status")));
            hits.sort(Comparator.comparingLong((JsonObject b) -> num(b, "createTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject b : page(hits, r, "pageNum")) {
                out.add(obj("id", num(b, "id"), "createTime", num(b, "createTime"), "cavAmount", dbl(s(b, "cavAmount")), "statusStr", s(b, "statusStr")));
            }
            return obj("lastPageFlag", Math.max(1, dbl(r.s("pageNum"))) * 20 >= hits.size(), "records", out);
        });
        invoiceRoute("v1/invoice/bill/detail", (r, c) -> {
            JsonObject b = invoiceBill(r, c), info = b.getAsJsonObject("invoiceInfo");
            JsonArray payments = new JsonArray();
            for (JsonObject e : objs(b, "entries")) {
                JsonArray routes = new JsonArray();
                for (JsonObject a : objs(e, "orderAddressList")) routes.add(obj("city", s(a, "city"), "district", s(a, "district")));
                payments.add(obj("id", s(e, "id"), "costPaymentType", s(e, "costPaymentType"), "totalFee", money(dbl(s(e, "totalFee"))),
                        "actualReceiveFee", money(dbl(s(e, "actualReceiveFee"))), "line", s(e, "line"), "costPayPlanId", s(e, "costPayPlanId"),
                        "status", s(e, "status"), "paymentOrderType", s(e, "paymentOrderType"), "payApplyTime", num(e, "payApplyTime"),
                        "orderRouteVos", routes));
            }
            return obj("invoiceTitle", s(info, "invoiceTitle"), "contact", s(info, "contact"), "contactPhone", s(info, "contactPhone"),
                    "postAddress", s(info, "postAddress"), "statusStr", s(b, "statusStr"), "cavAmount", dbl(s(b, "cavAmount")),
                    "depositAmount", dbl(s(b, "depositAmount")), "paymentBillNum", payments.size(), "paymentBillList", payments);
        });
        invoiceRoute("v1/invoice/bill/reInvoice", (r, c) -> {
            JsonObject b = invoiceBill(r, c);
            if (!"REJECTED".equals(s(b, "status"))) throw new Fail("INVOICE_STATE", "该发票当前状态不可重新开票", 400);
            b.addProperty("status", "UNREGISTERED");
            b.addProperty("statusStr", "待登记");
            b.addProperty("createTime", System.currentTimeMillis());
            return "已重新申请开票";
        });
        invoiceRoute("v1/invoice/payment/detail", (r, c) -> {
            String no = r.need("invoiceNo", "付款单号");
            JsonObject e = find(invoices(c).getAsJsonArray("pending"), "id", no);
            for (JsonObject b : objs(invoices(c), "bills")) if (e == null) e = find(b.getAsJsonArray("entries"), "id", no);
            if (e == null) throw new Fail("NOT_FOUND", "付款单不存在: " + no, 404);
            return obj("payApplyTime", num(e, "payApplyTime"), "status", s(e, "status"), "orderWaybillId", s(e, "orderWaybillId"),
                    "orderFee", money(dbl(s(e, "orderFee"))), "serviceFee", money(dbl(s(e, "serviceFee"))),
                    "mortgageFee", money(dbl(s(e, "mortgageFee"))), "totalFee", money(dbl(s(e, "totalFee"))),
                    "actualReceiveFee", money(dbl(s(e, "actualReceiveFee"))), "withdrawRate", e.get("withdrawRate"),
                    "costPayPlanId", s(e, "costPayPlanId"), "carrierPayDay", s(e, "carrierPayDay"), "costPaymentType", s(e, "costPaymentType"),
                    "payDayBeginTime", num(e, "payDayBeginTime"), "paymentOrderType", s(e, "paymentOrderType"));
        });
    }

    // ---- sessions, codes, masking ------------------------------------------------------------

    private Object login(Req r, Ctx ignored) {
        String phone = phoneOk(r.need("phone", "手机号"));
        checkCode(phone, r.need("securityCode", "验证码"));
        return obj("token", openSession(phone));
    }

    /** New session for the phone; an unknown phone gets a new carrier in DRAFT (registration). */
    String openSession(String phone) {
        if (ownerOf(phone) == null) {
            JsonObject c = obj("id", "CR" + next(), "phone", phone, "userName", "",
                    "profile", obj("name", "", "auditStatus", "DRAFT", "accountRoleType", "ADMIN", "lockVersion", 0,
                            "bindUserFlag", false, "vehicleCount", 0, "photos", new JsonArray()));
            for (String k : new String[]{"routes", "members", "driverHistory", "contracts", "withdrawable", "payments", "feedback", "activityRead"}) arr(c, k);
            st.getAsJsonArray("carriers").add(c);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.getAsJsonObject("sessions").addProperty(token, phone);
        return token;
    }

    private Ctx session(String token) {
        if (token == null || token.isEmpty()) return null;
        JsonElement phone = st.getAsJsonObject("sessions").get(token);
        if (phone == null) return null;
        String p = phone.getAsString();
        for (JsonObject c : objs(st, "carriers")) {
            if (p.equals(s(c, "phone"))) return new Ctx(p, c, null);
            JsonObject m = find(arr(c, "members"), "phone", p);
            if (m != null) return new Ctx(p, c, m);
        }
        return null;
    }

    JsonObject ownerOf(String phone) {
        for (JsonObject c : objs(st, "carriers")) {
            if (phone.equals(s(c, "phone")) || find(arr(c, "members"), "phone", phone) != null) return c;
        }
        return null;
    }

    String lastCode(String phone) { return s(st.getAsJsonObject("codes"), phone); }

    private void issueCode(String phone) {
        String code = String.format("%06d", RND.nextInt(1_000_000));
        st.getAsJsonObject("codes").addProperty(phone, code);
        System.out.println("[apistub] verification code for " + phone + ": " + code);
    }

    private void checkCode(String phone, String code) {
        String want = lastCode(phone);
        if (want == null || !want.equals(code.trim())) throw new Fail("SECURITY_CODE_ERROR", "验证码错误或已失效", 400);
    }

    private static String phoneOk(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) throw new Fail("PARAM_ERROR", "手机号格式不正确", 400);
        return phone.trim();
    }

    private static void adminOnly(Ctx c) {
        if (!c.admin()) throw new Fail("NO_PERMISSION", "子账号无此权限", 403);
    }

    static String mask(String v) {
        if (v == null || v.isEmpty()) return v;
        int n = v.length();
        if (n >= 8) return v.substring(0, 3) + "*".repeat(n - 7) + v.substring(n - 4);
        return n >= 3 ? v.charAt(0) + "*".repeat(n - 2) + v.charAt(n - 1) : "*".repeat(n);
    }

    static String enc(String plain) {
        return plain == null ? null : "ENC." + Base64.getUrlEncoder().withoutPadding().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    static String dec(String token) {
        try {
            if (token != null && token.startsWith("ENC.")) return new String(Base64.getUrlDecoder().decode(token.substring(4)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) { }
        throw new Fail("DECRYPT_ERROR", "解密失败", 400);
    }

    /** The plain value of a field the client may send back masked together with its EncryptData. */
    private static String resolve(String value, String encrypted, String label) {
        if (!empty(encrypted)) return dec(encrypted);
        if (empty(value)) throw new Fail("PARAM_ERROR", label + "不能为空", 400);
        if (value.contains("*")) throw new Fail("PARAM_ERROR", label + "已脱敏，缺少EncryptData", 400);
        return value.trim();
    }

    private static void putMasked(JsonObject o, String key, String plain) {
        if (empty(plain)) return;
        o.addProperty(key, mask(plain));
        o.addProperty(key + "EncryptData", enc(plain));
    }

    // ---- profile, registration, OCR ----------------------------------------------------------

    private JsonObject profile(Ctx c) {
        JsonObject p = c.profile().deepCopy();
        p.addProperty("accountRoleType", c.admin() ? "ADMIN" : "MEMBER");
        putMasked(p, "carrierPhone", c.phone);
        for (String k : new String[]{"idCard", "legalPersonIdCard", "roadTransportPermitNo"}) putMasked(p, k, s(c.profile(), k));
        p.addProperty("idCardStatus", credStatus(num(p, "idCardEndTime")));
        p.addProperty("roadTransportPermitStatus", credStatus(num(p, "roadTransportPermitEndTime")));
        JsonObject acct = c.carrier.get("bankAccount") instanceof JsonObject ? c.carrier.getAsJsonObject("bankAccount") : null;
        if (acct != null) {
            p.addProperty("accountHolder", s(acct, "accountHolder"));
            p.addProperty("creditCardNum", mask(s(acct, "creditCardNum")));
            p.addProperty("accountBranch", s(acct, "accountBranch"));
        }
        p.addProperty("subscribeLineFlag", c.list("routes").size() > 0);
        double sum = 0;
        for (JsonObject w : objs(c.carrier, "withdrawable")) sum += dbl(s(w, "totalFee"));
        p.addProperty("residueWithdrawAmount", money(sum));
        if (!p.has("residueInvoiceAmount")) p.addProperty("residueInvoiceAmount", "0.00");
        boolean unread = false;
        for (JsonObject f : objs(c.carrier, "feedback")) unread |= bool(f, "unread");
        p.addProperty("unread", unread);
        p.remove("authorizationPhoto");
        return p;
    }

    private static String credStatus(long end) {
        long now = System.currentTimeMillis();
        return end <= 0 || end - now > 30 * DAY ? "NORMAL" : end < now ? "EXPIRED" : "ABOUT_TO_EXPIRE";
    }

    private JsonArray credentials(JsonObject p) {
        JsonArray out = new JsonArray();
        if (s(p, "idCardEndTime") != null) {
            out.add(obj("type", "ID_CARD", "credentialStatus", credStatus(num(p, "idCardEndTime")),
                    "startTime", s(p, "idCardStartTime"), "endTime", s(p, "idCardEndTime")));
        }
        if (s(p, "roadTransportPermitEndTime") != null) {
            out.add(obj("type", "ROAD_TRANSPORT_PERMIT", "credentialStatus", credStatus(num(p, "roadTransportPermitEndTime")),
                    "startTime", s(p, "roadTransportPermitStartTime"), "endTime", s(p, "roadTransportPermitEndTime")));
        }
        return out;
    }

    private Object ocr(Req r, Ctx c) {
        String type = r.need("ocrCertificateType", "证件类型");
        Part img = r.files.get("ocrImg");
        if (img == null || img.bytes.length == 0) throw new Fail("PARAM_ERROR", "请上传证件图片", 400);
        JsonObject p = c.profile(), out = obj("ocrCertificateTypeEnum", type);
        switch (type) {
            case "OCR_CARD_FRONT":
                out.addProperty("name", s(p, "name"));
                out.addProperty("idCard", s(p, "idCard"));
                break;
            case "OCR_CARD_BACK":
                if (num(p, "idCardStartTime") > 0) out.addProperty("startDate", num(p, "idCardStartTime"));
                if (num(p, "idCardEndTime") > 0) out.addProperty("endDate", num(p, "idCardEndTime"));
                out.addProperty("permanent", num(p, "idCardEndTime") > 253_000_000_000_000L);
                break;
            case "OCR_BANK_CARD":
                JsonElement a = c.carrier.get("bankAccount");
                if (a instanceof JsonObject) out.addProperty("account", s((JsonObject) a, "creditCardNum"));
                break;
            case "OCR_BUSINESS_LICENSE":
                out.addProperty("company", s(p, "company"));
                out.addProperty("socialCreditCode", s(p, "socialCreditCode"));
                break;
            default:
                throw new Fail("PARAM_ERROR", "不支持的证件类型: " + type, 400);
        }
        return out;
    }

    private Object audit(Req r, Ctx c) {
        adminOnly(c);
        JsonObject p = c.profile();
        if (r.p.has("vCode")) {
            String verifyPhone = s(st.getAsJsonObject("verifyPhones"), c.phone);
            if (verifyPhone == null) throw new Fail("SECURITY_CODE_ERROR", "请先获取验证码", 400);
            checkCode(verifyPhone, r.need("vCode", "验证码"));
        }
        String type = r.need("type", "承运商类型");
        JsonObject ct = find(st.getAsJsonArray("carrierTypes"), "name", type);
        if (ct == null) throw new Fail("PARAM_ERROR", "未知的承运商类型: " + type, 400);
        if (empty(r.s("name")) && empty(r.s("company")) && empty(r.s("carrierName"))) throw new Fail("PARAM_ERROR", "姓名或公司名称不能为空", 400);
        for (String k : new String[]{"type", "name", "company", "carrierName", "agentName", "registrantType", "dispatcherAttribute",
                "dispatcherInvoiceWay", "legalPersonName", "idCardStartTime", "idCardEndTime", "roadTransportPermitStartTime",
                "roadTransportPermitEndTime"}) {
            String v = r.s(k);
            if (v != null && !v.equals("null")) p.addProperty(k, v);
        }
        if (empty(r.s("name")) && !empty(r.s("carrierName"))) p.addProperty("name", r.s("carrierName"));
        if (!empty(r.s("socialCreditCode"))) p.addProperty("socialCreditCode", r.s("socialCreditCode").toUpperCase(Locale.ROOT));
        if (!empty(r.s("idCard")) || !empty(r.s("idCardEncryptData"))) p.addProperty("idCard", resolve(r.s("idCard"), r.s("idCardEncryptData"), "身份证号"));
        if (!empty(r.s("agentIdCard"))) p.addProperty("agentIdCard", resolve(r.s("agentIdCard"), null, "经办人身份证号"));
        if (!empty(r.s("legalPersonIdCard")) || !empty(r.s("legalPersonIdCardEncryptData"))) {
            p.addProperty("legalPersonIdCard", resolve(r.s("legalPersonIdCard"), r.s("legalPersonIdCardEncryptData"), "法人身份证号"));
        }
        if (!empty(r.s("roadTransportPermitNo")) || !empty(r.s("roadTransportPermitNoEncryptData"))) {
            p.addProperty("roadTransportPermitNo", resolve(r.s("roadTransportPermitNo"), r.s("roadTransportPermitNoEncryptData"), "道路运输许可证号"));
        }
        JsonArray photos = new JsonArray();
        for (JsonObject slot : objs(ct, "photos")) {
            String name = s(slot, "name"), fileId = r.s(name);
            JsonObject old = find(arr(p, "photos"), "name", name);
            if (fileId == null && old != null) fileId = s(old, "fileId");
            photos.add(obj("name", name, "desc", s(slot, "desc"), "fileId", empty(fileId) ? null : fileId));
        }
        p.add("photos", photos);
        p.addProperty("auditStatus", "IN_AUDIT");
        p.addProperty("lockVersion", num(p, "lockVersion") + 1);
        if (!p.has("bindUserFlag")) p.addProperty("bindUserFlag", false);
        return openSession(c.phone);
    }

    private Object bind(Req r, Ctx c, boolean rebind) {
        adminOnly(c);
        String code = r.need("promotionCode", "推广码");
        if (!rebind && bool(c.profile(), "bindUserFlag")) throw new Fail("ALREADY_BOUND", "该承运商已经绑定调度", 400);
        JsonObject d = null;
        for (JsonObject x : objs(st, "dispatchers")) if (code.equals(s(x, "promotionCode")) || code.equals(s(x, "userPhone"))) d = x;
        if (d == null) throw new Fail("NOT_FOUND", "推广码无效，未找到对应的调度", 404);
        c.carrier.add("bindUser", obj("userName", s(d, "userName"), "userPhone", s(d, "userPhone")));
        c.profile().addProperty("bindUserFlag", true);
        return rebind ? "更换绑定成功" : "绑定成功";
    }

    // ---- bidding and orders ------------------------------------------------------------------

    private JsonObject order(String id) { return find(st.getAsJsonArray("orders"), "orderId", id); }

    private static JsonObject quoteOf(JsonObject o, Ctx c) { return find(arr(o, "quotes"), "carrier", c.id()); }

    private JsonObject[] quoteById(String quoteId, Ctx c) {
        for (JsonObject o : objs(st, "orders")) {
            JsonObject q = find(arr(o, "quotes"), "quoteId", quoteId);
            if (q != null && c.id().equals(s(q, "carrier"))) return new JsonObject[]{o, q};
        }
        throw new Fail("NOT_FOUND", "报价不存在", 404);
    }

    private Object bidding(Req r, Ctx c, boolean national) {
        String src = r.s("srcCity"), via = r.s("viaOrDestCity");
        List<JsonObject> hits = filter(objs(st, "orders"), o -> {
            if (!"BIDDING".equals(s(o, "status")) || quoteOf(o, c) != null) return false;
            List<JsonObject> ad = objs(o, "addresses");
            if (ad.isEmpty()) return false;
            JsonObject first = ad.get(0);
            if (!national) {
                boolean onRoute = false;
                for (JsonObject rt : objs(c.carrier, "routes")) onRoute |= loose(s(first, "province"), s(rt, "prov"));
                if (!onRoute) return false;
            }
            if (!empty(src) && !(loose(s(first, "city"), src) || loose(s(first, "province"), src) || loose(s(first, "district"), src))) return false;
            if (!empty(via)) {
                boolean any = false;
                for (JsonObject a : ad.subList(1, ad.size())) any |= loose(s(a, "city"), via) || loose(s(a, "province"), via) || loose(s(a, "district"), via);
                return any;
            }
            return true;
        });
        hits.sort(Comparator.comparingLong((JsonObject o) -> num(o, "orderTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : page(hits, r, "pageNumber")) out.add(bidInfo(o, c));
        return obj("list", out, "count", hits.size());
    }

    private JsonObject bidInfo(JsonObject o, Ctx c) {
        JsonObject q = quoteOf(o, c);
        JsonArray addr = new JsonArray();
        for (JsonObject a : objs(o, "addresses")) {
            JsonObject x = a.deepCopy();
            x.addProperty("contactPhone", mask(s(a, "contactPhone")));
            addr.add(x);
        }
        boolean won = c.id().equals(s(o, "winner"));
        String qs = q == null ? null : !"BIDDING".equals(s(o, "status")) && !"WAIT_CONFIRM".equals(s(o, "status")) && !won ? "UNSELECTED" : s(q, "status");
        return obj("orderId", s(o, "orderId"), "orderCode", s(o, "orderCode"), "status", s(o, "status"),
                "orderTime", num(o, "orderTime"), "loadStartTime", num(o, "loadStartTime"), "loadEndTime", num(o, "loadEndTime"),
                "vehicleType", s(o, "vehicleType"), "displayVehicleLength", s(o, "displayVehicleLength"), "orderAddresses", addr,
                "abandonFlag", bool(o, "abandonFlag"), "carrierQuotePrice", q == null ? 0 : dbl(s(q, "price")),
                "quoteStatus", qs, "rejectCount", num(o, "rejectCount"), "selectedFlag", won);
    }

    private JsonArray orderRoutes(JsonObject o, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject a : objs(o, key)) {
            out.add(obj("sequence", num(a, "sequence"), "flag", s(a, "flag"), "srcProvince", s(a, "province"), "srcCity", s(a, "city"),
                    "srcDistrict", s(a, "district"), "srcDetailAddress", s(a, "detail"), "srcContactMan", s(a, "contactName"),
                    "srcContactPhone", mask(s(a, "contactPhone")), "srcContactPhoneEncryptData", enc(s(a, "contactPhone")),
                    "license", s(o, "driverLicense"), "driverLicense1", s(o, "trailerInfo")));
        }
        return out;
    }

    private Object orderDetail(Req r, Ctx c) {
        JsonObject o = order(r.need("id", "订单id"));
        String type = r.s("type") == null ? "INQUIRY" : r.s("type");
        JsonObject q = o == null ? null : quoteOf(o, c);
        boolean won = o != null && c.id().equals(s(o, "winner"));
        if (o == null || ("ORDER".equals(type) ? !won : !"BIDDING".equals(s(o, "status")) && q == null)) {
            throw new Fail("ORDER_NOT_FOUND", "订单不存在或无权查看", 404);
        }
        double price = q == null ? 0 : dbl(s(q, "price"));
        double fee = q == null ? 0 : dbl(s(q, "freightAgentFee"));
        JsonObject p = c.profile();
        double paid = 0, left = 0;
        JsonArray bills = new JsonArray();
        for (JsonObject pay : objs(c.carrier, "payments")) {
            if (s(o, "orderId").equals(s(pay, "orderId"))) { paid += dbl(s(pay, "totalFee")); bills.add(bill(pay)); }
        }
        for (JsonObject w : objs(c.carrier, "withdrawable")) if (s(o, "orderId").equals(s(w, "orderId"))) left += dbl(s(w, "totalFee"));
        JsonArray fees = new JsonArray();
        if (won) fees.add(obj("subjectName", "运费", "amount", price));
        String lic = s(o, "driverLicense") != null ? s(o, "driverLicense") : q == null ? null : s(q, "license");
        boolean operate = q == null || c.admin() || c.phone.equals(s(q, "by"));
        JsonObject d = obj("orderId", s(o, "orderId"), "orderCode", s(o, "orderCode"), "quoteId", q == null ? null : s(q, "quoteId"),
                "trailerInfo", s(o, "trailerInfo"), "quoteTrailerInfo", q == null ? null : s(q, "trailerInfo"), "price", price,
                "transportationLimitation", dbl(s(o, "transportationLimitation")), "totalWithdrawAmount", money(paid),
                "residueWithdrawAmount", money(left), "extraInfo", s(o, "extraInfo"), "orderTime", num(o, "orderTime"),
                "winBidTime", num(o, "winBidTime"), "assignTime", num(o, "assignTime"), "selectedFlag", won, "status", s(o, "status"),
                "paperReceiptReturn", bool(o, "paperReceiptReturn"), "paperReceiptPhoto", bool(o, "paperReceiptPhoto"),
                "paperReceiptName", s(o, "paperReceiptName"), "paperReceiptPhone", s(o, "paperReceiptPhone"),
                "paperReceiptAddress", s(o, "paperReceiptAddress"), "carrierName", s(p, "carrierName"),
                "abnormalSign", false, "carrierOrderItemFees", fees, "orderRoutes", orderRoutes(o, "addresses"),
                "paymentRequestVos", bills, "driverName", s(o, "driverName"), "loadTime", num(o, "loadStartTime"),
                "loadStartTime", num(o, "loadStartTime"), "loadEndTime", num(o, "loadEndTime"), "abandonFlag", bool(o, "abandonFlag"),
                "cargoSpecies", s(o, "cargoSpecies"), "vehicleType", s(o, "vehicleType"), "cargoVolume", dbl(s(o, "cargoVolume")),
                "cargoWeight", dbl(s(o, "cargoWeight")), "quoteFlag", true, "operateFlag", operate, "actualVehicle", s(o, "actualVehicle"),
                "license", lic, "rejectCount", num(o, "rejectCount"), "displayVehicleLength", s(o, "displayVehicleLength"),
                "actualLineName", s(o, "actualLineName"), "cancelTime", num(o, "cancelTime"), "carrierPayDay", num(o, "carrierPayDay"),
                "invoiceFlag", bool(o, "invoiceFlag"), "freightAgentFee", fee, "freightRealAgentFee", fee,
                "withdrawRate", dbl(s(o, "withdrawRate")), "finishTime", num(o, "finishTime"),
                "totalAuctionPrice", won ? price : -1, "carrierQuotePrice", q == null ? -1 : price,
                "carAxleFlag", bool(o, "carAxleFlag"), "carSpecificationFlag", bool(o, "carSpecificationFlag"));
        for (String k : new String[]{"carAxle", "carSpecification", "trailerAxle", "trailerSpecification"}) {
            String v = s(o, k) != null ? s(o, k) : q == null ? null : s(q, k);
            if (v != null) d.addProperty(k, v);
        }
        putMasked(d, "carrierPhone", c.phone);
        putMasked(d, "driverPhone", s(o, "driverPhone"));
        return d;
    }

    private Object submitQuote(Req r, Ctx c) {
        JsonObject o = order(r.need("inquiryOrderId", "订单id"));
        if (o == null) throw new Fail("ORDER_NOT_FOUND", "订单不存在", 404);
        if (!"AUDIT_SUCCESS".equals(s(c.profile(), "auditStatus"))) throw new Fail("NO_PERMISSION", "账户未通过审核，无法报价", 405);
        if (!"BIDDING".equals(s(o, "status"))) throw new Fail("ORDER_CLOSED", "该订单已停止报价", 400);
        if (quoteOf(o, c) != null) throw new Fail("QUOTED", "您已对该订单报价，请修改报价", 400);
        double price = price(r.need("price", "报价"));
        String license = r.s("license");
        if (bool(r.p, "strict") && !empty(license)) {
            JsonObject car = carByLicense(license);
            if (car == null) return obj("success", false, "comments", list("车辆" + license + "未在平台登记，确认继续报价？"));
            if (!authOk(s(car, "drivingLicenseState"))) return obj("success", false, "comments", list("车辆" + license + "行驶证未审核通过，确认继续报价？"));
        }
        JsonObject q = obj("quoteId", "Q" + next(), "carrier", c.id(), "by", c.phone, "price", price,
                "freightAgentFee", dbl(r.s("freightAgentFee")), "status", "TO_BE_SELECTED", "time", System.currentTimeMillis());
        for (String k : new String[]{"license", "trailerInfo", "carAxle", "carSpecification", "trailerAxle", "trailerSpecification"}) {
            if (r.s(k) != null) q.addProperty(k, r.s(k));
        }
        arr(o, "quotes").add(q);
        return obj("success", true, "comments", new JsonArray());
    }

    private Object myOrders(Req r, Ctx c) {
        boolean history = bool(r.p, "historyOrderFlag");
        List<String> done = List.of("FINISHED", "CANCELED", "CLOSED", "ABORT", "ABORTED", "REFUSED");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : objs(st, "orders")) {
            if (!c.id().equals(s(o, "winner")) || done.contains(s(o, "status")) != history) continue;
            JsonObject q = quoteOf(o, c);
            double price = q == null ? 0 : dbl(s(q, "price"));
            rows.add(obj("orderId", s(o, "orderId"), "price", price, "orderRoutes", orderRoutes(o, "addresses"),
                    "orderCategory", "OTHER_ORDER", "status", s(o, "status"), "vehicleType", s(o, "vehicleType"),
                    "displayVehicleLength", s(o, "displayVehicleLength"), "orderTime", num(o, "orderTime"),
                    "loadStartTime", num(o, "loadStartTime"), "loadEndTime", num(o, "loadEndTime"), "loadTime", num(o, "loadStartTime"),
                    "totalAuctionPrice", price, "driverName", s(o, "driverName"), "driverPhone", mask(s(o, "driverPhone")),
                    "driverLicense", s(o, "driverLicense"), "carAxleFlag", false, "carSpecificationFlag", false));
        }
        for (JsonObject w : objs(st, "waybills")) {
            if (!c.id().equals(s(w, "owner")) || done.contains(s(w, "status")) != history) continue;
            rows.add(obj("waybillId", s(w, "waybillId"), "price", dbl(s(w, "price")), "line", obj("name", s(w.getAsJsonObject("line"), "name")),
                    "orderRoutes", orderRoutes(w, "routes"), "orderCategory", "WAYBILL_ORDER", "status", s(w, "status"),
                    "vehicleType", s(w, "vehicleType"), "displayVehicleLength", s(w.getAsJsonObject("line"), "displayVehicleLength"),
                    "orderTime", num(w, "orderTime"), "totalAuctionPrice", dbl(s(w, "price")), "driverName", s(w, "driverName"),
                    "driverPhone", mask(s(w, "driverPhone")), "driverLicense", s(w, "driverLicense"),
                    "carAxleFlag", false, "carSpecificationFlag", false));
        }
        rows.sort(Comparator.comparingLong((JsonObject x) -> num(x, "orderTime")).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private JsonObject waybill(String id, Ctx c) {
        JsonObject w = find(st.getAsJsonArray("waybills"), "waybillId", id);
        if (w == null || !c.id().equals(s(w, "owner"))) throw new Fail("NOT_FOUND", "运单不存在或无权查看", 404);
        return w;
    }

    private JsonObject wonOrder(String id, Ctx c) {
        JsonObject o = order(id);
        if (o == null || !c.id().equals(s(o, "winner"))) throw new Fail("ORDER_NOT_FOUND", "订单不存在或未中标", 404);
        return o;
    }

    private JsonObject waybillDetail(JsonObject w, Ctx c) {
        JsonObject d = w.deepCopy();
        for (String k : new String[]{"owner", "routes", "driverPhone"}) d.remove(k);
        d.addProperty("uploadPhotoFlag", objs(w, "photos").stream().anyMatch(ph -> s(ph, "fileId") != null));
        putMasked(d, "driverPhone", s(w, "driverPhone"));
        if (s(w, "driverIdCard") != null) d.addProperty("driverIdCard", mask(s(w, "driverIdCard")));
        d.add("carrierOrderItemFees", list(obj("subjectName", "运费", "amount", dbl(s(w, "price")))));
        double paid = 0, left = 0;
        JsonArray bills = new JsonArray();
        for (JsonObject p : objs(c.carrier, "payments")) {
            if (s(w, "waybillId").equals(s(p, "wayBillId"))) { paid += dbl(s(p, "totalFee")); bills.add(bill(p)); }
        }
        for (JsonObject x : objs(c.carrier, "withdrawable")) if (s(w, "waybillId").equals(s(x, "wayBillId"))) left += dbl(s(x, "totalFee"));
        d.add("paymentBills", bills);
        d.addProperty("totalWithdrawAmount", money(paid));
        d.addProperty("residueWithdrawAmount", money(left));
        return d;
    }

    private JsonObject assignTarget(String id, Ctx c) {
        JsonObject o = order(id);
        if (o != null && c.id().equals(s(o, "winner"))) return o;
        JsonObject w = find(st.getAsJsonArray("waybills"), "waybillId", id);
        if (w != null && c.id().equals(s(w, "owner"))) return w;
        throw new Fail("ORDER_NOT_FOUND", "订单不存在或未中标", 404);
    }

    private Object assignCheck(Req r, Ctx c) {
        assignTarget(r.need("orderId", "订单id"), c);
        String phone = phoneOk(r.need("driverPhone", "司机手机号")), plate = r.need("driverLicense", "车牌号").toUpperCase(Locale.ROOT);
        JsonArray comments = new JsonArray();
        JsonObject d = find(st.getAsJsonArray("drivers"), "phone", phone);
        if (d == null) comments.add("司机" + mask(phone) + "未注册司机端，将无法定位");
        else if (!authOk(s(d, "driverLicenseState")) || !authOk(s(d, "idCardState"))) comments.add("司机" + s(d, "name") + "证件未审核通过");
        JsonObject car = carByLicense(plate);
        if (car == null) comments.add("车辆" + plate + "未在平台登记");
        else if (!empty(s(car, "phoneNum")) && !phone.equals(s(car, "phoneNum"))) comments.add("车辆" + plate + "已绑定其他司机");
        return obj("success", comments.size() == 0, "comments", comments);
    }

    private Object assign(Req r, Ctx c) {
        JsonObject o = assignTarget(r.need("orderId", "订单id"), c);
        if (List.of("FINISHED", "CANCELED", "CLOSED", "ABORTED").contains(s(o, "status"))) throw new Fail("ORDER_CLOSED", "订单已结束，不能派车", 400);
        String phone = phoneOk(r.need("driverPhone", "司机手机号")), plate = r.need("driverLicense", "车牌号").toUpperCase(Locale.ROOT);
        JsonObject d = find(st.getAsJsonArray("drivers"), "phone", phone);
        JsonObject car = carByLicense(plate);
        o.addProperty("driverName", d != null ? s(d, "name") : "司机" + phone.substring(7));
        o.addProperty("driverPhone", phone);
        if (d != null) o.addProperty("driverIdCard", s(d, "idCardNum"));
        o.addProperty("driverLicense", plate);
        o.addProperty("trailerInfo", r.s("trailerInfo"));
        o.addProperty("driverLicense1", r.s("trailerInfo"));
        if (car != null) o.addProperty("actualVehicle", s(car, "carType"));
        for (String k : new String[]{"carAxle", "carSpecification", "trailerAxle", "trailerSpecification"}) o.addProperty(k, r.s(k));
        o.addProperty("assignTime", System.currentTimeMillis());
        remember(c, phone, plate, r.s("trailerInfo"));
        return obj("traceable", d != null, "locateSource", d != null ? "DRIVER_APP" : "NONE",
                "locateMessage", d != null ? "司机已使用司机端，可实时定位" : "司机未注册司机端，无法定位");
    }

    private void remember(Ctx c, String phone, String plate, String trailer) {
        JsonObject d = find(st.getAsJsonArray("drivers"), "phone", phone);
        JsonObject h = find(c.list("driverHistory"), "driverPhone", phone);
        if (h == null) { h = obj("id", "H" + next(), "driverPhone", phone); c.list("driverHistory").add(h); }
        h.addProperty("driverName", d != null ? s(d, "name") : "司机" + phone.substring(7));
        h.addProperty("driverIdCard", d != null ? s(d, "idCardNum") : "");
        h.addProperty("driverLicense", plate);
        h.addProperty("driverLicense1", trailer == null ? "" : trailer);
    }

    private JsonArray historyOut(Ctx c, String q) {
        JsonArray out = new JsonArray();
        for (JsonObject h : objs(c.carrier, "driverHistory")) {
            if (!empty(q) && !(s(h, "driverName") + s(h, "driverPhone") + s(h, "driverLicense")).contains(q.trim())) continue;
            out.add(obj("id", s(h, "id"), "driverName", s(h, "driverName"), "driverPhone", mask(s(h, "driverPhone")),
                    "driverPhoneEncryptData", enc(s(h, "driverPhone")), "driverIdCard", mask(s(h, "driverIdCard")),
                    "driverLicense", s(h, "driverLicense"), "driverLicense1", s(h, "driverLicense1")));
        }
        return out;
    }

    private JsonObject carByLicense(String plate) {
        return find(st.getAsJsonArray("cars"), "license", plate.trim().toUpperCase(Locale.ROOT));
    }

    private static JsonObject carOut(JsonObject car) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "bindState", "license", "drivingLicenseState", "carType", "carLength", "drLicOthSideUrl",
                "drivingLicenseInfo", "drivingLicenseUrl", "licensePlateUrl", "phoneNum", "groupPhotoUrl"}) {
            o.addProperty(k, s(car, k) == null ? "" : s(car, k));
        }
        return o;
    }

    private static boolean authOk(String state) { return "AUDIT_SUCCESS".equals(state) || "REVIEW_AUDIT_SUCCESS".equals(state); }

    // ---- bank account, withdraw --------------------------------------------------------------

    private JsonObject accountOut(Ctx c) {
        if (!(c.carrier.get("bankAccount") instanceof JsonObject)) return null;
        JsonObject a = c.carrier.getAsJsonObject("bankAccount");
        JsonObject o = obj("id", s(a, "id"), "accountCityId", s(a, "accountCityId"), "accountCity", s(a, "accountCity"),
                "accountBranch", s(a, "accountBranch"), "accountHolder", s(a, "accountHolder"), "bankName", s(a, "bankName"));
        putMasked(o, "creditCardNum", s(a, "creditCardNum"));
        return o;
    }

    private Object saveAccount(Req r, Ctx c) {
        adminOnly(c);
        String card = r.need("creditCardNum", "银行卡号").replaceAll("\\s", "");
        if (!card.matches("\\d{12,19}")) throw new Fail("PARAM_ERROR", "银行卡号格式不正确", 400);
        String holder = r.need("accountHolder", "开户人"), bank = r.need("bankName", "开户银行");
        String branch = r.need("accountBranch", "开户支行"), cityId = r.need("accountCityId", "开户城市");
        JsonObject city = find(st.getAsJsonArray("cities"), "id", cityId);
        if (city == null) throw new Fail("PARAM_ERROR", "开户城市不存在", 400);
        JsonObject old = c.carrier.get("bankAccount") instanceof JsonObject ? c.carrier.getAsJsonObject("bankAccount") : null;
        c.carrier.add("bankAccount", obj("id", old != null ? s(old, "id") : "BA" + next(), "accountCityId", cityId,
                "accountCity", s(city, "name"), "accountBranch", branch, "creditCardNum", card, "accountHolder", holder,
                "bankName", bank, "bankId", r.s("bankId"), "branchId", r.s("branchId"), "branchBdcCode", r.s("branchBdcCode")));
        return "银行账户保存成功";
    }

    private JsonObject bankOfCard(String card) {
        for (JsonObject b : objs(st, "banks")) for (JsonElement bin : arr(b, "bins")) if (card.startsWith(bin.getAsString())) return b;
        return null;
    }

    private Object withdraw(Req r, Ctx c) {
        adminOnly(c);
        if (!(c.carrier.get("bankAccount") instanceof JsonObject)) throw new Fail("NO_BANK_ACCOUNT", "请先添加银行账户", 400);
        JsonObject acct = c.carrier.getAsJsonObject("bankAccount");
        String encCard = r.s("creditCardNumEncryptData");
        if (!empty(encCard) && !dec(encCard).equals(s(acct, "creditCardNum"))) throw new Fail("BANK_CARD_ERROR", "银行卡信息与账户不符", 403);
        JsonArray records = r.p.has("records") && r.p.get("records").isJsonArray() ? r.p.getAsJsonArray("records") : new JsonArray();
        if (records.size() == 0) throw new Fail("PARAM_ERROR", "请选择要提现的订单", 400);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : records) {
            String id = s(e.getAsJsonObject(), "costPayPlanId");
            JsonObject w = id == null ? null : find(c.list("withdrawable"), "costPayPlanId", id);
            if (w == null) throw new Fail("WITHDRAW_STATE", "订单不可提现或已提现: " + id, 400);
            if (!chosen.contains(w)) chosen.add(w);
        }
        double total = 0;
        long now = System.currentTimeMillis();
        for (JsonObject w : chosen) {
            c.list("withdrawable").remove(w);
            total += dbl(s(w, "totalFee"));
            c.list("payments").add(obj("id", "P" + next(), "state", "IN_PAY", "costPayPlanId", s(w, "costPayPlanId"),
                    "orderId", s(w, "orderId"), "wayBillId", s(w, "wayBillId"), "line", s(w, "line"), "orderRouteVos", w.get("orderRouteVos"),
                    "totalFee", s(w, "totalFee"), "serviceFee", s(w, "serviceFee"), "actualReceiveFee", s(w, "actualReceiveFee"),
                    "orderFee", s(w, "totalFee"), "mortgageFee", "0.00", "receiptFee", 0, "withdrawRate", w.get("withdrawRate"),
                    "carrierPayDay", num(w, "carrierPayDay"), "costPaymentType", s(w, "costPaymentType"),
                    "orderAddressType", s(w, "orderAddressType"), "paymentOrderType", s(w, "wayBillId") != null ? "WAYBILL" : "ORDER",
                    "payApplyTime", now, "bankName", s(acct, "bankName"), "creditCardNum", s(acct, "creditCardNum")));
        }
        return "提现申请已提交，共" + chosen.size() + "笔，合计¥" + money(total);
    }

    private static String payText(JsonObject p) { return "PAY_SUCCESS".equals(s(p, "state")) ? "已付款" : "付款中"; }

    private static JsonObject bill(JsonObject p) {
        return obj("status", "PAY_SUCCESS".equals(s(p, "state")) ? "PAID" : "IN_PAYMENT", "payTime", num(p, "payTime"),
                "paymentType", s(p, "costPaymentType"), "totalFee", s(p, "totalFee"), "realProceeds", s(p, "actualReceiveFee"),
                "serviceFee", s(p, "serviceFee"), "mortgageFee", s(p, "mortgageFee"));
    }

    private JsonObject contract(Req r, Ctx c) {
        JsonObject k = find(c.list("contracts"), "id", r.need("id", "合同id"));
        if (k == null) throw new Fail("NOT_FOUND", "合同不存在", 404);
        return k;
    }

    // ---- files -------------------------------------------------------------------------------

    byte[] fileBytes(String id) {
        Part p = uploads.get(id);
        if (p != null) return p.bytes;
        String kind = s(st.getAsJsonObject("files"), id);
        return kind == null ? null : "pdf".equals(kind) ? pdf("Document " + id) : png(id);
    }

    private Object staticFile(String id) {
        byte[] b = fileBytes(id);
        if (b == null) throw new Fail("NOT_FOUND", "文件不存在: " + id, 404, 404);
        Part p = uploads.get(id);
        String type = p != null && p.type != null ? p.type : b[0] == '%' ? "application/pdf" : "image/png";
        return new Raw(200, type, b);
    }

    static byte[] png(String seedText) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (seedText.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    /** A one-page PDF showing one line of (ASCII) text, built in code. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- invoices --------------------------------------------------------------------------
    // state: invoices{carrierId: {invoiceInfo, pending[] (entries waiting for an invoice, per revenueCompany),
    // bills[] (confirmed invoices: status UNREGISTERED|REGISTERED|REJECTED, the entries they cover)}}

    /** A "v1/invoice" route, answered in the older envelope {success, result, error, errorType, code}. */
    private void invoiceRoute(String path, Handler h) {
        on(path, false, (r, c) -> {
            JsonObject o = new JsonObject();
            try {
                if (c == null) throw new Fail("NO_AUTH", "登录已过期，请重新登录", 401);
                Object out = h.handle(r, c);
                o.addProperty("success", true);
                o.add("result", out instanceof JsonElement ? pub((JsonElement) out) : json(out));
                o.addProperty("code", 200);
            } catch (Fail f) {
                o.addProperty("success", false);
                o.addProperty("error", f.getMessage());
                o.addProperty("errorType", f.type);
                o.addProperty("code", f.code);
            }
            return new Raw(200, "application/json; charset=utf-8", ApiServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        });
    }

    private JsonObject invoices(Ctx c) {
        JsonObject all = st.has("invoices") ? st.getAsJsonObject("invoices") : new JsonObject();
        st.add("invoices", all);
        if (!all.has(c.id())) all.add(c.id(), obj("pending", new JsonArray(), "bills", new JsonArray()));
        return all.getAsJsonObject(c.id());
    }

    /** One page (20 a page) of the carrier's pending entries of one revenue company, newest first. */
    private Object pendingInvoices(Req r, Ctx c) {
        String company = r.need("revenueCompany", "开票公司");
        List<JsonObject> hits = filter(objs(invoices(c), "pending"), e -> company.equals(s(e, "revenueCompany")));
        hits.sort(Comparator.comparingLong((JsonObject e) -> num(e, "payApplyTime")).reversed());
        JsonArray out = new JsonArray();
        page(hits, r, "pageNum").forEach(out::add);
        return obj("lastPageFlag", Math.max(1, dbl(r.s("pageNum"))) * 20 >= hits.size(), "records", out);
    }

    /** Moves the chosen pending entries into a new bill; needs the carrier's invoice title and post address (405). */
    private Object confirmInvoice(Req r, Ctx c) {
        JsonObject inv = invoices(c);
        JsonArray ids = r.p.has("ids") && r.p.get("ids").isJsonArray() ? r.p.getAsJsonArray("ids") : new JsonArray();
        if (ids.size() == 0) throw new Fail("PARAM_ERROR", "请选择要开票的记录", 400);
        if (!(inv.get("invoiceInfo") instanceof JsonObject)) throw new Fail("NO_INVOICE_INFO", "请先完善开票信息（发票抬头和邮寄地址）", 405);
        JsonArray entries = new JsonArray();
        double cav = 0, deposit = 0;
        for (JsonElement id : ids) {
            JsonObject e = find(inv.getAsJsonArray("pending"), "id", id.getAsString());
            if (e == null) throw new Fail("INVOICE_STATE", "记录不可开票或已开票: " + id.getAsString(), 400);
            if (!entries.contains(e)) entries.add(e);
        }
        for (JsonElement e : entries) {
            inv.getAsJsonArray("pending").remove(e);
            cav += dbl(s(e.getAsJsonObject(), "totalFee"));
            deposit += dbl(s(e.getAsJsonObject(), "mortgageFee"));
        }
        JsonObject info = inv.getAsJsonObject("invoiceInfo");
        arr(inv, "bills").add(obj("id", next(), "status", "UNREGISTERED", "statusStr", "待登记", "createTime", System.currentTimeMillis(),
                "cavAmount", cav, "depositAmount", deposit, "invoiceInfo", info.deepCopy(), "entries", entries));
        return info;
    }

    private JsonObject invoiceBill(Req r, Ctx c) {
        JsonObject b = find(arr(invoices(c), "bills"), "id", r.need("id", "发票id"));
        if (b == null) throw new Fail("NOT_FOUND", "发票不存在", 404);
        return b;
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    private int next() { return ++seq; }

    private static String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Integer.toHexString(RND.nextInt(16)));
        return sb.toString();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble()) && Math.abs(p.getAsDouble()) < 1e15) return String.valueOf(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    static long num(JsonObject o, String k) { return (long) dbl(s(o, k)); }

    static double dbl(String v) {
        try { return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static double price(String v) {
        double d;
        try { d = Double.parseDouble(v.trim()); } catch (RuntimeException e) { throw new Fail("PARAM_ERROR", "报价金额格式不正确", 400); }
        if (!(d > 0) || d > 10_000_000) throw new Fail("PARAM_ERROR", "报价金额必须大于0", 400);
        return d;
    }

    static boolean bool(JsonObject o, String k) { return "true".equalsIgnoreCase(s(o, k)); }

    static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /** Place names match when one contains the other once 省/市/自治区 suffixes are dropped. */
    private static boolean loose(String a, String b) {
        if (empty(a) || empty(b)) return false;
        String x = a.trim().replaceAll("(省|市|(壮族|回族|维吾尔)?自治区)$", ""), y = b.trim().replaceAll("(省|市|(壮族|回族|维吾尔)?自治区)$", "");
        return !x.isEmpty() && !y.isEmpty() && (x.contains(y) || y.contains(x));
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonArray a, String k, String v) {
        if (a == null || v == null) return null;
        for (JsonElement e : a) if (e.isJsonObject() && v.equals(s(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        return null;
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    private static <T> List<T> filter(List<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (p.test(t)) out.add(t);
        return out;
    }

    /** One page (1-based number under pageKey, size under "pageSize", default 20). */
    private static <T> List<T> page(List<T> all, Req r, String pageKey) {
        int size = (int) dbl(r.s("pageSize"));
        int n = Math.max(1, (int) dbl(r.s(pageKey)));
        if (size <= 0) size = 20;
        int from = Math.min(all.size(), (n - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonArray list(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(json(i));
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = json(kv[i + 1]);
            if (!v.isJsonNull()) o.add((String) kv[i], v);
        }
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return ApiServer.GSON.toJsonTree(v);
    }

    /** A copy for the wire: without JSON nulls inside objects (so bean defaults survive). */
    static JsonElement pub(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getValue().isJsonNull()) o.add(en.getKey(), pub(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(pub(x));
            return a;
        }
        return e.deepCopy();
    }
}
