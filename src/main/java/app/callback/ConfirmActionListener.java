/*
 * Two callbacks share one object. As a confirm listener it opens a photo pick for a MainAction
 * once storage permissions are settled. As an ad callback it finishes a PhotoEditDialog bitmap
 * task by updating the editor image and closing the dialog. The fields are cast differently
 * depending on which method runs.
 */
package app.callback;

import android.graphics.Bitmap;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import app.ads.AdsManager;
import base.BaseActivity;
import dialogs.ConfirmDialog;
import editor.EditMode;
import editor.PhotoEditDialog;
import action.MainAction;

/**
 * onConfirm expects a MainNewActivity and a MainAction. run expects a BitmapTask and a
 * Bitmap, which may be null.
 */
public final class ConfirmActionListener
implements ConfirmDialog.Listener,
AdsManager.AdCallback {
    public final Object first;
    public final Object second;

    @Override
    public final void onConfirm() {
        MainNewActivity activity = (MainNewActivity) this.first;
        MainAction action = (MainAction) this.second;
        activity.runWithPermissions(new PhotoPickerLauncher(activity, action), BaseActivity.storagePermissions());
    }

    @Override
    public final void run() {
        PhotoEditDialog.BitmapTask listener = (PhotoEditDialog.BitmapTask) this.first;
        Bitmap bitmap = (Bitmap) this.second;
        PhotoEditDialog dialog = listener.dialog;
        // The loading indicator is hidden first, so it is cleared even when the bitmap is null.
        dialog.showLoading(false);
        EditImageActivityOld activity = (EditImageActivityOld) dialog.host;
        // The mode resets to NONE whether or not a new bitmap arrived.
        activity.currentMode = EditMode.NONE;
        if (bitmap != null) {
            activity.photoEditorView.setImageSource(bitmap);
            // Fitting is posted to the view's message queue, so it runs after the new image source
            // has been set.
            activity.photoEditorView.post(new FitBitmapRunnable(activity, bitmap));
        }
        // The wrapper's drawing cache is released before the editor closes, with both close flags
        // false.
        dialog.photoWrapper.destroyDrawingCache();
        dialog.closeEditor(false, false);
    }

    public ConfirmActionListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
