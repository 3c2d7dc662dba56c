/*
 * Converts dp to pixels through ActivityUtils, and rotates or mirrors a bitmap with a Matrix
 * according to its EXIF orientation tag.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import base.ActivityUtils;

public final class DimensionUtils {
    public static int dpToPx(Context context, float dp) {
        return ActivityUtils.dpToPx(context, dp);
    }

    /**
     * Turns the bitmap upright for its EXIF orientation. An upright bitmap comes back as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        // Each case builds the transform that undoes its tag; the set calls replace any earlier
        // state of the matrix.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // postScale applies after the rotation, so transpose is a 90 degree turn followed
                // by a left-right mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                // ORIENTATION_NORMAL, ORIENTATION_UNDEFINED and any other value return the same
                // instance, without a copy.
                return bitmap;
        }
        // Filtering is turned on for smoother output, and the input bitmap is left to the caller
        // to keep or recycle.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
