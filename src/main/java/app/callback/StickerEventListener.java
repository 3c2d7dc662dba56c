/*
 * Reacts to sticker events on EditImageActivity's canvas, and most callbacks are empty. A
 * touch-down on a text sticker turns it red. A double tap on a text sticker hides it and opens the
 * text dialog on its current style: saving replaces the sticker, and cancelling calls
 * showHiddenStickers.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;
import sticker.Sticker;
import sticker.StickerCanvasView;
import sticker.TextSticker;

import java.util.List;

/**
 * The opacity bar follows selection: it is shown for a selected sticker
 * and hidden when the sticker is deselected or deleted.
 */
public final class StickerEventListener implements StickerCanvasView.OnStickerOperationListener {
    public final EditImageActivity activity;

    public StickerEventListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStickerDragFinished() {
    }

    @Override
    public final void onStickerZoomFinished() {
    }

    @Override
    public final void onStickerRotateFinished() {
    }

    @Override
    public final void onStickerFlipped() {
    }

    @Override
    public final void onStickerDeselected() {
        this.activity.opacitySeekBar.setVisibility(View.GONE);
    }

    @Override
    public final void onTouchUp() {
    }

    @Override
    public final void onStickerDeleted(Sticker sticker) {
        this.activity.opacitySeekBar.setVisibility(View.GONE);
    }

    @Override
    public final void onTouchDown(float downX, float downY) {
    }

    @Override
    public final void onStickerSelected(Sticker sticker) {
        EditImageActivity editImageActivity = this.activity;
        editImageActivity.opacitySeekBar.setVisibility(View.VISIBLE);
        // Progress is set straight from the sticker's alpha, so the bar opens at that sticker's
        // current opacity.
        editImageActivity.opacitySeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public final void onStickerTouchedDown(Sticker sticker) {
        // A text sticker that is touched down gets the color red, is pushed back into the view and
        // is redrawn, and the opacity bar is not shown for it. Any other sticker gets the same bar
        // update as on selection.
        if (sticker instanceof TextSticker) {
            EditImageActivity editImageActivity = this.activity;
            ((TextSticker) sticker).color = Color.RED;
            editImageActivity.photoEditorView.updateSticker(sticker);
            editImageActivity.photoEditorView.invalidate();
        } else {
            EditImageActivity editImageActivity = this.activity;
            editImageActivity.opacitySeekBar.setVisibility(View.VISIBLE);
            editImageActivity.opacitySeekBar.setProgress(sticker.getAlpha());
        }
    }

    @Override
    public final void onTouchMove(float x, float y) {
    }

    @Override
    public final void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // The sticker is hidden, not removed, while the dialog is open.
            sticker.visible = false;
            EditImageActivity editImageActivity = this.activity;
            editImageActivity.photoEditorView.setHandlingSticker(null);
            // The dialog opens on the sticker's own textData, so editing starts from its current
            // style.
            editImageActivity.textEditorFragment = AddTextDialogFragment.newInstance(editImageActivity, ((TextSticker) sticker).textData);
            editImageActivity.textEditorFragment.textActionListener = new AddTextDialogFragment.OnTextActionListener() {
                @Override
                public final void onTextRendered(TextView textView) {
                }

                @Override
                public final void onTextSaved(TextStyle textStyle) {
                    // Save removes from the list the sticker that getLastHandlingSticker returns,
                    // then adds a new TextSticker built from the saved style.
                    List<Sticker> stickers = activity.photoEditorView.getStickers();
                    stickers.remove(activity.photoEditorView.getLastHandlingSticker());
                    activity.photoEditorView.addSticker(new TextSticker(activity, textStyle));
                }

                @Override
                public final void onTextCancelled() {
                    // Cancel replaces nothing; it only calls showHiddenStickers, the counterpart
                    // to the hiding done on double tap.
                    activity.photoEditorView.showHiddenStickers();
                }
            };
        }
    }
}
