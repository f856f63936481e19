package com.ralleria.paramountchannel_android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralleria.paramountchannel_android.backend.ReplacementBackend.Reply;

/**
 * The app's backend calls under /app/: devices, users, subscriptions, votes and the menu. Devices,
 * users, subscriptions and votes live in memory. Every reply has "error" (1 = done) and "message".
 * The signed calls carry "time" (seconds) and "hash" = md5(time + secret + English month name),
 * which the app computes in utils/ServiceUtils with the secret of its resources (back_secret).
 */
final class AppApi {

    /** The same placeholder as back_secret in src/main/res/values/strings.xml. */
    static final String SECRET = "BACK_SECRET";
    /** The app reads the clock again for the hash, so it may belong to a second next to "time". */
    private static final int HASH_SECONDS = 2;
    /** How far the device clock may be from this one. */
    private static final int CLOCK_SKEW_SECONDS = 300;

    static final int OK = 1;
    static final int ERROR_HASH = 2;
    static final int ERROR_PARAMETER = 3;
    static final int ERROR_UNKNOWN = 4;
    static final int ERROR_METHOD = 5;

    private final Catalogue catalogue;

    private final Map<Integer, Map<String, String>> devices = new HashMap<>();
    private final Map<Integer, Map<String, String>> users = new HashMap<>();
    /** User id to subscribed content id to content name, in the order subscribed. */
    private final Map<Integer, Map<String, String>> subscriptions = new HashMap<>();
    /** Content id to user id to vote (0-10). */
    private final Map<String, Map<Integer, Integer>> votes = new HashMap<>();
    private int lastDeviceId;
    private int lastUserId;
    /** How far this server's clock is from the machine's, in seconds. */
    private long clockOffsetSeconds;

    AppApi(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    synchronized void reset() {
        devices.clear();
        users.clear();
        subscriptions.clear();
        votes.clear();
        lastDeviceId = 0;
        lastUserId = 0;
        clockOffsetSeconds = 0;
    }

    synchronized void setClockOffset(long seconds) {
        clockOffsetSeconds = seconds;
    }

    /** A copy of what is kept about a device, or null for an unknown one. */
    synchronized Map<String, String> device(int id) {
        return devices.containsKey(id) ? new HashMap<>(devices.get(id)) : null;
    }

    /** A copy of what is kept about a user, or null for an unknown one. */
    synchronized Map<String, String> user(int id) {
        return users.containsKey(id) ? new HashMap<>(users.get(id)) : null;
    }

    /** Answers the method named by the path after /app/. */
    synchronized Reply handle(String method, Map<String, String> params) {
        boolean signed = method.equals("Device.check") || method.equals("Device.setUser")
                || method.equals("Device.unsetUser") || (method.equals("Menu.get") && params.containsKey("hash"));
        if (signed && !validHash(params.get("time"), params.get("hash"), System.currentTimeMillis() / 1000 + clockOffsetSeconds)) {
            return reply(error(ERROR_HASH, "Invalid hash"));
        }
        switch (method) {
            case "Device.check": return reply(checkDevice(params));
            case "Device.setNotificationToken": return reply(setNotificationToken(params));
            case "Device.setUser": return reply(setUser(params));
            case "Device.unsetUser": return reply(unsetUser(params));
            case "Device.sharedApp": return reply(sharedApp(params));
            case "Menu.get": return Reply.json(200, ReplacementBackend.GSON.toJson(menu()));
            case "Content.getAvgNote": return reply(averageNote(params));
            case "Content.getDataContentByUser": return reply(dataContentByUser(params));
            case "Content.suscribe": return reply(subscribe(params));
            case "Content.unsuscribe": return reply(unsubscribe(params));
            case "Content.listSuscription": return reply(listSubscriptions(params));
            case "Content.addVote": return reply(addVote(params));
            default: return Reply.json(404, ReplacementBackend.GSON.toJson(error(ERROR_METHOD, "Unknown method " + method)));
        }
    }

    /** Whether a request made at "time" (seconds) carries its hash, and the server's clock, now, agrees with that time. */
    static boolean validHash(String time, String hash, long now) {
        if (time == null || hash == null || !time.matches("\\d{1,12}")) return false;
        long seconds = Long.parseLong(time);
        if (Math.abs(seconds - now) > CLOCK_SKEW_SECONDS) return false;
        for (long second = seconds - HASH_SECONDS; second <= seconds + HASH_SECONDS; second++) {
            if (hash.equalsIgnoreCase(hash(second))) return true;
        }
        return false;
    }

    /** The hash the app sends with a request made at this second. */
    static String hash(long second) {
        String month = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date(second * 1000));
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((second + SECRET + month).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject checkDevice(Map<String, String> params) {
        String code = params.get("gcm");
        Integer id = null;
        if (code != null && !code.isEmpty()) {
            for (Map.Entry<Integer, Map<String, String>> device : devices.entrySet()) {
                if (code.equals(device.getValue().get("gcm"))) id = device.getKey();
            }
        }
        if (id == null) {
            id = ++lastDeviceId;
            devices.put(id, new HashMap<>());
        }
        Map<String, String> device = devices.get(id);
        device.put("gcm", code);
        device.put("so", params.get("so"));
        device.put("model", params.get("model"));
        device.put("type", params.get("type"));
        JsonObject reply = ok("Device registered");
        reply.addProperty("id_device", id);
        return reply;
    }

    private JsonObject setNotificationToken(Map<String, String> params) {
        Map<String, String> device = devices.get(number(params.get("id_device")));
        if (params.get("token") == null) return error(ERROR_PARAMETER, "Missing token");
        if (device == null) return error(ERROR_UNKNOWN, "Unknown device");
        device.put("token", params.get("token"));
        return ok("Token saved");
    }

    private JsonObject setUser(Map<String, String> params) {
        String type = params.get("type");
        String code = params.get("code_user");
        if (type == null || code == null) return error(ERROR_PARAMETER, "Missing type or code_user");
        Integer deviceId = number(params.get("id_device"));
        if (!devices.containsKey(deviceId)) return error(ERROR_UNKNOWN, "Unknown device");
        Integer id = null;
        for (Map.Entry<Integer, Map<String, String>> user : users.entrySet()) {
            if (type.equals(user.getValue().get("type")) && code.equals(user.getValue().get("code_user"))) {
                id = user.getKey();
            }
        }
        if (id == null) {
            id = ++lastUserId;
            users.put(id, new HashMap<>());
        }
        for (String key : new String[]{"type", "code_user", "name", "surname", "fecha_nac", "genre", "email", "imagen"}) {
            if (params.containsKey(key)) users.get(id).put(key, params.get(key));
        }
        devices.get(deviceId).put("id_user", String.valueOf(id));
        JsonObject reply = ok("User signed in");
        reply.addProperty("id_user", id);
        return reply;
    }

    private JsonObject unsetUser(Map<String, String> params) {
        Map<String, String> device = devices.get(number(params.get("id_device")));
        String userId = params.get("id_user");
        if (device == null) return error(ERROR_UNKNOWN, "Unknown device");
        if (userId == null || !userId.equals(device.get("id_user"))) {
            return error(ERROR_UNKNOWN, "The user is not signed in on this device");
        }
        device.remove("id_user");
        return ok("User signed out");
    }

    private JsonObject sharedApp(Map<String, String> params) {
        Map<String, String> user = users.get(number(params.get("id_user")));
        if (user == null) return error(ERROR_UNKNOWN, "Unknown user");
        int shares = user.containsKey("shares") ? Integer.parseInt(user.get("shares")) : 0;
        user.put("shares", String.valueOf(shares + 1));
        return ok("Share saved");
    }

    /** The menu, in its order. */
    private JsonArray menu() {
        List<JsonObject> items = Catalogue.objects(catalogue.menu);
        items.sort((a, b) -> a.get("orden").getAsInt() - b.get("orden").getAsInt());
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** The average vote of a content (0-10, counting the rating it starts with) and the number of votes. */
    synchronized double[] averageNote(String contentId) {
        double[] base = catalogue.baseRating(contentId);
        double sum = base[0] * base[1];
        int count = (int) base[1];
        for (int vote : votes.getOrDefault(contentId, Map.of()).values()) {
            sum += vote;
            count++;
        }
        return new double[]{count == 0 ? 0 : sum / count, count};
    }

    private JsonObject averageNote(Map<String, String> params) {
        String contentId = params.get("id_content");
        if (contentId == null) return error(ERROR_PARAMETER, "Missing id_content");
        double[] note = averageNote(contentId);
        JsonObject reply = ok("Average note");
        reply.addProperty("note", Math.round(note[0] * 100) / 100.0);
        reply.addProperty("num", (int) note[1]);
        return reply;
    }

    private JsonObject dataContentByUser(Map<String, String> params) {
        String contentId = params.get("id_content");
        Integer userId = number(params.get("id_user"));
        if (contentId == null) return error(ERROR_PARAMETER, "Missing id_content");
        if (!users.containsKey(userId)) return error(ERROR_UNKNOWN, "Unknown user");
        Integer vote = votes.getOrDefault(contentId, Map.of()).get(userId);
        JsonObject reply = ok("User data");
        reply.addProperty("note", String.valueOf(vote == null ? 0 : vote));
        reply.addProperty("is_suscription", subscriptions.getOrDefault(userId, Map.of()).containsKey(contentId));
        return reply;
    }

    private JsonObject subscribe(Map<String, String> params) {
        String contentId = params.get("id_content");
        Integer userId = number(params.get("id_user"));
        if (contentId == null) return error(ERROR_PARAMETER, "Missing id_content");
        if (!users.containsKey(userId)) return error(ERROR_UNKNOWN, "Unknown user");
        String name = params.get("content_name");
        if (name == null && catalogue.get(contentId) != null) name = Catalogue.str(catalogue.get(contentId), "title");
        subscriptions.computeIfAbsent(userId, id -> new LinkedHashMap<>()).put(contentId, name);
        return ok("Subscribed");
    }

    private JsonObject unsubscribe(Map<String, String> params) {
        String contentId = params.get("id_content");
        Integer userId = number(params.get("id_user"));
        if (contentId == null) return error(ERROR_PARAMETER, "Missing id_content");
        if (!users.containsKey(userId)) return error(ERROR_UNKNOWN, "Unknown user");
        if (subscriptions.getOrDefault(userId, new LinkedHashMap<>()).remove(contentId) == null) {
            return error(ERROR_UNKNOWN, "Not subscribed");
        }
        return ok("Unsubscribed");
    }

    /** Its reply spells the message key "messange". */
    private JsonObject listSubscriptions(Map<String, String> params) {
        Integer userId = number(params.get("id_user"));
        JsonObject reply = new JsonObject();
        JsonArray content = new JsonArray();
        if (users.containsKey(userId)) {
            for (Map.Entry<String, String> subscription : subscriptions.getOrDefault(userId, Map.of()).entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id_content", subscription.getKey());
                item.addProperty("name", subscription.getValue());
                content.add(item);
            }
            reply.addProperty("error", OK);
            reply.addProperty("messange", "Subscriptions");
        } else {
            reply.addProperty("error", ERROR_UNKNOWN);
            reply.addProperty("messange", "Unknown user");
        }
        reply.addProperty("content_number", content.size());
        reply.add("content", content);
        return reply;
    }

    private JsonObject addVote(Map<String, String> params) {
        String contentId = params.get("id_content");
        Integer userId = number(params.get("id_user"));
        Integer vote = number(params.get("vote"));
        if (contentId == null || vote == null || vote < 0 || vote > 10) {
            return error(ERROR_PARAMETER, "Missing id_content or a vote from 0 to 10");
        }
        if (!users.containsKey(userId)) return error(ERROR_UNKNOWN, "Unknown user");
        votes.computeIfAbsent(contentId, id -> new HashMap<>()).put(userId, vote);
        return ok("Vote saved");
    }

    private static Integer number(String value) {
        return value != null && value.matches("-?\\d{1,9}") ? Integer.valueOf(value) : null;
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", OK);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static Reply reply(JsonObject reply) {
        return Reply.json(200, ReplacementBackend.GSON.toJson(reply));
    }
}
