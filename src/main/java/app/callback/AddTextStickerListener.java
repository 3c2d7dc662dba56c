/*
 * Reacts to sticker canvas events for AddTextActivity. A double-tapped text sticker is hidden and
 * reopened in a fresh text dialog whose save replaces the sticker. A touched-down sticker moves
 * the activity between its text and sticker panels. All shared state lives in the activity's
 * fields (photoEditorView, textEditorDialog, selectedPanel and the panel views), which this
 * listener reads and writes directly.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import java.util.ArrayList;

import panel.PanelUtils;
import sticker.DrawableSticker;
import sticker.Sticker;
import sticker.StickerCanvasView;
import sticker.TextSticker;

/**
 * Keeps AddTextActivity's text and sticker panels in step with sticker events. Only double-tap,
 * touch-down and select events act; the rest are ignored.
 */
public final class AddTextStickerListener implements StickerCanvasView.OnStickerOperationListener {
  public final AddTextActivity activity;
  
  public AddTextStickerListener(AddTextActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onStickerDoubleTapped(@NonNull Sticker sticker) {
    // Only text stickers open the editor. Other double-tapped stickers are left as they are.
    if (sticker instanceof TextSticker) {
      // The sticker is hidden and the handling sticker cleared before the dialog opens; on cancel,
      // showHiddenStickers brings it back.
      sticker.visible = false;
      AddTextActivity host = activity;
      host.photoEditorView.setHandlingSticker(null);
      // The dialog is seeded with the sticker's own text data, so editing starts from its current
      // text and style.
      host.textEditorDialog = AddTextDialogFragment.newInstance(host, ((TextSticker) sticker).textData);
      host.textEditorDialog.textActionListener = new AddTextDialogFragment.OnTextActionListener() {
        @Override
        public void onTextSaved(@NonNull TextStyle textInfo) {
          AddTextActivity owner = activity;
          // A save removes the view's last handling sticker and adds a new TextSticker built from
          // the saved style, so the edited text ends up as a new sticker object.
          owner.photoEditorView.getStickers().remove(owner.photoEditorView.getLastHandlingSticker());
          owner.photoEditorView.addSticker(new TextSticker(owner, textInfo));
        }
        
        @Override
        public void onTextCancelled() {
          // Cancelling shows the hidden sticker again; the sticker list is not touched here.
          activity.photoEditorView.showHiddenStickers();
        }
        
        @Override
        public void onTextRendered(TextView textView) {
        }
      };
    }
  }
  
  @Override
  public void onStickerTouchedDown(@NonNull Sticker sticker) {
    if (sticker instanceof TextSticker) {
      ((TextSticker) sticker).color = Color.RED;
      AddTextActivity host = activity;
      host.photoEditorView.setHandlingSticker(sticker);
      host.photoEditorView.invalidate();
      // Coming from the sticker panel, the sticker handles are hidden while the text panel takes
      // over.
      if (activity.selectedPanel == activity.stickerLayout) {
        // switch to the text panel, opening the editor when there is no text yet
        host.photoEditorView.setStickersEnabled(false);
        // A new dialog is created only when there are no text stickers. It uses the default style
        // and is wired to AddTextCallback, so a save adds a sticker instead of replacing one.
        if (host.photoEditorView.getTextStickers().isEmpty()) {
          host.textEditorDialog = AddTextDialogFragment.newInstance(host,
              TextStyle.createDefault());
          host.textEditorDialog.textActionListener = new AddTextCallback(host);
        }
        ArrayList<View> toggleViews = host.toggleViews;
        PanelUtils.show(host.textControlLayout, toggleViews);
      }
    
      // selectedPanel is set whether or not the panel switched, so the next touch is compared
      // against the text panel.
      host.selectedPanel = host.textControlLayout;
    } else {
      // For non-text stickers, the alpha seek bar is shown at the sticker's current alpha before
      // any panel switch.
      activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
      activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
      AddTextActivity host = activity;
      if (host.selectedPanel == host.textControlLayout) {
        activity.photoEditorView.setStickersEnabled(false);
      
        // With no drawable stickers, the sticker list slides up and the alpha bar just shown is
        // hidden again.
        if (activity.photoEditorView.getDrawableStickers().isEmpty()) {
          activity.slideUp(activity.stickerListWrapper);
          activity.stickerAlphaSeekBar.setVisibility(View.GONE);
        }
        ArrayList<View> toggleViews = activity.toggleViews;
        PanelUtils.show(activity.stickerLayout, toggleViews);
      }
      host.selectedPanel = host.stickerLayout;
    }
  }
  
  @Override
  public void onStickerSelected(@NonNull Sticker sticker) {
    // Selecting a DrawableSticker hides the alpha seek bar that a touch-down on a non-text sticker
    // shows.
    if (sticker instanceof DrawableSticker) {
      activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onStickerDeselected() {
  
  }
  
  @Override
  public void onTouchUp() {
  
  }
  
  @Override
  public void onStickerDeleted(@NonNull Sticker sticker) {

  }
  
  @Override
  public void onStickerDragFinished() {
  
  }
  
  @Override
  public void onTouchMove(float x, float y) {
  
  }
  
  @Override
  public void onStickerZoomFinished() {
  
  }
  
  @Override
  public void onStickerFlipped() {
  
  }
  
  @Override
  public void onTouchDown(float x, float y) {
  
  }
  
  @Override
  public void onStickerRotateFinished() {
  
  }
}
