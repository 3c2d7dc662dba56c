/*
 * An image view that keeps its own matrix for the photo. reload() places the photo centre-crop
 * style and runs after both setImageBitmap and a size change, because either can come first.
 * Touches go to a ScaleGestureDetector for pinch zoom around the focus point. A one-finger move
 * pans by the change since the last event.
 */
package com.prinetro.ai.photoeditor.activity.frame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo under the frame. reload() fits the photo to cover the view, centred; a drag moves it
 * and a pinch zooms it.
 */
public class CropperView extends AppCompatImageView {
    private final Matrix photoMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(photoMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        reload();
    }

    /**
     * Scales the photo to cover the whole view and centres it.
     */
    public void reload() {
        // Without a photo or a size there is nothing to fit yet; the other of the two calls
        // completes it later.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = getDrawable().getIntrinsicWidth();
        float h = getDrawable().getIntrinsicHeight();
        // The larger ratio makes the photo cover both sides; a 2000 by 1000 photo in a 1000 by
        // 1000 view gets scale 1 and shifts 500 px left.
        float scale = Math.max(getWidth() / w, getHeight() / h);
        photoMatrix.setScale(scale, scale);
        photoMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        setImageMatrix(photoMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reload();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Panning waits while a pinch is in progress, so the two gestures do not add up.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            photoMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(photoMatrix);
        }
        // Updated on every event, the down included, so the first move is measured from where the
        // finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
