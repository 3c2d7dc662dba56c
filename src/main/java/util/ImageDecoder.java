/*
 * Reads an image in two passes, first its bounds and then its pixels at a power-of-two sample
 * size. It then scales the result down to the exact limit and rotates it upright according to the
 * file's EXIF tag.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import exif.ExifHelper;

/**
 * Decodes image files no larger than a given size, turned upright, and scales bitmaps.
 */
public final class ImageDecoder {
    /**
     * Decodes the file so that its longer side is at most maxSize, upright for its EXIF
     * orientation. Returns null when the file is not an image.
     */
    public static Bitmap decode(int maxSize, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read here, and no pixels are kept.
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // A file that cannot be decoded leaves the bounds at zero or below, so decoding stops
        // here.
        if (longer <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while half the sampled size still reaches maxSize: at maxSize 1000, a
        // 4000 px side gives sample 4 and 1000 px, while a 3000 px side gives sample 2 and 1500
        // px.
        while (longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // In the example above, the 1500 px result is scaled by 1000/1500 down to 1000 px.
        if (longer > maxSize) {
            float scale = maxSize / (float) longer;
            bitmap = scale(bitmap, Math.round(bitmap.getHeight() * scale), Math.round(bitmap.getWidth() * scale));
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // If the EXIF block cannot be read, the orientation stays ORIENTATION_NORMAL and the
        // bitmap comes back unrotated.
        try (InputStream in = new FileInputStream(path)) {
            orientation = new ExifHelper(in).getOrientation();
        } catch (IOException ignored) {
        }
        return DimensionUtils.rotateBitmap(bitmap, orientation);
    }

    /**
     * The bitmap scaled to the given height and width (height first, as the callers pass it).
     */
    public static Bitmap scale(Bitmap bitmap, int height, int width) {
        // Each side is kept at 1 px or more, since createScaledBitmap rejects the zero sizes that
        // rounding a very thin image could produce.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }
}
