/*
 * Binds a fixed array of piece tools to labelled buttons and reports each tap to the listener,
 * together with the tool of that button. The label views come from ToolAdapter.Holder, and the
 * label strings from ToolAdapter.labelOf.
 */
package tool;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The tool bar shown while a collage piece is selected. Mode 3 is the scrapbook set; mode 2 adds
 * deleting and swapping pieces of the grid collage.
 */
public final class PieceToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    /**
     * The order of this array is the order of the buttons, from first to last.
     */
    public static final ToolType[] SCRAPBOOK_TOOLS = {ToolType.FLIP_HORIZONTAL, ToolType.FLIP_VERTICAL,
            ToolType.ZOOM_IN, ToolType.ZOOM_OUT, ToolType.ROTATE_LEFT, ToolType.ROTATE_RIGHT};
    public static final ToolType[] GRID_TOOLS = {ToolType.FLIP_HORIZONTAL, ToolType.FLIP_VERTICAL,
            ToolType.ZOOM_IN, ToolType.ZOOM_OUT, ToolType.ROTATE_LEFT, ToolType.ROTATE_RIGHT,
            ToolType.DELETE, ToolType.SWAP};

    public final Listener listener;
    public final ToolType[] tools;

    public PieceToolAdapter(Listener listener, int mode) {
        this.listener = listener;
        // Every mode other than 3 gets the grid set, including values that are neither 2 nor 3.
        this.tools = mode == 3 ? SCRAPBOOK_TOOLS : GRID_TOOLS;
    }

    @NonNull
    @Override
    public ToolAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolAdapter.Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ToolAdapter.Holder holder, int position) {
        // The tool is captured on each bind, so a recycled holder reports the tool of its current
        // position.
        final ToolType tool = tools[position];
        holder.label.setText(ToolAdapter.labelOf(tool));
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPieceToolClicked(tool);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools.length;
    }

    public interface Listener {
        void onPieceToolClicked(ToolType tool);
    }
}
