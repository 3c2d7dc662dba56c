package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

/**
 * Switches the drawing tools to eraser mode.
 */
public final class EraseModeClickListener implements View.OnClickListener {
    public final EditImageActivityOld activity;

    public EraseModeClickListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditImageActivityOld editImageActivity = this.activity;
        // Only the eraser size bar stays visible; the brush, color and opacity panels are hidden.
        editImageActivity.brushSizeLayout.setVisibility(View.GONE);
        editImageActivity.colorPickerLayout.setVisibility(View.GONE);
        editImageActivity.eraserSizeSeekBar.setVisibility(View.VISIBLE);
        editImageActivity.opacityLayout.setVisibility(View.GONE);

        // All three tabs return to the unselected look: no background and the primary text color.
        editImageActivity.brushTab.setBackgroundResource(0);
        editImageActivity.brushTab.setTextColor(editImageActivity.getResources().getColor(R.color.textColorPrimary));
        editImageActivity.markerTab.setBackgroundResource(0);
        editImageActivity.markerTab.setTextColor(editImageActivity.getResources().getColor(R.color.textColorPrimary));
        editImageActivity.highlightTab.setBackgroundResource(0);
        editImageActivity.highlightTab.setTextColor(editImageActivity.getResources().getColor(R.color.textColorPrimary));

        editImageActivity.eraseButton.setImageResource(R.drawable.edit_ic_erase_selected);
        editImageActivity.drawingView.enableEraser();
        // Eraser size restarts at 20 every time erase mode is entered.
        editImageActivity.eraserSizeSeekBar.setProgress(20);
    }
}
