/*
 * Base of all stickers. Subclasses supply the size, the drawing, the alpha and release, and this
 * class keeps the matrix that maps the box from (0, 0) to (width, height) into canvas coordinates.
 * Hit tests, corner points, scale and angle are all read back from that one matrix.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A sticker drawn over a canvas: a box of getWidth() by getHeight() placed by its matrix. Moving,
 * scaling, rotating and flipping all change the matrix.
 */
public abstract class Sticker {

   public final Matrix matrix = new Matrix();
   /** False while the sticker is hidden, for example while its text is being edited. */
   public boolean visible = true;
   /**
    * These flags track mirroring already applied to the matrix; here they only choose the corner
    * order in getMappedBoundPoints.
    */
   public boolean flippedHorizontally;
   public boolean flippedVertically;

   public abstract void draw(Canvas canvas);

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract Sticker setAlpha(int alpha);

   public abstract int getAlpha();

   public abstract void release();

   /** The four corners of the box in canvas coordinates: left-top, right-top, left-bottom, right-bottom. */
   public float[] getMappedBoundPoints() {
      float w = getWidth();
      float h = getHeight();
      // A horizontal flip mirrors x, so box corner (w, 0) lands where (0, 0) used to be; swapping
      // the pairs keeps point 0 at the top left on screen. An unflipped 100x50 box starts as
      // (0,0), (100,0), (0,50), (100,50).
      float[] points = flippedHorizontally
            ? (flippedVertically ? new float[]{w, h, 0, h, w, 0, 0, 0} : new float[]{w, 0, 0, 0, w, h, 0, h})
            : (flippedVertically ? new float[]{0, h, w, h, 0, 0, w, 0} : new float[]{0, 0, w, 0, 0, h, w, h});
      matrix.mapPoints(points);
      return points;
   }

   public PointF getMappedCenterPoint() {
      float[] p = {getWidth() / 2f, getHeight() / 2f};
      matrix.mapPoints(p);
      return new PointF(p[0], p[1]);
   }

   /** Whether the canvas point (x, y) falls inside the box. */
   public boolean contains(float x, float y) {
      Matrix inverse = new Matrix();
      // A singular matrix, such as one scaled to 0, cannot be inverted, and such a sticker is
      // never hit.
      if (!matrix.invert(inverse)) {
         return false;
      }
      float[] p = {x, y};
      // Maps the touch back into box coordinates, so rotation and scale need no special handling.
      inverse.mapPoints(p);
      return new RectF(0, 0, getWidth(), getHeight()).contains(p[0], p[1]);
   }

   public float getCurrentScale() {
      float[] v = new float[9];
      matrix.getValues(v);
      // Takes the length of the first column, which rotation does not change: a 2x scale rotated
      // by 90 degrees still reads 2.
      return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
   }

   public float getCurrentAngle() {
      float[] v = new float[9];
      matrix.getValues(v);
      // For a pure rotation of 30 degrees, MSKEW_X is -sin 30 and MSCALE_X is cos 30, so the
      // negated atan2 gives 30; atan2 keeps the correct quadrant.
      return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
   }

   /** Mirrors the sticker about its own centre. */
   public void flip(boolean horizontally) {
      PointF c = getMappedCenterPoint();
      float angle = getCurrentAngle();
      // Rotates back to 0 first so that the mirror runs along the sticker's own axis instead of
      // the screen's, then rotates again by the same angle about the same centre.
      matrix.postRotate(-angle, c.x, c.y);
      matrix.postScale(horizontally ? -1 : 1, horizontally ? 1 : -1, c.x, c.y);
      matrix.postRotate(angle, c.x, c.y);
      if (horizontally) {
         flippedHorizontally = !flippedHorizontally;
      } else {
         flippedVertically = !flippedVertically;
      }
   }
}
