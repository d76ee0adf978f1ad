/*
 * Stand-in for the broker's XML feed server (xml-feed.example cannot be reached here). It answers
 * GET /xml.php?ID=<id> with the file <id>.xml of its feed folder, and 404 when it has none. The
 * hosts file beside this folder maps xml-feed.example to 127.0.0.1 (-Djdk.net.hosts.file).
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

    private final HttpServer server;

    public FeedServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/xml.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String id = null;
                String query = exchange.getRequestURI().getQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("ID=")) {
                        id = pair.substring(3);
                    }
                }
                File feed = id != null && id.matches("\\w+") ? new File(folder, id + ".xml") : null;
                byte[] body = feed != null && feed.isFile() ? Files.readAllBytes(feed.toPath()) : null;
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                // A fixed length sends the Content-Length header that the app's download divides by.
                exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
