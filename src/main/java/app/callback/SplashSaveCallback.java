/*
 * Captures the dialog's frameLayout into a new ARGB_8888 bitmap of the layout's size by drawing
 * the view onto a Canvas. The bitmap is then handed to the dialog's callback.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.ads.AdsManager;
import app.splash.SplashDialog;

/**
 * Goes on after the ad shown by a SplashDialog's save button: hands the dialog's picture, as the
 * background and splash layers show it, to the dialog's callback and closes the dialog. kind is
 * not read.
 */
public final class SplashSaveCallback implements AdsManager.AdCallback {
    public final int kind;
    public final SplashDialog dialog;

    public SplashSaveCallback(int kind, SplashDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // A dialog closed while the ad showed has nothing left to save.
        if (dialog.frameLayout == null || dialog.frameLayout.getWidth() == 0) {
            return;
        }
        // createBitmap needs a width and height above zero. The width is checked above, so the
        // height must already be positive.
        Bitmap result = Bitmap.createBitmap(dialog.frameLayout.getWidth(), dialog.frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        dialog.frameLayout.draw(new Canvas(result));
        // Without a callback, the bitmap is drawn but not handed on, and the dialog still closes.
        if (dialog.callback != null) {
            dialog.callback.onResult(result);
        }
        dialog.dismiss();
    }
}
