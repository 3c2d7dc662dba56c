/*
 * Ad callback that opens SaveAndShareActivity for a saved frame image. It starts the screen from
 * the FrameActivity reached through the delayed action's save task and passes the image path under
 * EXTRA_IMAGE_PATH.
 */
package app.callback;

import android.content.Intent;

import app.ads.AdsManager;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.FrameDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;
import base.AppConstants;

public final class ShareResultHandler implements AdsManager.AdCallback {
    public final Object holder;
    public final Object payload;

    public ShareResultHandler(Object holder, Object payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // For run they must be a FrameDelayedAction and a String path; the casts throw
        // otherwise.
        FrameDelayedAction holder = (FrameDelayedAction) this.holder;
        String payload = (String) this.payload;

        // The task's outer field serves both as the intent's context and as the activity that
        // starts it.
        FrameActivity.SaveFrameTask owner = holder.owner;
        Intent intent = new Intent(owner.outer, SaveAndShareActivity.class);

        intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, payload);

        owner.outer.startActivity(intent);
    }
}
