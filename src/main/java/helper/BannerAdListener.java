/*
 * Swaps a loading placeholder for a loaded banner: the two views come in at construction, and only
 * their visibility changes, when the load is reported.
 */
package helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ads.AdListener;

/**
 * Listens to a banner view: once its ad has loaded, the shimmer placeholder goes and the banner
 * container shows.
 */
public final class BannerAdListener extends AdListener {
    public final FrameLayout shimmerContainer;
    public final LinearLayout bannerContainer;

    public BannerAdListener(FrameLayout shimmerContainer, LinearLayout bannerContainer) {
        this.shimmerContainer = shimmerContainer;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public final void onAdLoaded() {
        // GONE rather than INVISIBLE, so the placeholder stops taking space and the banner can use
        // it.
        shimmerContainer.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.VISIBLE);
    }
}
