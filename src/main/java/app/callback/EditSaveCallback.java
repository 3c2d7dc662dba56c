/*
 * Ad callback that, once run, starts SaveAndShareActivity with the saved image path as an extra.
 * The activity reached through the delayed action's owner is both the intent context and the
 * launcher.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.EditImageDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import base.AppConstants;

public final class EditSaveCallback implements AdsManager.AdCallback {
  public final EditImageDelayedAction owner;
  public final String path;
  
  public EditSaveCallback(EditImageDelayedAction owner, String path) {
    this.owner = owner;
    this.path = path;
  }
  
  @Override
  public void run() {
    Intent intent = new Intent(owner.owner.outer, SaveAndShareActivity.class);
    intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, path);
    owner.owner.outer.startActivity(intent);
  }
}
