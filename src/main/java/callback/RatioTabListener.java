/*
 * Applies the ratio tab the user picks to the free-style collage. The tab position indexes the
 * activity's ratios list, so the tabs and the list must stay in the same order.
 */
package callback;

import com.google.android.material.tabs.TabLayout;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

/**
 * The ratio tabs of the free-style collage: the chosen tab's ratio becomes the collage's.
 */
public final class RatioTabListener implements TabLayout.OnTabSelectedListener {
    public final FreeStyleActivity activity;

    public RatioTabListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (activity.collageView != null) {
            activity.collageView.setRatio(activity.ratios.get(tab.getPosition()));
        }
    }

    /**
     * Leaving or reselecting a tab changes nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
