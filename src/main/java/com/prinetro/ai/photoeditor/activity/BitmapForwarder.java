package com.prinetro.ai.photoeditor.activity;

import android.graphics.Bitmap;

import editing.EditTool;
import processing.ImageHandlers;

/**
 * Adapts an ImageHandlers.EditHandler to EditTool's listener, passing each edited bitmap through
 * unchanged.
 */
public final class BitmapForwarder implements EditTool.OnEditListener {
    public final EditTool.OnEditListener delegate;

    public BitmapForwarder(ImageHandlers.EditHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEdited(Bitmap value) {
        delegate.onEdited(value);
    }
}
