/*
 * Handles the delete, select and copy events of one sticker on the free-style screen, all through
 * the activity's sticker container and its activeSticker field, which marks the single sticker in
 * edit. Each listener is bound to one StickerState. A copy gets its own new listener over a new
 * state that shares the type and bitmap.
 */
package callback;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

import sticker.StickerState;
import sticker.StickerView;

/**
 * The events of one sticker of the free-style collage: delete removes it, a touch makes it the
 * one in edit, and copy lays a copy over the collage that becomes the one in edit.
 */
public final class FreeStyleStickerListener implements StickerView.OperationListener {
    public final FreeStyleActivity activity;
    public final StickerState state;

    public FreeStyleStickerListener(FreeStyleActivity activity, StickerState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onDelete() {
        activity.stickerContainer.removeView(state.view);
        // The active sticker is cleared only when it is the one deleted, so deleting a different
        // sticker leaves the current edit alone.
        if (activity.activeSticker == state.view) {
            activity.activeSticker = null;
        }
    }

    @Override
    public void onSelected(StickerView stickerView) {
        if (activity.activeSticker != null) {
            activity.activeSticker.setInEdit(false);
        }
        activity.activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onCopy(StickerView stickerView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        activity.stickerContainer.addView(stickerView, params);
        stickerView.setOperationListener(new FreeStyleStickerListener(activity, new StickerState(stickerView, state.type, state.bitmap)));
        // Selecting last takes edit away from the previous sticker and gives it to the copy.
        onSelected(stickerView);
    }
}
