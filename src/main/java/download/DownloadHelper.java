package download;

import dialogs.ConfirmDialog;

/**
 * Holds the callback name the frame download confirmations use.
 */
public final class DownloadHelper {
    /**
     * The permission dialog's confirm callback under its other name.
     */
    public interface DownloadCallback extends ConfirmDialog.Listener {
    }
}
