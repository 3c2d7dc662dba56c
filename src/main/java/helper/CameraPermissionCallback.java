/*
 * Chains a confirmed permission dialog to a camera capture. onConfirm asks the activity to run
 * this object once the permissions are requested. call then builds the capture intent through the
 * activity's camera helper and launches it on the activity's result launcher.
 */
package helper;

import android.content.ActivityNotFoundException;
import android.os.Build;

import com.prinetro.ai.photoeditor.activity.MainActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import base.BaseActivity;
import dialog.PermissionDialog;

/**
 * The old home's camera item once the camera permission dialog is confirmed: the permissions are
 * requested, then the capture starts and its result comes back to the home.
 */
public final class CameraPermissionCallback implements PermissionDialog.PermissionCallback, Callable {
    public final int kind;
    public final MainActivity.BottomNavListener owner;

    public CameraPermissionCallback(int kind, MainActivity.BottomNavListener owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        // Android 13 (TIRAMISU) and later take a different permission set, so the array is chosen
        // by SDK level.
        owner.activity.runWithPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? BaseActivity.CAMERA_PERMISSION_API33
                : BaseActivity.CAMERA_PERMISSION);
    }

    @Override
    public final Object call() {
        MainActivity activity = owner.activity;
        try {
            activity.cameraResultLauncher.launch(activity.cameraHelper.createIntent());
        } catch (IOException | ActivityNotFoundException e) {
            // A failed intent build or a missing camera app is only printed; nothing is launched.
            e.printStackTrace();
        }
        return null;
    }
}
