package app.callback;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FrameActivity;

/**
 * target is a FrameActivity for onAdsReady.
 */
public final class FrameAdsReadyCallback implements base.BaseActivity.AdsCallback {
    public final Object target;

    public FrameAdsReadyCallback(Object target) { this.target = target; }

    @Override
    public final void onAdsReady() {
        FrameActivity act = (FrameActivity) target;
        app.ads.AdsManager am = app.ads.AdsManager.getInstance();
        am.setAdBackground(act, androidx.core.content.ContextCompat.getDrawable(act, R.drawable.bg_main_accent_ads));
    }
}
