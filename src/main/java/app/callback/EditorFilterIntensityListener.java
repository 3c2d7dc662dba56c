/*
 * Links a SeekBar to the new editor's filter strength. Each progress value goes to photoEditorView
 * as a fraction, and the start and end of touch tracking are ignored.
 */
package app.callback;

import android.widget.SeekBar;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

public final class EditorFilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public EditorFilterIntensityListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..100 maps to intensity 0.0..1.0; for example, 75 gives 0.75. The value is
        // applied on every change, including programmatic ones.
        this.activity.photoEditorView.setFilterIntensity(progress / 100.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
