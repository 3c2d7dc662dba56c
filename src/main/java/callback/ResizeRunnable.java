/*
 * Shows the popup that measures the keyboard and hooks its layout listener onto the content view's
 * tree.
 */
package callback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import keyboard.KeyboardPopup;

/**
 * Posted when the screen resumes: shows the keyboard popup over the content once the content has
 * a window, and starts measuring the keyboard.
 */
public final class ResizeRunnable implements Runnable {
   public final int kind;
   public final KeyboardPopup popup;

   public ResizeRunnable(int kind, KeyboardPopup popup) {
      this.kind = kind;
      this.popup = popup;
   }

   @Override
   public void run() {
      // Showing the popup needs a window token, so it stays hidden until the content is attached,
      // and a popup already showing is not shown again.
      if (!popup.isShowing() && popup.contentView.getWindowToken() != null) {
         popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         popup.showAtLocation(popup.contentView, Gravity.NO_GRAVITY, 0, 0);
      }
      // Removing before adding keeps the listener registered only once, however often this runs.
      popup.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(popup.layoutListener);
      popup.contentView.getViewTreeObserver().addOnGlobalLayoutListener(popup.layoutListener);
   }
}
