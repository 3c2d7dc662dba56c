/*
 * Adapts FrameFilterResult.Listener to ImageEditor's listener with a method reference, so the
 * filtered bitmap reaches onBitmapLoaded; the class keeps no state.
 */
package filter;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import editor.FrameFilterResult;
import editor.ImageEditor;

/**
 * The filter dialog (editor.ImageEditor) as the frame editor opens it.
 */
public final class FrameFilterDialog {

    public static void show(FragmentActivity activity, FrameFilterResult.Listener listener, Bitmap bitmap) {
        ImageEditor.show(activity, listener::onBitmapLoaded, bitmap);
    }
}
