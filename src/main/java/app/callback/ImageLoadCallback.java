/*
 * Handles the result of loading one picked image into PickImageActivity's tray of selected images.
 * On success, the item joins the activity's selected list and the count text is refreshed. A
 * TrayScrollPoster then starts on a new thread. On failure, an error toast is shown and the tray
 * view is faded out and removed.
 */
package app.callback;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;
import base.ActivityUtils;
import imageload.LoadCallback;
import model.MediaEntry;
import app.dispatch.TrayScrollPoster;

public final class ImageLoadCallback implements LoadCallback<Drawable> {
    public final PickImageActivity activity;
    public final View view;
    public final MediaEntry item;

    public ImageLoadCallback(PickImageActivity activity, View view, MediaEntry item) {
        this.activity = activity;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onLoaded(Drawable drawable) {
        activity.selectedItems.add(item);
        activity.updateCountText();

        // new Handler() binds to the looper of the thread running this callback, giving the poster
        // thread a way to post work back to it.
        Handler handler = new Handler();
        new Thread(new TrayScrollPoster(activity, 1, handler)).start();
    }

    @Override
    public final void onFailed() {

        ActivityUtils.showToast(
                activity.getApplicationContext(),
                activity.getString(R.string.edit_str_image_error)
        );

        ViewGroup viewGroup = activity.selectedLayout;

        // Started first, the fade-out keeps the removed view drawn until it ends.
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_fade_out));
        viewGroup.removeView(view);
    }
}
