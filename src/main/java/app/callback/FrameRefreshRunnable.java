/*
 * Reloads the cropper view of the captured FrameActivity when run, the same single step that
 * FrameLoadRunnable performs.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

/* Frame Refresh Runnable */
public final class FrameRefreshRunnable implements Runnable {

    public final FrameActivity activity;

    public FrameRefreshRunnable(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cropperView.reload();
    }
}
