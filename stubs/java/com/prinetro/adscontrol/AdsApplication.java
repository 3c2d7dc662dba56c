package com.prinetro.adscontrol;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad-control library's Application: it holds itself as instance and keeps the
 * open-ad manager. No network: the open ad loads at once and, when shown, closes at once. Every
 * answer arrives on the main thread.
 */
public class AdsApplication extends Application {
    public static AdsApplication instance;
    public static OpenAdManager openAdManager;

    /** Heard when the ads asked for with loadAd are ready. */
    public interface AdsEventListener {
        void onAdsEvent();
    }

    /** Heard when the open ad has closed, or when there was none to show. */
    public interface OnAdDismissedListener {
        void onDismissed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        openAdManager = new OpenAdManager(getOpenAdUnitId());
    }

    /** The open ad's unit id; the app's Application sets its own. */
    public String getOpenAdUnitId() {
        return "";
    }

    /** Loads the open ad, then tells the listener. */
    public void loadAd(Activity activity, final AdsEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                openAdManager.loaded = true;
                listener.onAdsEvent();
            }
        });
    }

    /** Shows the app-open ad over an activity. */
    public static final class OpenAdManager {
        public final String adUnitId;
        public boolean loaded;

        public OpenAdManager(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void showAd(Activity activity, final OnAdDismissedListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = false;
                    listener.onDismissed();
                }
            });
        }
    }
}
