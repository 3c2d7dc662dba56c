/*
 * Switches a DrawingView between drawing and hidden, and clears its strokes; it only holds the two
 * views it was given.
 */
package com.prinetro.ai.photoeditor.activity.edit;

import android.view.View;

import drawing.DrawingView;

/**
 * The photo editor's brush: turns drawing on the brush layer on and off, and clears it.
 */
public final class PhotoEditor {
    public final PhotoEditorView photoEditorView;
    public final DrawingView drawingView;

    public PhotoEditor(PhotoEditorView photoEditorView, DrawingView drawingView) {
        this.photoEditorView = photoEditorView;
        this.drawingView = drawingView;
    }

    /** While the brush is on, touches draw instead of moving stickers. */
    public void setBrushEnabled(boolean enabled) {
        drawingView.drawingEnabled = enabled;
        // Off also hides the layer with GONE, so it takes no space and gets no touches.
        drawingView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            // Re-applies the view's own current mode each time the brush is turned on.
            drawingView.setBrushMode(drawingView.brushMode);
        }
    }

    /** Drops the strokes once they are part of the photo. */
    public void reset() {
        drawingView.clear();
    }
}
