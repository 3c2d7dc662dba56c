/*
 * Serves a folder tree over loopback HTTP, sending every path through one handler that closes each
 * exchange when done. The catalogue and frame lookups reread the disk on each request, so added or
 * removed PNGs show without a restart. A frame name containing "/" is refused, and when several
 * categories hold the same name, the first folder in sorted order wins.
 */
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the frame server (JDK HttpServer on 127.0.0.1). Each folder under the root is a
 * category, in name order, titled by its name after the "N_" sort prefix; each PNG in it is a
 * frame. GET /frames.json answers the catalogue as FrameCategory JSON with absolute frame URLs on
 * this server, GET /frames/NAME the frame file, or 404 when no category holds NAME.
 * Run: java frameserver.FrameServer [port, default 8080] [root, default stubs/frames]
 */
public final class FrameServer {
    public final HttpServer server;
    public final File root;

    private FrameServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    public static FrameServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final FrameServer frameServer = new FrameServer(server, root);
        server.createContext("/", exchange -> frameServer.handle(exchange));
        server.start();
        return frameServer;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/frames.json")) {
                send(exchange, 200, "application/json", catalogue().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/frames/")) {
                File frame = findFrame(path.substring("/frames/".length()));
                if (frame != null) {
                    send(exchange, 200, "image/png", Files.readAllBytes(frame.toPath()));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private File[] categories() {
        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs == null) {
            return new File[0];
        }
        Arrays.sort(dirs);
        return dirs;
    }

    private static File[] frames(File category) {
        File[] files = category.listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private File findFrame(String name) {
        for (File category : categories()) {
            File frame = new File(category, name);
            if (!name.contains("/") && frame.isFile()) {
                return frame;
            }
        }
        return null;
    }

    private String catalogue() {
        StringBuilder json = new StringBuilder("[");
        for (File category : categories()) {
            if (json.length() > 1) {
                json.append(',');
            }
            String title = category.getName().replaceFirst("^\\d+_", "");
            json.append("{\"title\":").append(quote(title)).append(",\"items\":[");
            File[] frames = frames(category);
            for (int i = 0; i < frames.length; i++) {
                String name = frames[i].getName();
                json.append(i > 0 ? "," : "").append("{\"fileName\":").append(quote(name))
                        .append(",\"imageUrl\":").append(quote(address() + "/frames/" + name)).append('}');
            }
            json.append("]}");
        }
        return json.append(']').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = new File(args.length > 1 ? args[1] : "stubs/frames");
        FrameServer server = start(port, root);
        System.out.println("Frame server at " + server.address() + " (catalogue " + server.address() + "/frames.json)");
    }
}
