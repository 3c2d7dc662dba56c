/*
 * A stateless AdsEventListener for callers that must register one but need no reaction.
 */
package app.callback;

import com.prinetro.adscontrol.AdsApplication;

/**
 * Ignores every ad event.
 */
public final class EmptyAdsEventListener implements AdsApplication.AdsEventListener {
    @Override
    public final void onAdsEvent() {
        // empty implementation
    }
}
