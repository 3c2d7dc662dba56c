/*
 * A shared ActionDialog callback for two screens. kind picks both the host type and the task that
 * runWithPermissions receives: a ChooseFrameTask for the main screen or a PuzzlePickerTask for the
 * puzzle screen, always with the storage permissions.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import base.BaseActivity;
import dialogs.ActionDialog;

/**
 * On confirm, starts a picker task through runWithPermissions with storage permissions. Kind 0
 * needs a MainActivity host and any other kind a PuzzleActivity, or the cast throws.
 */
public final class PickerPermissionCallback implements ActionDialog.Callback {
  /** A callback is made from a host BaseActivity, the kind is to determine which activity */
  public final BaseActivity host;
  public final int kind;
  
  public PickerPermissionCallback(BaseActivity host, int kind) {
    this.kind = kind;
    this.host = host;
  }
  
  @Override
  public void onConfirm() {
    // Only 0 is matched. Every other value, negatives included, takes the puzzle branch, so kind 1
    // and kind -1 both build a PuzzlePickerTask.
    switch (kind) {
      case 0:
        MainActivity activity = (MainActivity) host;
        activity.runWithPermissions(
            new ChooseFrameTask(activity), BaseActivity.getStoragePermissions());
        break;
      default:
        PuzzleActivity puzzleActivity = (PuzzleActivity) host;
        puzzleActivity.runWithPermissions(
            new PuzzlePickerTask(puzzleActivity), BaseActivity.getStoragePermissions());
        break;
    }
  }
}
