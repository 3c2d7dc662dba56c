/*
 * Callable that asks a MainActivity to open image picking for the FREE_STYLE action. It returns
 * null because there is no result.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainActivity;

import java.util.concurrent.Callable;

public final class FreeStyleTask implements Callable {
    public final MainActivity activity;

    public FreeStyleTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.openPickImage("FREE_STYLE");
        return null;
    }
}
