package com.nqhuy.views.expandable_simple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's expandable layout, under the names the app's code uses: a FrameLayout
 * whose height is its content's height times the expansion fraction. a(expand, animate) opens or
 * closes it; b_2 hears each step of the fraction.
 */
public class ExpandableLayoutSimple extends FrameLayout {
    public static final long DURATION = 300L;

    public float expansion;
    public Interpolator interpolator;
    public b_2 listener;
    public ValueAnimator animator;

    /** Hears the expansion fraction, from 0 (closed) to 1 (open). */
    public interface b_2 {
        void b(float expansionFraction);
    }

    public ExpandableLayoutSimple(Context context) {
        super(context);
    }

    public ExpandableLayoutSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(b_2 listener) {
        this.listener = listener;
    }

    /** Opens (expand true) or closes the layout, animated or at once. */
    public void a(boolean expand, boolean animate) {
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setExpansion(float expansion) {
        this.expansion = expansion;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.b(expansion);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
