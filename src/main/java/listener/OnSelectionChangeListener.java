/*
 * A single-method callback carrying the tapped album as a MediaEntry.
 */
package listener;

import model.MediaEntry;

/** An album tapped in the multi picker's album grid. */
public interface OnSelectionChangeListener {
    void onSelectionChanged(MediaEntry album);
}
