package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FrameActivity;

/**
 * target is a FrameActivity for onAdsReady and an Intent for b. Each method casts it, so the wrong
 * type throws ClassCastException.
 */
public final class FrameResultCallback implements common.BaseActivity.AdsCallback, g8.d_2 {
    public final Object target;

    public FrameResultCallback(Object target) { this.target = target; }

    @Override
    public final void onAdsReady() {
        FrameActivity act = (FrameActivity) target;
        int i = FrameActivity.initialValue;
        act.getClass();
        app.ads.AdsManager am = app.ads.AdsManager.getInstance();
        Object lock = c0.b_2.a;
        am.setAdBackground(act, c0.b_2.c_2.b(act, R.drawable.bg_main_accent_ads));
    }

    @Override
    public final void b(g8.i_2 task) {
        ab.p0_2.b((Intent) target);
    }
}
