package task;

import java.util.ArrayList;

import album.ImageCallback;
import model.MediaEntry;

/** Sorts albums newest first. */
public final class SortTaskB extends ThumbnailLoadTask {
    public SortTaskB(ArrayList<MediaEntry> entries, ImageCallback callback) {
        super(entries, callback, 2);
    }
}
