/*
 * On call, shows the shared interstitial on the main screen and gives it a CallbackDispatcher of
 * kind 2, which carries on once the ad is over.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.concurrent.Callable;

import app.ads.AdsManager;
import app.ads.CallbackDispatcher;

/**
 * Runs once the home's storage permission is granted for "more" of the album strip: after the
 * interstitial, CallbackDispatcher opens My creations. It always returns null.
 */
public final class OpenMyCreativeTask implements Callable {
    public final int kind;
    public final Object target;

    public OpenMyCreativeTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        // target must be a MainNewActivity, or the cast throws ClassCastException.
        MainNewActivity activity = (MainNewActivity) target;
        AdsManager.getInstance().showInterstitial(activity, new CallbackDispatcher(2, activity), 20000L);
        return null;
    }
}
