/*
 * Keyboard resize listener for the old editor. A positive report is not applied at once: it is
 * posted as an ApplyHeightRunnable to a Handler, so the text panel resizes on a later pass of that
 * thread's message loop.
 */
package app.callback;

import android.os.Handler;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import keyboard.KeyboardPopup;
import settings.AppSettings;

/**
 * Keyboard height observer for the old editor. Non-positive values are stored as an offset, and
 * positive ones resize the open text panel.
 */
public final class EditImageOldKeyboardListener implements KeyboardPopup.OnKeyboardResizeListener {
    public final EditImageActivityOld activity;

    public EditImageOldKeyboardListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyboardResize(int value) {
        if (value <= 0) {
            // The value is negated before it is stored, so -40 is saved as an offset of 40.
            AppSettings.setKeyboardOffset(activity, -value);
        } else if (activity.addTextFragment != null) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread.
            new Handler().post(new EditImageActivityOld.ApplyHeightRunnable(activity, value));
        }
    }
}
