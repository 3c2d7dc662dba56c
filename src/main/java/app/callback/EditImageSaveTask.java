/*
 * Wraps the new editor's save in a Callable so that StorageConfirmCallback can pass it to runTask
 * along with the storage permissions.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

import java.util.concurrent.Callable;

public final class EditImageSaveTask implements Callable {

    public final EditImageActivity activity;

    public EditImageSaveTask(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // A save starts only when the edit view already holds a bitmap. Otherwise the call does
        // nothing and returns null.
        if (activity.editView.getCurrentBitmap() != null) {
            // SaveAfterPermissionTask is an inner class, so it is created on this activity with
            // the qualified new.
            EditImageActivity.SaveAfterPermissionTask task = activity.new SaveAfterPermissionTask();
            task.execute();
        }
        return null;
    }
}
