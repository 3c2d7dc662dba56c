package app.callback;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import freestyle.StickerView;

import java.util.concurrent.Callable;

/**
 * Prepares the free-style canvas and then saves it.
 */
public final class FreeStyleResetTask implements Callable {
    public final FreeStyleActivity activity;

    public FreeStyleResetTask(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        FreeStyleActivity activity = this.activity;
        int i = FreeStyleActivity.STATE_FLAG;
        // Selection and edit mode are dropped before SaveImageTask starts. currentSticker is null
        // when no sticker has been added.
        activity.freeStyleView.clearSelection();
        StickerView stickerView = activity.currentSticker;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        activity.new SaveImageTask().execute(new Void[0]);
        // The Callable is run only for its effects.
        return null;
    }
}
