/*
 * When images finish loading on PickImageActivity, builds a PhotoGridAdapter over the activity's
 * photo list, stores it on the activity, sets the activity as its listener and attaches it to the
 * grid. A failed load changes nothing.
 */
package app.callback;

import android.view.View;

import adapter.PhotoGridAdapter;
import album.ImageCallback;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;

public final class PickImageAdapterCallback implements ImageCallback {
    public final PickImageActivity activity;

    public PickImageAdapterCallback(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadComplete() {
        PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(activity, activity.photoList);
        activity.photoAdapter = photoGridAdapter;
        photoGridAdapter.listener = activity;
        activity.photoGrid.setAdapter(photoGridAdapter);
        activity.photoGrid.setVisibility(View.GONE);
        activity.photoGrid.setVisibility(View.VISIBLE);
    }
}
