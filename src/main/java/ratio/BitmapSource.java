/*
 * Only holds the callback that receives a bitmap chosen for the mirror screen.
 */
package ratio;

import android.graphics.Bitmap;

/**
 * Source of a new photo for the mirror screen.
 */
public final class BitmapSource {

    public interface OnBitmapListener {
        void onMirrorBitmap(Bitmap bitmap);
    }
}
