/*
 * Handles a choice in the pick screen's sort dialog. A new index is stored as sortMode and starts
 * a MediaSortTask over photoList, whose results reach the activity through
 * PickImageAdapterCallback. The dialog closes either way.
 */
package app.callback;

import android.content.DialogInterface;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import task.MediaSortTask;

/* Photo Sort Click Listener */
public final class PhotoSortClickListener implements
        DialogInterface.OnClickListener {
    public final PickImageActivity activity;

    public PhotoSortClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Thumbnails reload only when the chosen index differs from sortMode. The index is also
        // passed as the load mode.
        if (activity.sortMode != which) {
            // sortMode is set before the task starts, so choosing the same option again while the
            // task runs starts nothing more.
            activity.sortMode = which;
            new MediaSortTask(
                    this.activity.photoList,
                    new PickImageAdapterCallback(this.activity),
                    which
            ).execute();
        }
        // Dismissed whether or not anything changed.
        activity.sortDialog.dismiss();
    }
}
