package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

/**
 * target is an EditImageActivity, used as a keyboard observer.
 */
public final class DatabaseCallback implements keyboard.KeyboardPopup.OnKeyboardResizeListener {
    public final Object target;

    public DatabaseCallback(Object target) { this.target = target; }

    @Override
    public final void onKeyboardResize(int value) {
        EditImageActivity act = (EditImageActivity) target;
        // Non-positive values are saved negated as an offset. Positive values add to the stored
        // keyboard height, e.g. 600 + 50 = 650.
        if (value <= 0) {
            int i = EditImageActivity.initialValue;
            act.getClass();
            settings.AppSettings.setKeyboardOffset(act, -value);
        } else {
            com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment dialogFragment = act.addTextFragment;
            if (dialogFragment != null) {
                dialogFragment.applyKeyboardHeight(settings.AppSettings.getKeyboardHeight(act) + value);
                settings.AppSettings.setKeyboardHeight(act, settings.AppSettings.getKeyboardHeight(act) + value);
            }
        }
    }
}
