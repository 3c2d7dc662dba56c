/*
 * Makes a PuzzleView square by passing its width spec as the height spec too, so its height always
 * follows whatever width the parent offers.
 */
package com.prinetro.ai.photoeditor.activity.puzzle;

import android.content.Context;
import android.util.AttributeSet;

/** A PuzzleView as tall as it is wide: the thumbnail of a layout in the template strip. */
public class SquarePuzzleView extends PuzzleView {

    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
