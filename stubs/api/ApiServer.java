// Stand-in for the app's web API (the bayan-media.example URLs, which can't be reached here): every
// answer is computed from bayanat.tsv beside this file, one naat a line (artist id, artist name,
// title), newest last. The app reaches it through the JVM's http.proxyHost and http.proxyPort.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final int PAGE = 20;
    final List<String[]> naats = new ArrayList<>();

    /** Starts the server on 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static void start() throws IOException {
        ApiServer api = new ApiServer();
        for (String line : Files.readAllLines(Paths.get("stubs/api/bayanat.tsv"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                api.naats.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", api::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        byte[] body = path.startsWith("/audio/") ? audio(path) : json(query);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    byte[] json(Map<String, String> query) {
        String act = query.get("act");
        List<String> rows = new ArrayList<>();
        if ("artist_list".equals(act)) {
            HashSet<String> seen = new HashSet<>();
            for (String[] naat : naats) {
                if (seen.add(naat[0])) {
                    rows.add("{\"id\":" + quote(naat[0]) + ",\"name\":" + quote(naat[1]) + "}");
                }
            }
        } else if ("latest_pashto_bayanat".equals(act)) {
            for (int i = naats.size() - 1; i >= 0; i--) {
                rows.add("{\"title\":" + quote(naats.get(i)[2]) + ",\"url\":" + quote(url(i)) + "}");
            }
        } else if ("naats".equals(act)) {
            List<Integer> artist = new ArrayList<>();
            for (int i = 0; i < naats.size(); i++) {
                if (naats.get(i)[0].equals(query.get("id"))) {
                    artist.add(i);
                }
            }
            int start = Integer.parseInt(query.getOrDefault("start", "0"));
            for (int i = start; i < Math.min(start + PAGE, artist.size()); i++) {
                rows.add("{\"title\":" + quote(naats.get(artist.get(i))[2]) + ",\"url\":" + quote(url(artist.get(i)))
                        + ",\"total\":\"" + artist.size() + "\"}");
            }
        } else {
            return null;
        }
        return ("[" + String.join(",", rows) + "]").getBytes(StandardCharsets.UTF_8);
    }

    static String url(int index) {
        return "http://bayan-media.example/audio/" + (index + 1) + ".mp3";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A second of silence as MPEG-1 Layer III: 38 frames of 417 bytes, 128 kbit/s, 44.1 kHz, mono. */
    byte[] audio(String path) {
        if (!path.matches("/audio/[0-9]{1,9}\\.mp3")) {
            return null;
        }
        int index = Integer.parseInt(path.substring(7, path.length() - 4));
        if (index < 1 || index > naats.size()) {
            return null;
        }
        byte[] mp3 = new byte[38 * 417];
        for (int frame = 0; frame < mp3.length; frame += 417) {
            mp3[frame] = (byte) 0xFF;
            mp3[frame + 1] = (byte) 0xFB;
            mp3[frame + 2] = (byte) 0x90;
            mp3[frame + 3] = (byte) 0xC0;
        }
        return mp3;
    }
}
