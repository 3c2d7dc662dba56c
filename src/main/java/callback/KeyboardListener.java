/*
 * Applies the same keyboard handling as the add-text screen to the free-style text dialog, storing
 * the offset and height in the shared app settings.
 */
package callback;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

import keyboard.KeyboardPopup;
import settings.AppSettings;

/**
 * Keeps the text dialog of the free-style collage above the keyboard. A non-positive value is
 * stored negated as the offset; a positive one plus that offset is the keyboard height.
 */
public final class KeyboardListener implements KeyboardPopup.OnKeyboardResizeListener {
    public final FreeStyleActivity activity;

    public KeyboardListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardResize(int height) {
        if (height <= 0) {
            AppSettings.setKeyboardOffset(activity, -height);
        } else if (activity.addTextDialog != null) {
            int total = AppSettings.getKeyboardOffset(activity) + height;
            activity.addTextDialog.applyKeyboardHeight(total);
            AppSettings.setKeyboardHeight(activity, total);
        }
    }
}
