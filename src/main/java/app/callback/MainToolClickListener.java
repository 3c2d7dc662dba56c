/*
 * Routes clicks on MainNewActivity's tool buttons and does nothing while the activity reports it
 * is busy. The frame buttons and the camera button need permissions. When any are missing, a
 * permission dialog appears with a callback that carries on; otherwise the frame chooser or the
 * camera opens at once. Every other known button maps to one MainAction and ends in
 * openPhotoPicker, and unknown ids are ignored.
 */
package app.callback;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import action.MainAction;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import base.BaseActivity;

public final class MainToolClickListener implements View.OnClickListener {
    public final MainNewActivity activity;

    public MainToolClickListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainAction action;
        if (!activity.isBusy()) {
            switch (v.getId()) {
                case R.id.mainBtnFrame:
                case R.id.tvFrameMore:
                    // The permission path hands the enum value to the callback, while the direct
                    // path passes the matching string "GO_FRAME" as the "action_frame" extra.
                    ChooseFrameActivity.FrameAction frameAction = ChooseFrameActivity.FrameAction.GO_FRAME;
                    if (activity.shouldRequestPermissions(BaseActivity.getStoragePermissions())) {
                        activity.showPermissionDialog(activity.getString(R.string.dialog_permission_storage),
                                new ResultCallback(activity, 0, frameAction));
                    } else {
                        Intent intent = new Intent(activity, ChooseFrameActivity.class);
                        intent.putExtra("action_frame", "GO_FRAME");
                        activity.startActivity(intent);
                    }
                    return;
                case R.id.mainBtnCamera:
                    // The permission set depends on the running API level, so the same button asks
                    // for different permissions on API 33 and later than on older devices.
                    if (activity.shouldRequestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? BaseActivity.CAMERA_PERMISSIONS_API_33
                            : BaseActivity.CAMERA_PERMISSIONS)) {
                        activity.showPermissionDialog(activity.getString(R.string.dialog_request_permission_camera),
                                new CameraPermissionAction(activity));
                    } else {
                        // openCamera runs only once the camera permissions are already held.
                        activity.openCamera();
                    }
                    return;
                // From here on, each case only chooses the action; its break leads to the single
                // openPhotoPicker call after the switch.
                case R.id.mainBtnText:
                    action = MainAction.GO_ADD_TEXT;
                    break;
                case R.id.mainBtnFilter:
                    action = MainAction.GO_EDIT_FILTER;
                    break;
                case R.id.mainBtnAdjust:
                    action = MainAction.GO_EDIT_ADJUST;
                    break;
                case R.id.mainBtnMirror:
                    action = MainAction.GO_MIRROR;
                    break;
                case R.id.mainBtnSticker:
                    action = MainAction.GO_EDIT_STICKER;
                    break;
                case R.id.mainBtnMosaic:
                    action = MainAction.GO_EDIT_MOSAIC;
                    break;
                case R.id.mainBtnBlur:
                    action = MainAction.GO_EDIT_BLUR;
                    break;
                case R.id.mainBtnOverlay:
                    action = MainAction.GO_EDIT_OVERLAY;
                    break;
                case R.id.mainBtnBrush:
                    action = MainAction.GO_EDIT_BRUSH;
                    break;
                case R.id.mainBtnSplash:
                    action = MainAction.GO_EDIT_SPLASH;
                    break;
                // Unknown ids return without opening the picker.
                default:
                    return;
            }
            // Only the cases that set action reach this line, so action is always assigned here.
            activity.openPhotoPicker(action);
        }
    }
}
