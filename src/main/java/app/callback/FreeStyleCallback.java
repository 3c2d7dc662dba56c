package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

import app.ads.AdsManager;
import model.BackgroundItem;
import app.puzzle.ui.BackgroundAdapter;
import tools.ToolType;

/**
 * The target type depends on the entry point: an ImageLoadTask for onItemSelected and an
 * EditImageActivityOld for run. Any other pairing throws ClassCastException.
 */
public final class FreeStyleCallback
    implements AdsManager.AdCallback, BackgroundAdapter.OnBackgroundSelectedListener {
  /** The target depends on which of the implemented callbacks is invoked. */
  public final Object target;
  
  public FreeStyleCallback(Object target) {
    this.target = target;
  }
  
  @Override
  public void onItemSelected(BackgroundItem item) {
    FreeStyleActivity.ImageLoadTask task = (FreeStyleActivity.ImageLoadTask) target;
    
    // Items without a source are ignored, and no task starts for them.
    if (item.source != null) {
      task.outer.new BlurTask(item).execute();
    }
  }
  
  @Override
  public void run() {
    EditImageActivityOld activity = (EditImageActivityOld) target;
    // The edit task starts before the panel closes and the option selection returns to 0.
    activity.new ApplyBeautyTask().execute();
    
    activity.slideDown(activity.optionLayout);
    activity.optionAdapter.selectedIndex = 0;
    activity.optionAdapter.refresh();
    activity.slideUp(activity.toolsLayout);
    
    activity.sliderLayout.setVisibility(View.GONE);
    activity.currentMode = ToolType.NONE;
    activity.onToolClosed();
  }
}
