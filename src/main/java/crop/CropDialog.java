/*
 * Adapts a CropResult.TextListener to the crop dialog by passing onBitmapReady as a method
 * reference, so the cropped bitmap reaches that listener.
 */
package crop;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import tool.CropResult;

/**
 * The crop dialog (CropDialogFragment) as the add-text screen opens it.
 */
public final class CropDialog {

    public static void show(FragmentActivity activity, CropResult.TextListener listener, Bitmap bitmap) {
        CropDialogFragment.show(activity, listener::onBitmapReady, bitmap);
    }
}
