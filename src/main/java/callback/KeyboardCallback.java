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
      AddTextActivity act = activity;
      if (value <= 0) {
         AppSettings.setKeyboardOffset(act, -value);
      } else {
         AddTextDialogFragment dialog = act.textEditorDialog;
         if (dialog != null) {
            dialog.applyKeyboardHeight(AppSettings.getKeyboardOffset(act) + value);
            AppSettings.setKeyboardHeight(act, AppSettings.getKeyboardOffset(act) + value);
         }
      }
   }
}
