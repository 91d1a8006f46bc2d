/* Stand-in for the app's backend server (the real one cannot be reached here): an in-memory store on 127.0.0.1, answering the endpoints the app's jobs call. */
package com.solnerio.bjhzy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {

    /** What the server knows. Tests may read and change these fields directly. */
    public static class Store {
        public volatile String serverVersion = "1.0.0";
        /** The one doctor account: its phone, and its fields in DoctorBean's JSON names. */
        public volatile String doctorPhone = "13800000000";
        public final Map<String, Object> doctor = new ConcurrentHashMap<>();
        /** Verification codes issued by phone; a login uses one up. */
        public final Map<String, String> codes = new ConcurrentHashMap<>();
        /** The session id handed out by the last login. */
        public volatile String sessionId;
        /** Config values in ConfigBean's JSON names. */
        public final Map<String, String> config = new ConcurrentHashMap<>();
        /** Hospitals in HospitalBean's JSON names, plus "orgid". */
        public final List<Map<String, Object>> hospitals = new CopyOnWriteArrayList<>();
        /** Other rows by table name (patients, templates, ...), each row in its bean's JSON names. */
        public final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
        /** The files served under fastDfsUrl ("/files/"), by name: uploads as they were posted, seeded pictures. */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();

        public List<Map<String, Object>> table(String name) {
            return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
        }
    }

    private static final String AES_KEY = "bjhzyDoctor16Key";
    private static final String AES_IV = "bjhzyDoctorIv16B";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StandInServer sShared;

    private final Store mStore = new Store();
    private final Map<String, Function<JsonObject, Object>> mRoutes = new ConcurrentHashMap<>();
    /** Pictures by path prefix: the function gives the bytes for the rest of the path, or null. */
    private final Map<String, Function<String, byte[]>> mPictures = new ConcurrentHashMap<>();
    private static byte[] sPlaceholder;
    private HttpServer mServer;

    /** Starts a server on the given port of 127.0.0.1 (0: a free one). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer();
            s.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.mServer.createContext("/", s::handle);
            s.seed();
            s.routes();
            s.mServer.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts one shared server per JVM, on the port of bjhzy.host when that is set already (the test
     * run sets it, so that the app's UrlUtils sees it whenever it is loaded), points the app at it and
     * returns its base URL. Called again, it gives the store its seeded data back.
     */
    public static synchronized String startOnce() {
        if (sShared == null) {
            String host = System.getProperty("bjhzy.host");
            try {
                sShared = start(host == null ? 0 : java.net.URI.create(host).getPort());
            } catch (IllegalStateException taken) {
                // a test in another Robolectric sandbox (another graphics mode) has its own copy of
                // this class, and its server holds the port: this sandbox's app talks to a server of its own
                sShared = start(0);
            }
            System.setProperty("bjhzy.host", sShared.baseUrl());
        } else {
            sShared.reset();
        }
        return sShared.baseUrl();
    }

    /** Empties the store in place and seeds it again, so that each test starts from the same data. */
    private void reset() {
        Store fresh = new Store();
        mStore.serverVersion = fresh.serverVersion;
        mStore.doctorPhone = fresh.doctorPhone;
        mStore.sessionId = null;
        mStore.doctor.clear();
        mStore.codes.clear();
        mStore.config.clear();
        mStore.hospitals.clear();
        mStore.tables.clear();
        mStore.files.clear();
        seed();
        routes();
    }

    /** The shared server of startOnce (null before it). */
    public static synchronized StandInServer shared() {
        return sShared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public Store store() {
        return mStore;
    }

    /** Answers the given path with the function of the posted JSON object. */
    public void route(String path, Function<JsonObject, Object> answer) {
        mRoutes.put(path, answer);
    }

    /** Serves the picture that the function gives for the rest of each path under the prefix (404 for null). */
    public void picture(String prefix, Function<String, byte[]> bytes) {
        mPictures.put(prefix, bytes);
    }

    /** Seeds a picture under "/files/": the one plain placeholder image. */
    void seedFile(String name) {
        mStore.files.put(name, placeholder());
    }

    private static synchronized byte[] placeholder() {
        if (sPlaceholder == null) {
            try (InputStream in = StandInServer.class.getResourceAsStream("placeholder.png")) {
                sPlaceholder = in.readAllBytes();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sPlaceholder;
    }

    /** A PNG of the QR code that encodes the text. */
    static byte[] qr(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of the file in a multipart body: what follows the headers of its part. */
    static byte[] fileBytes(String multipart) {
        int start = multipart.indexOf("\r\n\r\n", multipart.indexOf("filename=\"")) + 4;
        return multipart.substring(start, multipart.indexOf("\r\n--", start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The name without its ".png", or null for any other name. */
    static String png(String name) {
        return name.endsWith(".png") ? name.substring(0, name.length() - 4) : null;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void seed() {
        Map<String, Object> d = mStore.doctor;
        d.put("doctorId", "1001");
        d.put("doctorName", "张仲景");
        d.put("orgid", "2001");
        d.put("hospitaid", "3001");
        d.put("hospitaname", "示例中医医院");
        d.put("duties", "主任医师");
        d.put("confirmstate", "4");
        d.put("popwindows", "");
        d.put("intro", "从事中医内科临床工作二十年。");
        d.put("skillname", "脾胃病");
        d.put("doctorFace", "");
        d.put("doctorQr", "card_" + d.get("doctorId") + ".png");
        d.put("openNumber", "0");
        d.put("myPatients", "0");
        d.put("todayEarnings", "0.00");
        d.put("commentNum", "0");
        d.put("announcementNumber", "0");
        d.put("thagainisopen", "3");
        d.put("aftermedicalfee", "0-100");
        d.put("openwelcome", 1);
        d.put("welcomemsg", "");
        d.put("phonetag", 0);
        d.put("photoDrugFlag", 0);
        d.put("photoDrugOrders", "");
        d.put("photodrugtitle", "");
        d.put("photodrugbody", "");
        d.put("photoDrugAuditFlag", "0");
        mStore.hospitals.add(hospital("3001", "2001", "示例中医医院", "1"));
        mStore.hospitals.add(hospital("3002", "2002", "示例中医门诊部", "2"));
        mStore.config.put("fastDfsUrl", baseUrl() + "/files/");
        mStore.config.put("weiXinAppSecret", baseUrl() + "/qr/");
        mStore.config.put("serviceTel", "4001234567");
        mStore.config.put("weChat", "bjhzy_service");
        mStore.config.put("listVisits", "1,2,3");
        mStore.config.put("inquiringPrice", "0,10,20,50");
    }

    private static Map<String, Object> hospital(String id, String orgid, String name, String generationfry) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", id);
        h.put("orgid", orgid);
        h.put("hospitaname", name);
        h.put("hospitashortname", name);
        h.put("hospitastate", 1);
        h.put("generationfry", generationfry);
        return h;
    }

    private void routes() {
        picture("/files/", mStore.files::get);
        mRoutes.put("/api/AppHomePage/getVersionCode", body -> answer(0, mStore.serverVersion));
        mRoutes.put("/api/Configuration/getConfiguration", body -> {
            Map<String, Object> a = answer(0, "");
            a.putAll(mStore.config);
            return a;
        });
        mRoutes.put("/api/AppHomePage/verificationCode/getPhoneCode", this::getPhoneCode);
        mRoutes.put("/api/AppHomePage/Login", this::login);
        mRoutes.put("/api/backWarehouseControl/queryHosByOrgid", this::hospitalsByOrgid);
        mRoutes.put("/api/pharmacyinfo/getHLists", body -> {
            Map<String, Object> a = answer(0, "");
            a.put("parameters", hospitals(null));
            return a;
        });
        AuthRoutes.add(this);
        InviteRoutes.add(this);
        ProfileRoutes.add(this);
        AnnouncementRoutes.add(this);
        PhraseRoutes.add(this);
        SettingRoutes.add(this);
        AccountRoutes.add(this);
        PatientRoutes.add(this);
        ChatRoutes.add(this);
        TemplateRoutes.add(this);
        GroupRoutes.add(this);
        MainRoutes.add(this);
        PrescribeRoutes.add(this);
        OrderRoutes.add(this);
    }

    private Object getPhoneCode(JsonObject body) {
        String phone = decryptPhone(str(body, "parameters"));
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
            return answer(-1, "手机号错误");
        }
        mStore.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return answer(0, "验证码已发送");
    }

    private Object login(JsonObject body) {
        String phone = str(body, "telePhone");
        if (!mStore.doctorPhone.equals(phone)) {
            return answer(-1, "该手机号未注册");
        }
        String code = mStore.codes.get(phone);
        if (code == null || !code.equals(str(body, "phoneCode"))) {
            return answer(-1, "验证码错误");
        }
        mStore.codes.remove(phone);
        mStore.sessionId = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> a = answer(0, "登录成功");
        a.put("action", "0");
        a.putAll(mStore.doctor);
        a.put("sessionId", mStore.sessionId);
        return a;
    }

    private Object hospitalsByOrgid(JsonObject body) {
        JsonObject condition = body.has("condition") && body.get("condition").isJsonObject()
                ? body.getAsJsonObject("condition") : new JsonObject();
        List<Map<String, Object>> rows = hospitals(str(condition, "orgid"));
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("total", rows.size());
        parameters.put("rows", rows);
        Map<String, Object> a = answer(0, "");
        a.put("parameters", parameters);
        return a;
    }

    /** The hospitals of the given org, or all of them for null. */
    private List<Map<String, Object>> hospitals(String orgid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : mStore.hospitals) {
            if (orgid == null || orgid.equals(h.get("orgid"))) {
                list.add(h);
            }
        }
        return list;
    }

    static Map<String, Object> answer(int result, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("result", result);
        a.put("message", message);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String decryptPhone(String parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(parameters)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, Function<String, byte[]>> p : mPictures.entrySet()) {
            if (path.startsWith(p.getKey())) {
                byte[] picture = p.getValue().apply(path.substring(p.getKey().length()));
                send(exchange, picture == null ? 404 : 200, URLConnection.guessContentTypeFromName(path),
                        picture == null ? new byte[0] : picture);
                return;
            }
        }
        int status = 200;
        Object answer;
        try {
            Function<JsonObject, Object> route = mRoutes.get(path);
            if (route == null) {
                status = 404;
                answer = answer(-1, "not found");
            } else {
                answer = route.apply(readBody(exchange));
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = answer(-1, String.valueOf(e));
        }
        send(exchange, status, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON object posted, an empty one (GET, empty body), or one holding any other body as "body". */
    /**
     * The JSON object posted, or an empty one (GET, empty or non-object body); a multipart body (an
     * upload) comes as the property "multipart", its bytes one char each (ISO-8859-1).
     */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            JsonObject multipart = new JsonObject();
            multipart.addProperty("multipart", new String(bytes, StandardCharsets.ISO_8859_1));
            return multipart;
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        if (e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        o.add("body", e);
        return o;
    }
}
