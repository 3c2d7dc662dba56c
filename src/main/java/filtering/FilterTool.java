/*
 * Declares only the callback type, whose method receives a bitmap after filtering.
 */
package filtering;

import android.graphics.Bitmap;

/**
 * Hands on a filtered bitmap.
 */
public final class FilterTool {

    public interface OnFilterListener {
        void onFiltered(Bitmap bitmap);
    }
}
