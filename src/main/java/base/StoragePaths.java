/*
 * Names the app's save folder inside the shared Pictures directory and returns it as a File.
 */
package base;

import android.os.Environment;

import java.io.File;

/**
 * The folder under the public Pictures directory where the app saves its images.
 */
public final class StoragePaths {
    public static final String APP_FOLDER = "PhotoCollageBeautiStudio";
    /**
     * The relative form of the folder, with no storage root in front.
     */
    public static final String SAVE_LOCATION = Environment.DIRECTORY_PICTURES + "/" + APP_FOLDER;

    /**
     * The save folder, created when missing.
     */
    public static File appFolder() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_FOLDER);
        // mkdirs returns false both when the folder already exists and when it cannot be made;
        // callers get the File in either case.
        dir.mkdirs();
        return dir;
    }
}
