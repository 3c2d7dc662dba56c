/*
 * Button handler for the shape hint dialog that records in shared preferences that the hint has
 * been seen, then closes the dialog.
 */
package app.splash;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the shape hint of a splash dialog, and keeps it from showing again for that tool.
 */
public final class ShapeDoneListener implements View.OnClickListener {
    public final SplashDialog splashDialog;
    public final AlertDialog dialog;

    public ShapeDoneListener(SplashDialog splashDialog, AlertDialog dialog) {
        this.splashDialog = splashDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // splashMode picks the key, first_shape_splash or first_shape_blur, which is set to false
        // in the PHOTO_COLLAGE_APP file; apply() writes it in the background.
        splashDialog.requireContext().getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).edit()
                .putBoolean(splashDialog.splashMode ? "first_shape_splash" : "first_shape_blur", false).apply();
        dialog.dismiss();
    }
}
