/*
 * Lets the user pick a rectangle of a bitmap on screen. layoutImage fits the bitmap into the view
 * with bands around it and keeps cropRect inside that area. onDraw shades everything outside the
 * frame. onTouchEvent grabs a corner or the whole frame on down and moves it on each move.
 * getCroppedBitmap maps the frame back to bitmap pixels. cropRect is emptied whenever the bitmap
 * or the view size changes, which makes the next layout reset it to the whole image.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A photo fitted in the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging near a corner moves that corner; the frame stays on the photo.
 */
public class CropView extends View {
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();
    public final RectF imageRect = new RectF();
    public final RectF cropRect = new RectF();
    public Bitmap bitmap;
    /** -1 moves the frame, 0..3 moves a corner (left-top, right-top, left-bottom, right-bottom). */
    public int dragging = -1;
    /**
     * Pointer position from the previous event; moves are applied as deltas from it.
     */
    public float lastX;
    public float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.setEmpty();
        requestLayout();
        invalidate();
    }

    /** The part of the photo inside the frame, at the photo's own scale. */
    public Bitmap getCroppedBitmap() {
        layoutImage();
        // Layout runs first so that both rects match the current view. One scale serves both axes
        // because the fit keeps the aspect ratio: a 2000 px bitmap shown 500 px wide gives scale
        // 4, so a frame 100 px from the image's left edge starts at x = 400.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // Clamped so that the region never runs past the bitmap after rounding, and to at least 1
        // px, because createBitmap rejects a zero size.
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale)));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale)));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /** Fits the photo in the view; a new frame covers the whole photo. */
    public void layoutImage() {
        // Before the view is measured its size is 0, so the bitmap's own size is used instead and
        // the scale becomes 1.
        float vw = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float vh = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // The smaller ratio fits the whole bitmap: a 2000×1000 bitmap in a 1000×1000 view gets
        // scale 0.5 and is drawn at 1000×500, with 250 px bands above and below.
        float scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((vw - w) / 2, (vh - h) / 2, (vw + w) / 2, (vh + h) / 2);
        // A frame that no longer fits, for example after the fit changed, is reset rather than
        // clipped.
        if (cropRect.isEmpty() || !imageRect.contains(cropRect)) {
            cropRect.set(imageRect);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cropRect.setEmpty();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        layoutImage();
        canvas.drawBitmap(bitmap, null, imageRect, null);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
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
                // A corner takes the touch when the touch is within 24 dp of it on both axes. The
                // loop keeps the last match, so on a frame smaller than the touch area the
                // bottom-right corner wins.
                float touch = 24 * getResources().getDisplayMetrics().density;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                dragging = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < touch && Math.abs(y - corners[i][1]) < touch) {
                        dragging = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                float min = 32 * getResources().getDisplayMetrics().density;
                if (dragging < 0) {
                    // The offset is clamped so that the frame stops at the image edges and keeps
                    // its size.
                    dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                    dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                } else {
                    // Even corners (0 and 2) move the left edge and odd corners move the right;
                    // corners 0 and 1 move the top, and 2 and 3 the bottom. Each edge stays on the
                    // image and at least 32 dp from the opposite edge.
                    if (dragging % 2 == 0) {
                        cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - min, cropRect.left + dx));
                    } else {
                        cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + min, cropRect.right + dx));
                    }
                    if (dragging < 2) {
                        cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - min, cropRect.top + dy));
                    } else {
                        cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + min, cropRect.bottom + dy));
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        // Updated on every event, including down, so the first move is measured from where the
        // finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
