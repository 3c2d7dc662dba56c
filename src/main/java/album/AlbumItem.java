/*
 * Pairs a saved file's path with its modification time so that lists can be sorted newest first.
 */
package album;

import java.util.Comparator;

/**
 * One saved image of the app's folder, as the home album strip and My creations list it.
 */
public class AlbumItem {
    /** Orders items by modification time, the newest first. */
    public static final Comparator<AlbumItem> NEWEST_FIRST = new Comparator<AlbumItem>() {
        @Override
        public int compare(AlbumItem a, AlbumItem b) {
            // Arguments are swapped to sort descending; Long.compare avoids the overflow that
            // subtracting could cause.
            return Long.compare(b.dateModified, a.dateModified);
        }
    };

    public String path;
    public long dateModified;
}
