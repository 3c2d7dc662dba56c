package image;

import android.graphics.Bitmap;

public final class BitmapUtils {
    /**
     * A blurred copy: the bitmap is shrunk by the radius and stretched back with filtering.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        if (radius <= 1f) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width / radius)), Math.max(1, Math.round(height / radius)), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        if (small != source && small != blurred) {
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
