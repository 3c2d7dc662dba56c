package app.callback;

import android.widget.GridView;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.google.android.material.tabs.TabLayout;

import pattern.PatternGridAdapter;
import pattern.PatternItem;

/**
 * Switches the pattern grid to the set at the tab's position. Unselect and reselect do nothing.
 */
public final class FreeStyleTabListener
implements TabLayout.OnTabSelectedListener {
    public final FreeStyleActivity activity;
    public final PatternGridAdapter adapter;
    public final GridView gridView;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        FreeStyleActivity freeStyleActivity = this.activity;
        // The index must lie within patternList. The chosen set is also stored on the
        // activity.
        int[] itemIds = (freeStyleActivity.selectedPattern = (PatternItem) freeStyleActivity.patternList.get(position)).textures;
        PatternGridAdapter patternAdapter = this.adapter;
        patternAdapter.itemIds = itemIds;
        patternAdapter.notifyDataSetChanged();
        // The adapter is set again after being notified, so the grid rebinds with the new ids.
        this.gridView.setAdapter(patternAdapter);
    }

    public FreeStyleTabListener(FreeStyleActivity activity, PatternGridAdapter adapter, GridView gridView) {
        this.activity = activity;
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
