/*
 * A single-method hook through which code that builds a bitmap hands it to its caller.
 */
package image;

import android.graphics.Bitmap;

/**
 * Receives a bitmap once it has been made.
 */
public interface BitmapCallback {
   void onBitmap(Bitmap bitmap);
}
