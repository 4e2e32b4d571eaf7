// Stand-in for the city's parking servers: answers on loopback every URL the app calls, computed from data.json.
package com.lanrafen.tncitypark.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ParkingServer {
    private static HttpServer server;
    private static JSONObject data;
    /** Members by memberNo: those of data.json, then those signed up while the server runs. */
    private static final Map<String, JSONObject> members = new LinkedHashMap<>();
    private static int lastMemberNo;
    /** The SMS codes sent and not yet used, by mobile number: what the member's phone received. */
    public static final Map<String, String> sentCodes = new HashMap<>();
    /** Seeded at each start, so the same steps get the same codes. */
    private static java.util.Random smsRandom;

    private ParkingServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (server != null)
            stop();
        try (InputStream in = ParkingServer.class.getResourceAsStream("data.json")) {
            if (in == null)
                throw new IOException("data.json is not on the class path");
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            members.clear();
            sentCodes.clear();
            smsRandom = new java.util.Random(1);
            lastMemberNo = 10000;
            JSONArray list = data.getJSONArray("members");
            for (int i = 0; i < list.length(); i++)
                addMember(copy(list.getJSONObject(i)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", ParkingServer::handle);
        s.start();
        server = s;
        return "http://127.0.0.1:" + s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ParkingServer at " + url);
    }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
            synchronized (ParkingServer.class) {
                switch (path) {
                    case "/app_1/bulletin.ashx": body = bulletins().toString(); break;
                    case "/smartpark/thirdpayment/discountmessage.aspx":
                        body = message("discountMessages", p); type = "text/plain; charset=utf-8"; break;
                    case "/smartpark/thirdpayment/costmessage.aspx":
                        body = message("costMessages", p); type = "text/plain; charset=utf-8"; break;
                    case "/tainansmartpark/thirdpayment/querynew.aspx": body = billsOfCar(p).toString(); break;
                    case "/tainansmartpark/thirdpayment/query.aspx": body = billsOfBarcodes(p).toString(); break;
                    case "/app_1/parking.ashx": body = carParks(p, 0).toString(); break;
                    case "/app_1/parkingspace.ashx": body = carParks(p, 1).toString(); break;
                    case "/app_1/roadparking.ashx": body = carParks(p, 4).toString(); break;
                    case "/app_1/towinfo.ashx": body = towInfo().toString(); break;
                    case "/app_1/tow.ashx": body = tows(p).toString(); break;
                    case "/app_1/city.ashx": body = data.getJSONArray("cities").toString(); break;
                    case "/app_1/zone.ashx": body = zones(p).toString(); break;
                    case "/app_1/memberdata.ashx": body = memberData(p).toString(); break;
                    case "/app_1/register.ashx": body = register(p).toString(); break;
                    case "/app_1/smssend.ashx": body = smsSend(p).toString(); break;
                    case "/app_1/smsverify.ashx": body = smsVerify(p).toString(); break;
                    default:
                        status = 404;
                        type = "text/plain; charset=utf-8";
                        body = "Not found: " + path;
                }
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query's parameters and, for a POST, the form body's (names in lower case). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null)
            return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(name).toLowerCase(Locale.ROOT), decode(value));
        }
    }

    /** URL-decodes a form value; the app also sends values it did not encode, which stay as sent. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String get(Map<String, String> p, String name) {
        String v = p.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v.trim();
    }

    private static String plate(String carNo) {
        return carNo.trim().replace('_', '-').replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    // ---- news and messages ----

    /** Bulletins newest first. */
    private static JSONArray bulletins() throws JSONException {
        List<JSONObject> list = objects(data.getJSONArray("bulletins"));
        list.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return new JSONArray(list);
    }

    /** "00|" and the messages for the request's OS, one a line; "01|" when there is none. */
    private static String message(String kind, Map<String, String> p) throws JSONException {
        String os = get(p, "os").toUpperCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (JSONObject m : objects(data.getJSONArray(kind))) {
            if (m.optString("os").equals(os))
                sb.append(sb.length() == 0 ? "" : "\n").append(m.optString("text"));
        }
        return (sb.length() == 0 ? "01" : "00") + "|" + sb;
    }

    // ---- parking bills ----

    private static JSONObject bill(JSONObject b) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("barcode", b.getString("barcode"));
        o.put("code", "0000");
        for (Iterator<String> it = b.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!o.has(k))
                o.put(k, b.get(k));
        }
        return o;
    }

    /** The unpaid bills of ?carno= of ?carType= (C car, M motorcycle). */
    private static JSONArray billsOfCar(Map<String, String> p) throws JSONException {
        String carNo = plate(get(p, "carno"));
        String carType = get(p, "carType").toUpperCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (JSONObject b : objects(data.getJSONArray("bills"))) {
            if (!carNo.isEmpty() && plate(b.getString("carNo")).equals(carNo)
                    && b.getString("carType").equals(carType))
                out.put(bill(b));
        }
        return out;
    }

    /** The bills of ?barcode=A,B,... in the order asked. */
    private static JSONArray billsOfBarcodes(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        List<JSONObject> bills = objects(data.getJSONArray("bills"));
        for (String code : get(p, "barcode").split(",")) {
            String c = code.replace(" ", "").toUpperCase(Locale.ROOT);
            for (JSONObject b : bills) {
                if (!c.isEmpty() && b.getString("barcode").toUpperCase(Locale.ROOT).equals(c))
                    out.put(bill(b));
            }
        }
        return out;
    }

    // ---- car parks ----

    /**
     * Car parks of kind typeId (0: any), filtered by ?zoneid=, by ?type= and by ?km= around the point
     * (?lng= latitude, ?lat= longitude, as the app sends them), nearest first with "distance" in metres.
     */
    private static JSONArray carParks(Map<String, String> p, int typeId) throws JSONException {
        String zoneId = get(p, "zoneid");
        String type = get(p, "type");
        String lat0 = get(p, "lng"), lng0 = get(p, "lat"), km = get(p, "km");
        boolean near = !lat0.isEmpty() && !lng0.isEmpty();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : objects(data.getJSONArray("carparks"))) {
            if (typeId != 0 && c.getInt("typeId") != typeId)
                continue;
            if (!type.isEmpty() && !String.valueOf(c.getInt("typeId")).equals(type))
                continue;
            if (!zoneId.isEmpty() && !String.valueOf(c.getInt("zoneid")).equals(zoneId))
                continue;
            JSONObject o = new JSONObject();
            for (Iterator<String> it = c.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, c.get(k));
                if (k.equals("zoneid"))
                    o.put("zone", zone(c.getInt("zoneid")).getString("zone"));
            }
            if (near) {
                String[] ll = c.getString("lnglat").split("，");
                double d = distance(Double.parseDouble(lat0), Double.parseDouble(lng0),
                        Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                if (d > (km.isEmpty() ? 1 : Double.parseDouble(km)) * 1000)
                    continue;
                o.put("distance", Math.round(d));
            }
            out.add(o);
        }
        if (near)
            out.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        return new JSONArray(out);
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- towing ----

    /** The towing notice: its lines, then one line per tow yard. */
    private static JSONArray towInfo() throws JSONException {
        StringBuilder sb = new StringBuilder();
        JSONArray notice = data.getJSONArray("towNotice");
        for (int i = 0; i < notice.length(); i++)
            sb.append(notice.getString(i)).append("\r\n");
        sb.append("\r\n");
        for (JSONObject y : objects(data.getJSONArray("towYards")))
            sb.append(y.getString("name")).append("：").append(y.getString("address"))
                    .append("　電話：").append(y.getString("tel")).append("\r\n");
        return new JSONArray().put(new JSONObject().put("content", sb.toString()));
    }

    /**
     * The tow records of the POSTed carno=, each with infoCode "100"; one "101" object when none; an
     * empty array for a carno without a letter or digit.
     */
    private static JSONArray tows(Map<String, String> p) throws JSONException {
        String carNo = plate(get(p, "carno"));
        JSONArray out = new JSONArray();
        for (JSONObject t : objects(data.getJSONArray("tows"))) {
            if (carNo.isEmpty() || !plate(t.getString("carNo")).equals(carNo))
                continue;
            JSONObject o = new JSONObject();
            o.put("infoCode", "100");
            o.put("infoDesc", "車號 " + carNo + " 有拖吊紀錄");
            for (Iterator<String> it = t.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, t.get(k));
            }
            for (JSONObject y : objects(data.getJSONArray("towYards"))) {
                if (y.getString("area").equals(t.getString("towArea"))) {
                    o.put("towYard", y.getString("name"));
                    o.put("towYardAddress", y.getString("address"));
                }
            }
            out.put(o);
        }
        if (out.length() == 0 && carNo.matches(".*[A-Z0-9].*"))
            out.put(info("101", "查無車號 " + carNo + " 的拖吊紀錄"));
        return out;
    }

    // ---- cities, zones and members ----

    private static JSONObject zone(int zoneId) throws JSONException {
        for (JSONObject z : objects(data.getJSONArray("zones"))) {
            if (z.getInt("zoneid") == zoneId) {
                JSONObject o = copy(z);
                for (JSONObject c : objects(data.getJSONArray("cities")))
                    if (c.getInt("id") == z.getInt("cityid"))
                        o.put("city", c.getString("city"));
                return o;
            }
        }
        return new JSONObject().put("zoneid", zoneId).put("zone", "").put("cityid", 0).put("city", "");
    }

    /** The zones of ?cityid=, or the zone ?zoneid=, each with its city. */
    private static JSONArray zones(Map<String, String> p) throws JSONException {
        String cityId = get(p, "cityid"), zoneId = get(p, "zoneid");
        JSONArray out = new JSONArray();
        for (JSONObject z : objects(data.getJSONArray("zones"))) {
            if ((cityId.isEmpty() || String.valueOf(z.getInt("cityid")).equals(cityId))
                    && (zoneId.isEmpty() || String.valueOf(z.getInt("zoneid")).equals(zoneId)))
                out.put(zone(z.getInt("zoneid")));
        }
        return out;
    }

    private static JSONObject info(String code, String desc) throws JSONException {
        return new JSONObject().put("infoCode", code).put("infoDesc", desc);
    }

    private static void addMember(JSONObject m) throws JSONException {
        String no = m.optString("memberNo");
        if (no.isEmpty()) {
            no = String.valueOf(++lastMemberNo);
            m.put("memberNo", no);
        } else if (no.matches("\\d+")) {
            lastMemberNo = Math.max(lastMemberNo, Integer.parseInt(no));
        }
        members.put(no, m);
    }

    /** ?memberNo='s record in the form member.java reads, carData as "type,serial,plate" triples. */
    private static JSONArray memberData(Map<String, String> p) throws JSONException {
        String no = get(p, "memberNo");
        JSONObject m = members.get(no);
        if (m == null)
            return new JSONArray().put(info("101", "查無會員編號 " + no));
        JSONObject o = info("100", "會員資料");
        JSONObject z = zone(m.optInt("zoneid"));
        StringBuilder cars = new StringBuilder();
        JSONArray list = m.getJSONArray("cars");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            cars.append(i == 0 ? "" : ",").append(c.get("type")).append(',').append(i + 1).append(',')
                    .append(c.getString("plate"));
        }
        List<String> towTypes = Arrays.asList(m.optString("towType").split(","));
        o.put("memberNo", no);
        o.put("name", m.optString("name"));
        o.put("sex", m.optInt("sex"));
        o.put("id", m.optString("id"));
        o.put("tel", m.optString("tel"));
        o.put("mobile", m.optString("mobile"));
        o.put("zoneid", z.get("zoneid"));
        o.put("zone", z.get("zone"));
        o.put("cityid", z.get("cityid"));
        o.put("city", z.get("city"));
        o.put("address", m.optString("addr"));
        o.put("email", m.optString("email"));
        o.put("message", m.optInt("message"));
        o.put("days", m.optString("days"));
        o.put("recTowMsg", m.optInt("towMessage"));
        o.put("recTowMsg_email", towTypes.contains("1") ? 1 : 0);
        o.put("recTowMsg_tel", towTypes.contains("2") ? 1 : 0);
        o.put("carData", cars.toString());
        o.put("citycardno", m.optString("citycardno"));
        return new JSONArray().put(o);
    }

    /**
     * The POSTed member form: an empty memberNo signs up (99 when the mobile is already registered),
     * a known one is updated; the cars come as "type,plate" pairs in carData.
     */
    private static JSONArray register(Map<String, String> p) throws JSONException {
        String no = get(p, "memberNo");
        String mobile = get(p, "mobile");
        if (get(p, "name").isEmpty() || mobile.isEmpty() || get(p, "carData").isEmpty())
            return new JSONArray().put(info("101", "會員資料不完整"));
        JSONObject m;
        if (no.isEmpty()) {
            JSONObject other = memberOfMobile(mobile);
            if (other != null)
                return new JSONArray().put(info("99", "手機號碼 " + mobile + " 已註冊")
                        .put("memberNo", other.getString("memberNo")));
            m = new JSONObject();
        } else {
            m = members.get(no);
            if (m == null)
                return new JSONArray().put(info("102", "查無會員編號 " + no));
        }
        for (String k : new String[] {"name", "id", "tel", "mobile", "addr", "email", "days", "towType",
                "citycardno", "deviceid"})
            m.put(k, get(p, k));
        for (String k : new String[] {"sex", "zoneid", "message", "towMessage"})
            m.put(k, number(get(p, k)));
        JSONArray cars = new JSONArray();
        String[] parts = get(p, "carData").split(",");
        for (int i = 0; i + 1 < parts.length; i += 2)
            cars.put(new JSONObject().put("type", number(parts[i].trim())).put("plate", plate(parts[i + 1])));
        m.put("cars", cars);
        if (no.isEmpty()) {
            addMember(m);
            return new JSONArray().put(info("100", "註冊成功，會員編號 " + m.getString("memberNo"))
                    .put("memberNo", m.getString("memberNo")));
        }
        return new JSONArray().put(info("100", "會員編號 " + no + " 資料已更新").put("memberNo", no));
    }

    private static JSONObject memberOfMobile(String mobile) {
        for (JSONObject m : members.values())
            if (!mobile.isEmpty() && m.optString("mobile").equals(mobile))
                return m;
        return null;
    }

    /** "Sends" a new six-digit code by SMS to the POSTed mobile= of a member: the log shows it. */
    private static JSONArray smsSend(Map<String, String> p) throws JSONException {
        String mobile = get(p, "mobile");
        if (memberOfMobile(mobile) == null)
            return new JSONArray().put(info("101", "手機號碼 " + mobile + " 尚未註冊會員"));
        String code = String.format(Locale.ROOT, "%06d", smsRandom.nextInt(1000000));
        sentCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 驗證碼 " + code);
        return new JSONArray().put(info("100", "驗證碼已傳送至 " + mobile));
    }

    /** Checks the POSTed code= against the one sent to mobile=; a match answers the member's memberNo. */
    private static JSONArray smsVerify(Map<String, String> p) throws JSONException {
        String mobile = get(p, "mobile");
        JSONObject m = memberOfMobile(mobile);
        if (m == null || !get(p, "code").equals(sentCodes.get(mobile)))
            return new JSONArray().put(info("102", "驗證碼錯誤"));
        sentCodes.remove(mobile);
        return new JSONArray().put(info("100", "驗證成功").put("memberNo", m.getString("memberNo")));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JSONObject> objects(JSONArray a) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++)
            list.add(a.getJSONObject(i));
        return list;
    }
}
