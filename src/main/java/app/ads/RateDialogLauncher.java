/*
 * Builds a RateAppDialog for the given context and applies the dialog animation style. It sets the
 * dialog to full width with height wrapped to its content, then shows it.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.prinetro.ai.photoeditor.R;

public final class RateDialogLauncher {
    public static void show(Context context) {
        Dialog rateAppDialog = new RateAppDialog(context);
        Window window = rateAppDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The style must be on the window attributes before show to take effect when the dialog
        // opens.
        attributes.windowAnimations = R.style.DialogTheme;
        // The size is set before show().
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rateAppDialog.show();
    }
}
