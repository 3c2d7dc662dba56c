/*
 * Prepares a camera capture intent. It picks the app's external pictures folder, or a Pictures
 * folder in internal storage when that is unavailable, creates a new jpg file there, records its
 * path in imagePath and passes a content URI for it as the output. The caller launches the intent
 * and reads imagePath afterwards, and each call replaces imagePath.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Builds the camera capture intent. The photo goes to a new file in the app's own pictures folder,
 * handed to the camera through the FileProvider; imagePath keeps that file's path for the result.
 */
public class CameraHelper {
    public static final String AUTHORITY = "com.prinetro.ai.photoeditor.provider";

    public final Activity activity;
    public String imagePath;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent createIntent() throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // createTempFile adds random characters after the prefix, so two calls in the same
        // millisecond still get different files.
        File photo = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        imagePath = photo.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Both grants let the camera app write the photo through the URI and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
