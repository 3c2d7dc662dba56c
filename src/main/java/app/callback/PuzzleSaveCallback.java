/*
 * Ad callback that opens SaveAndShareActivity for the saved puzzle image. It puts the given path
 * under AppConstants.EXTRA_IMAGE_PATH and starts the activity from the one behind the delayed
 * action's owner.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.PuzzleDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import base.AppConstants;

public final class PuzzleSaveCallback implements AdsManager.AdCallback {
  public final PuzzleDelayedAction delayedAction;
  public final String path;
  
  public PuzzleSaveCallback(PuzzleDelayedAction delayedAction, String path) {
    this.delayedAction = delayedAction;
    this.path = path;
  }
  
  @Override
  public void run() {
    Intent intent = new Intent(delayedAction.owner.outer, SaveAndShareActivity.class);
    intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, path);
    delayedAction.owner.outer.startActivity(intent);
  }
}
