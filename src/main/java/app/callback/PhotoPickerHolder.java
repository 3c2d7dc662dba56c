package app.callback;

import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;

/**
 * Holds the picker activity and has no behaviour of its own.
 */
public final class PhotoPickerHolder {
    public final PhotoPickerActivity activity;

    public PhotoPickerHolder(PhotoPickerActivity activity) {
        this.activity = activity;
    }
}
