package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob SDK's full-screen interstitial ad. No network: a load succeeds at once,
 * and a shown ad closes at once. Both answers arrive on the main thread, as the SDK's do.
 */
public final class InterstitialAd {
    public final String adUnitId;
    public ContentCallback contentCallback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Stand-in for InterstitialAdLoadCallback. */
    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(String error);
    }

    /** Stand-in for FullScreenContentCallback: the ad was closed or could not be shown. */
    public interface ContentCallback {
        void onAdDismissed();

        void onAdFailedToShow(String error);
    }

    public static void load(Context context, final String adUnitId, AdLoadRequest request, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every load succeeds; the context and request are ignored.
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void setContentCallback(ContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only onAdDismissed is ever called, never onAdFailedToShow.
                if (contentCallback != null) {
                    contentCallback.onAdDismissed();
                }
            }
        });
    }
}
