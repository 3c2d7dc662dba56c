/*
 * Switches the EditImageActivityOld drawing panel into erase mode. It hides the brush size, color
 * and opacity controls and shows the eraser size bar. It gives the brush, marker and highlight
 * tabs an unselected look, marks the erase button as selected and turns on the eraser.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

public final class EraseModeClickListener implements View.OnClickListener {
    public final EditImageActivityOld activity;

    public EraseModeClickListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.brushSizeLayout.setVisibility(View.GONE);
        activity.colorPickerLayout.setVisibility(View.GONE);
        activity.eraserSizeSeekBar.setVisibility(View.VISIBLE);
        activity.opacityLayout.setVisibility(View.GONE);

        // Passing resource 0 removes each tab's background, so none of the three tabs looks
        // selected.
        activity.brushTab.setBackgroundResource(0);
        activity.brushTab.setTextColor(activity.getResources().getColor(R.color.textColorPrimary));
        activity.markerTab.setBackgroundResource(0);
        activity.markerTab.setTextColor(activity.getResources().getColor(R.color.textColorPrimary));
        activity.highlightTab.setBackgroundResource(0);
        activity.highlightTab.setTextColor(activity.getResources().getColor(R.color.textColorPrimary));

        activity.eraseButton.setImageResource(R.drawable.edit_ic_erase_selected);
        activity.drawingView.enableEraser();
        // Each switch into erase mode resets the eraser size bar to 20, whatever value it held
        // before.
        activity.eraserSizeSeekBar.setProgress(20);
    }
}
