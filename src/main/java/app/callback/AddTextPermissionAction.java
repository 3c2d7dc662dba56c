/*
 * Runs when the add-text storage rationale is confirmed: it asks for the storage permissions, then
 * opens the picker with GO_ADD_TEXT_RESULT.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * After the storage rationale of the add-text screen's "change" item: once photos may be read, the
 * picker opens for a new photo.
 */
public final class AddTextPermissionAction implements ConfirmDialog.Listener {
    public final AddTextActivity activity;

    public AddTextPermissionAction(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.runWithPermissions(() -> {
            // The string is a MainAction constant name read back with valueOf, so it must match
            // exactly.
            activity.pickImage("GO_ADD_TEXT_RESULT");
            return null;
        }, BaseActivity.storagePermissions());
    }
}
