/*
 * Once BaseActivity reports that ads are ready, attaches the shared AdsManager banner to the frame
 * screen with the accent background drawable.
 */
package app.callback;

import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FrameActivity;

import app.ads.AdsManager;
import base.BaseActivity;

/**
 * target is a FrameActivity for onAdsReady.
 */
public final class FrameAdsReadyCallback implements BaseActivity.AdsCallback {
    public final Object target;

    public FrameAdsReadyCallback(Object target) { this.target = target; }

    @Override
    public final void onAdsReady() {
        // The cast throws ClassCastException unless target is a FrameActivity.
        FrameActivity act = (FrameActivity) target;
        AdsManager am = AdsManager.getInstance();
        // ContextCompat.getDrawable resolves the drawable against the activity's theme.
        am.attachBanner(act, ContextCompat.getDrawable(act, R.drawable.bg_main_accent_ads));
    }
}
