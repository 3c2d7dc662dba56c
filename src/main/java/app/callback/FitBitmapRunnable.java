/*
 * Sizes the EditImageActivityOld main image view so the bitmap fits its container, keeping the
 * bitmap's aspect ratio and centred, and then makes the view visible. It reads the container's
 * current width and height, so it gives useful sizes only once that container has been laid out.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

public final class FitBitmapRunnable implements Runnable {
    public final EditImageActivityOld activity;
    public final Bitmap bitmap;

    public FitBitmapRunnable(EditImageActivityOld activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int measuredWidth = activity.imageContainer.getWidth();
        int measuredHeight = activity.imageContainer.getHeight();
        // Height the bitmap needs at full container width, in integer math: a 1080-wide container
        // and a 2000x1000 bitmap give 1080*1000/2000 = 540.
        int fittedHeight = (measuredWidth * bitmap.getHeight()) / bitmap.getWidth();
        LayoutParams lp;
        if (fittedHeight < measuredHeight) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            // Otherwise height is the limit and width scales by the bitmap's ratio: a container
            // height of 1500 and a 1000x2000 bitmap give a width of 750.
            lp = new LayoutParams((int) ((float) measuredHeight * bitmap.getWidth() / bitmap.getHeight()),
                    LayoutParams.MATCH_PARENT);
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.mainImageView.setLayoutParams(lp);
        activity.mainImageView.setVisibility(View.VISIBLE);
    }
}
