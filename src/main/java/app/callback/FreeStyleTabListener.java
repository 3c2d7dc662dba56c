package app.callback;

import android.widget.GridView;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.google.android.material.tabs.TabLayout;

import backgrounds.BackgroundAdapter;
import backgrounds.BackgroundGroup;

/**
 * Switches the background grid to the group at the tab's d value. a() and c() do nothing.
 */
public final class FreeStyleTabListener
implements TabLayout.d_2 {
    public final FreeStyleActivity activity;
    public final BackgroundAdapter adapter;
    public final GridView gridView;

    @Override
    public final void b(TabLayout.g_2 tab) {
        int position = tab.d;
        FreeStyleActivity freeStyleActivity = this.activity;
        // The index must lie within backgroundGroups. The chosen group is also stored on the
        // activity.
        int[] itemIds = (freeStyleActivity.selectedBackgroundGroup = (BackgroundGroup) freeStyleActivity.backgroundGroups.get(position)).itemIds;
        BackgroundAdapter backgroundAdapter = this.adapter;
        backgroundAdapter.itemIds = itemIds;
        backgroundAdapter.notifyDataSetChanged();
        // The adapter is set again after being notified, so the grid rebinds with the new ids.
        this.gridView.setAdapter(backgroundAdapter);
    }

    public FreeStyleTabListener(FreeStyleActivity freeStyleActivity, BackgroundAdapter backgroundAdapter, GridView gridView) {
        this.activity = freeStyleActivity;
        this.adapter = backgroundAdapter;
        this.gridView = gridView;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void c() {
    }
}
