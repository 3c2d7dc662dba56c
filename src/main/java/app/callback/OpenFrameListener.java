/*
 * Ad callback that, when run, starts FrameActivity from MainNewActivity and passes the frame name
 * fixed at construction as the "name_frame" extra.
 */
package app.callback;

import android.content.Intent;

import app.ads.AdsManager;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

public final class OpenFrameListener implements AdsManager.AdCallback {
    public final MainNewActivity activity;
    public final String frameName;

    public OpenFrameListener(MainNewActivity activity, String frameName) {
        this.activity = activity;
        this.frameName = frameName;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, FrameActivity.class);
        intent.putExtra("name_frame", frameName);
        activity.startActivity(intent);
    }
}
