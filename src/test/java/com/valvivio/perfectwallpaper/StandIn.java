/*
 * Tests call start before fetching. It reuses any server already accepting connections. Otherwise
 * it launches PhotoServer in a separate JVM, writes its output to target/photo-server.log and
 * waits until the port answers. photoUrls and photosBySize read the same folder the server serves,
 * so they give the values the app should receive.
 */
package com.valvivio.perfectwallpaper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Starts the photo services' stand-in, stubs/PhotoServer.java serving stubs/photos, at api.host.
 */
public class StandIn {
    public static final String HOST = System.getProperty("api.host");
    static final File PHOTOS = new File("stubs/photos");

    public static void start() throws Exception {
        URL host = new URL(HOST);
        if (answers(host)) {
            return; // started earlier in this run, or by hand
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/PhotoServer.java", PHOTOS.getPath(), String.valueOf(host.getPort()))
                .redirectErrorStream(true).redirectOutput(new File("target/photo-server.log")).start();
        // Ends the launched server when the test JVM exits; a server that was already answering is
        // left running.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Waits at most 300 × 100 ms, about 30 s, and returns even if the server never answers.
        for (int i = 0; i < 300 && !answers(host); i++) {
            Thread.sleep(100);
        }
    }

    static boolean answers(URL host) {
        // A successful TCP connect counts as ready; the socket is closed at once.
        try (Socket socket = new Socket(host.getHost(), host.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The URL of each served photo, in name order. */
    public static List<String> photoUrls() {
        // Lists every file, while the server lists only image extensions, so the counts match only
        // when the folder holds photos alone.
        String[] names = PHOTOS.list();
        Arrays.sort(names);
        List<String> urls = new ArrayList<>();
        for (String name : names) {
            urls.add(HOST + "/photos/" + name);
        }
        return urls;
    }

    /** The name of each served photo by its size, such as "16x9". */
    public static Map<String, String> photosBySize() throws IOException {
        Map<String, String> photos = new HashMap<>();
        // Photos of equal size share a key and only the one listed last is kept, so sizes must
        // differ for the lookup to name the right photo.
        for (File photo : PHOTOS.listFiles()) {
            BufferedImage image = ImageIO.read(photo);
            photos.put(image.getWidth() + "x" + image.getHeight(), photo.getName());
        }
        return photos;
    }
}
