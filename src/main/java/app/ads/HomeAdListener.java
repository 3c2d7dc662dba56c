/*
 * Shows a home-screen native ad: each load destroys whatever ad the manager held, records the new
 * one, flags a match of the expected unit and resets retryCount, then hides the placeholder and
 * swaps the large native layout into fl_ad_place_holder, styling the call-to-action with the
 * caller's drawable.
 */
package app.ads;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.prinetro.ai.photoeditor.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import nativeads.AdLoader;

/**
 * Shows a loaded native ad in fl_ad_place_holder with the large layout, and records it on the
 * owning AdsManager.
 */
public final class HomeAdListener implements AdLoader.AdLoaded {
    public final AdsManager owner;
    public final FrameLayout placeholder;
    public final Activity activity;
    public final Drawable drawable;

    public HomeAdListener(AdsManager owner, FrameLayout placeholder, Activity activity, Drawable drawable) {
        this.owner = owner;
        this.placeholder = placeholder;
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public final void onAdLoaded(AdLoader ad) {
        AdsManager manager = this.owner;
        // Destroy the previous ad before its only reference is replaced.
        AdLoader previousAd = manager.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        // Only sets the flag on a match; a mismatched unit leaves it as it was.
        if (manager.adUnitId.equals(manager.expectedAdUnitId)) {
            manager.adUnitMatched = true;
        }
        // A successful load resets the retry counter.
        manager.retryCount = 0;
        manager.nativeAd = ad;
        // The placeholder is hidden even when the container is missing and the
        // method returns early.
        placeholder.setVisibility(View.GONE);
        FrameLayout container = activity.findViewById(R.id.fl_ad_place_holder);
        // A screen without the large slot shows nothing, though the manager still holds and owns
        // the ad.
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        // No parent is passed because the view is added to the container by hand below.
        NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_admob_ad, null);
        AppCompatTextView callToAction = nativeAdView.findViewById(R.id.ad_call_to_action);
        callToAction.setBackgroundDrawable(drawable);
        // The ad is read from manager.nativeAd, which was just set to this same ad.
        AdsManager.populate(manager.nativeAd, nativeAdView);
        // Clearing first keeps a single ad view in the container across reloads.
        container.removeAllViews();
        container.addView(nativeAdView);
    }
}
