/*
 * Button handler for the drawing hint dialog that records in shared preferences that the hint has
 * been seen, then closes the dialog.
 */
package app.splash;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the drawing hint of a splash dialog, and keeps it from showing again for that tool.
 */
public final class DrawDoneListener implements View.OnClickListener {
    public final SplashDialog splashDialog;
    public final AlertDialog dialog;

    public DrawDoneListener(SplashDialog splashDialog, AlertDialog dialog) {
        this.splashDialog = splashDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // splashMode picks the key, first_draw_splash or first_draw_blur, which is set to false in
        // the PHOTO_COLLAGE_APP file; apply() writes it in the background.
        splashDialog.requireContext().getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).edit()
                .putBoolean(splashDialog.splashMode ? "first_draw_splash" : "first_draw_blur", false).apply();
        dialog.dismiss();
    }
}
