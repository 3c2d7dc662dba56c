/*
 * Handles events from one StickerView on the frame screen, using the state and layout params
 * captured when that sticker was added. Delete removes the captured view from the sticker layout.
 * Select moves edit mode to the chosen sticker. Copy swaps the captured view for the given one,
 * using the same params.
 */
package app.callback;

import android.widget.RelativeLayout;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

import sticker.StickerState;
import sticker.StickerView;

/* Sticker View Listener */
public final class StickerViewListener implements StickerView.OperationListener {
    public final FrameActivity activity;
    public final StickerState state;
    public final RelativeLayout.LayoutParams params;

    public StickerViewListener(FrameActivity activity, StickerState state, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.state = state;
        this.params = params;
    }

    @Override
    public final void onDelete() {
        activity.stickerLayout.removeView(state.view);
    }

    @Override
    public final void onSelected(StickerView stickerView) {
        // Needs the activity to already have a current sticker; a null stickerView here throws.
        activity.stickerView.setInEdit(false);
        activity.stickerView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public final void onCopy(StickerView stickerView) {
        activity.stickerLayout.removeView(state.view);
        // The copy reuses the params the original was added with, so it takes the same place and
        // size.
        activity.stickerLayout.addView(stickerView, params);
    }
}
