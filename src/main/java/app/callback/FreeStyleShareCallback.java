/*
 * Acts as both the confirm handler of an action dialog and an ad callback. Confirming asks the old
 * editor activity to run a SaveAfterGrantTask once storage permissions are granted. Running opens
 * SaveAndShareActivity with the free-style activity's savedPath.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.FreeStyleDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import base.AppConstants;
import base.BaseActivity;
import dialogs.ActionDialog;

/**
 * onConfirm needs an EditImageActivityOld target and run needs a FreeStyleDelayedAction. Each one
 * throws ClassCastException when given the other.
 */
public final class FreeStyleShareCallback implements ActionDialog.Callback, AdsManager.AdCallback {
  public final Object target;
  
  public FreeStyleShareCallback(Object target) {
    this.target = target;
  }
  
  @Override
  public void onConfirm() {
    EditImageActivityOld activity = (EditImageActivityOld) this.target;
    activity.runWithPermissions(new SaveAfterGrantTask(activity), BaseActivity.getStoragePermissions());
  }
  
  @Override
  public void run() {
    FreeStyleDelayedAction action = (FreeStyleDelayedAction) this.target;
    FreeStyleActivity.SaveTask saveTask = action.owner;
    
    Intent intent = new Intent(saveTask.outer, SaveAndShareActivity.class);
    String key = AppConstants.EXTRA_IMAGE_PATH;
    FreeStyleActivity activity = saveTask.outer;
    // savedPath is read when run executes, not when the callback is built, so it must already be
    // set by then; a null path is passed through as is.
    intent.putExtra(key, activity.savedPath);
    activity.startActivity(intent);
  }
}
