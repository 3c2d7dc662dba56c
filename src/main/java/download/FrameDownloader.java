/*
 * Each thread makes one HTTP request: run waits on the shared DownloadLimiter, streams the
 * response body to a sibling ".part" file, renames it over the destination and then posts the
 * outcome to the main looper. The limiter slot is held only while download runs, and any
 * exception, including one from acquire, ends as a failure result.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import progress.DownloadLimiter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one frame file to destPath on its own thread and reports the result to the callback on
 * the main thread. The file is written under a temporary name and renamed when complete, so a
 * failed download never leaves a partial frame that the adapters would take as downloaded.
 */
public final class FrameDownloader extends Thread {
    public final DownloadLimiter limiter;
    public final FrameDownloadCallback callback;
    public final String destPath;
    public final String url;
    public final int position;

    public FrameDownloader(DownloadLimiter limiter, FrameDownloadCallback callback, String destPath, String url, int position) {
        this.limiter = limiter;
        this.callback = callback;
        this.destPath = destPath;
        this.url = url;
        this.position = position;
    }

    @Override
    public void run() {
        // Stays false if acquire or download throws, so those cases report failure.
        boolean done = false;
        try {
            limiter.acquire();
            // The inner try begins only after acquire succeeds, so release is called once for each
            // slot actually taken.
            try {
                done = download();
            } finally {
                limiter.release();
            }
        } catch (Exception e) {
            done = false;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean success = done;
        // Posting to the main looper means the callback always runs on the UI thread, whatever
        // thread did the download.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onDownloadSuccess(position, destPath);
                } else {
                    callback.onDownloadFailed(position);
                }
            }
        });
    }

    private boolean download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Fifteen-second limits make a stalled connection throw, which frees the limiter slot and
        // reports failure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 fails before a file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dest = new File(destPath);
            // The temporary file sits in the same directory as the destination, so the final step
            // is a rename within one directory.
            File part = new File(destPath + ".part");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when a read or write throws; the output goes first.
                out.close();
                in.close();
            }
            // The rename result is the success flag, so a failed rename reports failure.
            return part.renameTo(dest);
        } finally {
            // Runs on every path, including the early non-200 return.
            connection.disconnect();
        }
    }
}
