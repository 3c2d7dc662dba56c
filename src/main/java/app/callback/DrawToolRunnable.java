/*
 * A Runnable that switches the old editor into drawing mode when its type is 0. Any other type
 * falls through the switch and does nothing.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

/**
 * Type 0 opens the drawing tool.
 */
public final class DrawToolRunnable
implements Runnable {
    public final int type;
    public final Object target;

    public DrawToolRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    // For type 0, target must be an EditImageActivityOld.ToolListener, or the cast
                    // throws ClassCastException. Its outer activity owns every view changed below.
                    EditImageActivityOld activity = ((EditImageActivityOld.ToolListener) target).outer;
                    // Main tools are hidden before only the draw panel and its overlay are shown.
                    activity.slideDown(activity.toolsLayout);
                    activity.hideMainTools();
                    activity.showOnlyPanel(activity.drawPanel, activity.panels);
                    activity.drawOverlay.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }
}
