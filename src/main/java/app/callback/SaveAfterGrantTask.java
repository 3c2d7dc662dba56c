/*
 * Hands the work to a new EditImageOldSaveTask and returns its result, which is always null. The
 * bitmap check and the save path therefore stay in one place.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import java.util.concurrent.Callable;

/**
 * The editor's save once storage access is granted: the same task as the save button's.
 */
public final class SaveAfterGrantTask implements Callable {
    public final EditImageActivityOld activity;

    public SaveAfterGrantTask(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return new EditImageOldSaveTask(activity).call();
    }
}
