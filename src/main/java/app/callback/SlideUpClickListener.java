/*
 * Click listener that slides up the old editor's slidePanel. The clicked view is ignored, so it
 * can be set on any button.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

public final class SlideUpClickListener implements View.OnClickListener {
    public final EditImageActivityOld activity;

    public SlideUpClickListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.slideUp(activity.slidePanel);
    }
}
