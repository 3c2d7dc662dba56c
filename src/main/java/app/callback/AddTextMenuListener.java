/*
 * Serves three unrelated hosts through one object, and the interface method called decides which
 * one: the AddTextActivity bottom menu, mirror mode picks in MirrorEffectActivity, and save
 * completion for a SaveAndShareActivity SaveListener. Each method casts target to the host it
 * expects, so the caller must pass the matching object or a ClassCastException follows. Menu taps
 * are ignored while the activity is processing. Otherwise a tap either starts a dialog flow
 * (change, crop, filter) or opens a panel (sticker, text) and records it as selectedPanel. A later
 * dialog flow shows that panel again only if it is still visible.
 */
package app.callback;

import android.media.MediaScannerConnection;
import android.view.MenuItem;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import java.util.ArrayList;

import base.BaseActivity;
import crop.CropDialog;
import filter.FilterDialog;
import logging.Logger;
import mirror.MirrorModeAdapter;
import navigation.BottomMenu;
import panel.PanelUtils;

public final class AddTextMenuListener
implements BottomMenu.ItemListener,
MirrorModeAdapter.OnModeSelectedListener,
SaveAndShareActivity.SaveImageCallback {
    /**
     * Untyped host object; its real type depends on which callback is invoked, as each method
     * casts it differently.
     */
    public final Object target;

    @Override
    public final void onItemSelected(MenuItem menuItem) {
        AddTextActivity activity = (AddTextActivity) this.target;
        if (!activity.isProcessing()) {
            activity.photoEditorView.setHandlingSticker(null);
            int itemId = menuItem.getItemId();
            ArrayList toggleViews = activity.toggleViews;
            ConstraintLayout layout;
            switch (itemId) {
                case R.id.btn_change:
                    // If storage permissions are missing, the permission dialog runs
                    // AddTextPermissionAction. Otherwise the image picker opens at once with the
                    // "GO_ADD_TEXT_RESULT" key.
                    if (activity.needsPermissions(BaseActivity.storagePermissions())) {
                        activity.showPermissionDialog(activity.getString(R.string.dialog_permission_storage), new AddTextPermissionAction(activity));
                    } else {
                        activity.pickImage("GO_ADD_TEXT_RESULT");
                    }
                    // Change, crop and filter share this tail: if the recorded panel is visible,
                    // break so it is passed to PanelUtils.show below; if not, return without
                    // touching panels.
                    if (activity.selectedPanel.isShown()) {
                        break;
                    }
                    return;
                case R.id.btn_crop:
                    CropDialog.show(activity, activity, activity.loadedBitmap);
                    if (activity.selectedPanel.isShown()) {
                        break;
                    }
                    return;
                case R.id.btn_filtter:
                    FilterDialog.show(activity, activity, activity.loadedBitmap);
                    if (activity.selectedPanel.isShown()) {
                        break;
                    }
                    return;
                case R.id.btn_sticker:
                    activity.photoEditorView.setLocked(false);
                    PanelUtils.show(activity.stickerLayout, toggleViews);
                    // The sticker list slides up only when no drawable stickers exist yet, so a
                    // first visit opens the picker directly.
                    if (activity.photoEditorView.getDrawableStickers().isEmpty()) {
                        activity.slideUp(activity.stickerListWrapper);
                    }
                    layout = activity.stickerLayout;
                    // Recorded so the dialog items above can show this panel again after they run.
                    activity.selectedPanel = layout;
                    return;
                case R.id.btn_text:
                    activity.photoEditorView.setLocked(false);
                    // A new text dialog is built with the default style only when there are no
                    // text stickers yet. Its AddTextCallback handles the dialog's text actions.
                    if (activity.photoEditorView.getTextStickers().isEmpty()) {
                        (activity.textEditorDialog = AddTextDialogFragment.newInstance(activity,
                                TextStyle.createDefault())).textActionListener = new AddTextCallback(activity);
                    }
                    PanelUtils.show(activity.textControlLayout, toggleViews);
                    layout = activity.textControlLayout;
                    activity.selectedPanel = layout;
                    return;
                // Unknown item ids do nothing, not even a panel refresh.
                default:
                    return;
            }
            // the panel that was open is shown again on its own
            PanelUtils.show(activity.selectedPanel, toggleViews);
        }
    }

    @Override
    public final void onModeSelected(int mode) {
        MirrorEffectActivity activity = (MirrorEffectActivity) this.target;
        // The same mode value is stored on the activity and used as the view's mode index, so both
        // must use the same numbering.
        activity.mirrorMode = mode;
        activity.mirrorView.setCurrentModeIndex(mode);
        activity.mirrorView.refresh();
    }

    @Override
    public final void onComplete() {
        // Here target must be a SaveListener; the activity is reached through its outer field.
        SaveAndShareActivity saveAndShareActivity = ((SaveAndShareActivity.SaveListener) this.target).outer;
        String absolutePath = saveAndShareActivity.savedFile.getAbsolutePath();
        Logger.log("filepath", absolutePath);
        // Asks the media scanner to index the saved file, with no MIME types and no completion
        // callback, before leaving for the main activity.
        MediaScannerConnection.scanFile(saveAndShareActivity, new String[]{absolutePath}, null, null);
        saveAndShareActivity.openMainActivity();
    }

    public AddTextMenuListener(Object target) {
        this.target = target;
    }
}
