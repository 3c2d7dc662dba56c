/*
 * Passes the release of its icon to onStickerDoubleTapped with the handling sticker, and does
 * nothing when no listener or no sticker is set.
 */
package sticker;

import android.view.MotionEvent;

/**
 * Icon event of the "EDIT" icon: releasing it edits the handling sticker, as a double tap does.
 */
public final class EditAction implements StickerIconEvent {
   @Override
   public void onActionUp(StickerCanvasView view, MotionEvent event) {
      if (view.stickerEventListener != null && view.handlingSticker != null) {
         view.stickerEventListener.onStickerDoubleTapped(view.handlingSticker);
      }
   }
}
