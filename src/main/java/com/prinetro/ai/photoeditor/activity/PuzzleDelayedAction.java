/*
 * When the base activity fires this action, it shows an interstitial over the puzzle save task's
 * outer activity with a 5_000L argument, and passes a PuzzleSaveCallback that holds this action
 * and its label.
 */
package com.prinetro.ai.photoeditor.activity;

import app.callback.PuzzleSaveCallback;
import base.BaseActivity;
import app.ads.AdsManager;

public final class PuzzleDelayedAction implements BaseActivity.ActionCallback {
    public final PuzzleActivity.SavePuzzleTask owner;
    public final String label;

    public PuzzleDelayedAction(PuzzleActivity.SavePuzzleTask owner,
                               String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void onAction() {
        AdsManager.getInstance().showInterstitial(owner.outer, new PuzzleSaveCallback(this, label), 5_000L);
    }
}
