/*
 * Stand-in for the reels backend (AppConfig.baseUrl, apiBaseUrl and the feedback URL), which cannot
 * be had. A small HTTP server on 127.0.0.1 that does the work of every endpoint the app calls
 * (notes/jobs.md §4) on its own store: users, posts, likes, shares, downloads, follows, reports,
 * feedback, uploads and profile edits are kept in memory, uploaded files in the folder it is given,
 * and the tag categories are read from seed/tags.json beside this source root. Stored files and the
 * seed images are served with HTTP range requests.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The reels backend stand-in. Every endpoint lives under one root (baseUrl()); lists are paged by
 * the last path segment (page 1 first, PAGE_SIZE items a page, an empty "data" past the end) and
 * filtered by the comma-joined content languages in "languges". Requests are form bodies
 * (x-www-form-urlencoded or multipart/form-data) on POST, or a query string on GET.
 */
public final class ReelsServer {

    public static final int PAGE_SIZE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");

    /** A registered user. photo is the stored file name, or "". */
    static final class User {
        int id;
        String name, gender, gmail, mobile = "", languges = "", photo = "", createdAt;
    }

    /** An uploaded post. video and thumbnail are stored file names; tags are category names. */
    static final class Post {
        int id, userId, shares, downloads;
        String filetype, video, thumbnail, description, title, language, tags, updatedAt;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    /** One part of a multipart body that carried a file. */
    static final class FilePart {
        String fileName, contentType;
        byte[] data;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final File storeDir, seedDir;
    private final List<String> languages = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    /** Follow relations {follower, followed}, oldest first. */
    private final List<int[]> follows = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>(), feedback = new ArrayList<>();
    private int nextUserId = 1, nextPostId = 1, nextFileId = 1;

    private ReelsServer(int port, File storeDir, File seedDir) throws IOException {
        this.storeDir = storeDir;
        this.seedDir = seedDir;
        storeDir.mkdirs();
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(seedDir, "tags.json").toPath()), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement language : seed.getAsJsonArray("languages")) {
                languages.add(language.getAsString());
            }
            for (JsonElement category : seed.getAsJsonArray("categories")) {
                categories.add(category.getAsJsonObject());
            }
            categories.sort(Comparator.comparingInt(c -> Integer.parseInt(c.get("cat_order").getAsString())));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "reels-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), storing files in storeDir. */
    public static ReelsServer start(int port, File storeDir) throws IOException {
        return start(port, storeDir, findSeedDir());
    }

    public static ReelsServer start(int port, File storeDir, File seedDir) throws IOException {
        return new ReelsServer(port, storeDir, seedDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The one root of every endpoint, e.g. http://127.0.0.1:8080/ (the app's reels_base_url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The reports received so far (reason, item_id, user_id, time). */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** The feedback forms received so far (email, package_name, summary, time). */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Args: [port (default 8080)] [store folder (default target/reels-store)]; runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File store = new File(args.length > 1 ? args[1] : "target/reels-store");
        ReelsServer reels = start(port, store);
        Runtime.getRuntime().addShutdownHook(new Thread(reels::stop));
        System.out.println(reels.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    /** The seed folder: system property reels_seed_dir, else stubs/server/seed of the project. */
    static File findSeedDir() {
        String property = System.getProperty("reels_seed_dir");
        if (property != null) {
            return new File(property);
        }
        File seed = new File(System.getProperty("user.dir"), "stubs/server/seed");
        if (!seed.isDirectory()) {
            try {
                // target/test-classes -> project folder
                File classes = new File(ReelsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                seed = new File(classes.getParentFile().getParentFile(), "stubs/server/seed");
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return seed;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("media/")) {
                serveFile(exchange, storeDir, path.substring(6));
                return;
            }
            if (path.startsWith("seed/")) {
                serveFile(exchange, seedDir, path.substring(5));
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, FilePart> files = new HashMap<>();
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), form);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, form, files);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String root = host != null ? "http://" + host + "/" : baseUrl();
            String[] segments = path.split("/");
            int page = 1;
            if (segments.length > 1) {
                try {
                    page = Math.max(1, Integer.parseInt(segments[1]));
                } catch (NumberFormatException e) {
                    page = 1;
                }
            }
            JsonObject answer;
            synchronized (this) {
                answer = path.equals("Wedding/index.php") ? feedback(form) : api(segments[0], page, form, files, root);
            }
            if (answer == null) {
                sendJson(exchange, 404, failure("status", "no such endpoint: " + path));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (Exception e) {
            sendJson(exchange, 500, failure("status", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** GET of a stored or seed file; "Range: bytes=a-b" (also a- and -n) answers 206. */
    private static void serveFile(HttpExchange exchange, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (!FILE_NAME.matcher(name).matches() || !file.isFile()) {
            sendJson(exchange, 404, failure("status", "no such file: " + name));
            return;
        }
        long length = file.length(), start = 0, end = length - 1;
        int code = 200;
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", mimeType(name));
        headers.set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
        if (matcher != null && matcher.matches() && !(matcher.group(1).isEmpty() && matcher.group(2).isEmpty())) {
            if (matcher.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(matcher.group(2)));
            } else {
                start = Long.parseLong(matcher.group(1));
                if (!matcher.group(2).isEmpty()) {
                    end = Math.min(Long.parseLong(matcher.group(2)), length - 1);
                }
            }
            if (start >= length || start > end) {
                headers.set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            headers.set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(code, head || count <= 0 ? -1 : count);
        if (head || count <= 0) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[65536];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        } catch (IOException e) {
            // the player closed the stream before the end of its range
            e.getMessage();
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        String extension = lower.substring(lower.lastIndexOf('.') + 1);
        switch (extension) {
            case "mp4": case "m4v": return "video/mp4";
            case "webm": return "video/webm";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            default: return "application/octet-stream";
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
    }

    /** Splits a multipart/form-data body: text parts go to form, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> form, Map<String, FilePart> files) {
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundaryMatcher.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundaryMatcher.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int partStart = position + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return;
            }
            partStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0) {
                return;
            }
            int next = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) {
                return;
            }
            String partHeaders = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = headerParameter(partHeaders, "name");
            String fileName = headerParameter(partHeaders, "filename");
            if (name != null) {
                if (fileName != null) {
                    FilePart part = new FilePart();
                    part.fileName = fileName;
                    Matcher type = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(partHeaders);
                    part.contentType = type.find() ? type.group(1) : "application/octet-stream";
                    part.data = content;
                    files.put(name, part);
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            position = next + 2;
        }
    }

    private static String headerParameter(String headers, String parameter) {
        Matcher matcher = Pattern.compile("(?i)[;\\s]" + parameter + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- endpoints ----

    private JsonObject api(String name, int page, Map<String, String> form, Map<String, FilePart> files, String root) throws IOException {
        switch (name) {
            case "register": return register(form);
            case "getTopTags": return topTags(root);
            case "get_tagimagescategories": return tagNames();
            case "getTagsImages": return tagsImages(form, page, root);
            case "getItemsbyTag": return itemsByTag(form, page, root);
            case "get_items": return items(form, page, root);
            case "searchMain": return search(form, page, root);
            case "getUserInfo": return userInfo(form, page, root);
            case "give_like": return like(form);
            case "give_share": return share(form);
            case "item_download": return download(form);
            case "give_follow": return follow(form, true);
            case "give_following": return follow(form, false);
            case "get_partnerfollowers": return followList(form, page, true, root);
            case "get_partnerfollowing": return followList(form, page, false, root);
            case "edit_userinfo": return editUser(form, files);
            case "send_report": return report(form);
            case "upload_video": return upload(form, files);
            default: return null;
        }
    }

    /** keyword, app_id, name, gender, gmail: the same gmail gives back the same user. */
    private JsonObject register(Map<String, String> form) {
        String gmail = value(form, "gmail").trim();
        if (gmail.isEmpty()) {
            return failure("status", "gmail is required");
        }
        User user = null;
        for (User known : users.values()) {
            if (known.gmail.equalsIgnoreCase(gmail)) {
                user = known;
            }
        }
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.name = value(form, "name");
            user.gender = value(form, "gender");
            user.gmail = gmail;
            user.createdAt = now();
            users.put(user.id, user);
        }
        return userAnswer(user);
    }

    private JsonObject topTags(String root) {
        JsonArray data = new JsonArray();
        for (JsonObject category : activeCategories()) {
            JsonObject row = category.deepCopy();
            row.addProperty("cat_image", imageUrl(category.get("cat_image").getAsString(), root));
            data.add(row);
        }
        return withData(data);
    }

    private JsonObject tagNames() {
        JsonArray data = new JsonArray();
        for (JsonObject category : activeCategories()) {
            JsonObject row = new JsonObject();
            row.addProperty("cat_id", category.get("cat_id").getAsString());
            row.addProperty("cat_name", category.get("cat_name").getAsString());
            data.add(row);
        }
        JsonObject answer = withData(data);
        answer.addProperty("status", 1);
        return answer;
    }

    /** Tags that have posts in the asked languages (tagname narrows them), each with its newest posts. */
    private JsonObject tagsImages(Map<String, String> form, int page, String root) {
        String tagName = value(form, "tagname").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject category : activeCategories()) {
            String catName = category.get("cat_name").getAsString();
            if (!catName.toLowerCase(Locale.ROOT).contains(tagName)) {
                continue;
            }
            JsonArray images = new JsonArray();
            for (Post post : listedPosts(form)) {
                if (hasTag(post, catName) && images.size() < PAGE_SIZE) {
                    images.add(postJson(post, value(form, "user_id"), root));
                }
            }
            if (images.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("cat_id", Integer.parseInt(category.get("cat_id").getAsString()));
                row.addProperty("categories", catName);
                row.add("images", images);
                rows.add(row);
            }
        }
        return withData(page(rows, page));
    }

    private JsonObject itemsByTag(Map<String, String> form, int page, String root) {
        String catName = null;
        for (JsonObject category : categories) {
            if (category.get("cat_id").getAsString().equals(value(form, "imgcat_id").trim())) {
                catName = category.get("cat_name").getAsString();
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Post post : listedPosts(form)) {
            if (catName != null && hasTag(post, catName)) {
                rows.add(postJson(post, value(form, "user_id"), root));
            }
        }
        return withData(page(rows, page));
    }

    private JsonObject items(Map<String, String> form, int page, String root) {
        List<JsonObject> rows = new ArrayList<>();
        for (Post post : listedPosts(form)) {
            rows.add(postJson(post, value(form, "user_id"), root));
        }
        return withData(page(rows, page));
    }

    /** searchtittle is looked for, ignoring case, in the title, description and tags. */
    private JsonObject search(Map<String, String> form, int page, String root) {
        String query = value(form, "searchtittle").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (Post post : listedPosts(form)) {
            String text = (post.title + "\n" + post.description + "\n" + post.tags).toLowerCase(Locale.ROOT);
            if (text.contains(query)) {
                rows.add(postJson(post, value(form, "user_id"), root));
            }
        }
        return withData(page(rows, page));
    }

    /** Profile of user_id with its counts and a page of its posts, isFollow from login_userid. */
    private JsonObject userInfo(Map<String, String> form, int page, String root) {
        User user = users.get(id(value(form, "user_id")));
        if (user == null) {
            return failure("status", "no such user");
        }
        int viewer = id(value(form, "login_userid"));
        List<JsonObject> own = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.userId == user.id) {
                own.add(postJson(post, value(form, "login_userid"), root));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("id", user.id);
        data.addProperty("name", user.name);
        data.addProperty("gender", user.gender);
        data.addProperty("mobile", user.mobile);
        data.addProperty("gmail", user.gmail);
        data.addProperty("locale", "");
        data.addProperty("languges", user.languges);
        data.addProperty("following", followingOf(user.id).size());
        data.addProperty("followers", followersOf(user.id).size());
        data.addProperty("photo", fileUrl(user.photo, root));
        data.addProperty("created_at", user.createdAt);
        data.addProperty("posts", own.size());
        data.addProperty("isFollow", isFollowing(viewer, user.id) ? 1 : 0);
        data.addProperty("blockeduser", "");
        data.add("posts_list", page(own, page));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("data", data);
        return answer;
    }

    /** Toggles user_id's like of item_id and answers the new like total. */
    private JsonObject like(Map<String, String> form) {
        Post post = posts.get(id(value(form, "item_id")));
        User user = users.get(id(value(form, "user_id")));
        if (post == null || user == null) {
            return failure("data", "no such item or user");
        }
        if (!post.likes.remove(user.id)) {
            post.likes.add(user.id);
        }
        return count(post.likes.size());
    }

    private JsonObject share(Map<String, String> form) {
        Post post = posts.get(id(value(form, "item_id")));
        if (post == null) {
            return failure("data", "no such item");
        }
        return count(++post.shares);
    }

    private JsonObject download(Map<String, String> form) {
        Post post = posts.get(id(value(form, "item_id")));
        if (post == null) {
            return failure("data", "no such item");
        }
        return count(++post.downloads);
    }

    /** user_id follows (give_follow) or unfollows (give_following) followe_id. */
    private JsonObject follow(Map<String, String> form, boolean follow) {
        int follower = id(value(form, "user_id")), followed = id(value(form, "followe_id"));
        if (!users.containsKey(follower) || !users.containsKey(followed) || follower == followed) {
            return failure("data", "no such user");
        }
        boolean known = isFollowing(follower, followed);
        if (follow && !known) {
            follows.add(new int[]{follower, followed});
        } else if (!follow && known) {
            follows.removeIf(pair -> pair[0] == follower && pair[1] == followed);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("data", "success");
        return answer;
    }

    /** Followers (or followed users) of partner_id, newest first, isFollow from user_id's view. */
    private JsonObject followList(Map<String, String> form, int page, boolean followers, String root) {
        int partner = id(value(form, "partner_id")), viewer = id(value(form, "user_id"));
        if (!users.containsKey(partner)) {
            return failure("status", "no such user");
        }
        List<Integer> listed = followers ? followersOf(partner) : followingOf(partner);
        List<JsonObject> rows = new ArrayList<>();
        for (int other : listed) {
            User user = users.get(other);
            JsonObject row = new JsonObject();
            row.addProperty("isFollow", isFollowing(viewer, other) ? 1 : 0);
            row.addProperty("followers", followersOf(other).size());
            row.addProperty("user_id", other);
            row.addProperty("following_id", followers ? partner : other);
            row.addProperty("name", user.name);
            row.addProperty("photo", fileUrl(user.photo, root));
            rows.add(row);
        }
        return withData(page(rows, page));
    }

    /** user_id, name, gender, mobile, languges and an optional file part "photo". */
    private JsonObject editUser(Map<String, String> form, Map<String, FilePart> files) throws IOException {
        User user = users.get(id(value(form, "user_id")));
        if (user == null) {
            return failure("status", "no such user");
        }
        if (form.containsKey("name")) user.name = form.get("name");
        if (form.containsKey("gender")) user.gender = form.get("gender");
        if (form.containsKey("mobile")) user.mobile = form.get("mobile");
        if (form.containsKey("languges")) user.languges = form.get("languges");
        FilePart photo = files.get("photo");
        if (photo != null) {
            user.photo = store("u" + user.id + "_", photo);
        }
        return userAnswer(user);
    }

    private JsonObject report(Map<String, String> form) {
        if (!posts.containsKey(id(value(form, "item_id")))) {
            return failure("status", "no such item");
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("reason", value(form, "reason"));
        row.put("item_id", value(form, "item_id"));
        row.put("user_id", value(form, "user_id"));
        row.put("time", now());
        reports.add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("data", "success");
        return answer;
    }

    /** Wedding/index.php: email, package_name, summary. */
    private JsonObject feedback(Map<String, String> form) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("email", value(form, "email"));
        row.put("package_name", value(form, "package_name"));
        row.put("summary", value(form, "summary"));
        row.put("time", now());
        feedback.add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("data", "success");
        answer.addProperty("message", "Feedback received");
        return answer;
    }

    /**
     * upload_video: file parts "video" and (optional) "thumbnail", fields user_id, description,
     * languges, and optional title and tags. Tags are the seed categories named in description/tags.
     */
    private JsonObject upload(Map<String, String> form, Map<String, FilePart> files) throws IOException {
        User user = users.get(id(value(form, "user_id")));
        FilePart video = files.get("video");
        if (user == null || video == null || video.data.length == 0) {
            return failure("status", user == null ? "no such user" : "no video");
        }
        Post post = new Post();
        post.id = nextPostId++;
        post.userId = user.id;
        post.video = store("v" + post.id + "_", video);
        FilePart thumbnail = files.get("thumbnail");
        post.thumbnail = thumbnail == null ? "" : store("t" + post.id + "_", thumbnail);
        post.filetype = video.contentType.startsWith("image") ? "image" : "video";
        post.description = value(form, "description");
        String title = value(form, "title").trim();
        post.title = !title.isEmpty() ? title : video.fileName.replaceFirst("\\.[^.]*$", "");
        post.language = value(form, "languges").trim();
        if (!post.language.isEmpty() && !languages.contains(post.language)) {
            languages.add(post.language);
        }
        Set<String> tags = new LinkedHashSet<>();
        for (String word : (post.description + " " + value(form, "tags")).split("[\\s,#]+")) {
            for (JsonObject category : activeCategories()) {
                if (category.get("cat_name").getAsString().equalsIgnoreCase(word)) {
                    tags.add(category.get("cat_name").getAsString());
                }
            }
        }
        post.tags = String.join(",", tags);
        post.updatedAt = now();
        posts.put(post.id, post);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("data", "success");
        answer.addProperty("id", post.id);
        return answer;
    }

    // ---- store helpers ----

    private String store(String prefix, FilePart part) throws IOException {
        String name = prefix + (nextFileId++) + "_" + part.fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(storeDir, name).toPath(), part.data);
        return name;
    }

    private List<JsonObject> activeCategories() {
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject category : categories) {
            if ("1".equals(category.get("cat_status").getAsString())) {
                active.add(category);
            }
        }
        return active;
    }

    private List<Post> newestFirst() {
        List<Post> all = new ArrayList<>(posts.values());
        Collections.reverse(all);
        return all;
    }

    /** Newest posts first, leaving out those whose language is not among form's languges. */
    private List<Post> listedPosts(Map<String, String> form) {
        Set<String> wanted = new HashSet<>();
        for (String language : value(form, "languges").split(",")) {
            if (!language.trim().isEmpty()) {
                wanted.add(language.trim().toLowerCase(Locale.ROOT));
            }
        }
        List<Post> listed = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (wanted.isEmpty() || wanted.contains(post.language.toLowerCase(Locale.ROOT))) {
                listed.add(post);
            }
        }
        return listed;
    }

    private static boolean hasTag(Post post, String catName) {
        for (String tag : post.tags.split(",")) {
            if (tag.equalsIgnoreCase(catName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFollowing(int follower, int followed) {
        for (int[] pair : follows) {
            if (pair[0] == follower && pair[1] == followed) {
                return true;
            }
        }
        return false;
    }

    private List<Integer> followersOf(int user) {
        List<Integer> list = new ArrayList<>();
        for (int[] pair : follows) {
            if (pair[1] == user) list.add(0, pair[0]);
        }
        return list;
    }

    private List<Integer> followingOf(int user) {
        List<Integer> list = new ArrayList<>();
        for (int[] pair : follows) {
            if (pair[0] == user) list.add(0, pair[1]);
        }
        return list;
    }

    /** A post with every key of jobs.md §4b "Post"; islike from viewer's view. */
    private JsonObject postJson(Post post, String viewer, String root) {
        User user = users.get(post.userId);
        int languageIndex = languages.indexOf(post.language);
        JsonObject json = new JsonObject();
        json.addProperty("filetype", post.filetype);
        json.addProperty("image", fileUrl(post.video, root));
        json.addProperty("thumbnail", fileUrl(post.thumbnail, root));
        json.addProperty("description", post.description);
        json.addProperty("lang_id", String.valueOf(languageIndex + 1));
        json.addProperty("photo", fileUrl(user.photo, root));
        json.addProperty("title", post.title);
        json.addProperty("shares", String.valueOf(post.shares));
        json.addProperty("lang_flag", post.language);
        json.addProperty("downloads", String.valueOf(post.downloads));
        json.addProperty("islike", post.likes.contains(id(viewer)) ? 1 : 0);
        json.addProperty("user_id", String.valueOf(post.userId));
        json.addProperty("name", user.name);
        json.addProperty("id", String.valueOf(post.id));
        json.addProperty("categories_tag", post.tags);
        json.addProperty("likes", String.valueOf(post.likes.size()));
        json.addProperty("updated_at", post.updatedAt);
        return json;
    }

    private static JsonObject userAnswer(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("name", user.name);
        data.addProperty("gmail", user.gmail);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("data", data);
        return answer;
    }

    private static String fileUrl(String name, String root) {
        return name.isEmpty() ? "" : root + "media/" + name;
    }

    private static String imageUrl(String image, String root) {
        return image.startsWith("http://") || image.startsWith("https://") ? image : root + "seed/" + image;
    }

    private static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        return data;
    }

    private static JsonObject withData(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject count(int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty("data", "success");
        answer.addProperty("count", count);
        return answer;
    }

    /** A refusal: {"status":0,"data":message} for status-read answers, {"data":message} else. */
    private static JsonObject failure(String kind, String message) {
        JsonObject answer = new JsonObject();
        if (kind.equals("status")) {
            answer.addProperty("status", 0);
        }
        answer.addProperty("data", message);
        return answer;
    }

    private static String value(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static int id(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
