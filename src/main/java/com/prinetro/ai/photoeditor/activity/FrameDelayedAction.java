/*
 * When the base activity fires this action, it shows an interstitial over the frame save task's
 * outer activity with a 5_000L argument, and hands a ShareResultHandler this action and its label.
 */
package com.prinetro.ai.photoeditor.activity;

import app.callback.ShareResultHandler;
import base.BaseActivity;
import app.ads.AdsManager;

public final class FrameDelayedAction implements BaseActivity.ActionCallback {
    public final FrameActivity.SaveFrameTask owner;
    public final String label;

    public FrameDelayedAction(FrameActivity.SaveFrameTask owner,
                              String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void onAction() {
        AdsManager.getInstance().showInterstitial(owner.outer, new ShareResultHandler(this, label), 5_000L);
    }
}
