/*
 * Callable that asks MainActivity to open the image picker with the "COLLAGE" mode string; it
 * returns null and carries no result.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainActivity;

import java.util.concurrent.Callable;

public final class CollageCallable implements Callable {
  public final MainActivity activity;
  
  public CollageCallable(MainActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public Object call() {
    activity.openPickImage("COLLAGE");
    return null;
  }
}
