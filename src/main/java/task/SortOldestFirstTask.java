/*
 * Fixes MediaSortTask's sort to 1, so the list ends up ordered by file date with the earliest
 * first.
 */
package task;

import java.util.ArrayList;

import album.ImageCallback;
import model.MediaEntry;

/** Sorts albums oldest first. */
public final class SortOldestFirstTask extends MediaSortTask {
    public SortOldestFirstTask(ArrayList<MediaEntry> entries, ImageCallback callback) {
        super(entries, callback, 1);
    }
}
