/*
 * Drives the new editor's adjust tools from a DegreeSeekBar. Each scroll step sets the value of
 * the parameter chosen by adjustConfig.currentIndex, rebuilds the whole config string from all
 * parameters and hands it to the filter editor's GL surface. Scroll start and end need no work,
 * because every step is already applied.
 */
package app.callback;

import adjust.AdjustConfig;
import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.edit.filterscolor.DegreeSeekBar;
import filter.FilterEditor;

public final class FilterAdjustScrollListener implements DegreeSeekBar.ScrollingListener {
    public final EditImageActivity activity;

    public FilterAdjustScrollListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStart() {
    }

    @Override
    public final void onScrollEnd() {
    }

    @Override
    public final void onScroll(int progress) {
        AdjustConfig adjustConfig = activity.adjustConfig;
        // currentIndex must be a valid index into params, or get throws. The element is cast to
        // AdjustParam.
        AdjustConfig.AdjustParam param = (AdjustConfig.AdjustParam) adjustConfig.params.get(adjustConfig.currentIndex);
        // The formula reduces to |progress + 50| * (max - min) / 100 + min. For progress in
        // -50..50, min 0 and max 2, -50 gives 0, 0 gives 1 and 50 gives 2.
        float max = param.maxValue;
        float min = param.minValue;
        // Maps the seek position onto the parameter's value range
        param.value = Math.abs(progress + 50) * ((max - (max + min) / 2.0f) / 50.0f) + min;
        FilterEditor filterEditor = activity.filterEditor;
        // The config is rebuilt from all parameters and reapplied on every scroll step.
        String config = activity.adjustConfig.getConfig();
        filterEditor.glSurfaceView.setFilterWithConfig(config);
    }
}
