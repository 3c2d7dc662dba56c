/*
 * Click handler that ties one overlay view to a ChooseFrameActivity. The clicked view itself is
 * ignored, so the same listener can be set on any view.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;

/**
 * Hides the overlay first, then reloads the frames.
 */
public final class LanmeVikClickListener implements View.OnClickListener {
    public final ChooseFrameActivity activity;
    public final View overlay;

    public LanmeVikClickListener(View overlay, ChooseFrameActivity activity) {
        this.overlay = overlay;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        overlay.setVisibility(View.GONE);
        activity.loadFrames();
    }
}
