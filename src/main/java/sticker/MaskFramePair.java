/*
 * A sticker made of two bitmaps drawn with the same matrix: the mask first through an XOR transfer
 * mode, then the frame through a plain paint. Its box has the mask's size, and release recycles
 * both bitmaps, so neither may be used afterwards.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * A splash shape: the mask cuts the shape out of what lies under it, and the frame is drawn over
 * the cut.
 */
public final class MaskFramePair extends Sticker {
   public final Bitmap mask;
   public final Bitmap frame;
   public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

   public MaskFramePair(Bitmap mask, Bitmap frame) {
      this.mask = mask;
      this.frame = frame;
      // XOR keeps what is under the mask only where the mask is transparent, shows the mask only
      // where nothing is under it, and clears pixels where both are opaque, which cuts the mask's
      // shape out.
      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
   }

   @Override
   public void draw(Canvas canvas) {
      // The order matters: the mask cuts first, then the frame is drawn over the cut.
      canvas.drawBitmap(mask, matrix, maskPaint);
      canvas.drawBitmap(frame, matrix, framePaint);
   }

   @Override
   public int getWidth() {
      return mask.getWidth();
   }

   @Override
   public int getHeight() {
      return mask.getHeight();
   }

   @Override
   public MaskFramePair setAlpha(int alpha) {
      framePaint.setAlpha(alpha);
      return this;
   }

   @Override
   public int getAlpha() {
      return framePaint.getAlpha();
   }

   @Override
   public void release() {
      mask.recycle();
      frame.recycle();
   }
}
