/*
 * Links the permission dialog to the ad-then-navigate step. onConfirm asks the activity to run an
 * AdLoadCallable built on the same bottom-nav owner, with whatever storagePermission returns for
 * this device.
 */
package helper;

import com.prinetro.ai.photoeditor.activity.MainActivity;

import app.callback.AdLoadCallable;
import dialog.PermissionDialog;

/**
 * The old home's "creations" item once the storage permission dialog is confirmed: the permission
 * is requested, then AdLoadCallable shows the ad and My creations opens.
 */
public final class StoragePermissionCallback implements PermissionDialog.PermissionCallback {
    public final MainActivity.BottomNavListener owner;

    public StoragePermissionCallback(MainActivity.BottomNavListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        MainActivity activity = owner.activity;
        activity.runWithPermissions(new AdLoadCallable(owner), activity.storagePermission());
    }
}
