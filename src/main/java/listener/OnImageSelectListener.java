/*
 * A single-method callback carrying the tapped photo's MediaEntry.
 */
package listener;

import model.MediaEntry;

/** A photo tapped in the multi picker's photo grid. */
public interface OnImageSelectListener {
    void onImageSelected(MediaEntry photo);
}
