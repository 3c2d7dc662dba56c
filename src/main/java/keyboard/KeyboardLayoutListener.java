/*
 * Registered on a view tree, it turns every layout pass into a keyboard-height check. It reads the
 * popup's activity and container, and it writes the popup's lastHeight.
 */
package keyboard;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

/**
 * Measures the keyboard each time the popup's window is laid out: the screen height less the
 * bottom of the visible frame. A new value goes to every listener of the popup.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final KeyboardPopup popup;

   public KeyboardLayoutListener(KeyboardPopup popup) {
      this.popup = popup;
   }

   @Override
   public void onGlobalLayout() {
      DisplayMetrics metrics = new DisplayMetrics();
      popup.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      Rect rect = new Rect();
      popup.keyResizeContainer.getWindowVisibleDisplayFrame(rect);
      // Example: a 2000 px screen whose visible frame ends at 1200 gives 800.
      int height = metrics.heightPixels - rect.bottom;
      // Layout passes are frequent; comparing with lastHeight notifies the listeners only when the
      // measured value changes.
      if (height != popup.lastHeight) {
         popup.lastHeight = height;
         for (KeyboardPopup.OnKeyboardResizeListener listener : popup.listeners) {
            listener.onKeyboardResize(height);
         }
      }
   }
}
