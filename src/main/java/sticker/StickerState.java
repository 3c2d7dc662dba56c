/*
 * Bundles a placed sticker's view with the int type and bitmap it was made from, all fixed once
 * built.
 */
package sticker;

import android.graphics.Bitmap;

/**
 * A placed sticker view with its kind and the bitmap it shows.
 */
public final class StickerState {
   public final StickerView view;
   public final int type;
   public final Bitmap bitmap;

   public StickerState(StickerView view, int type, Bitmap bitmap) {
      this.view = view;
      this.type = type;
      this.bitmap = bitmap;
   }
}
