/*
 * Stand-in for the three photo services that NetworkCenter reads (500px, Pixabay and Bing's image
 * archive), which can't be reached here. Only the JDK: run it with
 *     java stubs/PhotoServer.java <folder> <port>
 * and point the app at it with -Dapi.host=http://127.0.0.1:<port>. Every image file in the folder,
 * in name order, is one photo: its values come from the file (name, size and date), its place in
 * that order is its id, and the file itself is served at /photos/<name>.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class PhotoServer {
    static final int PER_PAGE = 20;
    static File folder;

    interface Entry {
        String json(String host, int id, File photo);
    }

    public static void main(String[] args) throws IOException {
        folder = new File(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        // Ids are the 1-based position in name order, and every count (favorites, votes, views
        // and, below, likes and downloads) is the file's length in bytes. The real services report
        // each photo's own id and counts.
        server.createContext("/v1/photos", e -> list(e, "photos", (param(e, "page", 1) - 1) * PER_PAGE, PER_PAGE,
                (host, id, f) -> "{\"id\":" + id + ",\"user\":{\"userpic_url\":" + q(url(host, f))
                        + ",\"fullname\":" + q(title(f)) + ",\"id\":" + id + "},\"images\":[{\"url\":"
                        + q(url(host, f) + "?size=440") + "},{\"url\":" + q(url(host, f)) + "}],\"tags\":["
                        + q(title(f)) + "," + q(type(f)) + "],\"favorites_count\":" + f.length()
                        + ",\"votes_count\":" + f.length() + ",\"times_viewed\":" + f.length() + "}"));
        server.createContext("/api", e -> list(e, "hits", (param(e, "page", 1) - 1) * PER_PAGE, PER_PAGE,
                (host, id, f) -> "{\"id\":" + id + ",\"userImageURL\":" + q(url(host, f)) + ",\"user\":"
                        + q(title(f)) + ",\"user_id\":" + id + ",\"webformatURL\":" + q(url(host, f))
                        + ",\"tags\":" + q(title(f) + ", " + type(f)) + ",\"favorites\":" + f.length()
                        + ",\"likes\":" + f.length() + ",\"downloads\":" + f.length() + "}"));
        // Returns up to n images from position idx with no upper limit on n, whereas Bing's
        // archive returns at most eight per request.
        server.createContext("/HPImageArchive.aspx", e -> list(e, "images", param(e, "idx", 0), param(e, "n", 1),
                (host, id, f) -> "{\"startdate\":" + q(new SimpleDateFormat("yyyyMMdd").format(new Date(f.lastModified())))
                        + ",\"url\":" + q("/photos/" + f.getName()) + ",\"copyrightsource\":" + q(title(f)) + "}"));
        server.createContext("/photos/", e -> {
            File f = new File(folder, new File(e.getRequestURI().getPath()).getName());
            if (Arrays.asList(photos()).contains(f)) {
                send(e, 200, URLConnection.guessContentTypeFromName(f.getName()), Files.readAllBytes(f.toPath()));
            } else {
                send(e, 404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("PhotoServer: " + photos().length + " photos from " + folder + " on port " + args[1]);
    }

    /** Answers {"<key>": [...]} with the photos from index from, at most count of them. */
    static void list(HttpExchange e, String key, int from, int count, Entry entry) throws IOException {
        File[] photos = photos();
        String host = "http://" + e.getRequestHeaders().getFirst("Host");
        StringBuilder json = new StringBuilder("{\"" + key + "\":[");
        int start = Math.max(from, 0);
        for (int i = start; i < Math.min(from + count, photos.length); i++) {
            json.append(i > start ? "," : "").append(entry.json(host, i + 1, photos[i]));
        }
        send(e, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static File[] photos() {
        File[] photos = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|gif|bmp|webp)"));
        Arrays.sort(photos);
        return photos;
    }

    static int param(HttpExchange e, String name, int otherwise) {
        String query = e.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return Integer.parseInt(pair.substring(name.length() + 1));
            }
        }
        return otherwise;
    }

    static String url(String host, File f) {
        return host + "/photos/" + f.getName();
    }

    static String title(File f) {
        return f.getName().substring(0, f.getName().lastIndexOf('.'));
    }

    static String type(File f) {
        return f.getName().substring(f.getName().lastIndexOf('.') + 1);
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange e, int status, String type, byte[] body) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(status, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
