package app.callback;

import com.prinetro.adscontrol.AdsApplication;

/**
 * Ignores every ad event.
 */
public final class EmptyAdsListener2 implements AdsApplication.AdsEventListener {
    @Override
    public final void onAdsEvent() {
        // empty implementation
    }
}
