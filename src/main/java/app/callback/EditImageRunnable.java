package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

public final class EditImageRunnable implements Runnable {
  public final EditImageActivityOld.ActionHandler owner;
  
  public EditImageRunnable(EditImageActivityOld.ActionHandler owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    // Each run starts a new LoadPhotoTask with true on the outer activity.
    owner.outer.new LoadPhotoTask(true).execute(new Void[0]);
  }
}
