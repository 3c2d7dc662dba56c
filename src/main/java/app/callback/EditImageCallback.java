package app.callback;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

/**
 * The runtime type of target depends on which interface is called: MainActivity for onConfirm,
 * EditImageActivityOld for onAdsReady and PuzzleActivity for onKeyboardResize.
 */
public final class EditImageCallback implements base.BaseActivity.AdsCallback, dialogs.ConfirmDialog.Listener, keyboard.KeyboardPopup.OnKeyboardResizeListener {
    public final Object target;

    public EditImageCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        MainActivity act = (MainActivity) target;
        act.runTask(new CollageCallable(act), base.BaseActivity.storagePermissions());
    }

    @Override
    public final void onAdsReady() {
        EditImageActivityOld act = (EditImageActivityOld) target;
        app.ads.AdsManager am = app.ads.AdsManager.getInstance();
        am.setAdBackground(act, androidx.core.content.ContextCompat.getDrawable(act, R.drawable.bg_main_accent_ads));
    }

    @Override
    public final void onKeyboardResize(int value) {
        PuzzleActivity act = (PuzzleActivity) target;
        // Non-positive values are stored negated as an offset, so -40 becomes 40. A positive value
        // plus that offset is the keyboard height.
        if (value <= 0) {
            settings.AppSettings.setKeyboardOffset(act, -value);
        } else {
            com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment addTextDialogFragment = act.addTextFragment;
            if (addTextDialogFragment != null) {
                // The new height is the stored offset plus value, e.g. 40 + 600 = 640. It is
                // applied first and then saved, so repeated positive calls give the same height.
                addTextDialogFragment.applyKeyboardHeight(settings.AppSettings.getKeyboardOffset(act) + value);
                settings.AppSettings.setKeyboardHeight(act, settings.AppSettings.getKeyboardOffset(act) + value);
            }
        }
    }
}
