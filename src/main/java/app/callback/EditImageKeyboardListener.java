/*
 * Turns keyboard resize reports for the new editor into stored settings. A non-positive report
 * records a baseline offset. A positive report is added to that offset to give a full keyboard
 * height, which goes both to the open add-text dialog and to AppSettings.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

import keyboard.KeyboardPopup;
import settings.AppSettings;

/**
 * target is an EditImageActivity, used as a keyboard observer.
 */
public final class EditImageKeyboardListener implements KeyboardPopup.OnKeyboardResizeListener {
    public final Object target;

    public EditImageKeyboardListener(Object target) { this.target = target; }

    @Override
    public final void onKeyboardResize(int value) {
        // The cast throws ClassCastException if target is not an EditImageActivity.
        EditImageActivity activity = (EditImageActivity) target;
        // Non-positive values are saved negated as an offset. A positive value plus that offset is
        // the keyboard height, e.g. 50 + 600 = 650.
        if (value <= 0) {
            AppSettings.setKeyboardOffset(activity, -value);
        } else {
            AddTextDialogFragment dialogFragment = activity.addTextFragment;
            // With no add-text dialog open, a positive report is dropped and no height is saved.
            if (dialogFragment != null) {
                dialogFragment.applyKeyboardHeight(AppSettings.getKeyboardOffset(activity) + value);
                AppSettings.setKeyboardHeight(activity, AppSettings.getKeyboardOffset(activity) + value);
            }
        }
    }
}
