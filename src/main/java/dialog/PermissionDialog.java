/*
 * Builds a ConfirmDialog that keeps the caller's message and listener, then switches to the
 * permission title, an Allow button and a visible Cancel button.
 */
package dialog;

import android.content.Context;

import com.prinetro.ai.photoeditor.R;

import dialogs.ConfirmDialog;

/**
 * Tells why a permission is needed; Allow hands over to the callback, which requests it.
 */
public final class PermissionDialog extends ConfirmDialog {
    public PermissionDialog(Context context, String message, Listener callback) {
        super(context, message, callback);
        setTexts(R.string.base_permission_title, R.string.base_allow, context.getString(R.string.base_cancel));
    }

    /**
     * Adds no method to Listener, so any ConfirmDialog.Listener can be passed as the callback.
     */
    public interface PermissionCallback extends ConfirmDialog.Listener {
    }
}
