/*
 * Wraps the main screen's openCamera in a Callable so it can be handed to code that runs
 * Callables.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.concurrent.Callable;

/**
 * Opens the main screen's camera capture. It always returns null.
 */
public final class OpenCameraTask
implements Callable {
    public final MainNewActivity activity;

    public OpenCameraTask(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // The result is always null. The call is made only for the camera launch.
        this.activity.openCamera();
        return null;
    }
}
