/*
 * Only holds the callback through which a cropped bitmap is handed on.
 */
package tools;

import android.graphics.Bitmap;

/**
 * Result of the crop tool: the frame editor and the photo editor take the cropped photo.
 */
public final class CropResult {

    public interface Listener {
        void onBitmapChanged(Bitmap bitmap);
    }
}
