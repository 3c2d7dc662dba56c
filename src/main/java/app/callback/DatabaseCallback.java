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
        // Non-positive values are saved negated as an offset. A positive value plus that offset is
        // the keyboard height, e.g. 50 + 600 = 650.
        if (value <= 0) {
            int i = EditImageActivity.initialValue;
            act.getClass();
            settings.AppSettings.setKeyboardOffset(act, -value);
        } else {
            com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment dialogFragment = act.addTextFragment;
            if (dialogFragment != null) {
                dialogFragment.applyKeyboardHeight(settings.AppSettings.getKeyboardOffset(act) + value);
                settings.AppSettings.setKeyboardHeight(act, settings.AppSettings.getKeyboardOffset(act) + value);
            }
        }
    }
}
