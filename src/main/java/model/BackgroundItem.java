/*
 * Each constructor sets at most one kind flag. The drawable constructor sets neither, so both
 * flags false marks the drawable kind, and the empty constructor leaves the same state.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One background choice: a colour, a drawable or a bitmap. value and color both hold the colour;
 * source and bitmap both hold the bitmap.
 */
public class BackgroundItem {
    public boolean isColor;
    public boolean isBitmap;
    public int value;
    public int color;
    public Drawable drawable;
    public Bitmap bitmap;
    public Bitmap source;

    /**
     * Leaves both flags false and every reference null, for the caller to fill in.
     */
    public BackgroundItem() {
    }

    public BackgroundItem(int color) {
        this.isColor = true;
        this.value = color;
        this.color = color;
    }

    public BackgroundItem(Drawable drawable) {
        this.drawable = drawable;
    }

    public BackgroundItem(Bitmap bitmap) {
        this.isBitmap = true;
        this.bitmap = bitmap;
        this.source = bitmap;
    }
}
