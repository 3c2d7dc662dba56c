/*
 * Stores each bitmap it receives in element 0 of a caller-owned array, so the caller can read the
 * latest result afterwards.
 */
package com.prinetro.ai.photoeditor.activity;

import android.graphics.Bitmap;

import image.BitmapCallback;

public final class BitmapSlotH implements BitmapCallback {
    public final Bitmap[] bitmaps;

    public BitmapSlotH(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public final void onBitmap(Bitmap value) {
        // The array needs length at least one, and each later call replaces the earlier bitmap.
        bitmaps[0] = value;
    }
}
