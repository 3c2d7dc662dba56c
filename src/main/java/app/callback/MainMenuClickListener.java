/*
 * Routes clicks on MainNewActivity's menu buttons and ignores every click while the activity
 * reports it is busy. Settings opens at once. Collage, free style and the album button first check
 * storage permissions: if any are still needed, a permission dialog appears with a callback that
 * carries on, and otherwise they proceed directly. The photo edit, edit-now and beauty buttons
 * choose a MainAction and end in openPhotoPicker.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import action.MainAction;
import app.ads.AdsManager;
import app.ads.CallbackDispatcher;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.SettingActivity;
import base.BaseActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final MainNewActivity activity;

    public MainMenuClickListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainAction action;
        // A busy activity drops the click entirely, and nothing is queued for later.
        if (!activity.isBusy()) {
            switch (v.getId()) {
                case R.id.btn_setting_main:
                    activity.startActivity(new Intent(activity, SettingActivity.class));
                    return;
                case R.id.mainBtnCollage:
                    // When permissions are missing, the dialog's callback holds the next step, and
                    // openPicker is not called here.
                    if (activity.shouldRequestPermissions(BaseActivity.getStoragePermissions())) {
                        activity.showPermissionDialog(activity.getString(R.string.dialog_permission_storage),
                                new StorageConfirmCallback(1, activity));
                    } else {
                        activity.openPicker("COLLAGE");
                    }
                    return;
                case R.id.mainBtnFreeStyle:
                    if (activity.shouldRequestPermissions(BaseActivity.getStoragePermissions())) {
                        activity.showPermissionDialog(activity.getString(R.string.dialog_permission_storage),
                                new FreeStylePermissionAction(activity));
                    } else {
                        activity.openPicker("FREE_STYLE");
                    }
                    return;
                case R.id.mainBtnPhotoEdit:
                // Both ids share the GO_EDIT action by falling through.
                case R.id.tvEditNow:
                    action = MainAction.GO_EDIT;
                    break;
                case R.id.mainBtnBeauty:
                    action = MainAction.GO_EDIT_BEAUTY;
                    break;
                case R.id.tvMyAlbumMore:
                    if (activity.shouldRequestPermissions(BaseActivity.getStoragePermissions())) {
                        activity.showPermissionDialog(activity.getString(R.string.dialog_permission_storage),
                                new FrameMenuCallback(activity));
                    } else {
                        // With permissions held, the album button does not open a screen here; it
                        // hands a CallbackDispatcher to AdsManager.showInterstitial.
                        AdsManager.getInstance().showInterstitial(activity, new CallbackDispatcher(2, activity), 20000L);
                    }
                    return;
                // Unknown ids return without opening anything.
                default:
                    return;
            }
            activity.openPhotoPicker(action);
        }
    }
}
