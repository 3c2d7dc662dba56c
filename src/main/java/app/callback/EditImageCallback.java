package app.callback;

import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

import app.ads.AdsManager;
import base.BaseActivity;
import dialogs.ConfirmDialog;
import keyboard.KeyboardPopup;
import settings.AppSettings;

/**
 * The runtime type of target depends on which interface is called: MainActivity for onConfirm,
 * EditImageActivityOld for onAdsReady and PuzzleActivity for onKeyboardResize.
 */
public final class EditImageCallback implements BaseActivity.AdsCallback, ConfirmDialog.Listener, KeyboardPopup.OnKeyboardResizeListener {
    public final Object target;

    public EditImageCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        MainActivity act = (MainActivity) target;
        act.runTask(new CollageCallable(act), BaseActivity.storagePermissions());
    }

    @Override
    public final void onAdsReady() {
        EditImageActivityOld act = (EditImageActivityOld) target;
        AdsManager am = AdsManager.getInstance();
        am.attachBanner(act, ContextCompat.getDrawable(act, R.drawable.bg_main_accent_ads));
    }

    @Override
    public final void onKeyboardResize(int value) {
        PuzzleActivity act = (PuzzleActivity) target;
        // Non-positive values are stored negated as an offset, so -40 becomes 40. A positive value
        // plus that offset is the keyboard height.
        if (value <= 0) {
            AppSettings.setKeyboardOffset(act, -value);
        } else {
            AddTextDialogFragment addTextDialogFragment = act.addTextFragment;
            if (addTextDialogFragment != null) {
                // The new height is the stored offset plus value, e.g. 40 + 600 = 640. It is
                // applied first and then saved, so repeated positive calls give the same height.
                addTextDialogFragment.applyKeyboardHeight(AppSettings.getKeyboardOffset(act) + value);
                AppSettings.setKeyboardHeight(act, AppSettings.getKeyboardOffset(act) + value);
            }
        }
    }
}
