/*
 * A handler gets a down, then any moves, then an up, each with the canvas view and the touch; only
 * the up must be implemented.
 */
package sticker;

import android.view.MotionEvent;

/**
 * What a sticker icon does while it is pressed, dragged and released; by default nothing until
 * it is released.
 */
public interface StickerIconEvent {
   default void onActionDown(StickerCanvasView view, MotionEvent event) {
   }

   default void onActionMove(StickerCanvasView view, MotionEvent event) {
   }

   void onActionUp(StickerCanvasView view, MotionEvent event);
}
