/*
 * Forwards a click to EditImageActivityOld's static handleMenuClick with the activity this
 * listener holds; the clicked view is not used.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

public final class OldEditMenuClickListener implements View.OnClickListener {
    public final EditImageActivityOld activity;

    public OldEditMenuClickListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditImageActivityOld.handleMenuClick(this.activity);
    }
}
