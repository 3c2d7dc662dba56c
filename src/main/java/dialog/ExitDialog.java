/*
 * Shapes a ConfirmDialog into the leave-app prompt and forwards its two buttons to the callback
 * when one is set; with no callback, a button press does only what ConfirmDialog itself does.
 */
package dialog;

import android.app.Activity;

import com.prinetro.ai.photoeditor.R;

import dialogs.ConfirmDialog;

/**
 * Asks before leaving the app: Exit confirms, Cancel cancels.
 */
public final class ExitDialog extends ConfirmDialog {
    public DialogCallback callback;

    public ExitDialog(Activity activity) {
        super(activity, activity.getString(R.string.base_exit_message), null);
        prepare();
    }

    /**
     * Resets the texts before the dialog is shown again.
     */
    public final void prepare() {
        messageView.setText(R.string.base_exit_message);
        setTexts(R.string.base_exit_title, R.string.base_exit, getContext().getString(R.string.base_cancel));
    }

    /**
     * Simply calls prepare, so either method resets the texts.
     */
    public final void setup() {
        prepare();
    }

    @Override
    public final void onOk() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public final void onCancelClick() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
