/*
 * Builds a ConfirmDialog with the caller's message, the reward title, a Watch button and a visible
 * Cancel button.
 */
package dialog;

import android.content.Context;

import com.prinetro.ai.photoeditor.R;

import dialogs.ConfirmDialog;

/**
 * Offers a rewarded ad; Watch calls the listener, which shows the ad.
 */
public final class RewardAdDialog extends ConfirmDialog {
    /**
     * Unlike PermissionDialog, this constructor takes the listener before the message.
     */
    public RewardAdDialog(Context context, Listener listener, String message) {
        super(context, message, listener);
        setTexts(R.string.base_reward_title, R.string.base_watch, context.getString(R.string.base_cancel));
    }

    public interface OnConfirmListener extends ConfirmDialog.Listener {
    }
}
