/*
 * Ad callback that, when run, opens SaveAndShareActivity with the given image path as an extra.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.AddTextDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import base.AppConstants;

public final class AddTextShareCallback implements AdsManager.AdCallback {
  public final AddTextDelayedAction action;
  public final String path;
  
  public AddTextShareCallback(AddTextDelayedAction action, String path) {
    this.action = action;
    this.path = path;
  }
  
  @Override
  public void run() {
    // The outer activity reached through the delayed action's owner serves as both the intent
    // context and the launcher.
    Intent intent = new Intent(action.owner.outer, SaveAndShareActivity.class);
    intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, path);
    action.owner.outer.startActivity(intent);
  }
}
