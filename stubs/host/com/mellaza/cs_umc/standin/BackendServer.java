// Stands in for the app's backend server (REST API under v1/ and the websocket), on okhttp's MockWebServer.
package com.mellaza.cs_umc.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellaza.cs_umc.util.StatusCode;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Keeps users, sensors, experiments (locations) and uploaded readings, and answers from them and from
 * backend-data.json (prefix, attribute lists, stations whose "daily" points [hour, °C, %RH] give a
 * reading every 30 minutes by linear interpolation).
 */
public class BackendServer {

    public static class User {
        public String name, email, token;
        public boolean verified, tokenSent;
    }

    public static class Sensor {
        public String name, email;
    }

    public static class Reading {
        public String dateTime;
        public double temperature, humidity;
    }

    public static class Location {
        public int id;
        public Sensor sensor;
        public String description;
        public double latitude, longitude;
        public long areaTypeId, environmentId;
        public byte[] mapImage, locationImage;
        public boolean running;
        public final List<Reading> readings = new ArrayList<>();
    }

    private static final String DATA = "backend-data.json";
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");

    private final Gson mGson = new Gson();
    private final JsonObject mData;
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Sensor> mSensors = new LinkedHashMap<>();
    private final Map<Integer, Location> mLocations = new LinkedHashMap<>();
    private final List<String> mSocketCookies = new ArrayList<>();
    private final String mPrefix;
    private MockWebServer mServer;

    public BackendServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File("stubs/host/com/mellaza/cs_umc/standin/" + DATA).toPath())) {
            mData = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mPrefix = mData.get("prefix").getAsString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new BackendServer().start(port);
        System.out.println("Backend stand-in at http://127.0.0.1:" + port + "/api/");
        Thread.currentThread().join();
    }

    public void start(int port) throws IOException {
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        mServer.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void shutdown() throws IOException {
        mServer.shutdown();
    }

    // ---- test-facing state

    public synchronized String getPrefix() {
        return mPrefix;
    }

    /** What a real server does when the user opens the link it mailed: false for an unknown email. */
    public synchronized boolean confirmEmail(String email) {
        User user = mUsers.get(email);
        if (user == null) {
            return false;
        }
        user.verified = true;
        if (user.token == null) {
            user.token = UUID.randomUUID().toString();
        }
        return true;
    }

    /** A verified user whose token was already handed out, owning the sensor; returns the token. */
    public synchronized String addUser(String name, String email, String sensorName) {
        User user = user(name, email);
        sensor(sensorName, email);
        confirmEmail(email);
        user.tokenSent = true;
        return user.token;
    }

    /** A running experiment of a known sensor (ending the one it ran); returns its location id. */
    public synchronized int addExperiment(String sensorName, double lat, double lon, long areaTypeId, long environmentId) {
        return newLocation(mSensors.get(sensorName), lat, lon, areaTypeId, environmentId).id;
    }

    public synchronized void addReading(int locationId, String dateTime, double temperature, double humidity) {
        mLocations.get(locationId).readings.add(reading(dateTime, temperature, humidity));
    }

    public synchronized User getUser(String email) {
        return mUsers.get(email);
    }

    public synchronized Sensor getSensor(String name) {
        return mSensors.get(name);
    }

    public synchronized Location getLocation(int id) {
        return mLocations.get(id);
    }

    public synchronized List<Location> getLocations() {
        return new ArrayList<>(mLocations.values());
    }

    /** The running experiment of the sensor, or null. */
    public synchronized Location runningExperiment(String sensorName) {
        for (Location l : mLocations.values()) {
            if (l.running && l.sensor.name.equals(sensorName)) {
                return l;
            }
        }
        return null;
    }

    /** The Cookie headers of the websocket connections accepted. */
    public synchronized List<String> getSocketCookies() {
        return new ArrayList<>(mSocketCookies);
    }

    // ---- requests

    private synchronized MockResponse answer(RecordedRequest request) {
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            if (request.getHeader("Cookie") == null) {
                return new MockResponse().setResponseCode(401);
            }
            mSocketCookies.add(request.getHeader("Cookie"));
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            });
        }
        String path = request.getPath().replaceFirst("\\?.*", "");
        int v1 = path.indexOf("/v1/");
        String endpoint = request.getMethod() + " " + (v1 < 0 ? path : path.substring(v1 + 4));
        byte[] body = request.getBody().readByteArray();
        Map<String, Object> reply;
        switch (endpoint) {
            case "GET sensor/prefix":
                reply = map("code", StatusCode.SUCCESS.getValue(), "data", mPrefix);
                break;
            case "POST device/add":
                reply = register(form(body));
                break;
            case "POST sensor/check_exp_exist":
                reply = checkExperiment(form(body));
                break;
            case "GET device/location/attributes/get":
                reply = map("code", StatusCode.SUCCESS.getValue(), "data", map(
                        "area_types", mData.get("area_types"), "environments", mData.get("environments"),
                        "special_features", mData.get("special_features"), "wind_conditions", mData.get("wind_conditions")));
                break;
            case "POST device/environment/add":
                reply = addEnvironment(request.getHeader("Content-Type"), body);
                break;
            case "POST device/reading/bulk_add":
                reply = bulkAdd(form(body));
                break;
            case "POST device/heatmap/get":
                reply = heatMap(form(body));
                break;
            case "GET device/stations/get":
                reply = map("code", StatusCode.SUCCESS.getValue(), "data_stations", stationList("stations"),
                        "data_ref_stations", stationList("ref_stations"));
                break;
            case "POST device/station_data/get":
                reply = stationData(form(body), token(request.getHeader("Authorization")));
                break;
            default:
                return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(mGson.toJson(reply));
    }

    private Map<String, Object> register(Map<String, String> f) {
        String email = f.get("email"), sensorName = f.get("sensor_name");
        if (isEmpty(email) || isEmpty(sensorName)) {
            return map("code", StatusCode.VALUE_REQUIRED.getValue(), "message", "Email and sensor are required");
        }
        User user = user(f.get("name"), email);
        sensor(sensorName, email);
        Map<String, Object> data = map("verified", user.verified ? "yes" : "no");
        long code = StatusCode.SUCCESS.getValue();
        if (user.verified) {
            if (user.tokenSent) {
                code = StatusCode.ALREADY_REGISTERED.getValue();
            }
            user.tokenSent = true;
            data.put("token", user.token);
        }
        Location running = runningExperiment(sensorName);
        return map("code", code, "message", user.verified ? "Registered" : "Please confirm your email address",
                "data", data, "token", user.verified ? user.token : null, "env_exist", running != null ? "YES" : "NO",
                "location_row_id", running != null ? running.id : -1);
    }

    private Map<String, Object> checkExperiment(Map<String, String> f) {
        if (!mSensors.containsKey(f.get("sensor_name"))) {
            return map("code", StatusCode.NO_SENSOR_FOUND.getValue(), "exp_exist", "no");
        }
        Location running = runningExperiment(f.get("sensor_name"));
        return map("code", StatusCode.SUCCESS.getValue(), "exp_exist", running != null ? "yes" : "no");
    }

    private Map<String, Object> addEnvironment(String contentType, byte[] body) {
        Map<String, byte[]> parts = multipart(contentType, body);
        Sensor sensor = mSensors.get(text(parts, "sensor_id"));
        if (sensor == null) {
            return map("code", StatusCode.NO_SENSOR_FOUND.getValue(), "message", "This sensor is not registered");
        }
        Location running = runningExperiment(sensor.name);
        if (running != null && !"1".equals(text(parts, "request_type"))) {
            return map("code", StatusCode.ALREADY_REGISTERED.getValue(),
                    "message", "A data collection is already running for this sensor. Override it?");
        }
        double lat, lon;
        long area, environment;
        try {
            lat = Double.parseDouble(text(parts, "latitude"));
            lon = Double.parseDouble(text(parts, "longitude"));
            area = Long.parseLong(text(parts, "area_type_id"));
            environment = Long.parseLong(text(parts, "environment_id"));
        } catch (NumberFormatException | NullPointerException e) {
            return map("code", StatusCode.VALUE_REQUIRED.getValue(), "message", "The location and its attributes are required");
        }
        Location l = newLocation(sensor, lat, lon, area, environment);
        l.description = text(parts, "description");
        l.mapImage = parts.get("map_image");
        l.locationImage = parts.get("location_image");
        return map("code", StatusCode.SUCCESS.getValue(), "message", "Data collection set up", "location_id", l.id);
    }

    private Map<String, Object> bulkAdd(Map<String, String> f) {
        Location l;
        JsonArray dataset;
        try {
            l = mLocations.get(Integer.parseInt(f.get("location_row_id")));
            dataset = JsonParser.parseString(f.get("dataset")).getAsJsonArray();
        } catch (RuntimeException e) {
            l = null;
            dataset = null;
        }
        if (l == null) {
            return map("code", StatusCode.ERROR.getValue(), "message", "Unknown location or no dataset");
        }
        for (JsonElement e : dataset) {
            JsonObject o = e.getAsJsonObject();
            l.readings.add(reading(o.get("date_time").getAsString(), o.get("temperature").getAsDouble(),
                    o.get("humidity").getAsDouble()));
        }
        l.running = false;
        return map("code", StatusCode.SUCCESS.getValue());
    }

    private Map<String, Object> heatMap(Map<String, String> f) {
        Set<String> areas = jsonSet(f.get("area_type")), envs = jsonSet(f.get("environment_type"));
        Set<String> heat = jsonSet(f.get("heat_range"));
        List<Object> data = new ArrayList<>();
        boolean any = false;
        for (Location l : mLocations.values()) {
            any |= !l.readings.isEmpty();
            if ((!areas.isEmpty() && !areas.contains("" + l.areaTypeId)) || (!envs.isEmpty() && !envs.contains("" + l.environmentId))) {
                continue;
            }
            for (Reading r : l.readings) {
                if (heat.isEmpty() || inRange(heat, r.temperature)) {
                    data.add(map("device_name", l.sensor.name, "latitude", l.latitude, "longitude", l.longitude,
                            "temperature", r.temperature, "humidity", r.humidity, "created_at", r.dateTime));
                }
            }
        }
        return map("code", (any ? StatusCode.SUCCESS : StatusCode.NO_RESULT).getValue(), "data", data);
    }

    private List<Object> stationList(String key) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(key)) {
            JsonObject station = e.getAsJsonObject();
            List<String> subs = new ArrayList<>();
            for (JsonElement sub : station.getAsJsonArray("subStations")) {
                subs.add(sub.getAsJsonObject().get("name").getAsString());
            }
            list.add(map("stationName", station.get("stationName").getAsString(), "subStations", subs));
        }
        return list;
    }

    private Map<String, Object> stationData(Map<String, String> f, String token) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date from, to;
        try {
            from = format.parse(f.get("date_from"));
            to = format.parse(f.get("date_to"));
        } catch (ParseException | NullPointerException e) {
            return map("code", StatusCode.VALUE_REQUIRED.getValue(), "message", "date_from and date_to are required");
        }
        String start = format.format(from), end = format.format(to);
        List<Object> deviceData = new ArrayList<>();
        for (Location l : mLocations.values()) {
            User owner = mUsers.get(l.sensor.email);
            if (owner == null || token == null || !token.equals(owner.token)) {
                continue;
            }
            for (Reading r : l.readings) {
                if (r.dateTime.compareTo(start) >= 0 && r.dateTime.compareTo(end) <= 0) {
                    deviceData.add(map("air_temperature", r.temperature, "rel_humidity", r.humidity, "time_local", r.dateTime));
                }
            }
        }
        Set<String> wanted = jsonSet(f.get("stations"));
        wanted.addAll(jsonSet(f.get("ref_stations")));
        List<Object> stationData = new ArrayList<>();
        boolean any = !deviceData.isEmpty();
        for (String key : new String[]{"stations", "ref_stations"}) {
            for (JsonElement e : mData.getAsJsonArray(key)) {
                JsonObject station = e.getAsJsonObject();
                List<Object> subs = new ArrayList<>();
                for (JsonElement sub : station.getAsJsonArray("subStations")) {
                    JsonObject s = sub.getAsJsonObject();
                    if (wanted.contains(s.get("name").getAsString())) {
                        List<Object> readings = stationReadings(s.getAsJsonArray("daily"), from, to, format);
                        any |= !readings.isEmpty();
                        subs.add(map("subStationName", s.get("name").getAsString(), "data", readings));
                    }
                }
                if (!subs.isEmpty()) {
                    stationData.add(map("subStations", subs));
                }
            }
        }
        return map("code", (any ? StatusCode.SUCCESS : StatusCode.NO_RESULT).getValue(),
                "data", map("device_data", deviceData, "station_data", stationData));
    }

    /** One reading every 30 minutes within [from, to], interpolated over the daily points. */
    private List<Object> stationReadings(JsonArray daily, Date from, Date to, SimpleDateFormat format) {
        List<Object> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, (30 - c.get(Calendar.MINUTE) % 30) % 30);
        if (c.getTime().before(from)) {
            c.add(Calendar.MINUTE, 30);
        }
        for (; !c.getTime().after(to); c.add(Calendar.MINUTE, 30)) {
            double hour = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0;
            list.add(map("air_temperature", interpolate(daily, hour, 1), "rel_humidity", interpolate(daily, hour, 2),
                    "time_local", format.format(c.getTime())));
        }
        return list;
    }

    private static double interpolate(JsonArray daily, double hour, int column) {
        int n = daily.size();
        for (int i = 0; i < n; i++) {
            JsonArray a = daily.get(i).getAsJsonArray(), b = daily.get((i + 1) % n).getAsJsonArray();
            double ha = a.get(0).getAsDouble(), hb = b.get(0).getAsDouble() + (i + 1 == n ? 24 : 0);
            double h = hour < ha ? hour + 24 : hour;
            if (h >= ha && h <= hb) {
                double v = a.get(column).getAsDouble() + (b.get(column).getAsDouble() - a.get(column).getAsDouble())
                        * (hb == ha ? 0 : (h - ha) / (hb - ha));
                return Math.round(v * 10) / 10.0;
            }
        }
        return daily.get(0).getAsJsonArray().get(column).getAsDouble();
    }

    // ---- state and parsing helpers

    private User user(String name, String email) {
        User user = mUsers.get(email);
        if (user == null) {
            user = new User();
            user.email = email;
            mUsers.put(email, user);
        }
        user.name = name;
        return user;
    }

    private Sensor sensor(String name, String email) {
        Sensor sensor = mSensors.get(name);
        if (sensor == null) {
            sensor = new Sensor();
            sensor.name = name;
            mSensors.put(name, sensor);
        }
        sensor.email = email;
        return sensor;
    }

    /** Starts an experiment of the sensor at a new location, ending the one running. */
    private Location newLocation(Sensor sensor, double lat, double lon, long area, long environment) {
        Location running = runningExperiment(sensor.name);
        if (running != null) {
            running.running = false;
        }
        Location l = new Location();
        l.id = mLocations.size() + 1;
        l.sensor = sensor;
        l.latitude = lat;
        l.longitude = lon;
        l.areaTypeId = area;
        l.environmentId = environment;
        l.running = true;
        mLocations.put(l.id, l);
        return l;
    }

    private static Reading reading(String dateTime, double temperature, double humidity) {
        Reading r = new Reading();
        r.dateTime = dateTime;
        r.temperature = temperature;
        r.humidity = humidity;
        return r;
    }

    private static boolean inRange(Set<String> ranges, double value) {
        for (String range : ranges) {
            int dash = range.indexOf('-', 1);
            if (value >= Double.parseDouble(range.substring(0, dash)) && value <= Double.parseDouble(range.substring(dash + 1))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> map = new HashMap<>();
        try {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                parts.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
    }

    private static Set<String> jsonSet(String json) {
        Set<String> set = new HashSet<>();
        if (!isEmpty(json)) {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    private static String token(String authorization) {
        return authorization == null ? null : authorization.replaceFirst("^Bearer\\s*", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
