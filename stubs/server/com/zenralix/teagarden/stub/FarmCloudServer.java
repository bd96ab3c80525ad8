/*
 * Stands in for the farm-cloud HTTP server (EvayApi under /dev-api/): a mockwebserver on 127.0.0.1 that answers every
 * EvayApi endpoint from stubs/server/seed.json with its state in memory; writes change what later reads return.
 * Alone: main prints the base URL and serves until killed.
 */
package com.zenralix.teagarden.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class FarmCloudServer {
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})\\D*(?:(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");
    private static final String[] COLORS = {"#308BFF", "#3CC47C", "#FF9A2E", "#E8505B"};
    // 1x1 PNG for every /files/ path that was not uploaded
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M/wHwAEBgIApD5fRAAAAABJRU5ErkJggg==");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        JsonElement handle(Req r);
    }

    /** Answered as a failed EvayResult (code 500) with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One request: its query and form parameters and the user of its token. */
    static class Req {
        final Map<String, String> p;
        final RecordedRequest raw;
        JsonObject user;

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.p = params(raw);
        }

        String get(String k) {
            return p.get(k) == null ? "" : p.get(k).trim();
        }

        boolean has(String k) {
            return !get(k).isEmpty();
        }

        String req(String k) {
            if (!has(k)) throw new Fail("参数" + k + "不能为空");
            return get(k);
        }

        int num(String k, int def) {
            if (has(k) && !get(k).matches("\\d{1,6}")) throw new Fail("参数" + k + "格式错误");
            return has(k) ? Integer.parseInt(get(k)) : def;
        }

        boolean is(String k, JsonObject o, String key) {
            return !has(k) || get(k).equals(s(o, key));
        }
    }

    private final String seedPath;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private JsonObject db;
    private String base = "";
    private int seq;

    public FarmCloudServer() {
        this("stubs/server/seed.json");
    }

    /** @param seedPath the seed file on the file system, relative to the working directory */
    public FarmCloudServer(String seedPath) {
        this.seedPath = seedPath;
        routes();
        reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return answer(r);
            }
        });
    }

    /** Starts on 127.0.0.1 and returns the base URL (ending in "/dev-api/"). Port 0 picks a free one. */
    public String start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return base = "http://127.0.0.1:" + server.getPort() + "/dev-api/";
    }

    public String start() throws IOException {
        return start(0);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Reloads the state from the seed, drops uploads and recorded requests; issued tokens stay valid. */
    public synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + seedPath, e);
        }
        // $D-n: the date n days ago, $H-n: the time n hours ago
        Matcher m = Pattern.compile("\\$([DH])([+-]\\d+)").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            m.appendReplacement(sb, "D".equals(m.group(1)) ? LocalDate.now().plusDays(n).format(D) : LocalDateTime.now().plusHours(n).format(DT));
        }
        db = JsonParser.parseString(m.appendTail(sb).toString()).getAsJsonObject();
        files.clear();
        fileTypes.clear();
        requests.clear();
        seq = 100;
    }

    /** All requests received since the last reset, oldest first. */
    public synchronized List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to a path such as "wlxx/operate", or null; see params(). */
    public synchronized RecordedRequest lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getRequestUrl().encodedPath().equals("/dev-api/" + path)) return requests.get(i);
        }
        return null;
    }

    /** The live state table of a seed key: users, parks, tasks, records, logs, alarms, devices, modules, cameras... */
    public synchronized JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** Bytes of an uploaded file, or null. */
    public synchronized byte[] file(String fileId) {
        return files.get(fileId);
    }

    /** A valid token for the user, as a login would give (for tests that start logged in). */
    public synchronized String issueToken(String userName) {
        JsonObject u = first(table("users"), o -> userName.equals(s(o, "userName")));
        if (u == null) throw new IllegalArgumentException("no user " + userName);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(u, "userId"));
        return t;
    }

    /** Query and form-body parameters of a recorded request. */
    public static Map<String, String> params(RecordedRequest r) {
        Map<String, String> m = new LinkedHashMap<>();
        HttpUrl url = r.getRequestUrl();
        for (String n : url.queryParameterNames()) m.put(n, url.queryParameter(n));
        String type = r.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : r.getBody().clone().readUtf8().split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }
        return m;
    }

    /** Arguments: [port [seed path]]. */
    public static void main(String[] args) throws Exception {
        FarmCloudServer s = new FarmCloudServer(args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println(s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private synchronized MockResponse answer(RecordedRequest rr) {
        requests.add(rr);
        String path = rr.getRequestUrl().encodedPath();
        if (!path.startsWith("/dev-api/")) return new MockResponse().setResponseCode(404);
        path = path.substring(9);
        if (path.startsWith("files/")) return serveFile(path.substring(6));
        Handler h = routes.get(rr.getMethod() + " " + path);
        if (h == null) return json(404, obj("code", 404, "msg", "接口不存在"));
        Req r = new Req(rr);
        if (!"loginMobile".equals(path)) {
            String uid = tokens.get(String.valueOf(rr.getHeader("Authorization")).replaceFirst("^Bearer\\s+", "").trim());
            r.user = uid == null ? null : first(table("users"), o -> uid.equals(s(o, "userId")));
            if (r.user == null) return json(200, obj("code", 401, "msg", "登录已过期，请重新登录"));
        }
        try {
            return json(200, obj("code", 200, "msg", "操作成功", "result", absolute(h.handle(r))));
        } catch (Fail f) {
            return json(200, obj("code", 500, "msg", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, obj("code", 500, "msg", "服务器内部错误"));
        }
    }

    private void routes() {
        routes.put("POST loginMobile", this::login);
        routes.put("GET jbxx/jbxxyqxx/yqlistByRoleType", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : parksOf(byId("users", "userId", r.req("userId"), "用户不存在"))) {
                JsonObject c = p.deepCopy();
                // a park kept without a plot list answers none (null)
                if (p.has("dpxxList")) c.add("dpxxList", new JsonArray());
                for (JsonObject h : all(p.getAsJsonArray("dpxxList"))) c.getAsJsonArray("dpxxList").add(houseOut(h));
                out.add(c);
            }
            return out;
        });
        routes.put("GET jbxx/jbxxdpxx/getDpxxInfoById", r -> houseOut(house(r.req("id"))));
        routes.put("POST wlxx/echart", r -> charts(sensors(r), r.get("codeType"), r.num("dictValue", 1)));
        routes.put("POST hjjc/airEchartDetail", r -> {
            JsonArray out = new JsonArray();
            house(r.req("dpId"));
            for (JsonObject c : all(charts(select("sensors", r, "dpId"), r.req("code"), r.num("dictValue", 1)))) {
                out.addAll(c.getAsJsonArray("values"));
            }
            return out;
        });
        routes.put("GET jbxx/jbxxweather/getWeather", r -> {
            String city = r.req("city").replaceAll("市$", "");
            JsonObject w = first(table("weather"), o -> city.equals(s(o, "city")) && r.get("district").equals(s(o, "district")));
            w = w != null ? w : first(table("weather"), o -> city.equals(s(o, "city")));
            if (w == null) throw new Fail("暂无该城市天气");
            return w;
        });
        routes.put("GET jbxx/jbxxdpxxuse/getPlantingStage", r -> stagesOf(house(r.req("dpId"))));
        routes.put("GET jbxx/jbxxdpxxuse/checkStage", r -> {
            JsonObject h = house(r.req("dpId")), now = null, suggested = null;
            long days = plantDays(h);
            for (JsonObject st : all(stagesOf(h))) {
                now = s(h, "zzjdid").equals(s(st, "id")) ? st : now;
                if (suggested == null || days >= 0) suggested = st;
                days -= st.get("days").getAsLong();
            }
            if (suggested == null) throw new Fail("该地块暂无种植作物");
            return obj("stage", suggested, "nowStage", now, "showMsg", now != suggested);
        });
        routes.put("POST jbxx/jbxxdpxxuse/updateStage", r -> {
            JsonObject h = house(r.req("dpId")), st = stage(h, r.req("stageId"));
            h.addProperty("zzjdid", s(st, "id"));
            h.addProperty("zzjdName", s(st, "zzjdName"));
            return new JsonPrimitive("true");
        });
        routes.put("GET jbxx/breedzzjdmodel/getByYqId", r -> {
            JsonObject h = house(r.req("dpId")), st = stage(h, r.req("zzjdId"));
            return obj("breedName", s(h, "breedName"), "cropName", s(h, "cropName"), "days", s(st, "days"), "dpId", s(h, "id"),
                    "zzjdId", s(st, "id"), "zzjdName", s(st, "zzjdName"), "modelList", filter(table("models"), o -> r.is("zzjdId", o, "zzjdId")));
        });
        routes.put("POST app/notescgljldetail/appSave", this::addFarming);
        routes.put("GET app/notescgljldetail/appNum", r -> {
            house(r.req("dpId"));
            return table("opTypes");
        });
        routes.put("POST jbxx/jbxxdpxxuse/appSave", this::bindCrop);
        routes.put("GET app/jbxxmatter/getNCP", r -> table("crops"));
        routes.put("POST app/file/upload", this::upload);
        routes.put("GET app/nstask/getRecordInfo", this::recordInfo);
        routes.put("GET app/nstask/mobileNsTask", r -> {
            JsonObject h = house(r.req("dpId"));
            JsonObject crop = first(table("crops"), o -> s(h, "crop").equals(s(o, "id")));
            JsonObject use = obj("cropName", s(h, "cropName"), "breedName", s(h, "breedName"), "zzjdName", s(h, "zzjdName"),
                    "plantDays", plantDays(h), "appImg", s(crop, "img"));
            return obj("dpxxUse", use, "taskDetailList", named(filter(table("tasks"), o -> r.is("dpId", o, "dpId") && !"2".equals(s(o, "detailStatus")))));
        });
        routes.put("GET app/nstask/detail/updateStatus", r -> {
            JsonObject t = byId("tasks", "id", r.req("id"), "任务不存在");
            String to = r.req("detailStatus"), from = s(t, "detailStatus");
            if (!("1".equals(to) && "0".equals(from) || "2".equals(to) && !"2".equals(from))) throw new Fail("当前任务状态不能执行此操作");
            t.addProperty("detailStatus", to);
            if ("2".equals(to)) t.addProperty("confirmDate", LocalDateTime.now().format(DT));
            return new JsonPrimitive(true);
        });
        routes.put("GET app/alarmrecord/page24H", r -> page(alarms(r, true), r));
        routes.put("GET app/alarmrecord/page", r -> page(alarms(r, false), r));
        routes.put("GET app/alarmrecord/updateStatus", r -> {
            JsonObject a = byId("alarms", "id", r.req("id"), "预警不存在");
            if (!r.req("status").matches("[23]")) throw new Fail("状态错误");
            if (!"0".equals(s(a, "status"))) throw new Fail("该预警已处理");
            a.addProperty("status", r.get("status"));
            a.addProperty("resultMsg", r.get("msg"));
            return new JsonPrimitive("true");
        });
        routes.put("GET MonitoringOverView/appIndex", r -> home(r.user));
        routes.put("POST wlxx/cameraOP", r -> {
            JsonObject c = byId("cameras", "sbid", r.req("id"), "设备不存在");
            if (!"1".equals(s(c, "status"))) throw new Fail("设备已离线");
            log(c, s(c, "sbid"), s(c, "cameraname"), r.req("operation") + (r.has("duration") ? " " + r.get("duration") + "秒" : ""));
            return new JsonPrimitive(true);
        });
        routes.put("POST wlxx/cameraSB", r -> named(select("cameras", r, "dpid")));
        routes.put("POST wlxx/controlSB", r -> filter(select("devices", r, "dpid"),
                o -> r.is("typeclassify", o, "typeclassify") && s(o, "name").contains(r.get("name"))));
        routes.put("GET wlxx/insectPestEchartData", this::pestChart);
        routes.put("GET wlxx/insectPestData", r -> {
            String from = dayStart(r.get("startTime")), to = dayEnd(r.get("endTime"));
            return page(sortDesc(filter(byId("pests", "id", r.req("id"), "设备不存在").getAsJsonArray("photos"),
                    o -> in(s(o, "createTime"), from, to)), "createTime"), r);
        });
        routes.put("GET wlxx/insectPest", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : all(pests(r))) out.add(obj("id", s(d, "id"), "name", s(d, "name")));
            return out;
        });
        routes.put("GET wlxx/insectPestPanelData", r -> byId("pests", "id", r.req("id"), "设备不存在").get("panel"));
        routes.put("GET wlxx/getSBStatus", r -> obj("status", s((JsonObject) device(r.req("id"))[0], "status")));
        routes.put("GET wlxx/insectPestSituation", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : all(pests(r))) {
                List<JsonObject> photos = all(sortDesc(d.getAsJsonArray("photos"), "createTime"));
                JsonArray values = new JsonArray(), imgs = new JsonArray();
                for (JsonObject v : photos.isEmpty() ? photos : all(photos.get(0).getAsJsonArray("dataInfo"))) {
                    values.add(obj("labal", s(v, "name"), "value", s(v, "value")));
                }
                for (JsonObject p : photos) imgs.add(obj("imagesUrl", s(p, "imgUrl"), "createTime", s(p, "createTime")));
                out.add(obj("id", s(d, "id"), "name", s(d, "name"), "code", s(d, "id"),
                        "getTime", photos.isEmpty() ? "" : s(photos.get(0), "createTime"), "values", values, "imageInfoList", imgs));
            }
            return out;
        });
        routes.put("POST wlxx/operate", this::operate);
        routes.put("GET tempTable/getPestHistoryStatistics", r -> {
            JsonObject d = byId("pests", "id", r.req("sbId"), "设备不存在");
            Map<String, int[]> sums = count(d, LocalDate.now().minusDays(r.num("dateType", 29)), LocalDate.now(), 1);
            JsonArray out = new JsonArray();
            sums.forEach((k, v) -> out.add(obj("name", k, "num", "" + v[0])));
            return out;
        });
        routes.put("GET wlxx/collectionSB", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sn : all(sensors(r))) out.add(sensorOut(sn));
            return out;
        });
        routes.put("GET wlxx/waterFertilizer", r -> {
            String id = s(byId("devices", "id", r.req("id"), "设备不存在"), "id");
            return filter(table("modules"), o -> id.equals(s(o, "sbId")));
        });
    }

    // ---- handlers that write ----

    private JsonElement login(Req r) {
        String name = r.req("username"), pw;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("TeaGardenAesKey1".getBytes(StandardCharsets.US_ASCII), "AES"));
            pw = new String(c.doFinal(Base64.getMimeDecoder().decode(r.req("password"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            pw = null;
        }
        JsonObject u = first(table("users"), o -> name.equals(s(o, "userName")));
        if (u == null || !s(u, "password").equals(pw)) throw new Fail("用户名或密码错误");
        String token = issueToken(name);
        JsonObject info = u.deepCopy(), home = home(u);
        for (String k : new String[]{"password", "parks", "changePwd"}) info.remove(k);
        for (String k : new String[]{"dkNum", "workerNum", "deviceNum"}) info.add(k, home.get(k));
        info.addProperty("id", s(u, "userId"));
        info.addProperty("token", token);
        return obj("changePwd", "true".equals(s(u, "changePwd")), "token", token, "userInfo", info);
    }

    private JsonElement bindCrop(Req r) {
        JsonObject h = house(r.req("dpId")), crop = byId("crops", "id", r.req("cropid"), "作物不存在");
        String breedId = r.req("breedid");
        JsonObject breed = first(crop.getAsJsonArray("childList"), o -> breedId.equals(s(o, "id")));
        if (breed == null) throw new Fail("品种不存在");
        if (s(h, "dpUseId").isEmpty()) {
            h.addProperty("dpUseId", "U" + (++seq));
            h.addProperty("plantDate", LocalDate.now().format(D));
        }
        h.addProperty("crop", s(crop, "id"));
        h.addProperty("cropName", s(crop, "name"));
        h.addProperty("breed", s(breed, "id"));
        h.addProperty("breedName", s(breed, "name"));
        JsonArray st = stagesOf(h);
        JsonObject now = first(st, o -> s(h, "zzjdid").equals(s(o, "id")));
        now = now != null || st.size() == 0 ? now : st.get(0).getAsJsonObject();
        h.addProperty("zzjdid", s(now, "id"));
        h.addProperty("zzjdName", s(now, "zzjdName"));
        return new JsonPrimitive(true);
    }

    /** A farming record of the plot's current planting; end=1 also ends the planting. */
    private JsonElement addFarming(Req r) {
        String use = r.req("scgljlid");
        JsonObject h = null;
        for (JsonObject p : all(table("parks"))) h = h != null ? h : first(p.getAsJsonArray("dpxxList"), o -> use.equals(s(o, "dpUseId")));
        if (h == null) throw new Fail("当前地块没有进行中的种植");
        JsonObject rec = obj("id", "R" + (++seq));
        r.p.forEach(rec::addProperty);
        rec.addProperty("type", r.req("type"));
        rec.addProperty("worktime", dayStart(r.req("worktime")).substring(0, 10));
        rec.addProperty("yqId", s(h, "yqid"));
        rec.addProperty("dpId", s(h, "id"));
        JsonArray imgs = new JsonArray();
        for (String id : r.get("attachment").split(",")) {
            if (!id.trim().isEmpty()) imgs.add("/files/" + id.trim());
        }
        rec.add("imgs", imgs);
        table("records").add(rec);
        if ("1".equals(r.get("end"))) {
            for (String k : new String[]{"crop", "breed", "cropName", "breedName", "zzjdid", "zzjdName", "dpUseId", "plantDate"}) h.addProperty(k, "");
        }
        return new JsonPrimitive("true");
    }

    /** Stores every file part of the multipart body; answers their ids. */
    private JsonElement upload(Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.raw.getHeader("Content-Type")));
        byte[] body = r.raw.getBody().clone().readByteArray(), sep = m.find() ? ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1) : null;
        StringBuilder ids = new StringBuilder();
        for (int at = sep == null ? -1 : indexOf(body, sep, 0), next; at >= 0 && (next = indexOf(body, sep, at + 1)) > 0; at = next) {
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            String headers = head < 0 || head > next ? "" : new String(body, at, head - at, StandardCharsets.UTF_8);
            if (!headers.contains("filename=")) continue;
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            String id = "F" + (++seq);
            byte[] data = new byte[Math.max(0, next - 2 - head - 4)];
            System.arraycopy(body, head + 4, data, 0, data.length);
            if (data.length == 0) throw new Fail("上传文件不能为空");
            files.put(id, data);
            fileTypes.put(id, ct.find() ? ct.group(1) : "application/octet-stream");
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        if (ids.length() == 0) throw new Fail("请选择上传文件");
        return obj("fileId", ids.toString());
    }

    private JsonElement operate(Req r) {
        Object[] found = device(r.req("id"));
        JsonObject dev = (JsonObject) found[0], o;
        String op = r.req("op"), label;
        if (found.length == 1) {
            // a device: switch sets the device status, set stores the value
            o = first(dev.getAsJsonArray("operateList"), x -> op.equals(s(x, "id")));
            String type = s(o, "control_type");
            if ("switch".equals(type)) {
                dev.addProperty("status", op);
                label = s(o, "name");
            } else if ("set".equals(type)) {
                o.addProperty("value", number(r.req("value"), s(o, "minValue"), s(o, "maxValue")));
                dev.addProperty("workingState", label = s(o, "name") + "：" + r.get("value"));
            } else {
                throw new Fail(o == null ? "操作不存在" : "该参数不可设置");
            }
        } else {
            // a water/fertiliser module entry: the command (operation id or value) goes in op
            JsonObject data = (JsonObject) found[1], st = data.getAsJsonObject("status");
            if (st == null) data.add("status", st = obj("value", "", "unit", ""));
            if ("switch".equals(s(data, "type"))) {
                o = first(data.getAsJsonArray("operateList"), x -> op.equals(s(x, "id")));
                if (o == null) throw new Fail("操作不存在");
                label = s(data, "sensor_name") + s(o, "name");
            } else if ("set".equals(s(data, "type"))) {
                label = s(data, "sensor_name") + "：" + number(op, "", "") + s(st, "unit");
            } else {
                throw new Fail("该参数不可设置");
            }
            st.addProperty("value", op);
        }
        log(dev, s(dev, "id"), s(dev, "name"), label);
        return new JsonPrimitive(true);
    }

    // ---- computed reads ----

    /** Days with task records (completed tasks), farming records and device-use logs in the range, newest first. */
    private JsonElement recordInfo(Req r) {
        if (r.has("dpId")) house(r.get("dpId"));
        if (r.has("yqId")) byId("parks", "id", r.get("yqId"), "园区不存在");
        String from = r.has("startDate") ? dayStart(r.get("startDate")) : LocalDate.now().minusDays(30) + " 00:00:00";
        String to = r.has("endDate") ? dayEnd(r.get("endDate")) : LocalDate.now() + " 23:59:59";
        String[][] lists = {{"tasks", "confirmDate", "taskRecordList", "taskRecordNum"},
                {"records", "worktime", "scgljlDetailList", "scgljlNum"}, {"logs", "optime", "operationLogList", "logNum"}};
        Map<String, JsonObject> days = new TreeMap<>(Collections.reverseOrder());
        for (String[] l : lists) {
            for (JsonObject o : all(table(l[0]))) {
                String t = s(o, l[1]);
                if (t.isEmpty() || !in(t, from, to) || !r.is("dpId", o, "dpId") || !r.is("yqId", o, "yqId")
                        || "tasks".equals(l[0]) && !"2".equals(s(o, "detailStatus"))) {
                    continue;
                }
                JsonObject d = days.computeIfAbsent(t.substring(0, 10), k -> {
                    JsonObject n = obj("workDate", k);
                    for (String[] x : lists) n.add(x[2], new JsonArray());
                    return n;
                });
                d.getAsJsonArray(l[2]).add(named(o.deepCopy()));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : days.values()) {
            for (String[] x : lists) d.addProperty(x[3], d.getAsJsonArray(x[2]).size());
            list.add(d);
        }
        return obj("recordList", list);
    }

    /** Pest counts per day between startTime and endTime: totals, x labels and one line per pest. */
    private JsonElement pestChart(Req r) {
        JsonObject d = byId("pests", "id", r.req("id"), "设备不存在");
        LocalDate from = LocalDate.parse(dayStart(r.req("startTime")).substring(0, 10));
        int n = (int) Math.max(1, Math.min(366, LocalDate.parse(dayStart(r.req("endTime")).substring(0, 10)).toEpochDay() - from.toEpochDay() + 1));
        Map<String, int[]> sums = count(d, from, from.plusDays(n - 1), n);
        JsonObject total = new JsonObject();
        JsonArray x = new JsonArray(), y = new JsonArray();
        for (int i = 0; i < n; i++) x.add(from.plusDays(i).format(DateTimeFormatter.ofPattern("MM-dd")));
        sums.forEach((k, v) -> {
            JsonArray data = new JsonArray();
            int sum = 0;
            for (int c : v) {
                data.add(c);
                sum += c;
            }
            total.addProperty(k, "" + sum);
            y.add(obj("name", k, "data", data));
        });
        return obj("total", total, "xlist", x, "ylist", y);
    }

    /** Per pest name, the counts of the photos taken from..to, in `days` buckets (one per day, or one in all). */
    private static Map<String, int[]> count(JsonObject trap, LocalDate from, LocalDate to, int days) {
        Map<String, int[]> out = new LinkedHashMap<>();
        for (JsonObject p : all(trap.getAsJsonArray("photos"))) {
            String t = s(p, "createTime");
            if (!in(t, from + " 00:00:00", to + " 23:59:59")) continue;
            int day = days == 1 ? 0 : (int) (LocalDate.parse(t.substring(0, 10)).toEpochDay() - from.toEpochDay());
            for (JsonObject v : all(p.getAsJsonArray("dataInfo"))) {
                if (s(v, "value").matches("\\d+")) out.computeIfAbsent(s(v, "name"), k -> new int[days])[day] += Integer.parseInt(s(v, "value"));
            }
        }
        return out;
    }

    private JsonObject home(JsonObject user) {
        double area = 0, used = 0;
        int plots = 0, workers = 0, devices = 0;
        JsonArray stations = new JsonArray();
        List<String> crops = new ArrayList<>();
        for (JsonObject p : parksOf(user)) {
            area += p.get("area").getAsDouble();
            workers += p.get("workerNum").getAsInt();
            for (String t : new String[]{"sensors", "devices", "cameras", "pests"}) devices += filter(table(t), o -> s(p, "id").equals(s(o, "yqid"))).size();
            for (JsonObject h : all(p.getAsJsonArray("dpxxList"))) {
                plots++;
                if (s(h, "crop").isEmpty()) continue;
                used += h.get("area").getAsDouble();
                if (!crops.contains(s(h, "cropName"))) crops.add(s(h, "cropName"));
            }
            for (JsonObject st : all(filter(table("sensors"), o -> "station".equals(s(o, "typeclassify")) && s(p, "id").equals(s(o, "yqid"))))) {
                stations.add(obj("id", s(st, "id"), "name", s(st, "name"), "values", sensorOut(st).get("values")));
            }
        }
        return obj("yqArea", area, "dpxxUseArea", used, "dkNum", plots, "workerNum", workers, "deviceNum", devices,
                "crop", String.join("、", crops), "stationList", stations);
    }

    private JsonObject houseOut(JsonObject h) {
        JsonObject o = h.deepCopy();
        String[][] counts = {{"collectNum", "sensors"}, {"controlNum", "devices"}, {"videoNum", "cameras"}};
        for (String[] c : counts) o.addProperty(c[0], "" + filter(table(c[1]), x -> s(h, "id").equals(s(x, "dpid"))).size());
        return o;
    }

    /** A sensor with its latest reading as values [{labal, value}] and getTime. */
    private JsonObject sensorOut(JsonObject sn) {
        JsonObject o = sn.deepCopy(), last = null;
        o.remove("readings");
        for (JsonObject rd : all(sn.getAsJsonArray("readings"))) last = last != null && s(last, "time").compareTo(s(rd, "time")) > 0 ? last : rd;
        JsonArray values = new JsonArray();
        for (JsonObject p : all(sn.getAsJsonArray("collectList"))) {
            String k = s(p, "sysname");
            if (!"createdate".equals(k)) values.add(obj("labal", s(p, "cnname"), "value", last == null || !last.has(k) ? "" : s(last, k) + s(p, "unit")));
        }
        o.add("values", values);
        o.addProperty("getTime", last == null ? "" : s(last, "time").substring(0, 16));
        return o;
    }

    /** Line charts (ChartsItem) of the sensors' readings in the last `days` days, one per parameter (or only `code`); a parameter with no readings has no series. */
    private JsonArray charts(JsonArray sensors, String code, int days) {
        String from = LocalDateTime.now().minusDays(Math.max(1, days)).format(DT);
        DateTimeFormatter xf = DateTimeFormatter.ofPattern(days <= 1 ? "HH:mm" : "MM-dd HH:mm");
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (JsonObject sn : all(sensors)) {
            for (JsonObject p : all(sn.getAsJsonArray("collectList"))) {
                String k = s(p, "sysname");
                List<JsonObject> rows = all(sortDesc(filter(sn.getAsJsonArray("readings"), o -> o.has(k) && s(o, "time").compareTo(from) >= 0), "time"));
                if ("createdate".equals(k) || !code.isEmpty() && !code.equals(k)) continue;
                JsonArray xs = new JsonArray(), ys = new JsonArray(), values = byCode.computeIfAbsent(k, c -> obj("type", s(p, "cnname"),
                        "code", c, "min", s(p, "min"), "max", s(p, "max"), "values", new JsonArray())).getAsJsonArray("values");
                if (rows.isEmpty()) continue;
                Collections.reverse(rows);
                for (JsonObject rd : rows) {
                    xs.add(LocalDateTime.parse(s(rd, "time"), DT).format(xf));
                    ys.add(s(rd, k));
                }
                values.add(obj("name", s(sn, "name"), "color", COLORS[values.size() % COLORS.length], "xValues", xs, "yValues", ys));
            }
        }
        JsonArray out = new JsonArray();
        byCode.values().forEach(out::add);
        return out;
    }

    private JsonArray sensors(Req r) {
        if (r.has("id")) byId("sensors", "id", r.get("id"), "设备不存在");
        return filter(select("sensors", r, "dpid"), o -> r.is("id", o, "id") && r.is("typeclassify", o, "typeclassify")
                && r.is("secondtype", o.getAsJsonObject("sbxxType"), "secondtype"));
    }

    private JsonArray pests(Req r) {
        byId("parks", "id", r.req("yqid"), "园区不存在");
        return filter(select("pests", r, "dpid"), o -> r.is("typeclassify", o, "typeclassify"));
    }

    /** Rows of a table (keys yqid/dpid) in the request's park and plot; an unknown park or plot fails. */
    private JsonArray select(String table, Req r, String plotParam) {
        String yq = r.get("yqid"), dp = r.get(plotParam);
        if (!yq.isEmpty()) byId("parks", "id", yq, "园区不存在");
        if (!dp.isEmpty()) house(dp);
        return filter(table(table), o -> (yq.isEmpty() || yq.equals(s(o, "yqid"))) && (dp.isEmpty() || dp.equals(s(o, "dpid"))));
    }

    /** Alarms of the user's parks. The 24-hour list: unhandled (status 0) of the last 24 hours; the history: all others (status 1 = all). */
    private JsonArray alarms(Req r, boolean last24h) {
        if (r.has("dpId")) house(r.get("dpId"));
        if (r.has("yqId")) byId("parks", "id", r.get("yqId"), "园区不存在");
        String since = LocalDateTime.now().minusHours(24).format(DT), st = r.get("status");
        return named(sortDesc(filter(table("alarms"), o -> ("0".equals(s(o, "status")) && s(o, "createTime").compareTo(since) >= 0) == last24h
                && (last24h || st.isEmpty() || "1".equals(st) || st.equals(s(o, "status")))
                && r.user.getAsJsonArray("parks").contains(o.get("yqId")) && r.is("yqId", o, "yqId") && r.is("dpId", o, "dpId") && r.is("jobType", o, "jobType") && r.is("sbId", o, "sbId")), "createTime"));
    }

    private JsonObject page(JsonArray list, Req r) {
        int size = Math.max(1, r.num("size", 10)), current = Math.max(1, r.num("current", 1));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(list.size(), current * size); i++) records.add(list.get(i));
        return obj("records", records, "total", list.size(), "size", size, "current", current, "pages", (list.size() + size - 1) / size);
    }

    // ---- state helpers ----

    private JsonObject house(String id) {
        for (JsonObject p : all(table("parks"))) {
            JsonObject h = first(p.getAsJsonArray("dpxxList"), o -> id.equals(s(o, "id")));
            if (h != null) return h;
        }
        throw new Fail("地块不存在");
    }

    private List<JsonObject> parksOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("parks")) out.add(byId("parks", "id", id.getAsString(), "园区不存在"));
        return out;
    }

    private JsonArray stagesOf(JsonObject h) {
        return filter(table("stages"), o -> !s(h, "crop").isEmpty() && s(h, "crop").equals(s(o, "crop")));
    }

    private JsonObject stage(JsonObject h, String id) {
        JsonObject st = first(stagesOf(h), o -> id.equals(s(o, "id")));
        if (st == null) throw new Fail("种植阶段不存在");
        return st;
    }

    private static long plantDays(JsonObject h) {
        return s(h, "plantDate").isEmpty() ? 0 : LocalDate.now().toEpochDay() - LocalDate.parse(s(h, "plantDate")).toEpochDay();
    }

    /** {device} for a controllable device or child, {device, entry} for an entry of a water/fertiliser module. */
    private Object[] device(String id) {
        List<JsonObject> queue = all(table("devices"));
        for (int i = 0; i < queue.size(); i++) {
            if (id.equals(s(queue.get(i), "id"))) return new Object[]{queue.get(i)};
            queue.addAll(all(queue.get(i).getAsJsonArray("childrenList")));
        }
        for (JsonObject m : all(table("modules"))) {
            JsonObject data = first(m.getAsJsonArray("data"), o -> id.equals(s(o, "id")));
            if (data != null) return new Object[]{byId("devices", "id", s(m, "sbId"), "设备不存在"), data};
        }
        throw new Fail("设备不存在");
    }

    /** A device-use log of now (it shows in today's history). */
    private void log(JsonObject dev, String sbId, String sbName, String opname) {
        table("logs").add(obj("id", "L" + (++seq), "yqId", s(dev, "yqid"), "dpId", s(dev, "dpid"), "sbId", sbId, "sbName", sbName,
                "optime", LocalDateTime.now().format(DT).substring(0, 16), "opname", opname));
    }

    /** Fills yqName/dpName from the park and plot ids. */
    private <T extends JsonElement> T named(T e) {
        for (JsonObject o : e.isJsonArray() ? all(e.getAsJsonArray()) : Collections.singletonList(e.getAsJsonObject())) {
            String yq = s(o, "yqId") + s(o, "yqid"), dp = s(o, "dpId") + s(o, "dpid");
            JsonObject p = first(table("parks"), q -> yq.equals(s(q, "id")));
            if (p != null) o.addProperty("yqName", s(p, "name"));
            JsonObject h = p == null ? null : first(p.getAsJsonArray("dpxxList"), q -> dp.equals(s(q, "id")));
            if (h != null) o.addProperty("dpName", s(h, "name"));
        }
        return e;
    }

    private JsonObject byId(String table, String key, String id, String msg) {
        JsonObject o = first(table(table), x -> id.equals(s(x, key)));
        if (o == null) throw new Fail(msg);
        return o;
    }

    private static List<JsonObject> all(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject first(JsonArray a, Predicate<JsonObject> p) {
        for (JsonObject o : all(a)) if (p.test(o)) return o;
        return null;
    }

    private static JsonArray filter(JsonArray a, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonObject o : all(a)) if (p.test(o)) out.add(o);
        return out;
    }

    private static JsonArray sortDesc(JsonArray a, String key) {
        List<JsonObject> l = all(a);
        l.sort((x, y) -> s(y, key).compareTo(s(x, key)));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    /** A JSON object of key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value if it is a number within min..max (when both are set and differ). */
    private static String number(String v, String min, String max) {
        if (!v.matches("-?\\d+(\\.\\d+)?")) throw new Fail("请输入数字");
        double d = Double.parseDouble(v), lo = min.isEmpty() ? 0 : Double.parseDouble(min), hi = max.isEmpty() ? 0 : Double.parseDouble(max);
        if (hi > lo && (d < lo || d > hi)) throw new Fail("设定值超出范围" + min + "-" + max);
        return v;
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- dates: the app sends "yyyy-MM-dd", "yyyy/MM/dd" and the like, with or without a time ----

    private static String dayStart(String v) {
        return date(v, "00:00:00", "0000-01-01");
    }

    private static String dayEnd(String v) {
        return date(v, "23:59:59", "9999-12-31");
    }

    private static String date(String v, String time, String none) {
        if (v.trim().isEmpty()) return none + " " + time;
        Matcher m = DATE.matcher(v);
        if (!m.find()) throw new Fail("日期格式错误");
        String d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).format(D);
        return m.group(4) == null ? d + " " + time
                : String.format("%s %02d:%s:%s", d, Integer.parseInt(m.group(4)), m.group(5), m.group(6) == null ? "00" : m.group(6));
    }

    private static boolean in(String time, String from, String to) {
        String t = time.length() < 19 ? time + "0000-00-00 00:00:00".substring(time.length()) : time;
        return t.compareTo(from) >= 0 && t.compareTo(to) <= 0;
    }

    // ---- responses ----

    /** A copy with every "/files/..." value made absolute against this server. */
    private JsonElement absolute(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), absolute(x.getValue())));
            return o;
        }
        return e.isJsonPrimitive() && e.getAsString().startsWith("/files/") ? new JsonPrimitive(base + e.getAsString().substring(1)) : e;
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json;charset=UTF-8").setBody(GSON.toJson(body));
    }

    private MockResponse serveFile(String name) {
        if (name.endsWith(".html")) {
            return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                    .setBody("<html><body><h3>实时画面（模拟）</h3><p>" + name + "</p></body></html>");
        }
        return new MockResponse().setHeader("Content-Type", files.containsKey(name) ? fileTypes.get(name) : "image/png")
                .setBody(new Buffer().write(files.containsKey(name) ? files.get(name) : PNG));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
