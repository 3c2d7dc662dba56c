/*
 * Confirming the storage rationale on the add-text screen hands a SaveTaskStarter and the storage
 * permissions to the activity's runWithPermissions, which runs the starter so the image is saved.
 */
package callback;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;

import app.callback.SaveTaskStarter;
import base.BaseActivity;
import dialogs.ConfirmDialog;

/**
 * After the storage rationale of the add-text screen: once storage may be written, the image is
 * saved.
 */
public final class PermissionCallback implements ConfirmDialog.Listener {
   public final AddTextActivity activity;

   public PermissionCallback(AddTextActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConfirm() {
      activity.runWithPermissions(new SaveTaskStarter(0, activity), BaseActivity.storagePermissions());
   }
}
