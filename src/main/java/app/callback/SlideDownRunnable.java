/*
 * Runnable that slides down all five panels of EditImageActivity in a fixed order: main, tool,
 * option, detail, then extra.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

public final class SlideDownRunnable implements Runnable {
    public final EditImageActivity activity;

    public SlideDownRunnable(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditImageActivity act = activity;
        act.slideDown(act.mainPanel);
        act.slideDown(act.toolPanel);
        act.slideDown(act.optionPanel);
        act.slideDown(act.detailPanel);
        act.slideDown(act.extraPanel);
    }
}
