package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.concurrent.Callable;

/**
 * Reloads the main screen's frame list. It always returns null.
 */
public final class HomeRefreshTask
implements Callable {
    public final MainNewActivity activity;

    public HomeRefreshTask(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        this.activity.openCamera();
        return null;
    }
}
