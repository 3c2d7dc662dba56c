/*
 * An ImageCallback for the pick screen that rebuilds the album adapter through setupAlbumAdapter
 * once loading completes.
 */
package app.callback;

import album.ImageCallback;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;

/**
 * Load failures are ignored; completion rebuilds the album adapter in the same way.
 */
public final class PickImageSortCallback implements ImageCallback {
    public final PickImageActivity activity;

    public PickImageSortCallback(PickImageActivity activity) {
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
