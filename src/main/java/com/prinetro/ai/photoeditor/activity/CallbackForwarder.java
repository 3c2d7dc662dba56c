package com.prinetro.ai.photoeditor.activity;

import android.graphics.Bitmap;

import filtering.FilterTool;
import processing.ImageHandlers;

/**
 * Adapts an ImageHandlers.FilterHandler to FilterTool's listener, forwarding every filtered
 * bitmap directly to it.
 */
public final class CallbackForwarder implements FilterTool.OnFilterListener {
    public final FilterTool.OnFilterListener delegate;

    public CallbackForwarder(ImageHandlers.FilterHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFiltered(Bitmap value) {
        delegate.onFiltered(value);
    }
}
