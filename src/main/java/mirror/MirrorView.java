/*
 * Renders the mirror with no extra bitmaps. onDraw draws the same photo once per entry of a flip
 * table, each time through a canvas mirrored about the view centre and clipped to the kept region.
 * setCurrentModeIndex changes only the field, so refresh must follow it to redraw.
 */
package mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws the photo, scaled to cover the view and centred, with one part of it mirrored across the
 * view's middle. The modes, in the order of the style list (R.array.mirror_modes): 0 the left
 * half onto the right, 1 the right half onto the left, 2 the top half onto the bottom, 3 the
 * bottom half onto the top, 4 the top-left quarter onto all four quarters.
 */
public class MirrorView extends View {
    /**
     * Each pair is an x and a y scale factor: {1, 1} draws the kept part as it is, and -1 mirrors
     * along that axis.
     */
    private static final float[][] FLIPS_X = {{1, 1}, {-1, 1}};
    private static final float[][] FLIPS_Y = {{1, 1}, {1, -1}};
    private static final float[][] FLIPS_XY = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}};

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private int modeIndex;

    public MirrorView(Context context, int srcWidth, int srcHeight, Bitmap bitmap, int modeIndex) {
        super(context);
        this.bitmap = bitmap;
        this.modeIndex = modeIndex;
    }

    public void setCurrentModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Nothing can be drawn without a bitmap, or before layout has given the view a size.
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        // Example: a 1000x500 view and a 500x500 photo give scale 2, so the photo box is 1000x1000
        // and runs from y -250 to 750.
        float scale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        RectF photo = new RectF((w - bw) / 2f, (h - bh) / 2f, (w + bw) / 2f, (h + bh) / 2f);
        RectF kept;
        float[][] flips;
        switch (modeIndex) {
            case 1:
                kept = new RectF(w / 2f, 0, w, h);
                flips = FLIPS_X;
                break;
            case 2:
                kept = new RectF(0, 0, w, h / 2f);
                flips = FLIPS_Y;
                break;
            case 3:
                kept = new RectF(0, h / 2f, w, h);
                flips = FLIPS_Y;
                break;
            case 4:
                kept = new RectF(0, 0, w / 2f, h / 2f);
                flips = FLIPS_XY;
                break;
            // Mode 0 and any unlisted index keep the left half.
            default:
                kept = new RectF(0, 0, w / 2f, h);
                flips = FLIPS_X;
                break;
        }
        for (float[] flip : flips) {
            canvas.save();
            // Scaling by -1 about the centre maps the kept rect onto its mirror image. The clip
            // below is applied in the flipped space, so on screen it covers the mirrored region
            // and shows the kept part reversed.
            canvas.scale(flip[0], flip[1], w / 2f, h / 2f);
            canvas.clipRect(kept);
            canvas.drawBitmap(bitmap, null, photo, paint);
            canvas.restore();
        }
    }
}
