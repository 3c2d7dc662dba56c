/*
 * Handles a confirm from the new main screen and the bottom navigation of the frame editor. A
 * confirm runs OpenMyCreativeTask with the storage permissions. A menu click first checks whether
 * clicks are blocked, then takes any sticker out of edit mode and marks the item checked. After
 * that it opens the image picker, crop, filter, frame chooser or sticker panel.
 */
package app.callback;

import android.content.Intent;
import android.view.MenuItem;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.google.android.material.navigation.NavigationBarView;

import base.ActivityUtils;
import base.BaseActivity;
import crop.CropDialogFragment;
import dialogs.ConfirmDialog;
import filter.FrameFilterDialog;
import panel.PanelUtils;
import sticker.StickerView;

/**
 * target is a MainNewActivity for onConfirm and a FrameActivity for menu clicks. Each method
 * casts it to that type.
 */
public final class FrameMenuCallback implements NavigationBarView.OnItemSelectedListener, ConfirmDialog.Listener {
    public final BaseActivity target;

    public FrameMenuCallback(BaseActivity target) { this.target = target; }

    @Override
    public final void onConfirm() {
        BaseActivity act = (MainNewActivity) target;
        act.runTask(new OpenMyCreativeTask(0, act), BaseActivity.storagePermissions());
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        FrameActivity act = (FrameActivity) target;
        // Returning false tells the navigation bar not to show the item as selected while clicks
        // are blocked.
        if (act.isClickBlocked()) {
            return false;
        }
        StickerView currentSticker = act.stickerView;
        // stickerView may be null. When present, it leaves edit mode before another tool opens.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.btn_change:
                act.pickImage();
                return true;
            // Crop and filter need an image. When currentBitmap is null they break out of the
            // switch to the toast below instead of opening.
            case R.id.btn_crop:
                if (act.currentBitmap != null) {
                    CropDialogFragment.show(act, act, act.loadedBitmap);
                    return true;
                }
                break;
            case R.id.btn_filtter:
                if (act.currentBitmap != null) {
                    FrameFilterDialog.show(act, act, act.loadedBitmap);
                    return true;
                }
                break;
            case R.id.btn_frame: {
                Intent intent = new Intent(act, ChooseFrameActivity.class);
                intent.putExtra("action_frame", "GO_FRAME_RESULT");
                // Started through pickImageLauncher rather than startActivity, with
                // GO_FRAME_RESULT under the same action_frame key that ChooseFrameTask uses.
                act.pickImageLauncher.launch(intent);
                return true;
            }
            case R.id.btn_sticker:
                PanelUtils.show(act.stickerLayoutCollage, act.panelViews);
                return true;
            // Unknown ids are still accepted, so the navigation bar shows them as selected.
            default:
                return true;
        }
        // Reached only from crop or filter when no image is loaded.
        ActivityUtils.showToast(act, act.getString(R.string.frame_str_notice_select_image));
        return true;
    }
}
