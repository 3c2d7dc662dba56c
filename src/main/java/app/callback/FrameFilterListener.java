package app.callback;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

import data.AppSettings;
import keyboard.KeyboardWatcher;

public final class FrameFilterListener implements KeyboardWatcher.OnKeyboardResizeListener {
  public final FrameActivity activity;
  
  public FrameFilterListener(FrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onKeyboardResized(int h) {
    FrameActivity frame = activity;
    int mode = FrameActivity.DEFAULT_MODE;
    // Only heights of zero or below are stored, negated. For example, -300 is saved as 300, and
    // positive values are ignored.
    if (h <= 0) {
      AppSettings.setKeyboardHeight(frame.getApplicationContext(), -h);
    }
  }
}
