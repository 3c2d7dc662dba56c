/*
 * Applies a tapped layout thumbnail to the puzzle view of the adapter's activity, then moves the
 * adapter's selection highlight to the tapped row. The listener reads the adapter's listener and
 * selectedPosition fields and writes selectedPosition back, so that field is state shared between
 * the adapter and every row's listener.
 */
package app.puzzle.ui;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.PuzzleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleLayout;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleUtils;

/**
 * Click handler for one layout thumbnail; it holds the position it was bound at, so rebinding the
 * row creates a fresh listener.
 */
public final class LayoutClickListener implements View.OnClickListener {
    public final PuzzleLayoutAdapter adapter;
    public final PuzzleLayout layout;
    public final int position;

    public LayoutClickListener(PuzzleLayoutAdapter adapter, PuzzleLayout layout, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PuzzleLayoutAdapter.OnPuzzleSelectedListener puzzleSelectedListener = this.adapter.listener;
        if (puzzleSelectedListener != null) {
            // The listener must be a PuzzleActivity, or this cast throws ClassCastException.
            PuzzleActivity activity = (PuzzleActivity) puzzleSelectedListener;
            // The view gets a layout built from layout's generated info, not the layout instance
            // itself.
            PuzzleLayout newLayout = PuzzleUtils.createLayout(layout.generateInfo());
            // The new layout takes over the corner radius and padding the puzzle view already
            // uses, so switching layouts does not reset them.
            newLayout.setRadian(activity.puzzleView.getPieceRadian());
            newLayout.setPadding(activity.puzzleView.getPiecePadding());
            activity.puzzleView.updateLayout(newLayout);
        }

        // The old selection is passed before selectedPosition is overwritten; swapping these lines
        // would pass the new position twice. This runs even when no listener is set.
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        // Example: moving from row 2 to row 5 redraws row 2 without the highlight and row 5 with
        // it, then stores 5 for the next tap.
        this.adapter.notifyItemChanged(this.position);
        this.adapter.selectedPosition = this.position;
    }
}
