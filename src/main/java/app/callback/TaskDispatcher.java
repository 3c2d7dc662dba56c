/*
 * Callable run through runTask with storage permissions. Depending on mode, it either saves a
 * frame through FrameActivity's inner SaveFrameTask or loads photos on a MainNewActivity.
 */
package app.callback;

import android.os.Handler;

import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import base.BaseActivity;
import task.LoadPhotosRunnable;

import java.util.concurrent.Callable;

/**
 * mode 0 expects a FrameActivity and starts the frame save. Any other mode expects a
 * MainNewActivity. A mismatched target throws ClassCastException.
 */
public final class TaskDispatcher implements Callable {
    public final int mode;
    public final BaseActivity target;

    public TaskDispatcher(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                FrameActivity act = (FrameActivity) target;
                // SaveFrameTask is an inner class, so it is created through the activity instance.
                act.new SaveFrameTask().execute();
                return null;
            }
            default: {
                MainNewActivity act = (MainNewActivity) target;
                // Posting to a new Handler defers LoadPhotosRunnable to the calling thread's
                // Looper instead of running it here. That thread must have a Looper.
                new Handler().post(new LoadPhotosRunnable(1, act));
                return null;
            }
        }
    }
}
