/*
 * Sorts the given list in place on a background thread and calls onLoadComplete on the main thread
 * once done, so the caller reads the same list it passed in.
 */
package task;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import album.ImageCallback;
import app.callback.NameComparator;
import model.MediaEntry;

/**
 * Sorts the picker's photos or albums off the main thread, then tells the callback. Sort 0 is by
 * name, 1 oldest first, 2 newest first (by the date of the entry's photo file).
 */
public class MediaSortTask extends AsyncTask<Void, Void, Void> {
    public static final int DEFAULT_SORT = 2;

    public final ArrayList<MediaEntry> entries;
    public final ImageCallback callback;
    public final int sort;

    public MediaSortTask(ArrayList<MediaEntry> entries, ImageCallback callback, int sort) {
        this.entries = entries;
        this.callback = callback;
        this.sort = sort;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Comparator<MediaEntry> byDate = new Comparator<MediaEntry>() {
            @Override
            public int compare(MediaEntry lhs, MediaEntry rhs) {
                // Dates come from File.lastModified, which is 0 for a missing file, so such
                // entries sort as the oldest.
                return Long.compare(new File(lhs.path).lastModified(), new File(rhs.path).lastModified());
            }
        };
        if (sort == 0) {
            Collections.sort(entries, new NameComparator(1));
        } else {
            // Any sort value other than 0 or 1 gives newest first, by reversing the date order.
            Collections.sort(entries, sort == 1 ? byDate : Collections.reverseOrder(byDate));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onLoadComplete();
    }
}
