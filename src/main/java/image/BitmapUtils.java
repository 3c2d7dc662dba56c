/*
 * Static helpers that return new bitmaps from a source: a downscale-and-upscale blur, and a
 * detached copy.
 */
package image;

import android.graphics.Bitmap;

public final class BitmapUtils {
    /**
     * A blurred copy: the bitmap is shrunk by the radius and stretched back with filtering. It
     * shrinks by halves first, since one filtered jump reads only a few of the pixels it covers.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        // A radius of 1 or less would not shrink the bitmap, so a mutable ARGB_8888 copy is
        // returned instead.
        if (radius <= 1f) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Example: 1000x600 with radius 10 targets 100x60. The loop halves to 500x300, then
        // 250x150, then 125x75, and stops because 62 is below 100. The result then scales to
        // 100x60 and back up to 1000x600.
        int w = Math.max(1, Math.round(width / radius));
        int h = Math.max(1, Math.round(height / radius));
        Bitmap small = source;
        while (small.getWidth() / 2 >= w && small.getHeight() / 2 >= h) {
            Bitmap half = Bitmap.createScaledBitmap(small, small.getWidth() / 2, small.getHeight() / 2, true);
            // The source belongs to the caller and is never recycled here; only the intermediate
            // halves are.
            if (small != source) {
                small.recycle();
            }
            small = half;
        }
        Bitmap blurred = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(small, w, h, true), width, height, true);
        if (small != source) {
            small.recycle();
        }
        return blurred;
    }

    /**
     * A copy of a drawing-cache capture that outlives the cache.
     */
    public static Bitmap process(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, false);
    }
}
