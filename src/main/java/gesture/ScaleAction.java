/*
 * Move events hand the raw MotionEvent to the view's zoomAndRotateCurrentSticker. On release it
 * calls onStickerZoomFinished on the view's stickerEventListener, and skips the call when no
 * listener is set.
 */
package gesture;

import android.view.MotionEvent;

import sticker.StickerCanvasView;
import sticker.StickerIconEvent;

/**
 * Icon event that scales and rotates the handling sticker about its centre while the icon is
 * dragged.
 */
public final class ScaleAction implements StickerIconEvent {
   @Override
   public void onActionMove(StickerCanvasView view, MotionEvent event) {
      view.zoomAndRotateCurrentSticker(event);
   }

   @Override
   public void onActionUp(StickerCanvasView view, MotionEvent event) {
      if (view.stickerEventListener != null) {
         view.stickerEventListener.onStickerZoomFinished();
      }
   }
}
