package app.api;

import contentserver.ContentServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;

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
}
