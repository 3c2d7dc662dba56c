package editor;

import android.graphics.Bitmap;

/**
 * Result of the filter tool on the frame editor: the filtered photo.
 */
public final class EditorPanel {

    public interface Listener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
