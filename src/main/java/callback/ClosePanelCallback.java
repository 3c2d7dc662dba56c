/*
 * Ad-completion callback whose run method returns the add-text editor to its normal editing state.
 */
package callback;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;

import app.ads.AdsManager;
import panel.PanelUtils;

/**
 * Goes on after the ad shown by a "done" button. Kind 0 closes the open text or sticker panel of
 * an AddTextActivity: the sticker is let go and the bottom bar comes back.
 */
public final class ClosePanelCallback implements AdsManager.AdCallback {
    public final int kind;
    public final Object target;

    public ClosePanelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must be an AddTextActivity, or this cast throws ClassCastException.
        AddTextActivity activity = (AddTextActivity) target;
        // The handled sticker is cleared first, so it is deselected before stickers are enabled
        // again for touch.
        activity.photoEditorView.setHandlingSticker(null);
        activity.photoEditorView.setStickersEnabled(true);
        PanelUtils.show(activity.bottomLayout, activity.toggleViews);
    }
}
