// Stub API server, written for this project: a JDK HttpServer on 127.0.0.1 that answers the app's
// API paths with Wire messages built from stubs/server/meals.txt (or -Dmealtime.stubdata=<path>),
// and serves the images, video bodies and latest-version answer that file names.
package com.almezo.stubserver;

import com.almezo.mealtime.model.proto.Count;
import com.almezo.mealtime.model.proto.Entity;
import com.almezo.mealtime.model.proto.Image;
import com.almezo.mealtime.model.proto.Meal;
import com.almezo.mealtime.model.proto.Post;
import com.almezo.mealtime.model.proto.Video;
import com.almezo.mealtime.model.response.FeedbackResponse;
import com.almezo.mealtime.model.response.HomeResponse;
import com.almezo.mealtime.model.response.VideosResponse;
import com.almezo.mealtime.model.response.ViewResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    private static final byte[] PNG = png();

    private final HttpServer server;
    private final String base;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> views = new CopyOnWriteArrayList<>();
    private final List<String> feedbacks = new CopyOnWriteArrayList<>();

    private HomeResponse home;
    private final Map<Long, Video> videos = new HashMap<>();
    private final Set<String> images = new HashSet<>();
    /** Video body sizes by name; -1 marks a missing source. */
    private final Map<String, Integer> videoBytes = new HashMap<>();
    private volatile int versionCode;
    private String versionName = "";

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        load(System.getProperty("mealtime.stubdata", "stubs/server/meals.txt"));
        server.createContext("/", this::handle);
    }

    /** Loads the data, binds a free loopback port and starts serving. */
    public static StubServer start() {
        try {
            StubServer stub = new StubServer();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the mealtime.server setting. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request received, as "METHOD path?query", in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The uuids of the view reports received. */
    public List<String> viewReports() {
        return new ArrayList<>(views);
    }

    /** The raw JSON bodies of the feedbacks received. */
    public List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public void setLatestVersionCode(int code) {
        versionCode = code;
    }

    /** Builds the answers from the data file (format in its header). */
    private void load(String file) throws IOException {
        Map<Meal.Builder, List<Entity>> days = new LinkedHashMap<>();
        List<Entity> items = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s+", 8);
            if (f[0].equals("version")) {
                versionCode = Integer.parseInt(f[1]);
                versionName = f[2];
            } else if (f[0].equals("day")) {
                items = new ArrayList<>();
                days.put(new Meal.Builder().identity((long) days.size() + 1)
                        .public_time(Long.parseLong(f[1])).title(line.split("\\s+", 3)[2]), items);
            } else if (f[0].equals("post")) {
                String[] text = f[7].split("\\s*\\|\\s*", 4);
                long id = Long.parseLong(f[2]);
                int duration = Integer.parseInt(f[5]);
                List<String> urls = new ArrayList<>();
                for (String source : text[3].split("\\s+")) {
                    String[] s = source.split(":");
                    videoBytes.put(s[0], s[1].equals("missing") ? -1 : Integer.parseInt(s[1]));
                    urls.add(base + "/videos/" + s[0]);
                }
                videos.put(id, new Video.Builder().urls(urls).title(text[0]).duration(duration)
                        .description(text[2]).build());
                images.add(f[6]);
                Post post = new Post.Builder().post_id(id).title(text[0]).subtitle(text[1])
                        .description(text[2]).url(base + "/post/" + id).duration(duration)
                        .video_id("v" + id)
                        .image(new Image.Builder().large(base + "/images/" + f[6] + ".png").build())
                        .build();
                items.add(new Entity.Builder().type(1).uuid(f[1]).post(post)
                        .count(new Count.Builder().view(Integer.parseInt(f[3]))
                                .share(Integer.parseInt(f[4])).build())
                        .build());
            }
        }
        List<Meal> meals = new ArrayList<>();
        days.forEach((meal, entities) -> meals.add(meal.items(entities).build()));
        home = new HomeResponse.Builder().success(true).meals(meals).build();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = "application/x-protobuf";
        int status = 200;
        byte[] answer;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/1/fandian/meals/list")) {
            answer = home.toByteArray();
        } else if (path.equals("/1/api/post/videos/list")) {
            Video video = null;
            try {
                video = videos.get(Long.parseLong(param(query, "id")));
            } catch (NumberFormatException e) {
                // an unknown id
            }
            answer = (video == null ? new VideosResponse.Builder().success(false).count(0)
                    : new VideosResponse.Builder().success(true).count(1).videos(Arrays.asList(video)))
                    .build().toByteArray();
        } else if (path.equals("/1/fandian/view") && method.equals("POST")) {
            String uuid = param(body, "uuid");
            if (uuid != null) {
                views.add(uuid);
            }
            answer = new ViewResponse.Builder().success(uuid != null).build().toByteArray();
        } else if (path.equals("/api/v2/feedback/new") && method.equals("POST")) {
            feedbacks.add(body);
            boolean complete;
            try {
                JSONObject json = new JSONObject(body);
                complete = json.has("content") && json.has("feedback_id");
            } catch (Exception e) {
                complete = false;
            }
            answer = (complete ? new FeedbackResponse.Builder().status(200).error_msg("successful")
                    : new FeedbackResponse.Builder().status(400).error_msg("content and feedback_id required"))
                    .build().toByteArray();
        } else if (path.equals("/update")) {
            type = "application/json";
            answer = ("{\"version_code\":" + versionCode + ",\"version_name\":\"" + versionName + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/images/") && name.endsWith(".png")
                && images.contains(name.substring(0, name.length() - 4))) {
            type = "image/png";
            answer = PNG;
        } else if (path.startsWith("/videos/") && videoBytes.getOrDefault(name, -1) >= 0) {
            type = "video/mp4";
            answer = new byte[videoBytes.get(name)];
        } else {
            status = 404;
            type = "text/plain";
            answer = "not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        ex.getResponseBody().write(answer);
        ex.close();
    }

    /** The decoded value of a parameter in a query or form body, or null. */
    private static String param(String form, String key) {
        if (form != null) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(key)) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** A 4x4 orange RGB PNG. */
    private static byte[] png() {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 4; y++) {
                    deflater.write(0); // no filter
                    for (int x = 0; x < 4; x++) {
                        deflater.write(new byte[] {(byte) 0xE8, (byte) 0x7A, (byte) 0x2E});
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(data, "IHDR", ByteBuffer.allocate(13).putInt(4).putInt(4).put((byte) 8)
                    .put((byte) 2).array());
            chunk(data, "IDAT", pixels.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
