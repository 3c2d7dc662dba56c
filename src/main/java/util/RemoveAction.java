/*
 * Icon event handler that, when the icon is released, tells the sticker canvas to remove the
 * sticker it is handling.
 */
package util;

import android.view.MotionEvent;

import sticker.StickerCanvasView;
import sticker.StickerIconEvent;

/**
 * Icon event that deletes the handling sticker when the icon is released.
 */
public final class RemoveAction implements StickerIconEvent {
   @Override
   public void onActionUp(StickerCanvasView view, MotionEvent event) {
      view.removeCurrentSticker();
   }
}
