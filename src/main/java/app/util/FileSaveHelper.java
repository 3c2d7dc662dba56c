/*
 * Creates image files named by the time and writes bitmaps into them. Both createOutputFile
 * overloads share one naming rule. The context overload targets the public save folder from
 * StoragePaths, while saveBitmap uses the folder overload with the app's cache directory.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.StoragePaths;
import log.LogUtils;

/**
 * Saves edited images: the editors write a working file in the cache, and Save & share copies it
 * into Pictures/PhotoCollageBeautiStudio, the folder the home album and My creations list.
 */
public final class FileSaveHelper {
    /**
     * A new, not yet existing file in the save folder, named by the time: PNG or JPEG.
     */
    public static File createOutputFile(Context context, boolean png) {
        return createOutputFile(StoragePaths.appFolder(), png);
    }

    /**
     * A new, not yet existing file in the folder, named by the time: PNG or JPEG.
     */
    public static File createOutputFile(File dir, boolean png) {
        // A millisecond time stamp, so two files made within the same second still get different
        // names; Locale.US keeps the digits ASCII whatever the device language.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String extension = png ? ".png" : ".jpg";
        File file = new File(dir, name + extension);
        // When the name is taken, a counter is appended: IMG_..._SSS.png, then IMG_..._SSS_1.png,
        // _2 and so on until a free name is found.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + extension);
        }
        return file;
    }

    /**
     * Writes the bitmap as a PNG working file in the cache, outside the gallery. Returns the file
     * path, or null when the file could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File file = createOutputFile(context.getCacheDir(), true);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when the bitmap cannot be encoded. PNG is lossless, so the
            // quality value 100 has no effect here.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            LogUtils.log(e);
            return null;
        } finally {
            // The stream is closed on every path, including both early returns; a failure while
            // closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
