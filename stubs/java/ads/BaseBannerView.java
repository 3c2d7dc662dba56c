package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdMob SDK's banner view base (BaseAdView), under the name the app's code uses.
 * No network: a load is answered at once on the main thread, and the banner shows as an empty
 * box of its size.
 */
public class BaseBannerView extends FrameLayout {
    public String adUnitId;
    public BannerSize adSize;
    public AdListener adListener;

    public BaseBannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * A second call just replaces the size; AdMob's AdView throws instead.
     */
    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight(Math.round(adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers the request on the main thread, so a listener set right after load still hears it. */
    public void load(AdLoadRequest request) {
        // Loads with no size or unit id set, which AdMob's AdView refuses.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
