/*
 * An ImageView whose drawing combines the photo, the mask shapes and the erasing strokes in an
 * offscreen layer. currentSplashMode decides whether touches move and pinch the first sticker or
 * draw new strokes. Strokes are kept on stacks, each with its own copy of the brush paint.
 * setBrushBitmapSize shows a centred preview circle until the next touch, and setMaskFrame defers
 * shape placement through a posted SplashRunnable.
 */
package com.prinetro.ai.photoeditor.activity.edit.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.splash.SplashRunnable;
import drawing.DrawingModel;
import sticker.MaskFramePair;
import sticker.Sticker;

/**
 * The top layer of the splash and blur tools: a photo with holes that show the layer under it.
 * In shape mode (0) the hole is a mask shape, moved with one finger and sized with two; in draw
 * mode (1) each stroke erases the photo.
 */
public class SplashView extends ImageView {
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Strokes drawn now; every new stroke also goes on undoPaths, and redoPaths is emptied.
     */
    public final Stack<DrawingModel.Stroke> drawnPaths = new Stack<>();
    public final Stack<DrawingModel.Stroke> undoPaths = new Stack<>();
    public final Stack<DrawingModel.Stroke> redoPaths = new Stack<>();
    public Paint drawPaint = new Paint();
    public Path drawPath = new Path();
    public final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int currentSplashMode;
    public float brushSize = 50;
    public boolean showBrushPreview;
    public float lastX;
    public float lastY;
    /**
     * Finger distance at the last two-finger event; 0 means no pinch is under way.
     */
    public float lastDistance;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(brushSize);
        // DST_OUT removes the photo wherever a stroke is painted, inside the layer saved in
        // onDraw.
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        previewPaint.setColor(0x88FFFFFF);
    }

    public List<Sticker> getSticker() {
        return stickers;
    }

    /** Puts a new shape in place of the old one, once the view has its size. */
    public void setMaskFrame(MaskFramePair pair) {
        post(new SplashRunnable(this, pair));
    }

    /** Mode 1 centres the shape and sizes it to half the view's shorter side. */
    public void applyOverlay(Sticker overlay, int mode) {
        stickers.clear();
        stickers.add(overlay);
        // Needs both sizes, so before layout, or with an empty overlay, the shape keeps its
        // matrix.
        if (mode == 1 && getWidth() > 0 && overlay.getWidth() > 0) {
            // Example: a 1080 by 1920 view and a 500 by 400 shape give scale 540 / 500 = 1.08, a
            // 540 by 432 shape, moved by 270 and 744.
            float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(overlay.getWidth(), overlay.getHeight());
            overlay.matrix.reset();
            overlay.matrix.postScale(scale, scale);
            overlay.matrix.postTranslate((getWidth() - overlay.getWidth() * scale) / 2,
                    (getHeight() - overlay.getHeight() * scale) / 2);
        }
        invalidate();
    }

    public void setCurrentSplashMode(int mode) {
        currentSplashMode = mode;
        invalidate();
    }

    public void setBrushBitmapSize(int size) {
        brushSize = size;
        drawPaint.setStrokeWidth(size);
        showBrushPreview = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The photo, shapes and strokes go into their own layer, so the erasing strokes cut only
        // through them and not through what lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        for (DrawingModel.Stroke stroke : drawnPaths) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(layer);
        // The preview is drawn after the layer closes, so it is never erased; its radius is half
        // the stroke width.
        if (showBrushPreview) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, brushSize / 2, previewPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (currentSplashMode == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                drawPath = new Path();
                drawPath.moveTo(x, y);
                // The paint is copied, so a later brush size change leaves this stroke's width as
                // it was.
                DrawingModel.Stroke stroke = new DrawingModel.Stroke(drawPath, new Paint(drawPaint));
                drawnPaths.push(stroke);
                undoPaths.push(stroke);
                redoPaths.clear();
            }
            // Every event in draw mode, the down included, extends the current path.
            drawPath.lineTo(x, y);
        } else if (!stickers.isEmpty()) {
            Sticker sticker = stickers.get(0);
            if (event.getPointerCount() > 1) {
                float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                // The first two-finger event only records the distance; later moves scale by the
                // ratio around the fingers' midpoint, so going from 200 to 250 px scales by 1.25.
                if (lastDistance > 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float[] center = {(event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2};
                    sticker.matrix.postScale(distance / lastDistance, distance / lastDistance, center[0], center[1]);
                }
                lastDistance = distance;
            } else {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    sticker.matrix.postTranslate(x - lastX, y - lastY);
                }
                // Going back to one finger resets the pinch, so the next pinch starts fresh.
                lastDistance = 0;
            }
        }
        lastX = x;
        lastY = y;
        showBrushPreview = false;
        invalidate();
        return true;
    }
}
