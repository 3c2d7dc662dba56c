package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.PuzzleSaveListener;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import common.AppConstants;

/**
 * Opens SaveAndShareActivity from the handler's outer activity and passes path as the image extra,
 * exactly as given.
 */
public final class PuzzleSaveCallback implements AdsManager.Callback {
  public final PuzzleSaveListener builder;
  public final String path;
  
  public PuzzleSaveCallback(PuzzleSaveListener builder, String path) {
    this.builder = builder;
    this.path = path;
  }
  
  @Override
  public void run() {
    Intent intent = new Intent(builder.handler.outer, SaveAndShareActivity.class);
    intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, path);
    builder.handler.outer.startActivity(intent);
  }
}
