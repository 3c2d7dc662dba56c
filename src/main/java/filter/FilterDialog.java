/*
 * Adapts PhotoLoadListener to ImageEditor's listener with a method reference, so the filtered
 * bitmap reaches onPhotoLoaded; the class keeps no state.
 */
package filter;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import editor.ImageEditor;
import loader.FilterResult;

/**
 * The filter dialog (editor.ImageEditor) as the add-text screen opens it.
 */
public final class FilterDialog {

    public static void show(FragmentActivity activity, FilterResult.PhotoLoadListener listener, Bitmap bitmap) {
        ImageEditor.show(activity, listener::onPhotoLoaded, bitmap);
    }
}
