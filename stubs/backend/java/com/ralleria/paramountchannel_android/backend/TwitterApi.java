/*
 * Serves an imitation of Twitter's OAuth and v1.1 endpoints from one synchronized object: reset
 * seeds users and tweets, and handle routes each request by its path. Sign-in state moves from
 * requestTokens to accessTokens as the app takes a request token, sends the sign-in form and
 * trades the verifier for an access token.
 */
package com.ralleria.paramountchannel_android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralleria.paramountchannel_android.backend.ReplacementBackend.Reply;

/**
 * The Twitter API calls twitter4j makes for the app: the OAuth 1 sign-in (request token, the
 * sign-in page, access token), the application-only bearer token, users/show, the user timeline,
 * the tweet search and status updates. Sign-in is plain: any name and password get a token.
 * Users and tweets start from twitter.json; new users and tweets live in memory.
 */
final class TwitterApi {

    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final Catalogue catalogue;
    private final String baseUrl;

    private final Map<Long, JsonObject> users = new HashMap<>();
    /** Newest last. */
    private final List<JsonObject> tweets = new ArrayList<>();
    /** Request token to its callback, then to the verifier and screen name once signed in. */
    private final Map<String, Map<String, String>> requestTokens = new HashMap<>();
    /** Access token to user id. */
    private final Map<String, Long> accessTokens = new HashMap<>();
    private long lastUserId;
    private long lastTweetId;

    TwitterApi(Catalogue catalogue, String baseUrl) {
        this.catalogue = catalogue;
        this.baseUrl = baseUrl;
        reset();
    }

    synchronized void reset() {
        users.clear();
        tweets.clear();
        requestTokens.clear();
        accessTokens.clear();
        lastUserId = 200;
        for (JsonObject user : Catalogue.objects(catalogue.twitter.get("users"))) {
            addUser(user.get("id").getAsLong(), Catalogue.str(user, "screen_name"), Catalogue.str(user, "name"));
        }
        long now = System.currentTimeMillis();
        lastTweetId = 1000;
        // The data file gives the age of each tweet, oldest first, so the timelines stay fresh.
        for (JsonObject tweet : Catalogue.objects(catalogue.twitter.get("tweets"))) {
            JsonObject user = userByName(Catalogue.str(tweet, "user"));
            tweets.add(tweet(user, Catalogue.str(tweet, "text"), now - tweet.get("minutesAgo").getAsLong() * 60_000));
        }
    }

    synchronized Reply handle(String method, String path, Map<String, String> params, String authorization) {
        // No OAuth signature, nonce or timestamp is checked here, unlike Twitter, which rejects
        // requests whose signature does not verify; only oauth_token and oauth_verifier are read
        // from the header.
        Map<String, String> oauth = oauthParams(authorization);
        switch (path) {
            case "/oauth/request_token": return requestToken(params);
            case "/oauth/authenticate":
            case "/oauth/authorize": return signInPage(params);
            case "/oauth/access_token": return accessToken(params, oauth);
            case "/oauth2/token": return bearerToken(params);
            // users/show and the user timeline need no token here, while Twitter's v1.1 endpoints
            // reject calls that are not authenticated.
            case "/1.1/users/show.json": return showUser(params);
            case "/1.1/statuses/user_timeline.json": return userTimeline(params);
            case "/1.1/search/tweets.json": return search(params);
            case "/1.1/statuses/update.json":
                return "POST".equals(method) ? update(params, oauth) : error(404, 34, "Sorry, that page does not exist");
            default: return error(404, 34, "Sorry, that page does not exist");
        }
    }

    private static Map<String, String> oauthParams(String authorization) {
        Map<String, String> params = new HashMap<>();
        if (authorization != null && authorization.startsWith("OAuth ")) {
            Matcher matcher = OAUTH_PARAM.matcher(authorization);
            while (matcher.find()) params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
        }
        return params;
    }

    private Reply requestToken(Map<String, String> params) {
        String token = "rt" + UUID.randomUUID().toString().replace("-", "");
        Map<String, String> pending = new HashMap<>();
        pending.put("callback", params.getOrDefault("oauth_callback", "oob"));
        requestTokens.put(token, pending);
        return Reply.text(200, "oauth_token=" + token + "&oauth_token_secret=" + secret() + "&oauth_callback_confirmed=true");
    }

    /** A form asking for any name and password; sent, it goes back to the app's callback URL. */
    private Reply signInPage(Map<String, String> params) {
        String token = params.get("oauth_token");
        Map<String, String> pending = token == null ? null : requestTokens.get(token);
        if (pending == null) return Reply.html(401, "<html><body><p>Invalid request token.</p></body></html>");
        String screenName = params.get("screen_name");
        if (screenName == null || screenName.trim().isEmpty()) {
            return Reply.html(200, "<html><body><h1>Sign in</h1><form method=\"get\">"
                    + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + Catalogue.escape(token) + "\"/>"
                    + "<p>Name <input type=\"text\" name=\"screen_name\"/></p>"
                    + "<p>Password <input type=\"password\" name=\"password\"/></p>"
                    + "<p><input type=\"submit\" value=\"Sign in\"/></p></form></body></html>");
        }
        String verifier = secret();
        pending.put("verifier", verifier);
        pending.put("screen_name", screenName.trim().replaceAll("[^A-Za-z0-9_]", "_"));
        String callback = pending.get("callback");
        if ("oob".equals(callback)) {
            return Reply.html(200, "<html><body><p>PIN: " + verifier + "</p></body></html>");
        }
        return Reply.redirect(callback + (callback.contains("?") ? "&" : "?")
                + "oauth_token=" + token + "&oauth_verifier=" + verifier);
    }

    private Reply accessToken(Map<String, String> params, Map<String, String> oauth) {
        String token = oauth.getOrDefault("oauth_token", params.get("oauth_token"));
        String verifier = params.getOrDefault("oauth_verifier", oauth.get("oauth_verifier"));
        Map<String, String> pending = token == null ? null : requestTokens.get(token);
        if (pending == null || verifier == null || !verifier.equals(pending.get("verifier"))) {
            return Reply.text(401, "Invalid request token or verifier");
        }
        requestTokens.remove(token);
        JsonObject user = userByName(pending.get("screen_name"));
        if (user == null) user = addUser(++lastUserId, pending.get("screen_name"), pending.get("screen_name"));
        long userId = user.get("id").getAsLong();
        String accessToken = userId + "-" + secret();
        accessTokens.put(accessToken, userId);
        return Reply.text(200, "oauth_token=" + accessToken + "&oauth_token_secret=" + secret()
                + "&user_id=" + userId + "&screen_name=" + Catalogue.str(user, "screen_name"));
    }

    private Reply bearerToken(Map<String, String> params) {
        // Only grant_type is checked; the Basic consumer credentials that Twitter requires for a
        // bearer token are never read, so any caller gets a token.
        if (!"client_credentials".equals(params.get("grant_type"))) return error(403, 99, "Unable to verify your credentials");
        JsonObject token = new JsonObject();
        token.addProperty("token_type", "bearer");
        token.addProperty("access_token", "AAAA" + secret());
        return Reply.json(200, ReplacementBackend.GSON.toJson(token));
    }

    private Reply showUser(Map<String, String> params) {
        JsonObject user = findUser(params);
        if (user == null) return error(404, 50, "User not found.");
        return Reply.json(200, ReplacementBackend.GSON.toJson(withCount(user)));
    }

    private Reply userTimeline(Map<String, String> params) {
        JsonObject user = findUser(params);
        if (user == null) return error(404, 34, "Sorry, that page does not exist");
        JsonArray timeline = new JsonArray();
        int count = count(params);
        for (int i = tweets.size() - 1; i >= 0 && timeline.size() < count; i--) {
            if (tweets.get(i).getAsJsonObject("user").get("id").equals(user.get("id"))) timeline.add(tweets.get(i));
        }
        return Reply.json(200, ReplacementBackend.GSON.toJson(timeline));
    }

    /** Terms joined by OR find tweets holding any of them; words within a term must all be there. */
    private Reply search(Map<String, String> params) {
        String query = params.getOrDefault("q", "");
        JsonArray statuses = new JsonArray();
        int count = count(params);
        for (int i = tweets.size() - 1; i >= 0 && statuses.size() < count; i--) {
            String text = Catalogue.str(tweets.get(i), "text").toLowerCase(Locale.ROOT);
            boolean found = false;
            for (String term : query.split(" OR ")) {
                boolean all = !term.trim().isEmpty();
                for (String word : term.trim().toLowerCase(Locale.ROOT).split("\\s+")) all &= text.contains(word);
                found |= all;
            }
            if (found) statuses.add(tweets.get(i));
        }
        JsonObject metadata = new JsonObject();
        // completed_in and since_id are fixed values, and no since_id or max_id parameter narrows
        // the results, unlike Twitter's search.
        metadata.addProperty("completed_in", 0.001);
        metadata.addProperty("max_id", lastTweetId);
        metadata.addProperty("max_id_str", String.valueOf(lastTweetId));
        metadata.addProperty("query", URLEncoder.encode(query, StandardCharsets.UTF_8));
        metadata.addProperty("refresh_url", "?since_id=" + lastTweetId + "&q=" + URLEncoder.encode(query, StandardCharsets.UTF_8));
        metadata.addProperty("count", count);
        metadata.addProperty("since_id", 0);
        metadata.addProperty("since_id_str", "0");
        JsonObject result = new JsonObject();
        result.add("statuses", statuses);
        result.add("search_metadata", metadata);
        return Reply.json(200, ReplacementBackend.GSON.toJson(result));
    }

    private Reply update(Map<String, String> params, Map<String, String> oauth) {
        Long userId = accessTokens.get(oauth.get("oauth_token"));
        if (userId == null) return error(401, 89, "Invalid or expired token.");
        String status = params.get("status");
        // There is no length limit and no duplicate-status check, though Twitter rejects both
        // overlong and repeated statuses.
        if (status == null || status.trim().isEmpty()) return error(403, 170, "Missing required parameter: status.");
        JsonObject tweet = tweet(users.get(userId), status, System.currentTimeMillis());
        tweets.add(tweet);
        return Reply.json(200, ReplacementBackend.GSON.toJson(tweet));
    }

    private JsonObject findUser(Map<String, String> params) {
        String id = params.get("user_id");
        if (id != null && id.matches("\\d{1,18}")) return users.get(Long.parseLong(id));
        return userByName(params.get("screen_name"));
    }

    /** By screen name, with or without its leading "@" (the app's home tweets ask for "@name"). */
    private JsonObject userByName(String screenName) {
        String name = screenName == null ? "" : screenName.startsWith("@") ? screenName.substring(1) : screenName;
        for (JsonObject user : users.values()) {
            if (Catalogue.str(user, "screen_name").equalsIgnoreCase(name)) return user;
        }
        return null;
    }

    private JsonObject addUser(long id, String screenName, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("id_str", String.valueOf(id));
        user.addProperty("name", name);
        user.addProperty("screen_name", screenName);
        user.addProperty("location", "");
        user.addProperty("description", "");
        // Twitter's form, the small size's suffix before the extension: twitter4j's
        // getOriginalProfileImageURL takes it off.
        user.addProperty("profile_image_url", baseUrl + "/img/twitter-" + screenName + "_normal.png");
        user.addProperty("profile_image_url_https", baseUrl + "/img/twitter-" + screenName + "_normal.png");
        user.addProperty("created_at", twitterDate(System.currentTimeMillis()));
        user.addProperty("followers_count", 0);
        user.addProperty("friends_count", 0);
        user.addProperty("favourites_count", 0);
        user.addProperty("protected", false);
        user.addProperty("verified", false);
        user.addProperty("lang", "es");
        users.put(id, user);
        return user;
    }

    private JsonObject withCount(JsonObject user) {
        JsonObject out = user.deepCopy();
        int count = 0;
        for (JsonObject tweet : tweets) if (tweet.getAsJsonObject("user").get("id").equals(user.get("id"))) count++;
        out.addProperty("statuses_count", count);
        return out;
    }

    private JsonObject tweet(JsonObject user, String text, long time) {
        long id = ++lastTweetId;
        JsonObject tweet = new JsonObject();
        tweet.addProperty("created_at", twitterDate(time));
        tweet.addProperty("id", id);
        tweet.addProperty("id_str", String.valueOf(id));
        tweet.addProperty("text", text);
        tweet.addProperty("source", "web");
        tweet.addProperty("truncated", false);
        tweet.addProperty("favorited", false);
        tweet.addProperty("retweeted", false);
        tweet.addProperty("favorite_count", 0);
        tweet.addProperty("retweet_count", 0);
        tweet.addProperty("lang", "es");
        tweet.add("user", user);
        JsonObject entities = new JsonObject();
        // Entities stay empty even when the text holds hashtags, links or mentions, which Twitter
        // would list here.
        for (String key : new String[]{"hashtags", "urls", "user_mentions", "symbols"}) entities.add(key, new JsonArray());
        tweet.add("entities", entities);
        return tweet;
    }

    private static String twitterDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static int count(Map<String, String> params) {
        String count = params.get("count");
        // Accepts counts up to 999, while Twitter caps the user timeline at 200 and search at 100.
        return count != null && count.matches("\\d{1,3}") ? Integer.parseInt(count) : 20;
    }

    private static String secret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Reply error(int status, int code, String message) {
        return Reply.json(status, "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}");
    }
}
