/*
 * Has no fields; its nested listener is how the filtered bitmap is passed back.
 */
package loader;

import android.graphics.Bitmap;

/**
 * Result of the filter tool on the add-text screen: the filtered photo.
 */
public final class FilterResult {

    public interface PhotoLoadListener {
        void onPhotoLoaded(Bitmap bitmap);
    }
}
