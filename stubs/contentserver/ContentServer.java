/*
 * Stand-in for the app's content server (feeds, stickers, fonts, sounds, emoticons, dictionaries,
 * icons, ad config, search, block). A small HTTP server over a ServerSocket that answers from the
 * JSON files under its data folder (stubs/contentserver/data unless the system property
 * "content.server.data" names another), paging and searching them for real. Start it with
 * {@link #start(int)} or main, and point the app at it with the "content.server.url" setting.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each data file answers one path: data/&lt;path&gt;.json, or data/feeds/&lt;last segment&gt;.json
 * for the wallpaper feeds (nhshome, nhstrend...). A file holds {"items": [...]} and optionally
 * "list" (the name of the list in the answer, "items" by default), "pageSize" (the page
 * size when a request gives none, else 20), "wrap" ("result" for the
 * app's {"errorCode","errorMsg","data"} answer, the default, or "plain" for a search service's
 * {"data": [...], "pagination"}), "title", and "fields" (more fields of the answer's data).
 * Paging: offset with fetch_size/fetchSize/limit/size/pageSize, or page/pageNum (from 1) with a
 * size. Search: q/keyword/key/query keeps the items whose title,
 * name, key or tags hold the words, case-insensitively. "{base}" in a file becomes the server's
 * own address. Paths under img/ answer a placeholder image, paths under package/ the file of that
 * name under data/package; a POST to a path with no file answers an empty success, so that reports
 * and blocks go through; a multipart POST keeps each file part it carries as data/uploads/&lt;file
 * name&gt; and answers an empty success. "wrap": "dict" answers the dictionary offer of the one item for the asked
 * toDownLocale (its locale, else its language) and engineType, needed when its version is above
 * usingVersion. A path whose last segment is a number and that has no file of its own pages its
 * parent's file from that offset (v1/api/wallpaper/id/&lt;offset&gt;); item/&lt;key&gt; answers
 * {"item": ...}, the item of that key or id in the data files.
 */
public final class ContentServer {
    private static final int DEFAULT_SIZE = 20;
    private static final String[] SIZE_KEYS = {"fetch_size", "fetchSize", "limit", "size", "pageSize"};
    private static final String[] SEARCH_KEYS = {"q", "keyword", "key", "query"};
    private static final String[] SEARCH_FIELDS = {"title", "name", "key", "tags"};

    private final File dataDir;
    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    private ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a server on the port of this machine (0 picks a free one). */
    public static ContentServer start(int port) throws IOException {
        File data = new File(System.getProperty("content.server.data", "stubs/contentserver/data"));
        ContentServer server = new ContentServer(data, port);
        Thread acceptor = new Thread(server::acceptLoop, "content-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("content server at " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
        workers.shutdownNow();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            int contentLength = 0;
            String contentType = "";
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    contentLength = Integer.parseInt(line.substring(colon + 1).trim());
                } else if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Type")) {
                    contentType = line.substring(colon + 1).trim();
                }
            }
            char[] body = new char[contentLength];
            int read = 0;
            while (read < contentLength) {
                int n = reader.read(body, read, contentLength - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(body, 0, read);
            if ("POST".equals(method) && contentType.startsWith("multipart/form-data")) {
                storeParts(contentType, text);
                sendJson(c.getOutputStream(), result(new JsonObject()));
                return;
            }
            respond(c.getOutputStream(), method, target, text);
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is not HTTP
        }
    }

    private void respond(OutputStream out, String method, String target, String body) throws IOException {
        int q = target.indexOf('?');
        String path = trimSlashes(q >= 0 ? target.substring(0, q) : target);
        Map<String, String> params = parseQuery(q >= 0 ? target.substring(q + 1) : "");
        if ("POST".equals(method)) {
            params.putAll(parseQuery(body));
        }
        if (path.startsWith("img/")) {
            File image = new File(dataDir, "placeholder.png");
            send(out, 200, "image/png", Files.readAllBytes(image.toPath()));
            return;
        }
        File pkg = new File(dataDir, path);
        if (path.startsWith("package/") && !path.contains("..") && pkg.isFile()) {
            send(out, 200, "application/octet-stream", Files.readAllBytes(pkg.toPath()));
            return;
        }
        File file = dataFile(path);
        int slash = path.lastIndexOf('/');
        String last = path.substring(slash + 1);
        if (file == null && slash > 0 && last.matches("\\d+")) {
            // a number as the last segment (v1/api/wallpaper/id/<offset>) pages its parent's file from there
            file = dataFile(path.substring(0, slash));
            params.put("offset", last);
        }
        if (file == null && path.substring(0, Math.max(slash, 0)).endsWith("item")) {
            JsonObject item = findItem(last);
            if (item != null) {
                JsonObject data = new JsonObject();
                data.add("item", item);
                sendJson(out, result(data));
                return;
            }
        }
        if (file == null) {
            if ("POST".equals(method)) {
                sendJson(out, result(new JsonObject()));
            } else {
                send(out, 404, "application/json", "{\"errorCode\":404,\"errorMsg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        JsonObject source = readJson(file.toPath()).getAsJsonObject();
        sendJson(out, answer(source, params));
    }

    /** A data file's JSON, "{base}" become the server's own address. */
    private JsonElement readJson(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                .replace("{base}", getBaseUrl()));
    }

    /** The first item, in the data files in name order, whose key or id is the given one; null when none is. */
    private JsonObject findItem(String key) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dataDir.toPath())) {
            files = walk.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            JsonElement json = readJson(f);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("items")) {
                continue;
            }
            for (JsonElement element : json.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = element.isJsonObject() ? element.getAsJsonObject() : null;
                if (item != null && (key.equals(text(item, "key")) || key.equals(text(item, "id")))) {
                    return item;
                }
            }
        }
        return null;
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value instanceof JsonPrimitive ? value.getAsString() : null;
    }

    /** Writes each part that names a file to data/uploads; the body's chars are its bytes (ISO-8859-1). */
    private void storeParts(String contentType, String body) throws IOException {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        File uploads = new File(dataDir, "uploads");
        uploads.mkdirs();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String fileName = new File(part.substring(name + 10, part.indexOf('"', name + 10))).getName();
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Files.write(new File(uploads, fileName).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private File dataFile(String path) {
        if (path.isEmpty() || path.contains("..")) {
            return null;
        }
        File exact = new File(dataDir, path + ".json");
        if (exact.isFile()) {
            return exact;
        }
        File feed = new File(new File(dataDir, "feeds"), path.substring(path.lastIndexOf('/') + 1) + ".json");
        return feed.isFile() ? feed : null;
    }

    /** Pages and searches the file's items and wraps them the way the file says. */
    JsonElement answer(JsonObject source, Map<String, String> params) {
        JsonArray items = source.has("items") ? source.getAsJsonArray("items") : new JsonArray();
        if (source.has("wrap") && "dict".equals(source.get("wrap").getAsString())) {
            return result(dictOffer(items, params));
        }
        String words = first(params, SEARCH_KEYS);
        JsonArray found = words == null || words.isEmpty() ? items : search(items, words);

        int defaultSize = source.has("pageSize") ? source.get("pageSize").getAsInt() : DEFAULT_SIZE;
        String sizeText = first(params, SIZE_KEYS);
        // A size of 0 or less asks for the default page.
        int size = sizeText != null && parseInt(sizeText, 0) > 0 ? parseInt(sizeText, defaultSize) : defaultSize;
        int offset;
        String pageText = params.containsKey("pageNum") ? params.get("pageNum") : params.get("page");
        if (params.containsKey("offset")) {
            offset = Math.max(0, parseInt(params.get("offset"), 0));
        } else if (pageText != null) {
            offset = (Math.max(1, parseInt(pageText, 1)) - 1) * size;
        } else {
            offset = 0;
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + size; i++) {
            page.add(found.get(i));
        }
        int next = offset + page.size();
        boolean more = next < found.size();

        String list = source.has("list") ? source.get("list").getAsString() : "items";
        if ("plain".equals(source.has("wrap") ? source.get("wrap").getAsString() : "result")) {
            JsonObject plain = new JsonObject();
            plain.add(list, page);
            JsonObject pagination = new JsonObject();
            pagination.addProperty("offset", offset);
            pagination.addProperty("count", page.size());
            pagination.addProperty("total_count", found.size());
            plain.add("pagination", pagination);
            return plain;
        }
        JsonObject data = new JsonObject();
        if (source.has("title")) {
            data.add("title", source.get("title"));
        }
        data.add(list, page);
        JsonObject section = new JsonObject();
        section.add("items", page);
        JsonArray sections = new JsonArray();
        sections.add(section);
        data.add("sections", sections);
        data.addProperty("offset", more ? next : -1);
        data.addProperty("pageNum", params.containsKey("pageNum") ? offset / size + 1 : more ? offset / size + 2 : -1);
        data.addProperty("total", found.size());
        if (source.has("fields")) {
            for (Map.Entry<String, JsonElement> field : source.getAsJsonObject("fields").entrySet()) {
                data.add(field.getKey(), field.getValue());
            }
        }
        return result(data);
    }

    private static JsonObject dictOffer(JsonArray items, Map<String, String> params) {
        String locale = params.containsKey("toDownLocale") ? params.get("toDownLocale") : "";
        String language = locale.contains("_") ? locale.substring(0, locale.indexOf('_')) : locale;
        String engine = params.get("engineType");
        JsonObject exact = null;
        JsonObject byLanguage = null;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (engine != null && item.has("engineType") && !engine.equals(item.get("engineType").getAsString())) {
                continue;
            }
            String itemLocale = item.has("locale") ? item.get("locale").getAsString() : "";
            if (exact == null && itemLocale.equalsIgnoreCase(locale)) {
                exact = item;
            } else if (byLanguage == null && itemLocale.equalsIgnoreCase(language)) {
                byLanguage = item;
            }
        }
        JsonObject found = exact != null ? exact : byLanguage;
        int usingVersion = parseInt(params.containsKey("usingVersion") ? params.get("usingVersion") : "0", 0);
        JsonObject offer = new JsonObject();
        offer.addProperty("toDownLocale", locale);
        offer.addProperty("needDown", found != null && found.get("version").getAsInt() > usingVersion ? 1 : 0);
        if (found != null) {
            offer.add("dictInfo", found);
        }
        return offer;
    }

    private static JsonObject result(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", 0);
        result.addProperty("errorMsg", "ok");
        result.add("data", data);
        return result;
    }

    /** The items whose searchable text holds every word of the query. */
    private static JsonArray search(JsonArray items, String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            String text = searchableText(item).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(item);
            }
        }
        return found;
    }

    private static String searchableText(JsonElement item) {
        if (!item.isJsonObject()) {
            return item.isJsonPrimitive() ? item.getAsString() : "";
        }
        StringBuilder text = new StringBuilder();
        for (String field : SEARCH_FIELDS) {
            JsonElement value = item.getAsJsonObject().get(field);
            if (value == null) {
                continue;
            }
            if (value.isJsonArray()) {
                for (JsonElement tag : value.getAsJsonArray()) {
                    text.append(' ').append(tag.getAsString());
                }
            } else if (value instanceof JsonPrimitive) {
                text.append(' ').append(value.getAsString());
            }
        }
        return text.toString();
    }

    private static String first(Map<String, String> params, String[] keys) {
        for (String key : keys) {
            if (params.containsKey(key)) {
                return params.get(key);
            }
        }
        return null;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
                String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
                params.put(key, value);
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a malformed pair is left out
            }
        }
        return params;
    }

    private void sendJson(OutputStream out, JsonElement json) throws IOException {
        send(out, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        String reason = status == 200 ? "OK" : "Not Found";
        head.write(("HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(head.toByteArray());
        out.write(body);
        out.flush();
    }
}
