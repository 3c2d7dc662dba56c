/*
 * Adds nothing to InfoDialog; constructing it builds the same single-button dialog.
 */
package dialogs;

import android.content.Context;

import dialog.InfoDialog;

/**
 * The info dialog under its other name.
 */
public final class NoAdDialog extends InfoDialog {
    public NoAdDialog(Context context) {
        super(context);
    }
}
