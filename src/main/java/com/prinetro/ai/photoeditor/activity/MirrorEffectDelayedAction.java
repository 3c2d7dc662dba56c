/*
 * When the base activity fires this action, it shows an interstitial over the mirror save task's
 * outer activity with a 5_000L argument and a MainNewActions callback bound to this action.
 */
package com.prinetro.ai.photoeditor.activity;

import app.callback.MainNewActions;
import base.BaseActivity;
import app.ads.AdsManager;

public final class MirrorEffectDelayedAction implements BaseActivity.ActionCallback {
    public final MirrorEffectActivity.SaveMirrorTask owner;

    public MirrorEffectDelayedAction(MirrorEffectActivity.SaveMirrorTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        AdsManager.getInstance().showInterstitial(owner.outer, new MainNewActions(this), 5_000L);
    }
}
