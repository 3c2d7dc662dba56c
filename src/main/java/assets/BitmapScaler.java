/*
 * Resizes a bitmap to exact pixel dimensions, with filtering turned on for smoother results.
 */
package assets;

import android.graphics.Bitmap;

public final class BitmapScaler {
    private BitmapScaler() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
