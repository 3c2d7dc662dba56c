/*
 * Fixes MediaSortTask's sort to 2, so the list ends up ordered by file date with the latest first.
 */
package task;

import java.util.ArrayList;

import album.ImageCallback;
import model.MediaEntry;

/** Sorts albums newest first. */
public final class SortNewestFirstTask extends MediaSortTask {
    public SortNewestFirstTask(ArrayList<MediaEntry> entries, ImageCallback callback) {
        super(entries, callback, 2);
    }
}
