/*
 * storagePermissions returns exactly what BaseActivity.storagePermissions returns, and Listener
 * adds no method to ConfirmDialog.Listener, so any confirm listener fits it.
 */
package gate;

import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * The storage permissions for tasks run after an ad, and the permission dialog's confirm callback
 * under another name.
 */
public final class ActionGate {
    public static String[] storagePermissions() {
        return BaseActivity.storagePermissions();
    }

    public interface Listener extends ConfirmDialog.Listener {
    }
}
