/*
 * Links an ActionDialog confirmation on the main screen to the photo picker. The chosen MainAction
 * is carried into a PhotoPickerTask, which is handed to runWithPermissions with the storage
 * permissions.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainActivity;

import base.BaseActivity;
import dialogs.ActionDialog;
import action.MainAction;

public final class MainPhotoPickerCallback implements ActionDialog.Callback {
  public final MainActivity activity;
  public final MainAction item;
  
  public MainPhotoPickerCallback(MainActivity activity, MainAction item) {
    this.activity = activity;
    this.item = item;
  }
  
  /**
   * Starts a PhotoPickerTask for this item through runWithPermissions, using storage permissions.
   */
  @Override
  public void onConfirm() {
    // A new task is built on each confirm, so repeated confirms never share state.
    activity.runWithPermissions(new PhotoPickerTask(activity, item), BaseActivity.getStoragePermissions());
  }
}
