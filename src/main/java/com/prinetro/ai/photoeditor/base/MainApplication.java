/*
 * Gives AdsApplication the open-ad unit id, and creates a new shared AdsManager once the base
 * class has finished its own onCreate.
 */
package com.prinetro.ai.photoeditor.base;

import com.prinetro.adscontrol.AdsApplication;

import app.ads.AdsManager;

/**
 * The application: the ad-control library's Application, set up with the app's open-ad unit and
 * a fresh ad manager that lives as long as the application.
 */
public class MainApplication extends AdsApplication {
    public static final String OPEN_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003";

    @Override
    public void onCreate() {
        super.onCreate();
        AdsManager.instance = new AdsManager();
    }

    @Override
    public String getOpenAdUnitId() {
        return OPEN_AD_UNIT_ID;
    }
}
