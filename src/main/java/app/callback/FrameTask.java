/*
 * Callable that asks a FrameActivity to start image picking with the GO_FRAME action. It returns
 * null.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

import java.util.concurrent.Callable;

public final class FrameTask implements Callable {
    public final FrameActivity activity;

    public FrameTask(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.startPickImage("GO_FRAME");
        return null;
    }
}
