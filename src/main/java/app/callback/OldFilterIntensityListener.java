/*
 * Sets the edit view's filter intensity to the seek bar progress divided by 100 on each change.
 * Touch start and stop are ignored.
 */
package app.callback;

import android.widget.SeekBar;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

/* old Filter Intensity Listener */
public final class OldFilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivityOld activity;

    public OldFilterIntensityListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast comes before the division, so progress 37 gives 0.37 rather than the integer
        // result 0.
        activity.editView.setFilterIntensity((float) progress / 100);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
