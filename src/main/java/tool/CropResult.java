/*
 * Only holds the callback through which a cropped bitmap is handed back.
 */
package tool;

import android.graphics.Bitmap;

/**
 * Result of the crop tool on the add-text screen: the cropped photo, fitted again.
 */
public final class CropResult {

    public interface TextListener {
        void onBitmapReady(Bitmap bitmap);
    }
}
