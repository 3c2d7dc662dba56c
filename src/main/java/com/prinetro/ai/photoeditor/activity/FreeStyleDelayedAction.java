/*
 * When the base activity fires this action, it shows an interstitial over the free-style save
 * task's outer activity with a 5_000L argument and a FreeStyleShareCallback bound to this action.
 */
package com.prinetro.ai.photoeditor.activity;

import app.callback.FreeStyleShareCallback;
import base.BaseActivity;
import app.ads.AdsManager;

public final class FreeStyleDelayedAction implements BaseActivity.ActionCallback {
    public final FreeStyleActivity.SaveTask owner;

    public FreeStyleDelayedAction(FreeStyleActivity.SaveTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        AdsManager.getInstance().showInterstitial(owner.outer, new FreeStyleShareCallback(this), 5_000L);
    }
}
