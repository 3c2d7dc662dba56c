/*
 * Coordinates every ad the app shows through one shared instance. Interstitials pair a load with a
 * main-thread timeout inside InterstitialRequest, whose done flag lets only the first of timeout,
 * failure, dismissal or late load run the caller's job. Native ads first put a placeholder into
 * the screen's slot, then load with a listener chosen per slot; those listeners destroy the ad
 * held in nativeAd, store the new one and reset retryCount. Rewarded ads load and show in one call
 * and report through RewardCallback.
 */
package app.ads;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.prinetro.ai.photoeditor.R;

import ads.AdLoadRequest;
import ads.InterstitialAd;
import dialogs.RewardHandler;
import nativeads.AdLoader;

/**
 * The app's ad wrapper: interstitials before a job goes on, native ads in the screens' ad slots
 * (fl_ad_place_holder, fl_ad_place_holder_banner, fl_ad_place_holder_small) and rewarded ads.
 * Every callback is reached on the main thread, once, whether the ad showed or not.
 */
public final class AdsManager {
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";

    /**
     * Set by the first getInstance call and reused by every later one.
     */
    public static AdsManager instance;

    /** The native ad on show; the next load destroys it. */
    public AdLoader nativeAd;
    /**
     * The unit that native loads use; the listeners compare it with expectedAdUnitId and set
     * adUnitMatched when the two are equal.
     */
    public String adUnitId = NATIVE_AD_UNIT_ID;
    public String expectedAdUnitId = NATIVE_AD_UNIT_ID;
    public boolean adUnitMatched;
    /**
     * Reset to 0 by the native listeners on each successful load.
     */
    public int retryCount;
    /**
     * Bound to the main looper, so the timeout runs on the main thread whatever thread calls
     * showInterstitial.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /** Goes on with the job once the ad is closed (or was not shown). */
    public interface AdCallback {
        void run();
    }

    /** The outcome of a rewarded ad. */
    public interface RewardCallback {
        void onRewarded();

        void onFailed();

        void onUnavailable();
    }

    public interface RewardListener extends RewardCallback {
    }

    /**
     * Loads an interstitial and shows it over the activity, then runs the callback. If the ad has
     * not loaded within timeoutMs, or fails, the callback runs without it.
     */
    public void showInterstitial(Activity activity, AdCallback callback, long timeoutMs) {
        InterstitialRequest request = new InterstitialRequest(activity, callback);
        // The timeout is posted before the load starts, so a load that never answers still lets
        // the job go on after timeoutMs.
        handler.postDelayed(request, timeoutMs);
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdLoadRequest(new AdLoadRequest.Builder()), request);
    }

    /** One interstitial request: its load, its show and its timeout end in a single callback. */
    public final class InterstitialRequest implements Runnable, InterstitialAd.LoadCallback, InterstitialAd.ContentCallback {
        public final Activity activity;
        public final AdCallback callback;
        /**
         * Set by the first path to reach run; every later path returns at once, so the callback
         * runs once.
         */
        public boolean done;

        public InterstitialRequest(Activity activity, AdCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        /** The timeout, and the end of every other path. */
        @Override
        public void run() {
            // Checked first so a timeout firing after a dismissal, or a dismissal after a timeout,
            // does nothing.
            if (done) {
                return;
            }
            done = true;
            // Cancels the pending timeout when another path finishes first.
            handler.removeCallbacks(this);
            callback.run();
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // A late ad or a closing screen is not shown.
            if (done || activity.isFinishing()) {
                // Calling run here still ends the job: after a timeout it returns at once,
                // otherwise it runs the callback.
                run();
                return;
            }
            // The content callback is set before show so that a dismissal or a show failure routes
            // back into run.
            ad.setContentCallback(this);
            ad.show(activity);
        }

        @Override
        public void onAdFailedToLoad(String error) {
            run();
        }

        @Override
        public void onAdDismissed() {
            run();
        }

        @Override
        public void onAdFailedToShow(String error) {
            run();
        }
    }

    /** Native ad in the large slot, fl_ad_place_holder. */
    public void loadNativeAd(Activity activity, Drawable drawable) {
        FrameLayout placeholder = showPlaceholder(activity, R.id.fl_ad_place_holder);
        // A null placeholder means the screen has no large slot, and then no load is started.
        if (placeholder != null) {
            loadNative(activity, new LargeAdListener(this, placeholder, activity, drawable));
        }
    }

    /** The home screen's native ad, shown in the large slot. */
    public void loadHomeNativeAd(Activity activity, Drawable drawable) {
        FrameLayout placeholder = showPlaceholder(activity, R.id.fl_ad_place_holder);
        if (placeholder != null) {
            loadNative(activity, new HomeAdListener(this, placeholder, activity, drawable));
        }
    }

    /** Native ad in the small slot, fl_ad_place_holder_small. */
    public void loadNativeAdSmall(Activity activity, Drawable drawable) {
        FrameLayout placeholder = showPlaceholder(activity, R.id.fl_ad_place_holder_small);
        if (placeholder != null) {
            loadNative(activity, new SmallAdListener(this, placeholder, activity, drawable));
        }
    }

    /** Native banner in the banner slot, fl_ad_place_holder_banner. */
    public void showBanner(Activity activity, Drawable drawable) {
        FrameLayout placeholder = showPlaceholder(activity, R.id.fl_ad_place_holder_banner);
        if (placeholder != null) {
            loadNative(activity, new BannerAdListener(this, placeholder, activity, drawable));
        }
    }

    /** Native banner for the editors, in the same banner slot. */
    public void attachBanner(Activity activity, Drawable drawable) {
        FrameLayout placeholder = showPlaceholder(activity, R.id.fl_ad_place_holder_banner);
        if (placeholder != null) {
            loadNative(activity, new EditorBannerAdListener(this, placeholder, activity, drawable));
        }
    }

    /**
     * Puts a loading placeholder into the screen's ad slot, or returns null when the screen has no
     * such slot. The ad listener hides it and replaces the slot's content with the ad.
     */
    public FrameLayout showPlaceholder(Activity activity, int slotId) {
        // findViewById gives null when the current layout lacks the id; every caller then skips
        // the load.
        FrameLayout slot = activity.findViewById(slotId);
        if (slot == null) {
            return null;
        }
        FrameLayout placeholder = new FrameLayout(activity);
        // Clearing first drops any earlier ad or placeholder, so repeated loads never stack views.
        slot.removeAllViews();
        slot.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return placeholder;
    }

    public void loadNative(Activity activity, AdLoader.AdLoaded listener) {
        // Every native slot loads from the same unit, adUnitId; only the listener differs.
        AdLoader.load(activity, adUnitId, new AdLoadRequest(new AdLoadRequest.Builder()), listener);
    }

    /** Fills the ad layout's headline and call to action, then hands the ad to its view. */
    public static void populate(AdLoader ad, NativeAdView adView) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.headline);
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(ad.callToAction);
        adView.setNativeAd(ad);
    }

    /**
     * Loads a rewarded ad and shows it. The reward goes on with the job; no ad to load ends in
     * onUnavailable, and a screen that closed meanwhile in onFailed.
     */
    public void showRewardedAd(final Activity activity, String unitId, final RewardCallback callback) {
        // Each call loads a fresh rewarded ad; nothing is kept between calls.
        RewardHandler.load(activity, unitId, new AdLoadRequest(new AdLoadRequest.Builder()), new RewardHandler.LoadCallback() {
            @Override
            public void onAdLoaded(RewardHandler ad) {
                if (activity.isFinishing()) {
                    callback.onFailed();
                    return;
                }
                ad.show(activity, new EventDispatcher(callback));
            }

            @Override
            public void onAdFailedToLoad(String error) {
                // Any load error, whatever its text, is reported as unavailable.
                callback.onUnavailable();
            }
        });
    }

    /**
     * Another name for showRewardedAd with the same arguments.
     */
    public void showRewardAd(Activity activity, String unitId, RewardCallback callback) {
        showRewardedAd(activity, unitId, callback);
    }
}
