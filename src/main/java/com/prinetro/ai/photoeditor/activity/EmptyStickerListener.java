/*
 * Implements StickerListener with every callback left empty, so a holder of this listener reacts
 * to no sticker event.
 */
package com.prinetro.ai.photoeditor.activity;

import controller.StickerListener;

public final class EmptyStickerListener implements StickerListener {

    @Override
    public final void onStickerTouchEnd() {
    }

    @Override
    public final void onStickerAlphaChanged(int alpha) {
    }

    @Override
    public final void onStickerAdded(int alpha) {
    }

    @Override
    public final void onStickerSelected(int alpha) {
    }

    @Override
    public final void onStickerCleared() {
    }
}
