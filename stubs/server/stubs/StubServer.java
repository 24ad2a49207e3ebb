/*
 * Stand-in for the servers that the app talks to, on 127.0.0.1 with the JDK's HttpServer: the
 * more-apps server (app_link/: the splash and exit lists, and the install reports, kept and
 * printed), the DailyMotion data API (dm/: videos, video/{id}, video/{id}/related), the links
 * service (links/{id}: title and stream addresses) and the thumbnails (thumb/{id}.png). Every
 * answer is computed from data.tsv beside this file and the request.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import old.black.hdvideodownload.DailyMotionIntegration.Interface.ApiClient;
import old.black.hdvideodownload.moreapps.Apis;

public class StubServer {

    public final List<String> installReports = new ArrayList<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<String[]> apps = new ArrayList<>();
    private final Map<String, String> videos = new LinkedHashMap<>();
    private final HttpServer server;
    public final String url;

    /** Starts the server on a free port and points the app's settings at it. */
    public StubServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/data.tsv"))) {
            String[] row = line.split("\t");
            if (row[0].equals("setting")) settings.put(row[1], row[2]);
            if (row[0].equals("app")) apps.add(row);
            if (row[0].equals("video")) videos.put(row[1], row[2]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Apis.Host = url + "app_link/";
        ApiClient.BASE_URL = url + "dm/";
        ApiClient.LINKS_URL = url + "links/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Object answer = null;
        if (path[0].equals("app_link") && path[1].equals("app_token")) {
            String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            installReports.add(report);
            System.out.println("stub server: install report " + parse(report));
            answer = Map.of("status", "ok");
        } else if (path[0].equals("app_link") && path.length == 3) {
            String list = path[1].replaceAll("^digital_photo_capture_(\\w+)_1$", "$1");
            List<Object> data = new ArrayList<>();
            for (String[] app : apps) {
                if (Arrays.asList(app[1].split(",")).contains(list)) {
                    data.add(Map.of("application_name", app[2], "application_link", app[3], "icon", app[4]));
                }
            }
            Map<String, Object> lists = new LinkedHashMap<>();
            if (list.equals("splash")) lists.putAll(settings);
            lists.put("data", data);
            answer = data.isEmpty() ? null : lists;
        } else if (path[0].equals("dm") && path[1].equals("videos")) {
            // A video is kept only if every lowercased word is a substring of its title, where the
            // DailyMotion API runs a full-text search.
            String[] words = query.getOrDefault("search", "").toLowerCase().split("\\s+");
            List<Object> list = new ArrayList<>();
            for (String id : videos.keySet()) {
                if (Arrays.stream(words).allMatch(videos.get(id).toLowerCase()::contains)) list.add(video(id, query));
            }
            answer = page(list, query);
        } else if (path[0].equals("dm") && path[1].equals("video") && videos.containsKey(path[2])) {
            List<Object> list = new ArrayList<>();
            for (String id : videos.keySet()) {
                if (!id.equals(path[2])) list.add(video(id, query));
            }
            // Related lists every other video in data order, unlike DailyMotion, which picks and
            // ranks related videos.
            answer = path.length == 4 && path[3].equals("related") ? page(list, query) : video(path[2], query);
        } else if (path[0].equals("links") && videos.containsKey(path[1])) {
            List<Object> urls = new ArrayList<>();
            for (String label : new String[]{"380", "720"}) {
                urls.add(Map.of("id_380", url + "stream/" + path[1] + "/" + label + ".mp4", "label_380", label));
            }
            answer = Map.of("title", videos.get(path[1]), "urls", urls);
        } else if (path[0].equals("thumb") && videos.containsKey(path[1].replace(".png", ""))) {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(path[1].hashCode() & 0xFFFFFF);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        if (answer == null) {
            send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"not found\"}}".getBytes());
        } else {
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> video(String id, Map<String, String> query) {
        Map<String, Object> all = Map.of("id", id, "title", videos.get(id), "thumbnail_360_url", url + "thumb/" + id + ".png");
        Map<String, Object> video = new LinkedHashMap<>();
        for (String field : query.getOrDefault("fields", "id,title,thumbnail_360_url").split(",")) {
            if (all.containsKey(field)) video.put(field, all.get(field));
        }
        return video;
    }

    private static Map<String, Object> page(List<Object> list, Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        Map<String, Object> page = new LinkedHashMap<>();
        // The page number is always 1 and any page parameter is ignored, unlike the DailyMotion
        // API, which returns the page asked for.
        page.put("page", 1);
        page.put("limit", limit);
        page.put("has_more", list.size() > limit);
        page.put("list", list.subList(0, Math.min(limit, list.size())));
        return page;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
