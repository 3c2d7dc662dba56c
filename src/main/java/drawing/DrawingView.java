/*
 * Keeps an ordered list of actions and replays it into an offscreen layer on each draw. That is
 * why eraser strokes, painted with a CLEAR transfer mode, wipe only pixels already in the layer.
 * Touch input, accepted only while drawingEnabled is true, builds a Path that joins the list on
 * finger-down and grows in place until finger-up. Its Paint is fixed at finger-down from the
 * current mode, colour, size and opacity. Size changes rescale stored paths so strokes stay where
 * they were drawn.
 */
package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush layer over the photo. Each finger stroke becomes an action drawn with the paint
 * chosen at that time: brush, marker, highlight or eraser. The eraser clears earlier strokes on
 * this layer only, never the photo under it.
 */
public class DrawingView extends View {
    /**
     * Mode values read by newPaint; an unlisted value gets a doubled width, a round cap and full
     * opacity.
     */
    public static final int BRUSH = 0;
    public static final int MARKER = 1;
    public static final int HIGHLIGHT = 2;

    /**
     * List order is draw order, so a later stroke paints over or erases earlier ones.
     */
    public final List<DrawAction> actions = new ArrayList<>();
    /**
     * Reused on every draw to avoid allocating a Rect per frame.
     */
    public final Rect tempRect = new Rect();
    /**
     * Filtering smooths bitmaps that are scaled into their rectangles.
     */
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * False by default, so the view ignores touches until a caller enables drawing.
     */
    public boolean drawingEnabled;
    public boolean erasing;
    public int brushMode = BRUSH;
    public int brushColor = Color.RED;
    /**
     * In pixels; marker and highlight strokes use twice this width.
     */
    public float brushSize = 25;
    public float eraserSize = 20;
    /**
     * Paint alpha range, 0 to 255.
     */
    public int opacity = 255;
    /**
     * Non-null only between finger-down and finger-up.
     */
    public Path currentPath;
    /**
     * The previous touch position, used as the curve control point on the next move.
     */
    public float lastX;
    public float lastY;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Takes the size of the photo under it, never more of the room around it. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize with 0 returns the spec size only for an EXACTLY spec; AT_MOST and
        // UNSPECIFIED give 0, so the parent must fix the size.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /** When the photo's frame changes size, the strokes keep their place on the photo. */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // On the first layout the old size is 0, so nothing is rescaled. Going from 200x100 to
        // 400x100 scales x by 2 and y by 1.
        if (oldw > 0 && oldh > 0) {
            Matrix scale = new Matrix();
            scale.setScale(w / (float) oldw, h / (float) oldh);
            for (DrawAction action : actions) {
                if (action.pathItem != null) {
                    // Only path actions are rescaled; bitmap rectangles and stroke widths keep
                    // their values.
                    action.pathItem.path.transform(scale);
                }
            }
        }
    }

    public void setBrushMode(int mode) {
        brushMode = mode;
        // Choosing a brush leaves eraser mode. enableEraser leaves brushMode unchanged, so the
        // same brush returns when a mode is chosen again.
        erasing = false;
    }

    public void enableEraser() {
        erasing = true;
    }

    /** The paint a new stroke takes from the current settings. */
    public Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Only a non-erasing marker gets square ends; the eraser always has round ends.
        paint.setStrokeCap(brushMode == MARKER && !erasing ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        if (erasing) {
            paint.setStrokeWidth(eraserSize);
            // CLEAR sets covered pixels of the layer to transparent; colour and alpha are
            // irrelevant, so they are not set.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }
        // setColor also sets alpha from the colour, so setAlpha has to come after it to take
        // effect.
        paint.setColor(brushColor);
        // With brushSize 25, a brush stroke is 25 px wide while marker and highlight strokes are
        // 50 px.
        paint.setStrokeWidth(brushMode == BRUSH ? brushSize : brushSize * 2);
        // Highlight is a third as opaque: opacity 255 gives alpha 85 (integer division).
        paint.setAlpha(brushMode == HIGHLIGHT ? opacity / 3 : opacity);
        return paint;
    }

    /** Drops every stroke. */
    public void clear() {
        actions.clear();
        // Dropping currentPath stops a finger still down from extending a path that is no longer
        // in the list.
        currentPath = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The layer covers the view's bounds; restoreToCount composites it onto the canvas after
        // all actions are drawn.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (DrawAction action : actions) {
            // bitmapItem is checked first, so an action holding both draws only the bitmap.
            if (action.bitmapItem != null) {
                BitmapItem item = action.bitmapItem;
                tempRect.set(item.left, item.top, item.right, item.bottom);
                // A null source rectangle stretches the whole bitmap into the item's rectangle.
                canvas.drawBitmap(item.bitmap, null, tempRect, bitmapPaint);
            } else if (action.pathItem != null) {
                canvas.drawPath(action.pathItem.path, action.pathItem.paint);
            }
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            // Returning false lets the touch reach views below, and this view gets no more events
            // of the gesture.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A dot for a tap without movement.
                currentPath.lineTo(x + 0.1f, y);
                // Added at once and then grown in place, so invalidate shows the stroke live while
                // the finger moves.
                actions.add(new DrawAction(null, new PathItem(currentPath, newPaint())));
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Curves from the last midpoint through the previous touch to the new
                    // midpoint. With last (10,10) and now (20,30), the control point is (10,10)
                    // and the end (15,20).
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    // Closes the gap between the last midpoint and the finger's final position.
                    currentPath.lineTo(x, y);
                }
                currentPath = null;
                break;
            default:
                break;
        }
        // Updated after the switch, so each MOVE sees the previous event's position.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so MOVE and UP keep coming.
        return true;
    }

    /** One drawn step: a bitmap in a rectangle, or a path with its paint. */
    public static final class DrawAction {
        /**
         * An action carries a bitmap or a path; onDraw skips one that has neither.
         */
        public final BitmapItem bitmapItem;
        public final PathItem pathItem;

        public DrawAction(BitmapItem bitmapItem, PathItem pathItem) {
            this.bitmapItem = bitmapItem;
            this.pathItem = pathItem;
        }
    }

    public static final class BitmapItem {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final Bitmap bitmap;

        public BitmapItem(Bitmap bitmap, int left, int top, int right, int bottom) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public static final class PathItem {
        public final Path path;
        public final Paint paint;

        public PathItem(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
