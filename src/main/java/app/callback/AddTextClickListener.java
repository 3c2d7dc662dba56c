/*
 * On a click, clears the sticker that EditImageActivity's photo editor view is handling, opens an
 * AddTextDialogFragment with a default TextStyle, and routes the dialog's text actions to a
 * TextEditorListener on the same activity.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

public final class AddTextClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public AddTextClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoEditorView.setHandlingSticker(null);
        activity.textEditorFragment = AddTextDialogFragment.newInstance(activity, TextStyle.createDefault());
        // The listener is attached after newInstance returns, on the dialog instance the activity
        // keeps in textEditorFragment.
        activity.textEditorFragment.textActionListener = new TextEditorListener(activity);
    }
}
