/*
 * All nine rows share one array, so the icons do not change with the photo count; the second index
 * picks the style, 0 to 2.
 */
package style;

import com.prinetro.ai.photoeditor.R;

/**
 * The style tab icons of the grid collage, one row a photo count (row 0 for one photo): side by
 * side, stacked and on a grid, in the order of the collage view's layouts.
 */
public final class StyleResources {
    public static final int[] STYLES = {R.drawable.freestyle_style_columns, R.drawable.freestyle_style_rows, R.drawable.freestyle_style_grid};
    public static final int[][] styleIcons = {STYLES, STYLES, STYLES, STYLES, STYLES, STYLES, STYLES, STYLES, STYLES};
}
