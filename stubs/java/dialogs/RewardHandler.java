package dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadRequest;

/**
 * Stand-in for the AdMob SDK's rewarded ad (RewardedAd, with OnUserEarnedRewardListener), under
 * the name the app's code uses. No network: a load succeeds at once, and a shown ad earns its
 * reward at once. Both answers arrive on the main thread.
 */
public final class RewardHandler {
    public final String adUnitId;

    public RewardHandler(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Stand-in for OnUserEarnedRewardListener. */
    public interface RewardListener {
        void onUserEarnedReward();
    }

    /** Stand-in for RewardedAdLoadCallback. */
    public interface LoadCallback {
        void onAdLoaded(RewardHandler ad);

        void onAdFailedToLoad(String error);
    }

    public static void load(Context context, final String adUnitId, AdLoadRequest request, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every load succeeds; the context and request are ignored.
                callback.onAdLoaded(new RewardHandler(adUnitId));
            }
        });
    }

    public void show(Activity activity, final RewardListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The reward comes at once and carries no RewardItem, which AdMob passes with its
                // amount and type.
                listener.onUserEarnedReward();
            }
        });
    }
}
