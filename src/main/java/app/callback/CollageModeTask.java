/*
 * When called, asks the captured MainNewActivity to open its image picker with the "COLLAGE" mode
 * string, then returns null as a Callable with no result.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.concurrent.Callable;

// Open Picker (to make collage)
public final class CollageModeTask implements Callable {
    public final MainNewActivity activity;

    public CollageModeTask(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.openPicker("COLLAGE");
        return null;
    }
}
