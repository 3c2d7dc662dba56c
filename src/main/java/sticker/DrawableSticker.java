/*
 * Renders a Drawable as a sticker whose box is the drawable's intrinsic size. draw applies the
 * sticker matrix to the canvas, so the drawable is always drawn at its own size and the matrix
 * alone moves, scales and rotates it.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sticker that draws a drawable, such as a sticker image, in its box.
 */
public class DrawableSticker extends Sticker {

   public final Drawable drawable;
   public final Rect realBounds;

   public DrawableSticker(Drawable drawable) {
      this.drawable = drawable;
      // The bounds are captured once, here; a drawable with no intrinsic size reports -1, which
      // gives an empty box.
      realBounds = new Rect(0, 0, getWidth(), getHeight());
   }

   @Override
   public void draw(Canvas canvas) {
      canvas.save();
      canvas.concat(matrix);
      drawable.setBounds(realBounds);
      drawable.draw(canvas);
      canvas.restore();
   }

   @Override
   public int getWidth() {
      return drawable.getIntrinsicWidth();
   }

   @Override
   public int getHeight() {
      return drawable.getIntrinsicHeight();
   }

   @Override
   public DrawableSticker setAlpha(int alpha) {
      drawable.setAlpha(alpha);
      return this;
   }

   @Override
   public int getAlpha() {
      return drawable.getAlpha();
   }

   @Override
   public void release() {
   }
}
