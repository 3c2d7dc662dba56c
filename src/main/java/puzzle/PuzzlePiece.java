/*
 * Draws one bitmap into a rectangle so that it covers the whole area. draw takes the larger of the
 * width and height ratios, centres the scaled bitmap on the area, clips to a rounded rectangle and
 * restores the canvas afterwards.
 */
package puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One photo of a collage and the area it fills. The photo is scaled to cover the area and
 * centred in it; what falls outside is cut off, and the corners are rounded by the radian.
 */
public final class PuzzlePiece {
    public Bitmap image;
    public final RectF area = new RectF();

    public PuzzlePiece(Bitmap image) {
        this.image = image;
    }

    public void draw(Canvas canvas, Paint paint, float radian) {
        // area starts as an empty RectF, so nothing is drawn until a caller sets it; this also
        // keeps zero sizes out of the scale.
        if (area.isEmpty()) {
            return;
        }
        // Example: a 200x100 area and a 100x100 image give max(2, 1) = 2, so the image becomes
        // 200x200 and 50 px are cut off at the top and at the bottom.
        float scale = Math.max(area.width() / image.getWidth(), area.height() / image.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(area.centerX() - image.getWidth() * scale / 2f, area.centerY() - image.getHeight() * scale / 2f);
        Path clip = new Path();
        clip.addRoundRect(area, radian, radian, Path.Direction.CW);
        // save and restore keep the clip to this piece, so later drawing on the canvas is not
        // clipped by it.
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawBitmap(image, matrix, paint);
        canvas.restore();
    }
}
