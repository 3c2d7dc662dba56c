/*
 * On the mirror screen, confirming the storage dialog passes this object and the storage
 * permissions to runTask. The activity then calls call(), which starts a new SaveMirrorTask. The
 * null result carries nothing.
 */
package callback;

import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

import java.util.concurrent.Callable;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * Confirm of the storage permission dialog on the mirror screen: once the permissions are
 * settled, call() starts the save task. mode is the dialog's request kind (2, save).
 */
public final class SavePermissionAction implements ConfirmDialog.Listener, Callable {
    public final int mode;
    public final MirrorEffectActivity activity;

    public SavePermissionAction(int mode, MirrorEffectActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.runTask(this, BaseActivity.storagePermissions());
    }

    @Override
    public final Object call() {
        activity.new SaveMirrorTask().execute();
        return null;
    }
}
