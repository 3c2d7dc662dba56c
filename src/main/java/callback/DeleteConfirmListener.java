/*
 * Forwards the confirmation of a delete to the collage's shape callback, which does the deleting.
 * The listener keeps nothing but that callback.
 */
package callback;

import collage.CollageView;
import dialogs.ConfirmDialog;

/**
 * Deletes the selected collage piece once the user confirms.
 */
public final class DeleteConfirmListener implements ConfirmDialog.Listener {
    public final CollageView.ShapeCallback callback;

    public DeleteConfirmListener(CollageView.ShapeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.onConfirm();
    }
}
