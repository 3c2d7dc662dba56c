package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * For onConfirm target is an activity chosen by mode.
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
