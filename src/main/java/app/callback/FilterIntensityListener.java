/*
 * Sets the edit view's filter intensity on every progress change, whether from the user or from
 * code, dividing by 100f so a progress of 75 becomes 0.75. Touch start and stop do nothing.
 */
package app.callback;

import android.widget.SeekBar;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

/* Filter Intensity Listener */
public final class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivityOld activity;

    public FilterIntensityListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.editView.setFilterIntensity(progress / 100f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
