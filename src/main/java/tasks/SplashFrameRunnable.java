/*
 * Resizes the dialog's frame to the splash image's aspect ratio, scaled to fit inside the frame's
 * parent. It returns early when the parent has no width yet or the image is not a bitmap.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.splash.SplashDialog;

/**
 * Type 1 runs once a splash dialog is laid out: its picture frame takes the photo's shape,
 * as large as fits.
 */
public final class SplashFrameRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SplashFrameRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type != 1) {
            return;
        }
        SplashDialog dialog = (SplashDialog) target;
        Drawable drawable = dialog.splashView.getDrawable();
        View frame = dialog.frameLayout;
        View parent = (View) frame.getParent();
        if (!(drawable instanceof BitmapDrawable) || parent.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The tighter side sets the scale: a 2000x1000 photo in a 1000x1500 parent gets min(0.5,
        // 1.5) = 0.5, so the frame becomes 1000x500.
        float scale = Math.min(parent.getWidth() / (float) bitmap.getWidth(), parent.getHeight() / (float) bitmap.getHeight());
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        params.width = Math.round(bitmap.getWidth() * scale);
        params.height = Math.round(bitmap.getHeight() * scale);
        frame.setLayoutParams(params);
    }
}
