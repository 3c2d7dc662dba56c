/*
 * Only the release is handled here; the canvas view does the centring itself.
 */
package align;

import android.view.MotionEvent;

import sticker.StickerCanvasView;
import sticker.StickerIconEvent;

/**
 * Icon event that centres the handling sticker horizontally when the icon is released.
 */
public final class AlignAction implements StickerIconEvent {
   @Override
   public void onActionUp(StickerCanvasView view, MotionEvent event) {
      view.alignHorizontally();
   }
}
