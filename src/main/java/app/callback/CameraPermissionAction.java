/*
 * Confirms the home screen's camera dialog by requesting the permissions and handing
 * OpenCameraTask to run once they are granted.
 */
package app.callback;

import android.os.Build;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * The home's camera button once the camera permission dialog is confirmed: the permissions are
 * requested, then OpenCameraTask goes on to the capture.
 */
public final class CameraPermissionAction implements ConfirmDialog.Listener {
    public final MainNewActivity activity;

    public CameraPermissionAction(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // TIRAMISU is API 33; from there the API 33 permission set is requested, and the older set
        // below it.
        activity.runWithPermissions(new OpenCameraTask(activity), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? BaseActivity.CAMERA_PERMISSIONS_API_33
                : BaseActivity.CAMERA_PERMISSIONS);
    }
}
