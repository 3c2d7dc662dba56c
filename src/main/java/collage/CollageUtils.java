/*
 * Provides static helpers: one estimates how much heap the app can still take, and the other turns
 * a bitmap upright and recycles the replaced source.
 */
package collage;

import android.graphics.Bitmap;

import util.DimensionUtils;

/**
 * Memory and orientation helpers of the collage screens.
 */
public final class CollageUtils {
    /**
     * The bytes the app may still allocate: the heap limit less what is in use.
     */
    public static long getMemoryBudget() {
        Runtime runtime = Runtime.getRuntime();
        // Example: a maximum of 256 MB, a total of 100 MB and 20 MB free leave 176 MB.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /**
     * The bitmap turned upright for an EXIF orientation value. The source is recycled when a new
     * bitmap replaces it; orientation 1 (or an unknown value) returns the source itself.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Bitmap rotated = DimensionUtils.rotateBitmap(bitmap, orientation);
        // Callers must use the returned bitmap, because the one passed in may have been recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
