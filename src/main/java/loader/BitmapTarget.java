/*
 * A two-outcome callback for a decode: the bitmap, or a failure with no detail.
 */
package loader;

import android.graphics.Bitmap;

/** Receives a photo once it is decoded, on the main thread. */
public interface BitmapTarget {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();
}
