package app.callback;

import com.prinetro.ai.photoeditor.activity.MainActivity;

import common.BaseActivity;
import dialogs.ActionDialog;
import items.FeatureItem;

public final class MainAdCallback implements ActionDialog.Callback {
  public final MainActivity activity;
  public final FeatureItem item;
  
  public MainAdCallback(MainActivity activity, FeatureItem item) {
    this.activity = activity;
    this.item = item;
  }
  
  /**
   * Starts a PhotoPickerTask for this item through runWithPermissions, using storage permissions.
   */
  @Override
  public void onConfirm() {
    int index = MainActivity.initialValue;
    activity.runWithPermissions(new PhotoPickerTask(activity, item), BaseActivity.getStoragePermissions());
  }
}
