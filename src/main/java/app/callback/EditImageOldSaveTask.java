/*
 * A Callable that starts the old editor's button save, so the save can be handed to code that runs
 * Callables, as SaveAfterGrantTask does.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import java.util.concurrent.Callable;

/**
 * Starts the save from the save button only when the editor holds a bitmap. It always returns null.
 */
public final class EditImageOldSaveTask
implements Callable {
    public final EditImageActivityOld activity;

    public EditImageOldSaveTask(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // A null bitmap means nothing is loaded, and the call then does nothing.
        if (activity.photoEditorView.getCurrentBitmap() != null) {
            activity.new SaveFromButtonTask().execute();
        }
        return null;
    }
}
