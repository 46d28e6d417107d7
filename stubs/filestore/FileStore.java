/*
 * Stand-in for the cloud file store that hosts the channel feed, which can't be reached here. It
 * serves one feed file over HTTP on 127.0.0.1, and routes every https request of this JVM to
 * itself, keeping the request's path and query: the app's own address code runs unchanged.
 */
package filestore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

public final class FileStore {

    /** The setting that points the app's https requests at this machine: host and port. */
    private static final String ADDRESS = "filestore.address";

    private final HttpServer server;

    /** Takes the store's address at once; it answers only from start() on. */
    public FileStore(Path feed) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path and query gets the same feed file here, unlike a real file store, which
        // answers each path with its own file.
        server.createContext("/", exchange -> {
            int status = HttpURLConnection.HTTP_OK;
            byte[] body;
            try {
                body = Files.readAllBytes(feed);
            } catch (NoSuchFileException e) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                body = new byte[0];
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        System.setProperty(ADDRESS, "127.0.0.1:" + server.getAddress().getPort());
        // The factory can be set once a JVM, and Robolectric loads this class anew for each
        // sandbox, so a system property, not a static field, tells whether it is set.
        if (System.getProperty(ADDRESS + ".routed") == null) {
            System.setProperty(ADDRESS + ".routed", "true");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http://" + System.getProperty(ADDRESS) + url.getFile()).openConnection();
                }
            });
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
