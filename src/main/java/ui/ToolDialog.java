/*
 * Base dialog fragment whose inner ActionHandler lets a callback reach the dialog that owns it.
 */
package ui;

import androidx.fragment.app.DialogFragment;

/**
 * A tool dialog that closes once its ad is done: its ActionHandler is the target of
 * PuzzleCloseCallback with a kind other than 0.
 */
public abstract class ToolDialog extends DialogFragment {
    public final class ActionHandler {
        /**
         * Each handler is bound to one dialog instance, which is exposed here.
         */
        public final ToolDialog outer = ToolDialog.this;
    }
}
