/*
 * A Runnable that reaches the old editor from its ActionHandler and starts the activity's photo
 * loading task.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

public final class LoadPhotoRunnable implements Runnable {
  /**
   * Only the handler's outer activity is used.
   */
  public final EditImageActivityOld.ActionHandler owner;
  
  public LoadPhotoRunnable(EditImageActivityOld.ActionHandler owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    // Each run starts a new LoadPhotoTask with true on the outer activity.
    owner.outer.new LoadPhotoTask(true).execute();
  }
}
