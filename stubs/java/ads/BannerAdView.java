package ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's banner view (AdView), under the name the app's code uses.
 */
public final class BannerAdView extends BaseBannerView {

    public BannerAdView(Context context) {
        super(context);
    }
}
