package dialogs;

import android.content.Context;

/**
 * The info dialog under its other name.
 */
public final class NoAdDialog extends dialog.InfoDialog {
    public NoAdDialog(Context context) {
        super(context);
    }
}
