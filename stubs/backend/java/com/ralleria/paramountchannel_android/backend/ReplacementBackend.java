package com.ralleria.paramountchannel_android.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The replacement backend: one HTTP server on a free loopback port that answers everything the app
 * asks its servers for. The app's hosts differ but their paths do not collide, so the one
 * "backend.url" setting (scheme and host, the paths kept) points them all here:
 * <ul>
 * <li>/app/…: devices, users, subscriptions, votes, menu ({@link AppApi});</li>
 * <li>/od/feed/paramount-app-…: the content, news and gallery feeds, {"items":[…]};</li>
 * <li>/solr/…/select: the search, Solr XML; /services/MediaGenerator/… and
 * /www/xml/media/html5_mediaGen.jhtml: video URLs, XML;</li>
 * <li>/1.1/…, /oauth/…, /oauth2/token: the Twitter API for twitter4j ({@link TwitterApi});</li>
 * <li>/img/….png, /live/….m3u8, /web/…: the images, live channel and pages the data links to.</li>
 * </ul>
 * Tests call {@link #start()} (and {@link #reset()} between tests); {@link #main} serves until stopped.
 */
public final class ReplacementBackend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static String url;
    private static Catalogue catalogue;
    private static AppApi app;
    private static TwitterApi twitter;
    private static final Map<String, byte[]> images = new HashMap<>();
    /**
     * twitter4j's own settings for its hosts. The app sets them from backend.url on the
     * configurations it builds (social/TwitterBackendUrls), but twitter4j takes a request token's
     * sign-in page and its default configuration from these system properties, read once.
     */
    private static final String[][] TWITTER4J_URLS = {
            {"twitter4j.restBaseURL", "/1.1/"},
            {"twitter4j.oauth.requestTokenURL", "/oauth/request_token"},
            {"twitter4j.oauth.authorizationURL", "/oauth/authorize"},
            {"twitter4j.oauth.accessTokenURL", "/oauth/access_token"},
            {"twitter4j.oauth.authenticationURL", "/oauth/authenticate"},
            {"twitter4j.oauth2.tokenURL", "/oauth2/token"},
            {"twitter4j.oauth2.invalidateTokenURL", "/oauth2/invalidate_token"}};

    private ReplacementBackend() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 (once; later calls return the same one), sets
     * the system property backend.url (and twitter4j's URLs) to it and returns that URL, e.g.
     * "http://127.0.0.1:41234".
     */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    static synchronized String start(int port) throws IOException {
        if (server == null) {
            HttpServer started = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            url = "http://127.0.0.1:" + started.getAddress().getPort();
            catalogue = new Catalogue(url);
            app = new AppApi(catalogue);
            catalogue.app = app;
            twitter = new TwitterApi(catalogue, url);
            started.createContext("/", ReplacementBackend::exchange);
            executor = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "replacement-backend");
                thread.setDaemon(true);
                return thread;
            });
            started.setExecutor(executor);
            started.start();
            server = started;
        }
        System.setProperty("backend.url", url);
        for (String[] setting : TWITTER4J_URLS) System.setProperty(setting[0], url + setting[1]);
        return url;
    }

    /** Forgets the devices, users, subscriptions, votes, sign-ins and tweets of earlier requests. */
    public static synchronized void reset() {
        if (server != null) {
            app.reset();
            twitter.reset();
        }
    }

    /**
     * Sets this server's clock the given time away from the machine's (zero again after
     * {@link #reset()}), as when a phone's clock is wrong: the signed calls (Device.check,
     * Device.setUser, Device.unsetUser) of a phone more than five minutes off are refused
     * ("Invalid hash").
     */
    public static synchronized void setClockOffset(Duration offset) {
        if (server != null) app.setClockOffset(offset.getSeconds());
    }

    /**
     * What the server keeps about a device, as tests see it: "so", "model", "type", the push
     * "token" and the signed-in "id_user" (absent while nobody is signed in); null for an unknown
     * device.
     */
    public static Map<String, String> device(int id) {
        return app.device(id);
    }

    /**
     * What the server keeps about a user: "type" (1 Twitter, 2 Facebook), "code_user", "name",
     * "imagen" and the number of app "shares"; null for an unknown user.
     */
    public static Map<String, String> user(int id) {
        return app.user(id);
    }

    /** Stops the server and clears backend.url and twitter4j's URLs, so the original hosts apply again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        System.clearProperty("backend.url");
        for (String[] setting : TWITTER4J_URLS) System.clearProperty(setting[0]);
    }

    /** Serves on the given port (default: a free one) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println("Replacement backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ---------------------------------------------------------------- requests

    /** A reply: status, content type, body and, for redirects, the location. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(String xml) {
            return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = html(302, "<html><body><a href=\"" + Catalogue.escape(location) + "\">Continue</a></body></html>");
            reply.location = location;
            return reply;
        }
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                exchange.getRequestBody().transferTo(body);
                params.putAll(params(body.toString(StandardCharsets.UTF_8)));
            }
            reply = answer(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        if (reply.location != null) exchange.getResponseHeaders().set("Location", reply.location);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Query or form parameters; a key without "=" (such as the app's "?&rows=30") is skipped. */
    static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null) return params;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Reply answer(String method, String path, Map<String, String> params, String authorization) {
        if (path.startsWith("/app/")) {
            return app.handle(path.substring("/app/".length()), params);
        }
        if (path.startsWith("/od/feed/")) {
            List<JsonObject> items = feed(path.substring("/od/feed/".length()), params);
            if (items == null) return Reply.json(404, "{\"items\":[]}");
            JsonArray array = new JsonArray();
            items.forEach(array::add);
            JsonObject reply = new JsonObject();
            reply.add("items", array);
            return Reply.json(200, GSON.toJson(reply));
        }
        if (path.matches("/solr/[^/]+/select")) {
            return Reply.xml(catalogue.search(params.getOrDefault("q", ""),
                    number(params.get("start"), 0), number(params.get("rows"), 10)));
        }
        if (path.startsWith("/services/MediaGenerator/") || path.equals("/www/xml/media/html5_mediaGen.jhtml")) {
            // The id ends the uri: "mgid:arc:video:<namespace>:<id>" in the path, or in the "uri" parameter.
            String uri = path.startsWith("/services/") ? path : params.getOrDefault("uri", "");
            String xml = catalogue.renditions(uri.substring(uri.lastIndexOf(':') + 1));
            return xml == null ? Reply.text(404, "No such video") : Reply.xml(xml);
        }
        if (path.startsWith("/1.1/") || path.startsWith("/oauth/") || path.startsWith("/oauth2/")) {
            return twitter.handle(method, path, params, authorization);
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return new Reply(200, "image/png", image(path));
        }
        if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
            return new Reply(200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXT-X-MEDIA-SEQUENCE:" + System.currentTimeMillis() / 10_000 + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/web/")) {
            return Reply.html(200, "<html><body><h1>" + Catalogue.escape(path.substring("/web/".length())) + "</h1></body></html>");
        }
        return Reply.text(404, "Not found: " + path);
    }

    /** The items of a feed, filtered and paged as the app asks; null for a feed that does not exist. */
    private static List<JsonObject> feed(String name, Map<String, String> params) {
        String id = params.get("id");
        List<JsonObject> items = new ArrayList<>();
        switch (name) {
            case "paramount-app-homepage-feed":
                return catalogue.homePage(id);
            case "paramount-app-content-collection-feed":
                return catalogue.featuredCollection(id);
            case "paramount-app-fimls-by-category-feed":
            case "paramount-app-films-homepage-feed":
                // Without an id: every film.
                for (JsonObject film : Catalogue.newestFirst(Catalogue.inCategory(catalogue.films, id))) {
                    items.add(catalogue.film(film));
                }
                return items;
            case "paramount-app-movies-by-category-feed":
                for (JsonObject film : Catalogue.newestFirst(Catalogue.inCategory(catalogue.films, id))) {
                    if (!Catalogue.str(film, "id").equals(params.get("excludeMovieID"))) items.add(catalogue.film(film));
                }
                return Catalogue.page(items, number(params.get("start"), 0), number(params.get("rows"), null));
            case "paramount-app-tv-guide-feed":
                if (!"tv-guide".equals(id)) return items;
                try {
                    return catalogue.tvGuide(LocalDate.parse(params.getOrDefault("date", "")));
                } catch (DateTimeParseException e) {
                    return items;
                }
            case "paramount-app-content-categoris":
                return id == null || !catalogue.categoryGroups.has(id)
                        ? items : Catalogue.objects(catalogue.categoryGroups.get(id));
            case "paramount-app-latest-videos-feed":
                for (JsonObject video : Catalogue.newestFirst(Catalogue.inCategory(catalogue.videos, id))) {
                    items.add(catalogue.video(video));
                }
                // The app asks for the next page from the count it holds + 1: start counts from 1.
                return Catalogue.page(items, number(params.get("start"), 1) - 1, number(params.get("rows"), null));
            case "paramount-app-news-feed":
                for (JsonObject item : Catalogue.newestFirst(Catalogue.inCategory(catalogue.news, id))) {
                    items.add(catalogue.newsItem(item));
                }
                return Catalogue.page(items, number(params.get("start"), 1) - 1, number(params.get("rows"), null));
            case "paramount-app-series-feed":
                for (JsonObject serie : Catalogue.newestFirst(catalogue.series)) items.add(catalogue.serie(serie));
                return Catalogue.page(items, number(params.get("start"), 0), number(params.get("rows"), null));
            case "paramount-app-photogallery-feed":
                // Pages of galleries go 0, 30, 60…: start counts from 0.
                for (JsonObject gallery : Catalogue.newestFirst(catalogue.galleries)) items.add(catalogue.gallery(gallery));
                return Catalogue.page(items, number(params.get("start"), 0), number(params.get("rows"), null));
            case "paramount-app-content-feed":
                JsonObject content = catalogue.content(id);
                if (content != null) items.add(content);
                return items;
            default:
                return null;
        }
    }

    private static Integer number(String value, Integer otherwise) {
        return value != null && value.matches("\\d{1,9}") ? Integer.valueOf(value) : otherwise;
    }

    // ---------------------------------------------------------------- placeholder images

    /** A solid 64x36 PNG whose colour follows the file name, so different items look different. */
    private static synchronized byte[] image(String name) {
        return images.computeIfAbsent(name, key -> {
            int[][] palette = {{0x1E, 0x5A, 0xA8}, {0xC0, 0x39, 0x2B}, {0x27, 0xAE, 0x60}, {0x8E, 0x44, 0xAD},
                    {0xD3, 0x84, 0x00}, {0x16, 0xA0, 0x85}, {0x2C, 0x3E, 0x50}, {0xB0, 0x3A, 0x7A}};
            int[] colour = palette[Math.floorMod(key.hashCode(), palette.length)];
            int width = 64;
            int height = 36;
            try {
                ByteArrayOutputStream pixels = new ByteArrayOutputStream();
                try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                    for (int y = 0; y < height; y++) {
                        deflate.write(0);
                        for (int x = 0; x < width; x++) deflate.write(new byte[]{(byte) colour[0], (byte) colour[1], (byte) colour[2]});
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
                chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
                chunk(png, "IDAT", pixels.toByteArray());
                chunk(png, "IEND", new byte[0]);
                return png.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(int32(data.length));
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
