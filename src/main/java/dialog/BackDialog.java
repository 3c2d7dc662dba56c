/*
 * Shapes a ConfirmDialog into the leave-editor prompt. setSaved swaps the message, title and
 * button texts, and the saved form has no cancel button. Both buttons forward to the callback when
 * one is set.
 */
package dialog;

import android.app.Activity;

import com.prinetro.ai.photoeditor.R;

import dialogs.ConfirmDialog;

/**
 * Asks before leaving an editor. Unsaved: Save confirms (save and leave), Discard cancels (leave).
 * Saved: only Leave, which confirms.
 */
public final class BackDialog extends ConfirmDialog {
    public DialogCallback callback;

    public BackDialog(Activity activity) {
        super(activity, activity.getString(R.string.base_back_message), null);
        // Applies the unsaved form, so that the title and the buttons are filled in along with the
        // message the super call already set.
        setSaved(false);
    }

    public final void setSaved(boolean saved) {
        messageView.setText(saved ? R.string.base_back_saved_message : R.string.base_back_message);
        setTexts(R.string.base_back_title, saved ? R.string.base_leave : R.string.base_save,
                saved ? null : getContext().getString(R.string.base_discard));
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
