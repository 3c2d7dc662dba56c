/*
 * Inflates a layout resource with a LayoutInflater taken from the context of the parent view.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    /**
     * Inflates the layout with the parent's context.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The context comes from parent, but the view is inflated into root, which may be a
        // different group or null.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
