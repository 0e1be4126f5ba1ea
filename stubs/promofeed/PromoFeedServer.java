/*
 * Stand-in for the maker's promo server, which can't be had: a plain HTTP server on 127.0.0.1
 * that serves the promo feed (feed.json) and its icons from a folder.
 */
package promofeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the files of a folder: .json as application/json, everything else (the icons) as
 * application/octet-stream, which ImageLoadTask's URL.getContent() needs to get a stream.
 */
public class PromoFeedServer {
    // The port of promo_feed_url in src/main/res/values/promo.xml.
    public static final int DEFAULT_PORT = 18089;

    /**
     * Args: [port] [folder]; defaults 18089 and stubs/promofeed/www. Runs until killed.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : "stubs/promofeed/www");
        start(port, dir);
        System.out.println("Promo feed on http://127.0.0.1:" + port + "/feed.json from " + dir);
    }

    /**
     * Starts serving dir on 127.0.0.1:port; the caller stops it with stop(0).
     */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new FileHandler(dir));
        server.start();
        return server;
    }

    /**
     * Answers a path with the file of that name under the folder, or 404.
     */
    static class FileHandler implements HttpHandler {
        final File dir;

        FileHandler(File dir) {
            this.dir = dir;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            File file = new File(dir, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
