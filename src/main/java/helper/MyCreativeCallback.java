/*
 * Turns an ad-closed callback into navigation: run starts MyCreativeActivity from the held home
 * activity, with no extras. The ad flow decides when, and this callback decides where.
 */
package helper;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;

import app.ads.AdsManager;

/**
 * Runs once the ad before the old home's "creations" item has closed, and opens My creations.
 */
public final class MyCreativeCallback implements AdsManager.AdCallback {
    public final MainActivity activity;

    public MyCreativeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MyCreativeActivity.class));
    }
}
