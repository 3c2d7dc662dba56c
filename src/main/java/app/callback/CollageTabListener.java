package app.callback;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Uses the tab's d value directly as the collage index. a() and c() do nothing.
 */
public final class CollageTabListener
implements TabLayout.d_2 {
    public final FreeStyleActivity activity;

    @Override
    public final void b(TabLayout.g_2 tab) {
        int position = tab.d;
        this.activity.collageView.setCurrentCollageIndex(position);
    }

    public CollageTabListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void c() {
    }
}
