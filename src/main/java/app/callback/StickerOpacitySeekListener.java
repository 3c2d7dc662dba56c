/*
 * Links the old editor's opacity seek bar to whichever sticker photoEditorView has selected. The
 * sticker is looked up on every change, so the bar follows changes in selection.
 */
package app.callback;

import android.widget.SeekBar;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import sticker.Sticker;

/**
 * Sends seek bar progress, unchanged, as the opacity of the selected sticker.
 */
public final class StickerOpacitySeekListener
implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivityOld activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int alpha, boolean fromUser) {
        Sticker currentSticker = this.activity.photoEditorView.getCurrentSticker();
        // With no sticker selected, moving the bar changes nothing.
        if (currentSticker != null) {
            currentSticker.setAlpha(alpha);
        }
    }

    public StickerOpacitySeekListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
