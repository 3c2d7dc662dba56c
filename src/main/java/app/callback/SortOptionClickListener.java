/*
 * Handles a choice in PickImageActivity's sort dialog. Option 0 sorts albumList by name in place,
 * 1 starts a SortOldestFirstTask, and 2 starts a SortNewestFirstTask. Each runs only when the
 * option differs from the current sortMode. The dialog is dismissed after every click, including a
 * repeat of the current mode or an unknown index.
 */
package app.callback;

import android.content.DialogInterface;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import model.MediaEntry;
import task.SortOldestFirstTask;
import task.SortNewestFirstTask;

import java.util.ArrayList;
import java.util.Collections;

/* Sort Option Click Listener */
public final class SortOptionClickListener implements
        DialogInterface.OnClickListener {
    public final PickImageActivity activity;

    public SortOptionClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<MediaEntry> result = activity.albumList;
        switch (which) {
            case 0:
                if (this.activity.sortMode != which) {
                    // sortMode is updated before sorting, so picking the same option again only
                    // closes the dialog.
                    this.activity.sortMode = which;
                    // Name sorting runs at once on the calling thread and the adapter is rebuilt
                    // right after. This case needs albumList to be non-null.
                    Collections.sort(result, new NameComparator(0));
                    this.activity.setupAlbumAdapter();
                }
                break;
            case 1:
                if (this.activity.sortMode != which) {
                    activity.sortMode = which;
                    // A null album list is replaced by an empty one so the task still gets a list.
                    // The task reports through PickImageSortCallback, and no adapter setup happens
                    // here.
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    new SortOldestFirstTask(result, new PickImageSortCallback(activity)).execute();
                }
                break;
            case 2:
                if (this.activity.sortMode != which) {
                    this.activity.sortMode = which;

                    new SortNewestFirstTask(result == null ? new ArrayList<>() : result, new PickImageCallback(this.activity)).execute();
                    // setupAlbumAdapter is called as soon as the task is started; case 1 makes no
                    // such call here.
                    this.activity.setupAlbumAdapter();
                }
                break;
        }

        activity.sortDialog.dismiss();
    }
}
