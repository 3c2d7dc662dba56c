/*
 * After an ad closes, either closes the puzzle screen's sticker panel and returns to the tool bar
 * (kind 0) or dismisses a ToolDialog (any other kind).
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import app.ads.AdsManager;
import tools.ToolType;
import ui.ToolDialog;

/**
 * run() casts target according to kind.
 */
public final class PuzzleCloseCallback implements AdsManager.AdCallback {
  /** The kind selects which action is performed on the target. */
  public final Object target;
  public final int kind;
  
  public PuzzleCloseCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void run() {
    // Kind 0 needs a PuzzleActivity.PanelHandler target and any other kind needs a
    // ToolDialog.ActionHandler; a mismatch throws ClassCastException.
    switch (kind) {
      case 0:
        PuzzleActivity activity = ((PuzzleActivity.PanelHandler) target).outer;
        
        // The handling sticker is cleared before the panels swap, so no sticker is left selected.
        activity.puzzleView.setHandlingSticker(null);
        // Stickers are enabled both before and after the panels slide and updateLayout runs.
        activity.puzzleView.setStickersEnabled(true);
        
        activity.slideDown(activity.stickerLayout);
        activity.slideUp(activity.toolsLayout);
        activity.updateLayout();
        
        activity.puzzleView.setStickersEnabled(true);
        activity.puzzleView.setTouchEnable(true);
        // currentMode is reset before onToolClosed, so anything in that method that reads
        // currentMode sees NONE.
        activity.currentMode = ToolType.NONE;
        activity.onToolClosed();
        break;
      // The target's outer is the ToolDialog to close.
      default:
        ((ToolDialog.ActionHandler) target).outer.dismiss();
        
        break;
    }
  }
}
