/*
 * Icon event handler that, when the icon is released, asks the sticker canvas to flip the sticker
 * it is handling.
 */
package util;

import android.view.MotionEvent;

import sticker.StickerCanvasView;
import sticker.StickerIconEvent;

/**
 * Icon event that mirrors the handling sticker left to right when the icon is released.
 */
public final class FlipAction implements StickerIconEvent {
   @Override
   public void onActionUp(StickerCanvasView view, MotionEvent event) {
      view.flipCurrentSticker(true);
   }
}
