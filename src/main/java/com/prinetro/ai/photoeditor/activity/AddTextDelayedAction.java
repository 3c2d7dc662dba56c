/*
 * When the base activity fires this action, it shows an interstitial over the save task's outer
 * activity with a 5_000L argument, and passes an AddTextShareCallback that carries this action and
 * its label.
 */
package com.prinetro.ai.photoeditor.activity;

import app.callback.AddTextShareCallback;
import base.BaseActivity;
import app.ads.AdsManager;

public final class AddTextDelayedAction implements BaseActivity.ActionCallback {
    public final AddTextActivity.SavePhotoTask owner;
    public final String label;

    public AddTextDelayedAction(AddTextActivity.SavePhotoTask owner,
                                String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void onAction() {
        AdsManager.getInstance().showInterstitial(owner.outer, new AddTextShareCallback(this, label), 5_000L);
    }
}
