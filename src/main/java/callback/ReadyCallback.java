/*
 * Attaches the banner ad with the accent background to the free-style screen when the base
 * activity signals that ads are ready, the same step the mirror screen takes.
 */
package callback;

import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

import app.ads.AdsManager;
import base.BaseActivity;

/**
 * Sets up the free-style screen's ad area once the screen is ready.
 */
public final class ReadyCallback implements BaseActivity.AdsCallback {
    public final FreeStyleActivity activity;

    public ReadyCallback(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsReady() {
        AdsManager.getInstance().attachBanner(activity, ContextCompat.getDrawable(activity, R.drawable.bg_main_accent_ads));
    }
}
