/*
 * A Callable that readies the free-style screen's collage and its active sticker for capture, then
 * starts the activity's SaveTask.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import sticker.StickerView;

import java.util.concurrent.Callable;

/**
 * Prepares the free-style canvas and then saves it.
 */
public final class FreeStyleSaveTask implements Callable {
    public final FreeStyleActivity activity;

    public FreeStyleSaveTask(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // Selection and edit mode are dropped before SaveTask starts. activeSticker is null
        // when no sticker has been added.
        activity.collageView.clearSelection();
        StickerView stickerView = activity.activeSticker;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        // SaveTask is an inner class of FreeStyleActivity, so it is created on the activity with
        // the qualified new.
        activity.new SaveTask().execute();
        // The Callable is run only for its effects.
        return null;
    }
}
