package app.callback;

import android.widget.SeekBar;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import sticker.Sticker;

/**
 * Sends seek bar progress, unchanged, as the brightness of the selected sticker.
 */
public final class BrightnessSeekListener
implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivityOld activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int brightness, boolean fromUser) {
        Sticker currentSticker = this.activity.photoEditorView.getCurrentSticker();
        // With no sticker selected, moving the bar changes nothing.
        if (currentSticker != null) {
            currentSticker.setAlpha(brightness);
        }
    }

    public BrightnessSeekListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
