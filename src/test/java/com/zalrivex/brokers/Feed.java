package com.zalrivex.brokers;

import feedserver.FeedServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Serves the stand-in feed, or a copy of it with edits (pairs of regex and replacement), for one test. */
public class Feed extends ExternalResource {
    private FeedServer server;

    /**
     * Edits come in pairs, and an odd count throws ArrayIndexOutOfBoundsException. "(?s)" lets "."
     * cross lines, every match is replaced, and "$" and "\" are special in replacements.
     */
    public void serve(String... edits) throws IOException {
        String xml = new String(Files.readAllBytes(new File("stubs/feed/1130.xml").toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < edits.length; i += 2) {
            xml = xml.replaceAll("(?s)" + edits[i], edits[i + 1]);
        }
        // A temporary copy leaves stubs/feed unchanged for the next test.
        File folder = Files.createTempDirectory("feed").toFile();
        Files.write(new File(folder, "1130.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        server = new FeedServer(folder, 80);
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }
}
