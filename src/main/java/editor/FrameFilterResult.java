/*
 * Holds only the listener type; FrameFilterDialog adapts it to ImageEditor's listener with a
 * method reference.
 */
package editor;

import android.graphics.Bitmap;

/**
 * Result of the filter tool on the frame editor: the filtered photo.
 */
public final class FrameFilterResult {

    public interface Listener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
