/*
 * Connects FreeStyleActivity's TabLayout to its collageView, so tab order must match the collage
 * order.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Uses the tab's position directly as the collage index. Unselect and reselect do nothing.
 */
public final class CollageTabListener
implements TabLayout.OnTabSelectedListener {
    public final FreeStyleActivity activity;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // No bounds check here; whatever position the tab reports is passed to the collage view.
        this.activity.collageView.setCurrentCollageIndex(position);
    }

    public CollageTabListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
