/*
 * Receives results from the add-text dialog on EditImageActivity. A saved style becomes a new
 * TextSticker on the edit view, and rendering is ignored. A cancel with no stickers on the view
 * leaves the screen through onBackPressed.
 */
package app.callback;

import android.widget.TextView;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import sticker.TextSticker;

/* Text Editor Listener */
public final class TextEditorListener implements AddTextDialogFragment.OnTextActionListener {
    public final EditImageActivity activity;

    public TextEditorListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextSaved(TextStyle textStyle) {
        TextSticker sticker = new TextSticker(activity, textStyle);
        activity.editView.addSticker(sticker);
    }

    @Override
    public final void onTextRendered(TextView textView) {
    }

    @Override
    public final void onTextCancelled() {
        // The screen stays open on cancel when any sticker, text or not, is already on the view.
        if (activity.editView.getStickers().isEmpty()) {
            activity.onBackPressed();
        }
    }
}
