package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nativeads.AdLoader;

/**
 * Stand-in for the AdMob SDK's native ad view: a plain FrameLayout that holds the ad it shows.
 */
public class NativeAdView extends FrameLayout {
    public AdLoader nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the ad; AdMob's view also tracks its clicks.
     */
    public void setNativeAd(AdLoader nativeAd) {
        this.nativeAd = nativeAd;
    }
}
