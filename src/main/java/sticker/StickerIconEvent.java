package sticker;

import android.view.MotionEvent;

/**
 * What a sticker icon does while it is pressed, dragged and released.
 */
public interface StickerIconEvent {
   void onActionDown(StickerCanvasView view, MotionEvent event);

   void onActionMove(StickerCanvasView view, MotionEvent event);

   void onActionUp(StickerCanvasView view, MotionEvent event);
}
