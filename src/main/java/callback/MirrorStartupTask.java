/*
 * Attaches the banner ad, with the accent background drawable, to the mirror screen when the base
 * activity reports the ads ready. The activity is the only state it holds.
 */
package callback;

import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

import app.ads.AdsManager;
import base.BaseActivity;

/**
 * Sets up the mirror screen's ad area once the ads are initialised.
 */
public final class MirrorStartupTask implements BaseActivity.ReadyListener {
    public final MirrorEffectActivity activity;

    public MirrorStartupTask(MirrorEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdsReady() {
        AdsManager.getInstance().attachBanner(activity, ContextCompat.getDrawable(activity, R.drawable.bg_main_accent_ads));
    }
}
