/*
 * AdsManager callback that opens SaveAndShareActivity for one saved creation, with
 * EXTRA_FROM_CREATIVE set to true. The path is looked up by index in the activity's creations list
 * when the callback runs, not when it is built. That list must still contain the index at that
 * point.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import base.AppConstants;

public final class ShareCallback implements AdsManager.AdCallback {
    public final MyCreativeCallback creativeCallback;
    public final int index;

    public ShareCallback(MyCreativeCallback callback, int index) {
        creativeCallback = callback;
        this.index = index;
    }

    @Override
    public final void run() {
        MyCreativeActivity act = creativeCallback.activity;
        Intent intent = new Intent(act, SaveAndShareActivity.class);
        intent.putExtra(AppConstants.EXTRA_PATH, act.creations.get(index).path);
        intent.putExtra(AppConstants.EXTRA_FROM_CREATIVE, true);
        act.startActivity(intent);
    }
}
