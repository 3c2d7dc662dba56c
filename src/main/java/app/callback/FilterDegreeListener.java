/*
 * Maps a degree seek bar position onto the value of the filter item currently selected in the
 * activity's FilterAdjuster. It then pushes the adjuster's whole config to the filter view's
 * renderer, so the preview updates on every change.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.edit.filterscolor.DegreeSeekBar;
import adjust.FilterAdjuster;

/* Filter Degree Listener */
public final class FilterDegreeListener implements DegreeSeekBar.OnDegreeChangeListener {
    public final EditImageActivityOld activity;

    public FilterDegreeListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onDegreeChanged(int progress) {
        FilterAdjuster adjuster = activity.filterAdjuster;
        FilterAdjuster.FilterItem currentItem = adjuster.items.get(adjuster.index);
        float maxValue = currentItem.maxValue;
        float baseValue = currentItem.baseValue;
        // Reduces to base + |progress + 50| * (max - base) / 100, so progress -50 gives base and
        // 50 gives max. With base 0 and max 2, progress 0 yields 1, and progress above 50 goes
        // past max.
        currentItem.value = Math.abs(progress + 50) * ((maxValue - (maxValue + baseValue) / 2.0F) / 50.0F) + baseValue;

        activity.filterView.renderer.setFilterWithConfig(activity.filterAdjuster.getConfig());
    }

    @Override
    public final void onDegreeStart() {
    }

    @Override
    public final void onDegreeEnd() {
    }
}
