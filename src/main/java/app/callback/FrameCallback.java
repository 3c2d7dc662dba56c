package app.callback;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * target is a FrameActivity for onConfirm.
 */
public final class FrameCallback implements ConfirmDialog.Listener {
    public final Object target;

    public FrameCallback(Object target) { this.target = target; }

    @Override
    public final void onConfirm() {
        FrameActivity act = (FrameActivity) target;
        // TaskDispatcher mode 0 starts the frame save task.
        act.runTask(new TaskDispatcher(act, 0), BaseActivity.storagePermissions());
    }
}
