/*
 * Sends every click to the static EditImageActivity.handleEditClick with the activity captured at
 * construction, ignoring the clicked view itself.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

/* Edit Image Click Listener */
public final class EditImageClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditImageClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditImageActivity.handleEditClick(activity);
    }
}
