/*
 * When the base activity fires this action, it shows an interstitial over the edited-image save
 * task's outer activity with a 5_000L argument, and passes an EditSaveCallback that holds this
 * action and its label.
 */
package com.prinetro.ai.photoeditor.activity;

import app.callback.EditSaveCallback;
import base.BaseActivity;
import app.ads.AdsManager;

public final class EditImageDelayedAction implements BaseActivity.ActionCallback {
    public final EditImageActivityOld.SaveEditedImageTask owner;
    public final String label;

    public EditImageDelayedAction(EditImageActivityOld.SaveEditedImageTask owner,
                                  String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void onAction() {
        AdsManager.getInstance().showInterstitial(owner.outer, new EditSaveCallback(this, label), 5_000L);
    }
}
