package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.AddTextDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import base.AppConstants;

/**
 * Opens SaveAndShareActivity from the handler's outer activity and passes path as the image extra,
 * exactly as given.
 */
public final class AddTextShareCallback implements AdsManager.Callback {
  public final AddTextDelayedAction builder;
  public final String path;
  
  public AddTextShareCallback(AddTextDelayedAction builder, String path) {
    this.builder = builder;
    this.path = path;
  }
  
  @Override
  public void run() {
    Intent intent = new Intent(builder.owner.outer, SaveAndShareActivity.class);
    intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, path);
    builder.owner.outer.startActivity(intent);
  }
}
