/*
 * Shows each PuzzleLayout as a small, non-touchable SquarePuzzleView thumbnail with inner and
 * outer lines drawn. onBindViewHolder reads the public layouts, bitmaps and selectedPosition
 * fields at bind time. The selected thumbnail gets the accent background, and the others get a
 * transparent one. Each thumbnail is filled with pieces from the shared bitmap list.
 */
package app.puzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.ViewInflater;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleLayout;
import com.prinetro.ai.photoeditor.activity.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

public final class PuzzleLayoutAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The list of layouts, read by position in onBindViewHolder and counted by getItemCount.
     */
    public List<PuzzleLayout> layouts = new ArrayList();
    public OnPuzzleSelectedListener listener;
    /**
     * Supplies the images placed into every thumbnail's areas.
     */
    public List<Bitmap> bitmaps = new ArrayList();
    /**
     * Starts at 0, so the first layout is highlighted until this field changes.
     */
    public int selectedPosition = 0;

    public interface OnPuzzleSelectedListener {
    }

    public static final class PuzzleHolder extends RecyclerView.ViewHolder {
        public final SquarePuzzleView puzzleView;

        public PuzzleHolder(View view) {
            super(view);
            this.puzzleView = view.findViewById(R.id.puzzle);
        }
    }

    public PuzzleLayoutAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PuzzleHolder(ViewInflater.inflate(parent, R.layout.puzzle_item_puzzle, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PuzzleHolder puzzleHolder = (PuzzleHolder) holder;
        PuzzleLayout puzzleLayout = this.layouts.get(position);
        SquarePuzzleView squarePuzzleView = puzzleHolder.puzzleView;
        squarePuzzleView.setNeedDrawLine(true);
        squarePuzzleView.setNeedDrawOuterLine(true);
        squarePuzzleView.setTouchEnable(false);
        squarePuzzleView.setLineSize(5);
        squarePuzzleView.setPuzzleLayout(puzzleLayout);
        if (this.selectedPosition == position) {
            squarePuzzleView.setBackgroundColor(this.context.getResources().getColor(R.color.colorAccent));
        } else {
            squarePuzzleView.setBackgroundColor(Color.TRANSPARENT);
        }
        // A new click listener is made on every bind and gets the adapter, the layout and this
        // row's position.
        LayoutClickListener layoutClickListener = new LayoutClickListener(this, puzzleLayout, position);
        puzzleHolder.itemView.setOnClickListener(layoutClickListener);
        List<Bitmap> list = this.bitmaps;
        // With a null or empty bitmap list the thumbnail gets no pieces.
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // When the layout has more areas than there are bitmaps, the bitmaps are reused in
            // turn. For 5 areas and 2 bitmaps, the indexes used are 0, 1, 0, 1, 0.
            if (puzzleLayout.getAreaCount() > size) {
                // Repeat the available bitmaps to fill every area of the layout.
                for (int area = 0; area < puzzleLayout.getAreaCount(); area++) {
                    squarePuzzleView.addPiece(this.bitmaps.get(area % size));
                }
                return;
            }
            // Otherwise each bitmap is added once, in list order.
            for (Bitmap bitmap : this.bitmaps) {
                squarePuzzleView.addPiece(bitmap);
            }
            squarePuzzleView.postInvalidate();
        }
    }

    @Override
    public final int getItemCount() {
        // A null layouts list shows an empty list instead of throwing.
        if (layouts == null) {
            return 0;
        }
        return layouts.size();
    }
}
