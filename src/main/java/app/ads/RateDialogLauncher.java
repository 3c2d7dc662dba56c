package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.prinetro.ai.photoeditor.R;

public final class RateDialogLauncher {
    public static void show(Context context) {
        Dialog rateAppDialog = new RateAppDialog(context);
        Window window = rateAppDialog.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        // windowAnimations is changed on the window's live attributes object.
        attributes.windowAnimations = R.style.DialogTheme;
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, set before show().
        window.setLayout(-1, -2);
        rateAppDialog.show();
    }
}
