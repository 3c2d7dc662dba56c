/*
 * Links the text dialog to PuzzleActivity. Saved text becomes a TextSticker on puzzleView, and
 * cancelling while the view has no stickers leaves the screen.
 */
package app.callback;

import android.widget.TextView;

import com.prinetro.ai.photoeditor.activity.PuzzleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import sticker.TextSticker;

public final class PuzzleTextListener
implements AddTextDialogFragment.OnTextActionListener {
    public final PuzzleActivity activity;

    @Override
    public final void onTextSaved(TextStyle textStyle) {
        PuzzleActivity puzzleActivity = this.activity;
        puzzleActivity.puzzleView.addSticker(new TextSticker(puzzleActivity, textStyle));
    }

    @Override
    public final void onTextCancelled() {
        PuzzleActivity puzzleActivity = this.activity;
        // Cancel goes back only when the view holds no stickers at all, so cancelling with
        // stickers present keeps the screen open.
        if (puzzleActivity.puzzleView.getStickers().isEmpty()) {
            puzzleActivity.onBackPressed();
        }
    }

    public PuzzleTextListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    /**
     * The rendered TextView is not used.
     */
    @Override
    public final void onTextRendered(TextView textView) {
    }
}
