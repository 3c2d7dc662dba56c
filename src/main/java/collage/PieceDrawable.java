/*
 * Holds the geometry and paints for one collage photo, and draws it. A caller sets the fields, or
 * calls fitInto for a free card, and then calls update, which rebuilds frame, placement and
 * imageMatrix from them. draw, drawSimple, drawSelection and contains all read those three, so
 * update must run after any field change and before the piece is drawn or hit-tested. A grid piece
 * keeps placement at identity, with its frame in view coordinates. A free piece keeps a frame
 * centred on the origin and moves it with placement.
 */
package collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One photo of the collage. A grid piece fills its cell; a free (scrapbook) piece is a card with
 * a white border that can be moved, turned and sized. Coordinates are those of the collage view.
 */
public final class PieceDrawable {
    public Bitmap bitmap;
    public CollageItem item;
    public final boolean free;
    /** The grid cell, or for a free piece the box its card was first fitted into. */
    public final RectF cell = new RectF();
    public float centerX;
    public float centerY;
    /**
     * Degrees of tilt for a free card; update adds item.rotation on top of it.
     */
    public float angle;
    public float baseWidth;
    public float baseHeight;
    /**
     * For a grid piece, the whole gap around the photo, split in halves per side; for a free card,
     * the width of the white border outside the frame.
     */
    public float padding;
    public float radius;
    /** The size factor of a free card: 1 is the size it was fitted to. */
    public float size = 1f;
    /** The frame in the piece's own coordinates, and where placement puts it in the view. */
    public final RectF frame = new RectF();
    /**
     * Identity for a grid piece; for a free card it is zoom, then rotation, then translation to
     * the card's centre.
     */
    public final Matrix placement = new Matrix();
    /**
     * Maps bitmap pixels into the frame's coordinates, so the photo is drawn under placement as
     * well.
     */
    public final Matrix imageMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clip = new Path();
    /**
     * Scratch rectangle reused by draw, drawSelection and contains, so these must not run at the
     * same time.
     */
    public final RectF outer = new RectF();

    public PieceDrawable(Bitmap bitmap, CollageItem item, boolean free, float density) {
        this.bitmap = bitmap;
        this.item = item;
        this.free = free;
        borderPaint.setColor(Color.WHITE);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(2 * density);
        selectPaint.setColor(0xFFFF4081);
    }

    /**
     * Fits a free card, with the photo's proportions, into the box: centred, tilted by angle.
     */
    public void fitInto(RectF box, float fill, float angle) {
        cell.set(box);
        // The smaller ratio fits the whole photo inside the box: a 400x300 box at fill 0.9 and an
        // 800x400 photo give min(0.45, 0.675) = 0.45, so the card is 360x180.
        float scale = Math.min(box.width() * fill / bitmap.getWidth(), box.height() * fill / bitmap.getHeight());
        baseWidth = bitmap.getWidth() * scale;
        baseHeight = bitmap.getHeight() * scale;
        centerX = box.centerX();
        centerY = box.centerY();
        this.angle = angle;
        update();
    }

    /**
     * Works out the frame, its placement and the photo's matrix from the fields.
     */
    public void update() {
        placement.reset();
        if (free) {
            // Halves, because the free frame is centred on the origin and placement moves it.
            float w = baseWidth * size / 2;
            float h = baseHeight * size / 2;
            frame.set(-w, -h, w, h);
            // Scaling comes before rotation and translation, so item.zoom also grows the border
            // drawn under placement.
            placement.postScale(item.zoom, item.zoom);
            placement.postRotate(angle + item.rotation);
            placement.postTranslate(centerX, centerY);
        } else {
            frame.set(cell);
            // Each cell gives up half the padding, so two touching cells end up padding apart.
            frame.inset(padding / 2, padding / 2);
        }
        // The photo covers the frame, turned and zoomed inside it for a grid piece.
        float turn = free ? 0 : item.rotation;
        // A quarter turn, such as 90, -90 or 270, swaps the photo's sides before the scale is
        // worked out.
        boolean sideways = Math.abs(turn) % 180 == 90;
        float bw = sideways ? bitmap.getHeight() : bitmap.getWidth();
        float bh = sideways ? bitmap.getWidth() : bitmap.getHeight();
        // The larger ratio makes the photo cover the frame, cropping the overflow: a 300x200 frame
        // and a 600x600 photo give max(0.5, 0.33) = 0.5, or 300x300. A grid piece then multiplies
        // this by its zoom.
        float scale = Math.max(frame.width() / bw, frame.height() / bh) * (free ? 1 : item.zoom);
        // Centring the bitmap on the origin first makes the rotation and the negative flip scales
        // act about the photo's centre, before it is moved to the frame's centre.
        imageMatrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        imageMatrix.postRotate(turn);
        imageMatrix.postScale(scale * (item.flipHorizontal ? -1 : 1), scale * (item.flipVertical ? -1 : 1));
        imageMatrix.postTranslate(frame.centerX(), frame.centerY());
    }

    /**
     * Draws the piece, clipped to its rounded frame, above the layer the canvas draws into.
     */
    public void draw(Canvas canvas, int layer, boolean selected) {
        int count = canvas.save();
        canvas.concat(placement);
        // The border is drawn before the clip is set, so it stays visible outside the rounded
        // photo.
        if (free && padding > 0) {
            outer.set(frame);
            outer.inset(-padding, -padding);
            canvas.drawRoundRect(outer, radius, radius, borderPaint);
        }
        clip.reset();
        clip.addRoundRect(frame, radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        // Restored before the outline so that drawSelection can apply placement once on its own.
        canvas.restoreToCount(count);
        if (selected) {
            drawSelection(canvas);
        }
    }

    /**
     * Draws the photo in its plain frame, without border or rounding, as while it is dragged.
     */
    public void drawSimple(Canvas canvas, boolean selected) {
        int count = canvas.save();
        canvas.concat(placement);
        canvas.clipRect(frame);
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        canvas.restoreToCount(count);
        if (selected) {
            drawSelection(canvas);
        }
    }

    public void drawSelection(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(placement);
        outer.set(frame);
        if (free) {
            // For a free card the outline and the hit area include the border.
            outer.inset(-padding, -padding);
        }
        canvas.drawRect(outer, selectPaint);
        canvas.restoreToCount(count);
    }

    /**
     * Whether the point of the view falls on the piece, border included.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse brings the view point into the piece's own coordinates, where the frame can
        // be tested without rotation.
        placement.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        outer.set(frame);
        if (free) {
            outer.inset(-padding, -padding);
        }
        return outer.contains(point[0], point[1]);
    }
}
