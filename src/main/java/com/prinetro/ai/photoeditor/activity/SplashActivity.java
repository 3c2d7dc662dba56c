/*
 * Starts the remote config fetch and the ad load, then a SplashCountDownTimer of timeoutSeconds
 * seconds, all from onCreate. The two callbacks only record their outcome in configLoaded and
 * adsLoaded; neither of them moves on to another screen.
 */
package com.prinetro.ai.photoeditor.activity;

import android.os.Bundle;

import com.prinetro.adscontrol.AdsApplication;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.base.MainApplication;

import app.callback.SplashCountDownTimer;
import base.BaseActivity;
import remote.RemoteConfigFetcher;

/**
 * The launcher. It fetches the remote config and loads the ads while SplashCountDownTimer runs its
 * rounds; the timer then shows the open ad and opens the home screen.
 */
public class SplashActivity extends BaseActivity {

    public boolean configLoaded;
    public boolean adsLoaded;
    public int retryCount;
    public int timeoutSeconds = 3;

    /**
     * Stores the fetch's outcome as given, so a failed fetch leaves configLoaded false.
     */
    public final RemoteConfigFetcher.ConfigCallback configCallback = new RemoteConfigFetcher.ConfigCallback() {
        @Override
        public void onConfigFetched(boolean loaded) {
            configLoaded = loaded;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RemoteConfigFetcher().fetch(configCallback);
        loadAds();
        // Both requests start before the timer, so they run for its whole span; 3 seconds become
        // 3000 ms, held in a long.
        new SplashCountDownTimer(this, timeoutSeconds * 1000L).start();
    }

    /**
     * Loads the ads through the ad-control Application; only a MainApplication has them.
     */
    public final void loadAds() {
        // In any other Application the load is skipped and adsLoaded stays false.
        if (getApplication() instanceof MainApplication) {
            AdsApplication.instance.loadAd(this, new AdsApplication.AdsEventListener() {
                @Override
                public void onAdsEvent() {
                    adsLoaded = true;
                }
            });
        }
    }
}
