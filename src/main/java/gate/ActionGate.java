package gate;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * The permission set for tasks run after an ad, and the permission dialog's confirm callback
 * under another name.
 */
public final class ActionGate {
    public static String[] defaultArgs() {
        return BaseActivity.defaultTaskOption();
    }

    public interface Listener extends ConfirmDialog.Listener {
    }
}
