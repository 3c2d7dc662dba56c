/*
 * Keyboard resize listener for the frame screen that only records a height in AppSettings. Unlike
 * the editor listeners, it stores the negated report as the height itself rather than as an
 * offset.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

import settings.AppSettings;
import keyboard.KeyboardPopup;

public final class FrameKeyboardListener implements KeyboardPopup.OnKeyboardResizeListener {
  public final FrameActivity activity;
  
  public FrameKeyboardListener(FrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onKeyboardResize(int h) {
    FrameActivity frame = activity;
    // Only heights of zero or below are stored, negated. For example, -300 is saved as 300, and
    // positive values are ignored.
    if (h <= 0) {
      // The value is stored through the application context.
      AppSettings.setKeyboardHeight(frame.getApplicationContext(), -h);
    }
  }
}
