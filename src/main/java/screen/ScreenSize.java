/*
 * Static holder of the display size in pixels and a grid cell side derived from it. Every field
 * stays 0 until init runs, so init must be called before anything reads them.
 */
package screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, filled by init before a screen lays out its square canvases.
 */
public final class ScreenSize {
    public static int width;
    public static int height;
    /**
     * The side of one cell of the four-column sticker grids.
     */
    public static int itemSize;
    /**
     * The same cell side, as the add-text screen's sticker pages take it.
     */
    public static int pageItemSize;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // One quarter of the width, rounded down by integer division: a 1080 px wide screen gives
        // 270.
        itemSize = width / 4;
        pageItemSize = itemSize;
    }
}
