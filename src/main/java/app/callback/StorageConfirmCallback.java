/*
 * A ConfirmDialog listener shared by two screens. On confirm, it builds the task for its mode and
 * passes it to the target's runTask with the storage permissions: an EditImageSaveTask for mode 0
 * or a CollageModeTask otherwise. The target is cast only when onConfirm runs, so a mismatch
 * between mode and target shows up then as a ClassCastException.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * Goes on once the storage permission dialog is confirmed: mode 0 saves the photo of an
 * EditImageActivity target, any other mode opens the collage picker of a MainNewActivity target.
 */
public final class StorageConfirmCallback implements ConfirmDialog.Listener {
    public final int mode;
    public final Object target;

    public StorageConfirmCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        // mode 0 expects an EditImageActivity. Any other value expects a MainNewActivity.
        switch (mode) {
            case 0: {
                EditImageActivity activity = (EditImageActivity) target;
                // The save task checks for a bitmap itself when it runs.
                EditImageSaveTask task = new EditImageSaveTask(activity);
                activity.runTask(task, BaseActivity.storagePermissions());
                return;
            }
            default: {
                MainNewActivity activity = (MainNewActivity) target;
                activity.runTask(new CollageModeTask(activity), BaseActivity.storagePermissions());
                return;
            }
        }
    }
}
