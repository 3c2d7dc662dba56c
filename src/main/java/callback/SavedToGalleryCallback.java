/*
 * Ties the Save & share save button to whether the image is already in the gallery. run() reads
 * that from externalImage or from whether the saved file exists, and onComplete() runs after the
 * gallery copy is written.
 */
package callback;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

/**
 * Keeps Save & share's save button in step with the gallery copy: as a Runnable it sets the
 * button, and when the copy is written it has the file scanned into the gallery, says so and sets
 * the button again. The button is off once the image is in the gallery.
 */
public final class SavedToGalleryCallback implements SaveAndShareActivity.SaveImageCallback, Runnable {
    public final SaveAndShareActivity activity;

    public SavedToGalleryCallback(SaveAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An external image counts as saved without a file check, so its button starts off.
        boolean saved = activity.externalImage || activity.savedFile.exists();
        activity.saveButton.setEnabled(!saved);
        activity.saveButton.setText(saved ? R.string.share_saved : R.string.share_save);
    }

    @Override
    public void onComplete() {
        String path = activity.savedFile.getAbsolutePath();
        // The scan makes the new file visible to gallery apps. No completion listener is passed,
        // so the toast and the button update do not wait for the scan.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
        Toast.makeText(activity, activity.getString(R.string.share_saved_toast), Toast.LENGTH_SHORT).show();
        run();
    }
}
