/*
 * A single object acts as both the confirm listener and the task. onConfirm passes this same
 * object to runWithPermissions with the storage permissions, and call() then opens the multi
 * picker in FREE_STYLE mode.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.concurrent.Callable;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * The home's free style button once the storage permission dialog is confirmed: the permission is
 * requested, then the multi picker opens in FREE_STYLE.
 */
public final class FreeStylePermissionAction implements ConfirmDialog.Listener, Callable {
    public final MainNewActivity activity;

    public FreeStylePermissionAction(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.runWithPermissions(this, BaseActivity.storagePermissions());
    }

    @Override
    public final Object call() {
        // The result is always null. Only the picker launch matters.
        activity.openPicker("FREE_STYLE");
        return null;
    }
}
