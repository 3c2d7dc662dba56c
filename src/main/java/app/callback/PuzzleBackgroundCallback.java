/*
 * Run as an ad callback, it returns the puzzle screen from background editing to its tools panel
 * and re-enables stickers and touch on the puzzle view. It then stores the view's background in
 * backgroundItem as a colour, a drawable or a bitmap. The tool mode is reset to NONE only at the
 * end.
 */
package app.callback;

import android.graphics.drawable.ColorDrawable;

import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import app.ads.AdsManager;
import model.BackgroundItem;
import tools.ToolType;

public final class PuzzleBackgroundCallback implements AdsManager.AdCallback {
  /** Closes the background panel and records the current background in the activity's background item. */
  public final PuzzleActivity.PanelHandler owner;
  
  public PuzzleBackgroundCallback(PuzzleActivity.PanelHandler owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    PuzzleActivity activity = owner.outer;
    activity.slideDown(activity.backgroundLayout);
    activity.slideUp(activity.toolsLayout);
    activity.updateLayout();
    activity.onToolClosed();
    activity.puzzleView.setStickersEnabled(true);
    activity.puzzleView.setTouchEnable(true);
    
    // Mode 0 treats the background as a ColorDrawable, keeping only its color and clearing
    // drawable; any other drawable type in this mode throws ClassCastException.
    if (activity.puzzleView.getBackgroundResourceMode() == 0) {
      BackgroundItem background = activity.backgroundItem;
      background.isColor = true;
      background.isBitmap = false;
      background.color = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
  
      background = activity.backgroundItem;
      background.drawable = null;
    } else if (activity.puzzleView.getBackgroundResourceMode() == 1) {
  
      // Mode 1 keeps the background drawable itself with both flags false; every other mode stores
      // it as a bitmap background.
      BackgroundItem background = activity.backgroundItem;
      background.isColor = false;
      background.isBitmap = false;
  
      background = activity.backgroundItem;
      background.drawable = activity.puzzleView.getBackground();
    } else {
      BackgroundItem background = activity.backgroundItem;
      background.isColor = false;
      background.isBitmap = true;
  
      background = activity.backgroundItem;
      background.drawable = activity.puzzleView.getBackground();
    }
    activity.currentMode = ToolType.NONE;
  }
}
