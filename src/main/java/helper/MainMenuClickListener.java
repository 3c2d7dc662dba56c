/*
 * Dispatches the old home screen's taps by view id. Settings opens directly. Every gallery-based
 * button first passes through needsStorage, which either shows the permission dialog with a
 * callback that resumes the same action later, or lets the action run at once. The collage and
 * free style buttons hand a style name to openPickImage; the single-photo buttons go through
 * openPhotoPicker with a MainAction.
 */
package helper;

import android.content.Intent;
import android.view.View;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.SettingActivity;

import action.MainAction;
import app.ads.EventDispatcher;
import app.callback.ChooseFrameTask;
import app.callback.EditImageCallback;
import app.callback.PickerPermissionCallback;
import app.callback.MainPhotoPickerCallback;
import app.callback.PhotoPickerTask;
import dialogs.ConfirmDialog;

/**
 * The old home's buttons. Each one that needs the gallery asks for the storage permission first,
 * through a dialog whose callback goes on with the same step once it is granted.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps are dropped while loading is shown.
        if (activity.isLoading()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_setting_main:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case R.id.mainBtnCollage:
                // Each button passes its own resume callback, so after the permission is granted
                // the dialog path ends in the same step the direct path takes below.
                if (needsStorage(new EditImageCallback(activity))) {
                    return;
                }
                activity.openPickImage("COLLAGE");
                return;
            case R.id.mainBtnFreeStyle:
                if (needsStorage(new EventDispatcher(activity))) {
                    return;
                }
                activity.openPickImage("FREE_STYLE");
                return;
            case R.id.mainBtnFrame:
                if (needsStorage(new PickerPermissionCallback(activity, 0))) {
                    return;
                }
                // The task is invoked synchronously through call, and its return value is ignored.
                new ChooseFrameTask(activity).call();
                return;
            case R.id.mainBtnEdit:
                openPhotoPicker(MainAction.GO_EDIT);
                return;
            case R.id.mainBtnBeauty:
                openPhotoPicker(MainAction.GO_EDIT_BEAUTY);
                return;
            case R.id.mainBtnMirror:
                openPhotoPicker(MainAction.GO_MIRROR);
                return;
            case R.id.mainBtnBlur:
                openPhotoPicker(MainAction.GO_EDIT_BLUR);
                return;
            case R.id.mainBtnText:
                openPhotoPicker(MainAction.GO_ADD_TEXT);
                return;
            case R.id.mainBtnCover:
                openPhotoPicker(MainAction.GO_EDIT_OVERLAY);
                return;
            // Ids not listed here fall through, and the tap does nothing.
            default:
        }
    }

    /**
     * The single photo buttons open the picker with their action.
     */
    public final void openPhotoPicker(MainAction action) {
        // The callback is built even when it goes unused, because needsStorage takes it before it
        // knows whether the permission is missing.
        if (!needsStorage(new MainPhotoPickerCallback(activity, action))) {
            new PhotoPickerTask(activity, action).call();
        }
    }

    /**
     * True, with the permission dialog shown, while the storage permission is still missing.
     */
    public final boolean needsStorage(ConfirmDialog.Listener callback) {
        // Returns false straight away when the activity reports nothing missing, so no dialog
        // appears and the caller goes on.
        if (!activity.lacksPermissions(activity.storagePermission())) {
            return false;
        }
        activity.showPermissionDialog(activity.getString(R.string.dialog_permission_storage), callback);
        // True tells the caller to stop; the action resumes only if the dialog's listener carries
        // it on.
        return true;
    }
}
