/*
 * Sets the seek bar progress, unscaled, as the alpha of the edit view's current sticker on each
 * change. When no sticker is current the change is ignored, and touch start and stop do nothing.
 */
package app.callback;

import android.widget.SeekBar;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

import sticker.Sticker;

/* Sticker Opacity Listener */
public final class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public StickerOpacityListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Sticker currentSticker = activity.editView.getCurrentSticker();
        if (currentSticker != null) {
            currentSticker.setAlpha(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
