package app.callback;

import android.os.Handler;

import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.concurrent.Callable;

/**
 * mode 0 expects a FrameActivity and starts the frame save. Any other mode expects a
 * MainNewActivity. A mismatched target throws ClassCastException.
 */
public final class TaskDispatcher implements Callable {
    public final int mode;
    public final base.BaseActivity target;

    public TaskDispatcher(base.BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() {
        int m = mode;
        base.BaseActivity t = target;
        switch (m) {
            case 0: {
                FrameActivity act = (FrameActivity) t;
                int i = FrameActivity.initialValue;
                act.new SaveFrameTask().execute();
                return null;
            }
            default: {
                MainNewActivity act = (MainNewActivity) t;
                int i2 = MainNewActivity.DEFAULT_FLAG;
                act.getClass();
                // Posted to the handler, so this runs on a later pass rather than inside call.
                new Handler().post(new task.LoadPhotosRunnable(1, act));
                return null;
            }
        }
    }
}
