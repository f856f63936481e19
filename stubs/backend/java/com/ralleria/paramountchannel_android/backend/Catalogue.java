package com.ralleria.paramountchannel_android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement backend's catalogue: films, series, videos, news, galleries, categories, the
 * featured collections, the home page, the menu and the TV guide template, read from the JSON
 * files in stubs/backend/data, and the feed items built from them in the shapes the app reads.
 * "{base}" in the files stands for the server's own URL, so images and links stay on it.
 */
final class Catalogue {

    static final String TYPE_MOVIE = "Standard:Movie";
    static final String TYPE_SERIES = "Standard:Series";

    /** Dates inside the feeds, e.g. "05 Mar 2015 21:30:00". */
    static final DateTimeFormatter PUB_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
    /** Broadcast time of a featured film, e.g. "lunes 05/03 - 21.30h". */
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("EEEE dd/MM - HH.mm'h'", new Locale("es"));
    private static final DateTimeFormatter SOLR_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private final String baseUrl;
    final JsonObject categoryGroups;
    final List<JsonObject> films;
    final List<JsonObject> series;
    final List<JsonObject> videos;
    final List<JsonObject> news;
    final List<JsonObject> galleries;
    final JsonArray collections;
    final JsonArray homePages;
    final JsonArray menu;
    final JsonObject tvGuide;
    final JsonObject twitter;

    /** Every item by id: films, series, episodes, videos, news, galleries, featured items, categories. */
    private final Map<String, JsonObject> byId = new HashMap<>();
    private final Map<String, String> kindById = new HashMap<>();
    /** Episode id to the series it belongs to. */
    private final Map<String, JsonObject> seriesOfEpisode = new HashMap<>();

    /** Votes are kept by the /app/ calls; the feeds show the averages they give. */
    AppApi app;

    Catalogue(String baseUrl) {
        this.baseUrl = baseUrl;
        categoryGroups = read("categories.json").getAsJsonObject();
        films = objects(read("films.json"));
        series = objects(read("series.json"));
        videos = objects(read("videos.json"));
        news = objects(read("news.json"));
        galleries = objects(read("galleries.json"));
        collections = read("collections.json").getAsJsonArray();
        homePages = read("home.json").getAsJsonArray();
        menu = read("menu.json").getAsJsonArray();
        tvGuide = read("tvguide.json").getAsJsonObject();
        twitter = read("twitter.json").getAsJsonObject();

        for (Map.Entry<String, JsonElement> group : categoryGroups.entrySet()) {
            index("category", objects(group.getValue()));
        }
        index("film", films);
        index("series", series);
        index("video", videos);
        index("news", news);
        index("gallery", galleries);
        for (JsonObject serie : series) {
            for (JsonObject episode : objects(serie.get("episodes"))) {
                index("episode", List.of(episode));
                seriesOfEpisode.put(str(episode, "id"), serie);
            }
        }
        for (JsonObject collection : objects(collections)) {
            index("featured", objects(collection.get("items")));
        }
    }

    private JsonElement read(String name) {
        try (InputStream in = Catalogue.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            if (in == null) throw new IllegalStateException("backend data file missing: " + name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            String text = bytes.toString(StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void index(String kind, List<JsonObject> items) {
        for (JsonObject item : items) {
            byId.put(str(item, "id"), item);
            kindById.put(str(item, "id"), kind);
        }
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) list.add(element.getAsJsonObject());
        }
        return list;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    JsonObject get(String id) {
        return id == null ? null : byId.get(id);
    }

    String kind(String id) {
        return id == null ? null : kindById.get(id);
    }

    String categoryName(String categoryId) {
        JsonObject category = "category".equals(kind(categoryId)) ? byId.get(categoryId) : null;
        return category == null ? null : str(category, "name");
    }

    static LocalDateTime pubDate(JsonObject item) {
        String date = str(item, "pubDate");
        return date == null ? LocalDateTime.MIN : LocalDateTime.parse(date, PUB_DATE);
    }

    /** Newest first, as the feeds list them. */
    static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing(Catalogue::pubDate).reversed());
        return sorted;
    }

    static List<JsonObject> inCategory(List<JsonObject> items, String categoryId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (categoryId == null || categoryId.equals(str(item, "categoryId"))) found.add(item);
        }
        return found;
    }

    /** The rating a film starts with in the data files, on the 0-10 scale of the votes. */
    double[] baseRating(String contentId) {
        JsonObject item = get(contentId);
        if (item == null || !item.has("average_rating")) return new double[]{0, 0};
        return new double[]{item.get("average_rating").getAsDouble() * 2, item.get("n_votes").getAsInt()};
    }

    // ---------------------------------------------------------------- items in the shapes the app reads

    JsonObject film(JsonObject film) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(film, "id"));
        out.addProperty("title", str(film, "title"));
        out.addProperty("category", categoryName(str(film, "categoryId")));
        out.addProperty("categoryFeed", str(film, "categoryId"));
        out.addProperty("image", str(film, "image"));
        out.addProperty("cover", str(film, "cover"));
        out.addProperty("pubDate", str(film, "pubDate"));
        out.addProperty("duration", str(film, "duration"));
        out.addProperty("description", str(film, "description"));
        addRating(out, str(film, "id"));
        out.addProperty("hashtag", str(film, "hashtag"));
        out.addProperty("videoId", str(film, "id"));
        return out;
    }

    /** The average of the votes and their number; the feeds rate out of 5, the votes out of 10. */
    private void addRating(JsonObject out, String id) {
        double[] rating = app.averageNote(id);
        out.addProperty("average_rating", Math.round(rating[0] / 2 * 10) / 10.0);
        out.addProperty("n_votes", (int) rating[1]);
    }

    JsonObject serie(JsonObject serie) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(serie, "id"));
        out.addProperty("title", str(serie, "title"));
        out.addProperty("image", str(serie, "image"));
        out.addProperty("pubDate", str(serie, "pubDate"));
        out.addProperty("description", str(serie, "description"));
        out.addProperty("hashtag", str(serie, "hashtag"));
        out.add("related", episodes(serie));
        return out;
    }

    private JsonArray episodes(JsonObject serie) {
        JsonArray related = new JsonArray();
        for (JsonObject episode : objects(serie.get("episodes"))) {
            JsonObject out = new JsonObject();
            out.addProperty("id", str(episode, "id"));
            out.addProperty("title", str(episode, "title"));
            out.addProperty("seasonTitle", str(episode, "seasonTitle"));
            out.addProperty("image", str(episode, "image"));
            related.add(out);
        }
        return related;
    }

    JsonObject video(JsonObject video) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(video, "id"));
        out.addProperty("title", str(video, "title"));
        JsonObject serie = seriesOfEpisode.get(str(video, "id"));
        out.addProperty("category", serie != null ? str(serie, "title") : categoryName(str(video, "categoryId")));
        out.addProperty("image", str(video, "image"));
        out.addProperty("link", baseUrl + "/web/videos/" + str(video, "id"));
        return out;
    }

    JsonObject newsItem(JsonObject item) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(item, "id"));
        out.addProperty("title", str(item, "title"));
        out.addProperty("image", str(item, "image"));
        out.addProperty("link", baseUrl + "/web/news/" + str(item, "id"));
        out.addProperty("category", categoryName(str(item, "categoryId")));
        out.addProperty("categoryFeed", str(item, "categoryId"));
        out.addProperty("copyright", str(item, "copyright"));
        out.addProperty("pubDate", str(item, "pubDate"));
        JsonArray blocks = new JsonArray();
        for (JsonObject block : objects(item.get("articleBlocks"))) {
            JsonObject holder = new JsonObject();
            holder.add("articleBlock", block);
            blocks.add(holder);
        }
        out.add("articleBlocks", blocks);
        JsonArray related = new JsonArray();
        for (JsonElement relatedId : item.getAsJsonArray("related")) {
            JsonObject target = get(relatedId.getAsString());
            if (target == null) continue;
            JsonObject element = new JsonObject();
            element.addProperty("id", str(target, "id"));
            element.addProperty("title", str(target, "title"));
            element.addProperty("type", contentType(relatedId.getAsString()));
            related.add(element);
        }
        out.add("related", related);
        return out;
    }

    JsonObject gallery(JsonObject gallery) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(gallery, "id"));
        out.addProperty("title", str(gallery, "title"));
        out.addProperty("description", str(gallery, "description"));
        out.addProperty("link", baseUrl + "/web/galleries/" + str(gallery, "id"));
        out.addProperty("image", str(gallery, "image"));
        JsonArray photos = gallery.getAsJsonArray("photos");
        out.addProperty("numPhotos", photos.size());
        out.addProperty("pubDate", str(gallery, "pubDate"));
        out.add("imagesWithCaptions", photos);
        return out;
    }

    JsonObject featured(JsonObject item) {
        JsonObject out = new JsonObject();
        out.addProperty("title", str(item, "title"));
        out.addProperty("description", str(item, "description"));
        out.addProperty("image", str(item, "image"));
        out.addProperty("link", baseUrl + "/web/featured/" + str(item, "id"));
        JsonArray related = new JsonArray();
        for (JsonElement filmId : item.getAsJsonArray("related")) {
            JsonObject film = film(get(filmId.getAsString()));
            JsonObject element = new JsonObject();
            for (String key : new String[]{"id", "title", "category", "categoryFeed", "image", "cover"}) {
                element.add(key, film.get(key));
            }
            element.addProperty("fecha", nextBroadcast(filmId.getAsString()));
            element.add("duration", film.get("duration"));
            element.add("description", film.get("description"));
            element.add("average_rating", film.get("average_rating"));
            element.add("n_votes", film.get("n_votes"));
            element.add("hashtag", film.get("hashtag"));
            related.add(element);
        }
        out.add("related", related);
        return out;
    }

    /** Any item by id in its own feed shape, as the content feed answers it. */
    JsonObject content(String id) {
        String kind = kind(id);
        if (kind == null) return null;
        switch (kind) {
            case "film": return film(get(id));
            case "series": return serie(get(id));
            case "video":
            case "episode": return video(get(id));
            case "news": return newsItem(get(id));
            case "gallery": return gallery(get(id));
            default: return null;
        }
    }

    /** Type names of the home page feed, also used for the related items of a news item. */
    String contentType(String id) {
        String kind = kind(id);
        if ("film".equals(kind)) return TYPE_MOVIE;
        if ("series".equals(kind)) return TYPE_SERIES;
        if ("news".equals(kind)) return "Standard:Article";
        if ("gallery".equals(kind)) return "Standard:PhotoGallery";
        if ("featured".equals(kind)) return "Standard:Destacados";
        if ("category".equals(kind)) return "Standard:VideoPlaylist";
        return "Standard:ShowVideo";
    }

    // ---------------------------------------------------------------- home page

    /** The items of the home page with this id, in their order; each names the item it shows. */
    List<JsonObject> homePage(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject page : objects(homePages)) {
            if (!str(page, "id").equals(id)) continue;
            for (JsonObject entry : objects(page.get("items"))) {
                String ref = str(entry, "ref");
                JsonObject target = get(ref);
                JsonObject item = new JsonObject();
                item.addProperty("id", ref);
                String url = str(entry, "url");
                item.addProperty("url", url != null ? url : baseUrl + "/web/content/" + ref);
                item.addProperty("content", str(entry, "content"));
                String title = str(entry, "title");
                if (title == null && target != null) {
                    title = target.has("title") ? str(target, "title") : str(target, "name");
                }
                item.addProperty("title", title);
                item.addProperty("category", target == null ? null : categoryName(str(target, "categoryId")));
                String image = str(entry, "image");
                if (image == null && target != null) image = str(target, "image");
                if (image == null && "category".equals(kind(ref))) {
                    // A video playlist shows its newest video.
                    List<JsonObject> playlist = newestFirst(inCategory(videos, ref));
                    if (!playlist.isEmpty()) image = str(playlist.get(0), "image");
                }
                item.addProperty("image_512", image);
                item.addProperty("image_1024", image);
                item.addProperty("order", str(entry, "order"));
                String type = str(entry, "type");
                item.addProperty("type", type != null ? type : contentType(ref));
                out.add(item);
            }
        }
        out.sort(Comparator.comparing(item -> Integer.parseInt(str(item, "order"))));
        return out;
    }

    /** The featured items of a collection, or the one featured item with this id. */
    List<JsonObject> featuredCollection(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject collection : objects(collections)) {
            if (str(collection, "id").equals(id)) {
                for (JsonObject item : objects(collection.get("items"))) out.add(featured(item));
            }
        }
        if (out.isEmpty() && "featured".equals(kind(id))) out.add(featured(get(id)));
        return out;
    }

    // ---------------------------------------------------------------- TV guide

    /**
     * The programmes of one day. The data file holds one day's time slots and the list of
     * programmes; day after day the programmes move one slot on, so every date has a guide.
     */
    List<JsonObject> tvGuide(LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> slots = objects(tvGuide.get("slots"));
        JsonArray programmes = tvGuide.getAsJsonArray("programmes");
        for (int slot = 0; slot < slots.size(); slot++) {
            String id = programmes.get((int) Math.floorMod(slot + day.toEpochDay(), (long) programmes.size())).getAsString();
            LocalDateTime start = day.atTime(LocalTime.parse(str(slots.get(slot), "time")));
            out.add(programme(id, start, str(slots.get(slot), "duration")));
        }
        return out;
    }

    private JsonObject programme(String id, LocalDateTime start, String duration) {
        JsonObject item;
        if ("series".equals(kind(id))) {
            JsonObject serie = get(id);
            item = serie(serie);
            item.addProperty("category", "Series");
            item.addProperty("categoryFeed", "");
            item.addProperty("cover", str(serie, "image"));
            addRating(item, id);
            item.addProperty("videoId", "");
            item.addProperty("type", TYPE_SERIES);
        } else {
            item = film(get(id));
            item.addProperty("type", TYPE_MOVIE);
            item.add("related", new JsonArray());
        }
        item.addProperty("pubDate", start.format(PUB_DATE));
        item.addProperty("duration", duration);
        return item;
    }

    /** When the film is next on air in the coming week, e.g. "lunes 05/03 - 21.30h"; "" if never. */
    String nextBroadcast(String filmId) {
        LocalDateTime now = LocalDateTime.now();
        for (int day = 0; day <= 7; day++) {
            for (JsonObject programme : tvGuide(now.toLocalDate().plusDays(day))) {
                LocalDateTime start = pubDate(programme);
                if (filmId.equals(str(programme, "id")) && !start.isBefore(now)) return start.format(FECHA);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- search and video URLs

    /** Solr's answer to a search: the titles holding every word of the query, newest first. */
    String search(String query, int start, int rows) {
        List<String[]> docs = new ArrayList<>();
        Map<String, Integer> facets = new LinkedHashMap<>();
        addDocs(docs, films, "Movie", query);
        addDocs(docs, series, "Show", query);
        addDocs(docs, news, "Article", query);
        addDocs(docs, videos, "ShowVideo", query);
        addDocs(docs, galleries, "Photo Gallery", query);
        // Docs always go newest first by publish date, whatever the request asks. Solr by default
        // sorts by relevance score unless the request names a sort.
        docs.sort(Comparator.comparing((String[] doc) -> doc[3]).reversed());
        // Facets here list only the types that have matches, in the order each first appears among
        // the date-sorted docs. By default Solr also lists values with a count of 0 and orders
        // them by descending count.
        for (String[] doc : docs) facets.merge(doc[1], 1, Integer::sum);

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>\n");
        // Solr's responseHeader reports the query's elapsed milliseconds in QTime. Here both
        // status and QTime are fixed at 0.
        xml.append("<lst name=\"responseHeader\"><int name=\"status\">0</int><int name=\"QTime\">0</int></lst>\n");
        xml.append("<result name=\"response\" numFound=\"").append(docs.size()).append("\" start=\"").append(start).append("\">\n");
        for (String[] doc : page(docs, start, rows)) {
            xml.append("<doc>").append(field("pk_id", doc[0])).append(field("content_type_s", doc[1]))
                    .append(field("Photo Gallery".equals(doc[1]) ? "text_title_t" : "title_t", doc[2]))
                    .append(field("publish_date_dt", doc[3])).append("</doc>\n");
        }
        xml.append("</result>\n<lst name=\"facet_counts\"><lst name=\"facet_fields\"><lst name=\"content_type_s\">");
        for (Map.Entry<String, Integer> facet : facets.entrySet()) {
            xml.append("<int name=\"").append(escape(facet.getKey())).append("\">").append(facet.getValue()).append("</int>");
        }
        return xml.append("</lst></lst></lst>\n</response>\n").toString();
    }

    private void addDocs(List<String[]> docs, List<JsonObject> items, String type, String query) {
        for (JsonObject item : items) {
            if (matches(str(item, "title"), query)) {
                docs.add(new String[]{str(item, "id"), type, str(item, "title"), pubDate(item).format(SOLR_DATE)});
            }
        }
    }

    /** Every word of the query starts a word of the title; case and accents do not count. */
    static boolean matches(String title, String query) {
        List<String> titleWords = List.of(fold(title).split("[^\\p{Alnum}]+"));
        for (String word : fold(query).split("[^\\p{Alnum}]+")) {
            if (word.isEmpty()) continue;
            boolean found = false;
            for (String titleWord : titleWords) found |= titleWord.startsWith(word);
            if (!found) return false;
        }
        return true;
    }

    private static String fold(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static String field(String name, String value) {
        return "<str name=\"" + name + "\">" + escape(value) + "</str>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The video service's answer: the renditions of a playable item, smallest first; null if none. */
    String renditions(String id) {
        String kind = kind(id);
        if (!"video".equals(kind) && !"episode".equals(kind) && !"film".equals(kind)) return null;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package version=\"1.0\"><video><item>");
        for (int height : new int[]{360, 540, 720}) {
            xml.append("<rendition><src>").append(escape(baseUrl + "/media/" + id + "-" + height + ".mp4")).append("</src></rendition>");
        }
        return xml.append("</item></video></package>\n").toString();
    }

    /** The part of a list from offset on, at most rows long (all of it when rows is not given). */
    static <T> List<T> page(List<T> items, int offset, Integer rows) {
        int from = Math.min(Math.max(offset, 0), items.size());
        int to = rows == null ? items.size() : Math.min(items.size(), from + Math.max(rows, 0));
        return new ArrayList<>(items.subList(from, to));
    }
}
