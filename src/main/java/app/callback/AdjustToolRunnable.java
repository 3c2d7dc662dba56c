/*
 * Runs one deferred editor action chosen by type; type 0 takes the old editor's current bitmap,
 * shows the adjust layout and panel, starts the preview task and hides the main tools. Any other
 * type does nothing.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

/**
 * Type 0 opens the adjust tool.
 */
public final class AdjustToolRunnable
implements Runnable {
    public final int type;
    public final Object target;

    public AdjustToolRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    // For type 0 the target must be the editor's ToolListener; outer is the
                    // activity it belongs to.
                    EditImageActivityOld activity = ((EditImageActivityOld.ToolListener) this.target).outer;
                    // The current bitmap is captured before the preview task starts.
                    activity.sourceBitmap = activity.photoEditorView.getCurrentBitmap();
                    activity.adjustLayout.setVisibility(View.VISIBLE);
                    // The intensity value is truncated to an int for the seek bar.
                    activity.intensitySeekBar.setProgress((int) activity.intensity);
                    activity.new AdjustPreviewTask().execute();
                    // The tools row slides away while only the adjust panel stays visible among
                    // the panels.
                    activity.slideDown(activity.toolsLayout);
                    activity.showOnlyPanel(activity.adjustPanel, activity.panels);
                    activity.hideMainTools();
                    return;
                }
        }
    }
}
