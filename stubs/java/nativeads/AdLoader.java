package nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadRequest;

/**
 * Stand-in for the AdMob SDK's native ad (NativeAd, with its AdLoader), under the name the app's
 * code uses. No network: a load succeeds at once on the main thread with a plain ad that carries a
 * headline and a call to action.
 */
public final class AdLoader {
    public final String adUnitId;
    public final String headline;
    public final String callToAction;
    public boolean destroyed;

    public AdLoader(String adUnitId, String headline, String callToAction) {
        this.adUnitId = adUnitId;
        this.headline = headline;
        this.callToAction = callToAction;
    }

    /** Stand-in for NativeAd.OnNativeAdLoadedListener. */
    public interface AdLoaded {
        void onAdLoaded(AdLoader ad);
    }

    /**
     * Context and request are ignored and loads never fail, unlike AdMob, whose loads can fail via
     * AdListener.onAdFailedToLoad.
     */
    public static void load(Context context, final String adUnitId, AdLoadRequest request, final AdLoaded listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new AdLoader(adUnitId, "Ad", "Open"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
