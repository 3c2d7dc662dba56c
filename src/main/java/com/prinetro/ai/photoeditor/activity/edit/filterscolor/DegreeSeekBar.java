/*
 * A horizontal ruler view whose value, degree, stays in -50..50. onTouchEvent turns sideways drags
 * into whole steps of spacing pixels, clamps the result, redraws and tells both optional
 * listeners. The listeners also get start and end calls around every gesture. onDraw places the
 * ticks relative to degree, so the ruler slides under the fixed centre mark.
 */
package com.prinetro.ai.photoeditor.activity.edit.filterscolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler that is dragged sideways to pick a degree from -50 to 50. Ticks pass under a fixed
 * centre mark, and the degree is written above it.
 */
public class DegreeSeekBar extends View {
    public static final int MIN = -50;
    public static final int MAX = 50;

    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnDegreeChangeListener degreeChangeListener;
    public ScrollingListener scrollingListener;
    public int degree;
    public float lastX;
    /**
     * Pixels per degree on screen, 8 dp; for example 16 px on a density-2 display.
     */
    public float spacing;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = 8 * density;
        tickPaint.setColor(0xFF9E9E9E);
        tickPaint.setStrokeWidth(density);
        tickPaint.setTextSize(12 * density);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xFFFF4081);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setDegreeChangeListener(OnDegreeChangeListener listener) {
        degreeChangeListener = listener;
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    /** Moves the ruler without telling the listeners. */
    public void setCurrentDegrees(int degree) {
        this.degree = Math.max(MIN, Math.min(MAX, degree));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float bottom = getHeight();
        for (int d = MIN; d <= MAX; d++) {
            // The tick of the current degree lands on centerX; at degree 10 the tick for 0 sits 10
            // spacings left of centre.
            float x = centerX + (d - degree) * spacing;
            // Ticks at multiples of ten start at half the height and the others at seventy percent
            // of it, so the tens stand taller.
            float top = d % 10 == 0 ? bottom / 2 : bottom * 0.7f;
            canvas.drawLine(x, top, x, bottom, tickPaint);
        }
        canvas.drawLine(centerX, bottom / 3, centerX, bottom, markPaint);
        canvas.drawText(String.valueOf(degree), centerX, bottom / 3 - 4, tickPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (degreeChangeListener != null) degreeChangeListener.onDegreeStart();
                if (scrollingListener != null) scrollingListener.onScrollStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left gives positive steps. The cast cuts toward zero, so with 16 px
                // spacing a 40 px drag left gives 2 steps, and the 8 px rest stays in lastX for
                // the next move.
                int steps = (int) ((lastX - event.getX()) / spacing);
                if (steps != 0) {
                    // lastX moves by whole steps even when the clamp holds degree, so at either
                    // end the ruler answers at once when the drag turns back.
                    lastX -= steps * spacing;
                    int next = Math.max(MIN, Math.min(MAX, degree + steps));
                    // Listeners hear only of real changes, never of a step cut off at -50 or 50.
                    if (next != degree) {
                        degree = next;
                        invalidate();
                        if (degreeChangeListener != null) degreeChangeListener.onDegreeChanged(degree);
                        if (scrollingListener != null) scrollingListener.onScroll(degree);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (degreeChangeListener != null) degreeChangeListener.onDegreeEnd();
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnDegreeChangeListener {
        void onDegreeChanged(int degree);

        void onDegreeStart();

        void onDegreeEnd();
    }

    public interface ScrollingListener {
        void onScroll(int degree);

        void onScrollStart();

        void onScrollEnd();
    }
}
