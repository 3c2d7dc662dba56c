/*
 * Draws one bitmap through a matrix that maps bitmap pixels to view pixels, and edits that matrix
 * from touches. A down records the touch point and a copy of the matrix, and each move rebuilds
 * the matrix from that copy, so steps never pile up. Icons are tested against the current mapped
 * corners in the order delete, copy, flip, scale, and only then the bitmap. Delete, copy and
 * selection are left to the OperationListener, while flip, drag, scale and rotate change this
 * view's own matrix.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;

/**
 * One bitmap sticker as a view of its own, laid over the picture. In edit it shows a border and
 * its icons: delete at the left-top, copy at the right-top, flip at the left-bottom, and scale
 * and rotate at the right-bottom. Touches outside the bitmap pass to the views below.
 */
public class StickerView extends View {

   public final int viewWidth;
   public final int viewHeight;
   public final boolean copyEnabled;
   public final Matrix matrix = new Matrix();
   public final Matrix downMatrix = new Matrix();
   public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
   public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Drawable deleteIcon;
   public final Drawable copyIcon;
   public final Drawable flipIcon;
   public final Drawable scaleIcon;
   /**
    * Icon half-size and hit radius in pixels: 15 dp, so at density 2 each icon is drawn as a 60 px
    * square.
    */
   public final float iconRadius;
   public Bitmap bitmap;
   public boolean inEdit;
   public OperationListener operationListener;
   /** 0 none, 1 drag, 2 scale and rotate. */
   public int mode;
   /**
    * Touch point at the last down; a drag applies the offset from here to downMatrix.
    */
   public float downX;
   public float downY;
   /**
    * Midpoint of the mapped left-top and right-bottom corners, which is the bitmap's centre; it is
    * the pivot for flip and for scale and rotate.
    */
   public PointF center = new PointF();
   /**
    * Distance and angle in degrees from center to the touch at the down on the scale icon; moves
    * scale by the ratio of distances and rotate by the angle change.
    */
   public float oldDistance;
   public float oldRotation;

   public StickerView(Context context, int viewWidth, int viewHeight, boolean copyEnabled) {
      super(context);
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
      this.copyEnabled = copyEnabled;
      float density = context.getResources().getDisplayMetrics().density;
      iconRadius = 15 * density;
      borderPaint.setColor(Color.WHITE);
      borderPaint.setStrokeWidth(2 * density);
      deleteIcon = ContextCompat.getDrawable(context, R.drawable.puzzle_sticker_ic_close_white);
      copyIcon = ContextCompat.getDrawable(context, R.drawable.puzzle_sticker_ic_center_white);
      flipIcon = ContextCompat.getDrawable(context, R.drawable.puzzle_sticker_ic_flip_white);
      scaleIcon = ContextCompat.getDrawable(context, R.drawable.puzzle_sticker_ic_scale_white);
   }

   /** Places the bitmap in the middle of the view, at most half the view wide or high. */
   public void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      matrix.reset();
      // Fits the bitmap into half the view without enlarging it: a 1000x400 bitmap in a 1080x1920
      // view gets min(1, 540/1000, 960/400) = 0.54 and shows 540x216.
      float scale = Math.min(1f, Math.min(viewWidth / 2f / bitmap.getWidth(), viewHeight / 2f / bitmap.getHeight()));
      matrix.postScale(scale, scale);
      // Centres the scaled size: (1080 - 540) / 2 = 270 and (1920 - 216) / 2 = 852.
      matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2, (viewHeight - bitmap.getHeight() * scale) / 2);
      invalidate();
   }

   public void setInEdit(boolean inEdit) {
      this.inEdit = inEdit;
      invalidate();
   }

   public void setOperationListener(OperationListener listener) {
      operationListener = listener;
   }

   /** Corners of the bitmap on the view: left-top, right-top, left-bottom, right-bottom. */
   public float[] corners() {
      float w = bitmap.getWidth();
      float h = bitmap.getHeight();
      float[] p = {0, 0, w, 0, 0, h, w, h};
      matrix.mapPoints(p);
      return p;
   }

   @Override
   public void onDraw(Canvas canvas) {
      if (bitmap == null) {
         return;
      }
      canvas.drawBitmap(bitmap, matrix, bitmapPaint);
      if (inEdit) {
         float[] p = corners();
         canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
         canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
         canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
         canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
         drawIcon(canvas, deleteIcon, p[0], p[1]);
         if (copyEnabled) {
            drawIcon(canvas, copyIcon, p[2], p[3]);
         }
         drawIcon(canvas, flipIcon, p[4], p[5]);
         drawIcon(canvas, scaleIcon, p[6], p[7]);
      }
   }

   public void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
      icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
      icon.draw(canvas);
   }

   public boolean onIcon(float x, float y, float ix, float iy) {
      return Math.hypot(x - ix, y - iy) <= iconRadius;
   }

   public boolean onBitmap(float x, float y) {
      // Maps the touch back into bitmap pixels with the inverse matrix, so the test holds under
      // any rotation, scale or flip; the edges count as inside.
      Matrix inverse = new Matrix();
      matrix.invert(inverse);
      float[] p = {x, y};
      inverse.mapPoints(p);
      return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (bitmap == null) {
         return false;
      }
      float x = event.getX();
      float y = event.getY();
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            float[] p = corners();
            downX = x;
            downY = y;
            downMatrix.set(matrix);
            // Drag is the default; branches that act at once set mode 0 so the moves of that
            // gesture change nothing.
            mode = 1;
            if (inEdit && onIcon(x, y, p[0], p[1])) {
               mode = 0;
               if (operationListener != null) {
                  operationListener.onDelete();
               }
            } else if (inEdit && copyEnabled && onIcon(x, y, p[2], p[3])) {
               mode = 0;
               // The copy shares this bitmap object and gets this matrix shifted right and down by
               // one icon diameter, 60 px at density 2, so it does not sit exactly over the
               // original.
               StickerView copy = new StickerView(getContext(), viewWidth, viewHeight, copyEnabled);
               copy.bitmap = bitmap;
               copy.matrix.set(matrix);
               copy.matrix.postTranslate(iconRadius * 2, iconRadius * 2);
               if (operationListener != null) {
                  operationListener.onCopy(copy);
               }
            } else if (inEdit && onIcon(x, y, p[4], p[5])) {
               mode = 0;
               // Mirrors horizontally about the bitmap's centre so the sticker stays in place; the
               // flip happens on the down, not on release.
               center = new PointF((p[0] + p[6]) / 2, (p[1] + p[7]) / 2);
               matrix.postScale(-1, 1, center.x, center.y);
               invalidate();
            } else if (inEdit && onIcon(x, y, p[6], p[7])) {
               mode = 2;
               center = new PointF((p[0] + p[6]) / 2, (p[1] + p[7]) / 2);
               oldDistance = (float) Math.hypot(x - center.x, y - center.y);
               oldRotation = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
            } else if (onBitmap(x, y)) {
               if (operationListener != null) {
                  operationListener.onSelected(this);
               }
            } else {
               // Returning false for a down off the bitmap and icons means this view gets no more
               // events of that gesture, so the views below can take it.
               return false;
            }
            return true;
         case MotionEvent.ACTION_MOVE:
            if (mode == 1) {
               // Rebuilding from downMatrix makes each move absolute: a finger 30 px right of the
               // down point always means 30 px from where the sticker started.
               matrix.set(downMatrix);
               matrix.postTranslate(x - downX, y - downY);
            } else if (mode == 2 && oldDistance > 0) {
               // Moving the scale icon from 100 to 150 px from the centre gives scale 1.5, and
               // going from 0 to 90 degrees turns the sticker 90 degrees, both about center.
               float scale = (float) Math.hypot(x - center.x, y - center.y) / oldDistance;
               float rotation = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
               matrix.set(downMatrix);
               matrix.postScale(scale, scale, center.x, center.y);
               matrix.postRotate(rotation - oldRotation, center.x, center.y);
            }
            invalidate();
            return true;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            mode = 0;
            return true;
      }
      return true;
   }

   /** Events of a sticker view. */
   public interface OperationListener {
      void onDelete();

      void onSelected(StickerView stickerView);

      void onCopy(StickerView stickerView);
   }
}
