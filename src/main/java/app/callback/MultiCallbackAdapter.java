/*
 * Routes four callbacks to different hosts, chosen by which method is called. An album item click
 * shows an interstitial in MainNewActivity. A confirm saves a FreeStyleActivity collage after
 * storage permissions are settled. An ad callback leaves EditImageActivityOld's adjust mode. A
 * piece selection switches PuzzleActivity into piece editing. Target is cast per method, so it
 * must match the host of the callback in use.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleView;

import app.ads.AdsManager;
import base.BaseActivity;
import dialogs.ConfirmDialog;
import editor.EditMode;
import album.RecyclerClickSupport;

public final class MultiCallbackAdapter
implements AdsManager.AdCallback,
ConfirmDialog.Listener,
RecyclerClickSupport.OnItemClickListener,
PuzzleView.OnPieceSelectedListener {
    public final Object target;

    @Override
    public final void onItemClick(int position) {
        MainNewActivity activity = (MainNewActivity) this.target;
        // The clicked position goes into ItemAdCallback, which receives control from the
        // interstitial call; 20000L is passed through as given.
        AdsManager.getInstance().showInterstitial(activity, new ItemAdCallback(activity, position), 20000L);
    }

    @Override
    public final void onConfirm() {
        FreeStyleActivity activity = (FreeStyleActivity) this.target;
        activity.runWithPermissions(new FreeStyleSaveTask(activity), BaseActivity.storagePermissions());
    }

    @Override
    public final void run() {
        EditImageActivityOld activity = (EditImageActivityOld) this.target;
        Bitmap bitmap = activity.originalBitmap;
        // With no saved original the view keeps its current image, but both bitmap fields are
        // still cleared.
        if (bitmap != null) {
            activity.photoEditorView.setImageSource(bitmap);
        }
        activity.sourceBitmap = null;
        activity.originalBitmap = null;
        activity.adjustLayout.setVisibility(View.GONE);
        activity.slideDown(activity.adjustPanel);
        activity.slideUp(activity.toolsLayout);
        activity.showMainTools();
        // Mode resets last, after the tool panels have been swapped back.
        activity.currentMode = EditMode.NONE;
    }

    public final void onPieceSelected() {
        PuzzleActivity activity = (PuzzleActivity) this.target;
        // The pieceMode guard stops repeated selections from sliding the panels again; the flag is
        // set only after the switch finishes.
        if (!activity.pieceMode) {
            activity.slideDown(activity.mainToolsLayout);
            activity.slideUp(activity.pieceToolsLayout);
            activity.resetToolSelection();
            activity.selectTool(activity.replaceTool);
            activity.currentMode = EditMode.PIECE;
            activity.pieceMode = true;
        }
    }

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }
}
