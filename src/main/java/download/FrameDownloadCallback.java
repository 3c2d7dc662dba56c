/*
 * Exactly one of the two methods is called per downloader run; only success also gets the written
 * path.
 */
package download;

/**
 * Result of one FrameDownloader, delivered on the main thread with the position it was started
 * with.
 */
public interface FrameDownloadCallback {
    void onDownloadSuccess(int position, String path);

    void onDownloadFailed(int position);
}
