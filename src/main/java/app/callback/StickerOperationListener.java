/*
 * Keeps the opacity seek bar and the sticker and text panels in line with the kind of sticker
 * being handled on the old edit screen. Selecting or touching a drawable sticker shows the bar at
 * that sticker's alpha. Touching a text sticker tints it red and sets currentMode to TEXT, sliding
 * panels when the mode changes. Double-tapping a text sticker hides it and builds an
 * AddTextDialogFragment, whose save replaces the last handled sticker with a new TextSticker.
 * Touch, drag, zoom, rotate and flip events are ignored.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import mode.EditMode;
import sticker.DrawableSticker;
import sticker.Sticker;
import sticker.StickerCanvasView;
import sticker.TextSticker;

/* Sticker Operation Listener */
public final class StickerOperationListener implements StickerCanvasView.OnStickerOperationListener {
    public final EditImageActivityOld activity;

    public StickerOperationListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onStickerDeleted(Sticker sticker) {
        // Only drawable stickers hide the opacity bar on delete. Text stickers
        // change nothing here.
        if (sticker instanceof DrawableSticker) {
            activity.opacitySeekBar.setVisibility(View.GONE);
        }
        if (sticker instanceof TextSticker) {
        }
    }

    @Override
    public final void onTouchUp() {
    }

    @Override
    public final void onStickerFlipped() {
    }

    @Override
    public final void onStickerDragFinished() {
    }

    @Override
    public final void onTouchDown(float downX, float downY) {
    }

    @Override
    public final void onTouchMove(float x, float y) {
    }

    @Override
    public final void onStickerZoomFinished() {
    }

    @Override
    public final void onStickerRotateFinished() {
    }

    @Override
    public final void onStickerSelected(Sticker sticker) {
        // The bar starts at the selected sticker's alpha, so dragging it
        // continues from there.
        activity.opacitySeekBar.setVisibility(View.VISIBLE);
        activity.opacitySeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public final void onStickerDeselected() {
        // Deselecting always hides the bar, whatever kind of sticker was selected.
        activity.opacitySeekBar.setVisibility(View.GONE);
    }

    @Override
    public final void onStickerTouchedDown(Sticker sticker) {
        EditMode stickerMode = EditMode.STICKER;
        EditMode textMode = EditMode.TEXT;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).color = Color.RED;
            // The colour is set on the sticker object first; updateSticker and invalidate then
            // make the view redraw it.
            activity.editView.updateSticker(sticker);
            activity.editView.invalidate();
            // Panels change only when coming from sticker mode. Touching a text sticker while
            // already in text mode just keeps TEXT.
            if (activity.currentMode == stickerMode) {
                // Sticker interaction on the view is turned off when the mode switches from
                // sticker to text.
                activity.editView.setStickersEnabled(false);
                // With no text stickers on the view, the text dialog opens before the text panel
                // slides up.
                if (activity.editView.getTextStickers().isEmpty()) {
                    activity.openTextDialog();
                }
                activity.slideDown(activity.stickerPanel);
                activity.slideUp(activity.textPanel);
            }
            activity.currentMode = textMode;
        } else {
            // For drawable stickers the bar is shown at the sticker's alpha on every touch, before
            // any panel change.
            activity.opacitySeekBar.setVisibility(View.VISIBLE);
            activity.opacitySeekBar.setProgress(sticker.getAlpha());
            if (activity.currentMode == textMode) {
                activity.editView.setStickersEnabled(false);
                // Coming from text mode with no drawable stickers on the view, the adjust panel
                // slides up and the bar shown above is hidden again. Either way, the text panel
                // then gives way to the sticker panel.
                if (activity.editView.getDrawableStickers().isEmpty()) {
                    activity.slideUp(activity.adjustPanel);
                    activity.opacitySeekBar.setVisibility(View.GONE);
                }
                activity.slideDown(activity.textPanel);
                activity.slideUp(activity.stickerPanel);
            }
            activity.currentMode = stickerMode;
        }
    }

    @Override
    public final void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // The sticker is hidden and released from handling while the dialog works on its text
            // data.
            sticker.visible = false;
            activity.editView.setHandlingSticker(null);
            AddTextDialogFragment fragmentInstance = AddTextDialogFragment.newInstance(activity, ((TextSticker) sticker).textData);
            // Kept on the activity as its current text editor.
            activity.textEditor = fragmentInstance;
            fragmentInstance.textActionListener = new AddTextDialogFragment.OnTextActionListener() {
                @Override
                public final void onTextRendered(TextView textView) {
                }

                @Override
                public final void onTextCancelled() {
                    // Cancelling calls showHiddenStickers so the sticker hidden on double-tap can
                    // show again.
                    StickerOperationListener.this.activity.editView.showHiddenStickers();
                }

                @Override
                public final void onTextSaved(TextStyle textStyle) {
                    // Saving removes the last handled sticker from the list and adds a fresh
                    // TextSticker built from the new style, rather than changing the old one.
                    Sticker lastHandlingSticker = activity.editView.getLastHandlingSticker();
                    TextSticker textSticker = new TextSticker(activity, textStyle);
                    activity.editView.getStickers().remove(lastHandlingSticker);
                    activity.editView.addSticker(textSticker);
                }
            };
        }
    }
}
