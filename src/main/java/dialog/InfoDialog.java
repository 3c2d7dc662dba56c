/*
 * Shows the info message under the info title with OK as the only button; no listener is passed,
 * so OK only dismisses.
 */
package dialog;

import android.content.Context;

import com.prinetro.ai.photoeditor.R;

import dialogs.ConfirmDialog;

/**
 * Tells that no rewarded ad could be shown; OK only closes it.
 */
public class InfoDialog extends ConfirmDialog {
    public InfoDialog(Context context) {
        super(context, context.getString(R.string.base_info_message), null);
        setTexts(R.string.base_info_title, R.string.base_ok, null);
    }
}
