/*
 * Holds the state that every editor tool shares, and runs the save flow. handleEditClick either
 * asks for storage access or runs an EditImageSaveTask with the storage permissions.
 * SaveEditedImageTask clears the sticker selection and captures the composed photo on the main
 * thread. It then writes the photo in the background through FileSaveHelper, and passes the path
 * to a delayed action, or shows a toast when the save fails.
 */
package com.prinetro.ai.photoeditor.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.edit.PhotoEditorView;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

import adjust.AdjustConfig;
import app.callback.StorageConfirmCallback;
import app.callback.EditImageSaveTask;
import app.util.FileSaveHelper;
import base.BaseActivity;
import controller.StickerController;
import filter.FilterEditor;

/**
 * The photo editor's shared part: the photo with its sticker layer, the text dialog, the adjust
 * config, the bottom panels, and saving the photo as edited. The screen itself is
 * EditImageActivityOld, which adds the tools; callbacks written against either name reach the
 * same editor.
 */
public abstract class EditImageActivity extends BaseActivity {

    public PhotoEditorView photoEditorView;
    /** The same view as photoEditorView. */
    public PhotoEditorView editView;
    /**
     * The text dialog fragment kept under the name that other tool code uses.
     */
    public AddTextDialogFragment textEditorFragment;
    /** The text dialog that is open, set whenever one is attached. */
    public AddTextDialogFragment addTextFragment;
    public AdjustConfig adjustConfig;
    public FilterEditor filterEditor;
    /**
     * The bar for sticker opacity; the editor screen hides it whenever a tool closes.
     */
    public SeekBar opacitySeekBar;
    /** The tool bar and the bottom panels, under the names the panel callbacks use. */
    public View mainPanel;
    public View toolPanel;
    public View optionPanel;
    public View detailPanel;
    public View extraPanel;
    public View optionsLayout;

    /** Saves the photo as edited, asking for storage access first when it is missing. */
    public static void handleEditClick(EditImageActivity activity) {
        // When permission is missing, the save waits for the user's answer to the rationale,
        // carried by StorageConfirmCallback.
        if (activity.needsPermission(storagePermissions())) {
            activity.showPermissionRationale(activity.getString(R.string.dialog_permission_storage), new StorageConfirmCallback(0, activity));
        } else {
            // With access already granted, the save task runs straight away.
            activity.runTask(new EditImageSaveTask(activity), storagePermissions());
        }
    }

    /**
     * Draws the visible stickers over the photo at the photo's size, writes it to the save folder
     * and, after the ad, opens Save & share with its path.
     */
    public class SaveEditedImageTask extends AsyncTask<Void, Void, String> {
        /**
         * Gives callbacks built with this task access to the enclosing editor.
         */
        public final EditImageActivity outer = EditImageActivity.this;
        public Bitmap bitmap;

        @Override
        public void onPreExecute() {
            showLoading(getString(R.string.edit_save_message));
            // The selection is cleared before the capture, so the handled sticker's state is not
            // part of the saved image.
            photoEditorView.setHandlingSticker(null);
            // The captured bitmap arrives through the callback into the bitmap field, which
            // doInBackground reads later.
            new StickerController(new StickerController.ViewHost(outer, photoEditorView)).captureBitmap(b -> bitmap = b);
        }

        @Override
        public String doInBackground(Void... voids) {
            // A null bitmap yields a null path, which onPostExecute treats as a failed save.
            return bitmap == null ? null : FileSaveHelper.saveBitmap(outer, bitmap);
        }

        @Override
        public void onPostExecute(String path) {
            // On failure the loading view is hidden here; on success it stays up, and the delayed
            // action takes over.
            if (path == null) {
                hideLoading();
                Toast.makeText(outer, R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            } else {
                runDelayed(new EditImageDelayedAction(this, path));
            }
        }
    }

    /** The save started from the save button. */
    public class SaveFromButtonTask extends SaveEditedImageTask {
    }

    /** The save started after the storage question. */
    public class SaveAfterPermissionTask extends SaveEditedImageTask {
    }
}
