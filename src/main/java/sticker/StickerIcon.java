/*
 * Holds one corner icon's drawable, place and handler, and draws and hit-tests it around a centre
 * x, y that the caller must set before each draw or test.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the selected sticker. Position 0 is left-top, 1 right-top, 2
 * left-bottom and 3 right-bottom.
 */
public final class StickerIcon {
   public static final float RADIUS = 30f;

   public final Drawable drawable;
   public final int position;
   public final String tag;
   public StickerIconEvent iconEvent;
   public float x;
   public float y;

   public StickerIcon(Drawable drawable, int position, String tag) {
      this.drawable = drawable;
      this.position = position;
      this.tag = tag;
   }

   public void draw(Canvas canvas, float radius) {
      drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
      drawable.draw(canvas);
   }

   public boolean contains(float px, float py, float radius) {
      float dx = px - x;
      float dy = py - y;
      // Squared distances are compared, so no square root is taken, and a point exactly on the
      // circle counts as a hit.
      return dx * dx + dy * dy <= radius * radius;
   }
}
