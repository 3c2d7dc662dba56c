/*
 * A click listener that brings the new editor's options layout into view through the activity's
 * slideUp animation.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

/* Slide Up Click Listener */
public final class OptionsSlideUpClickListener implements View.OnClickListener {
    /**
     * The editor that owns optionsLayout and slideUp.
     */
    public final EditImageActivity activity;

    public OptionsSlideUpClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click slides the options layout up. Nothing is toggled.
        activity.slideUp(activity.optionsLayout);
    }
}
