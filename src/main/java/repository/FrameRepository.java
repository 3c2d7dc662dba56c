/*
 * Each loadFrames call starts a new background thread. That thread builds the catalogue address
 * from a system property, fetches it with HttpURLConnection and uses Gson to parse the JSON array
 * into FrameCategory objects. Whatever the outcome, exactly one of the listener's two methods is
 * then called on the main looper, with either the list or an error text.
 */
package repository;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import listener.FrameLoadListener;
import model.FrameCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the frame catalogue from the frame server over HTTP and reports it on the main thread.
 * The server address is the system property "frame.server", by default http://127.0.0.1:8080,
 * the port the frame server stand-in starts on; the catalogue is its "/frames.json".
 */
public final class FrameRepository {
    public static final String SERVER_PROPERTY = "frame.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    public FrameRepository() {
    }

    public final void loadFrames(final FrameLoadListener listener) {
        // The handler is created on the calling thread but bound to the main looper, so loadFrames
        // may be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FrameCategory> frames = null;
                String error = null;
                try {
                    // Trailing slashes are stripped first, so a server value with or without a
                    // final slash gives exactly one slash before frames.json.
                    frames = fetch(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).replaceAll("/+$", "") + "/frames.json");
                    // Gson returns null for an empty body, and that is reported as an error, not
                    // as an empty list.
                    if (frames == null) {
                        error = "empty catalogue";
                    }
                } catch (Exception e) {
                    // Any failure becomes the exception's text, whether it is a bad address, a
                    // timeout, a status other than 200 or malformed JSON.
                    error = e.toString();
                }
                // Copied into final locals because the anonymous Runnable can only capture
                // effectively final values.
                final ArrayList<FrameCategory> result = frames;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onFramesLoaded(result);
                        } else {
                            listener.onLoadError(message);
                        }
                    }
                });
            }
        }).start();
    }

    private static ArrayList<FrameCategory> fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Both timeouts are 15 s, so a server that never answers ends in an error and does not
        // hold the thread forever.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            // Any status other than 200, such as 204 or 404, is thrown as "HTTP" followed by the
            // code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            // Closing the reader also closes the stream, and the disconnect in finally releases
            // the connection even when parsing throws.
            try (Reader reader = new InputStreamReader(in, "UTF-8")) {
                return new Gson().fromJson(reader, new TypeToken<ArrayList<FrameCategory>>() { }.getType());
            }
        } finally {
            connection.disconnect();
        }
    }
}
