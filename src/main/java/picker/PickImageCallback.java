/*
 * Bridges the confirm button of a ConfirmDialog to FrameActivity: on confirm it asks the activity
 * to run a new FrameTask and passes along BaseActivity's storage permissions.
 */
package picker;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

import app.callback.FrameTask;
import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * Confirm of the storage permission dialog on the frame screen: opens the photo picker through
 * FrameTask once the permissions are settled.
 */
public final class PickImageCallback implements ConfirmDialog.Listener {
    public final FrameActivity activity;

    public PickImageCallback(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.runTask(new FrameTask(activity), BaseActivity.storagePermissions());
    }
}
