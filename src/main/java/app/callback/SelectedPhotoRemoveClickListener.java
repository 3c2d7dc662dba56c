/*
 * The remove button for one entry in the pick screen's strip of selected photos. Each listener
 * holds the strip view and the MediaEntry it stands for, and a click takes both out and refreshes
 * the count.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import model.MediaEntry;

/* Selected Photo Remove Listener */
public final class SelectedPhotoRemoveClickListener implements View.OnClickListener {
    public final PickImageActivity activity;
    public final View view;
    /**
     * The entry removed from selectedItems when the button is clicked.
     */
    public final MediaEntry photo;

    public SelectedPhotoRemoveClickListener(PickImageActivity activity, View view, MediaEntry photo) {
        this.activity = activity;
        this.view = view;
        this.photo = photo;
    }

    @Override
    public final void onClick(View v) {
        // The view and the entry are both removed first, so the count text matches selectedItems.
        activity.selectedLayout.removeView(view);
        activity.selectedItems.remove(photo);
        activity.updateCountText();
        // The adapter's owner is set to this activity again after each removal.
        activity.photoAdapter.owner = activity;
    }
}
