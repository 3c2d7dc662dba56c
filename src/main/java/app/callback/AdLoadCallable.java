/*
 * Shows an interstitial ad over the activity held by the given BottomNavListener when called. A
 * MyCreativeCallback built on that same activity goes with it, and the call always returns null.
 */
package app.callback;

import app.ads.AdsManager;
import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.MainActivity.BottomNavListener;

import java.util.concurrent.Callable;

public final class AdLoadCallable implements Callable {
    public final BottomNavListener owner;

    public AdLoadCallable(BottomNavListener owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        MainActivity activity = owner.activity;
        AdsManager.getInstance().showInterstitial(activity, new helper.MyCreativeCallback(activity), 20000L);
        return null;
    }
}
