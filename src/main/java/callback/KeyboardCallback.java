/*
 * Records the keyboard offset and height that the keyboard popup reports for the add-text screen,
 * and sizes the open text dialog to the keyboard.
 */
package callback;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

import keyboard.KeyboardPopup;
import settings.AppSettings;

/**
 * Keyboard observer of the add-text screen. Non-positive values are stored negated as an offset;
 * a positive value plus that offset is the keyboard height, which the open text dialog takes.
 */
public final class KeyboardCallback implements KeyboardPopup.OnKeyboardResizeListener {
   public final AddTextActivity activity;

   public KeyboardCallback(AddTextActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onKeyboardResize(int value) {
      // Example: -40 stores offset 40, and a later 300 gives a height of 340 to both the dialog
      // and the settings.
      if (value <= 0) {
         AppSettings.setKeyboardOffset(activity, -value);
      } else {
         AddTextDialogFragment dialog = activity.textEditorDialog;
         // With no dialog open, a positive value is dropped and the stored height is left
         // unchanged.
         if (dialog != null) {
            dialog.applyKeyboardHeight(AppSettings.getKeyboardOffset(activity) + value);
            AppSettings.setKeyboardHeight(activity, AppSettings.getKeyboardOffset(activity) + value);
         }
      }
   }
}
