package app.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import contentserver.ContentServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import state.AppState;

/** Starts the content server stand-in on a free port for each test and points the app's base URL at it. */
public class ContentServerRule extends ExternalResource {
    private ContentServer server;

    @Override
    protected void before() throws IOException {
        server = ContentServer.start(0);
        AppState.setBaseUrl(server.getBaseUrl());
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return server.getBaseUrl();
    }

    /**
     * Starts a second stand-in on a free port and points the base URL at it; for each {list, key
     * prefix, count} it serves that many copies of the list's first item, keyed prefix_0, prefix_1...
     */
    public static ContentServer serveCopies(String[]... lists) throws IOException {
        Path data = Files.createTempDirectory("copies");
        Files.copy(Paths.get("stubs/contentserver/data/placeholder.png"), data.resolve("placeholder.png"));
        for (String[] list : lists) {
            JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs/contentserver/data/" + list[0] + ".json")), "UTF-8")).getAsJsonObject();
            JsonArray items = new JsonArray();
            for (int i = 0; i < Integer.parseInt(list[2]); i++) {
                JsonObject item = file.getAsJsonArray("items").get(0).deepCopy().getAsJsonObject();
                item.addProperty("key", list[1] + "_" + i);
                items.add(item);
            }
            file.add("items", items);
            Files.createDirectories(data.resolve(list[0]).getParent());
            Files.write(data.resolve(list[0] + ".json"), file.toString().getBytes("UTF-8"));
        }
        System.setProperty("content.server.data", data.toString());
        ContentServer many = ContentServer.start(0);
        System.clearProperty("content.server.data");
        AppState.setBaseUrl(many.getBaseUrl());
        return many;
    }
}
