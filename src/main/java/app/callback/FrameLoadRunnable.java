/*
 * When run, reloads the cropper view of the FrameActivity captured at construction. It does
 * nothing else.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

/* Frame Load Runnable */
public final class FrameLoadRunnable implements Runnable {
    public final FrameActivity activity;

    public FrameLoadRunnable(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cropperView.reload();
    }
}
