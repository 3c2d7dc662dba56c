/*
 * Passes its arguments straight to ConfirmDialog without calling setTexts, so it keeps the default
 * confirm title and the layout's button texts.
 */
package dialogs;

import android.content.Context;

/**
 * The confirm dialog under its other name.
 */
public final class ActionDialog extends ConfirmDialog {
    public ActionDialog(Context context, String message, Listener callback) {
        super(context, message, callback);
    }

    public interface Callback extends ConfirmDialog.Listener {
    }
}
