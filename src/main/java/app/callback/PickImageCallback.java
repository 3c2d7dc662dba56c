/*
 * When image loading on PickImageActivity completes, asks the activity to set up its album
 * adapter; a failed load does nothing.
 */
package app.callback;

import album.ImageCallback;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;

public final class PickImageCallback implements ImageCallback {
    public final PickImageActivity activity;

    public PickImageCallback(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadComplete() {
        activity.setupAlbumAdapter();
    }
}
