package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ads.AdsManager;
import model.BackgroundItem;
import app.puzzle.ui.BackgroundAdapter;
import tasks.OnSuccessListener;
import tools.ToolType;
import topics.TopicSync;

/**
 * The target type depends on the entry point: a LoadBitmapsTask for onItemSelected,
 * FirebaseMessaging for onSuccess, and an EditImageActivityOld for run. Any other pairing throws
 * ClassCastException.
 */
public final class FreeStyleCallback
    implements AdsManager.Callback, BackgroundAdapter.OnBackgroundSelectedListener, OnSuccessListener {
  /** The target depends on which of the implemented callbacks is invoked. */
  public final Object target;
  
  public FreeStyleCallback(Object target) {
    this.target = target;
  }
  
  @Override
  public void onItemSelected(BackgroundItem item) {
    FreeStyleActivity.LoadBitmapsTask task = (FreeStyleActivity.LoadBitmapsTask) target;
    int mode = FreeStyleActivity.LoadBitmapsTask.DEFAULT_MODE;
    
    // Items without a source are ignored, and no task starts for them.
    if (item.source != null) {
      task.outer.new ApplyBackgroundTask(item).execute(new Void[0]);
    }
  }
  
  @Override
  public void onSuccess(Object obj) {
    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
    TopicSync sync = (TopicSync) obj;
    com.google.firebase.messaging.a_2 m = FirebaseMessaging.m;
    
    // Sync starts only when e() holds, a pending entry exists and no sync is already running.
    if (firebaseMessaging.e() && sync.store.peekPending() != null) {
      boolean z;
      // The syncing flag is read under the sync object's own lock.
      synchronized (sync) {
        z = sync.syncing;
      }
      if (!z) {
        sync.startSync(0L);
        return;
      }
      return;
    }
  }
  
  @Override
  public void run() {
    EditImageActivityOld activity = (EditImageActivityOld) target;
    int mode = EditImageActivityOld.DEFAULT_MODE;
    // The edit task starts before the panel closes and the option selection returns to 0.
    activity.new ApplyEditTask().execute(new Void[0]);
    
    activity.slideDown(activity.optionLayout);
    activity.optionAdapter.selectedIndex = 0;
    activity.optionAdapter.refresh();
    activity.slideUp(activity.toolsLayout);
    
    activity.sliderLayout.setVisibility(View.GONE);
    activity.currentMode = ToolType.NONE;
    activity.onToolClosed();
  }
}
