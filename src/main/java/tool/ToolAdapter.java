/*
 * Shows a fixed set of collage tools as a row of white, centred text buttons and forwards each
 * tap, with its tool, to the listener. The mode given to the constructor picks the set once.
 * labelOf maps a tool to its string resource; PieceToolAdapter shares labelOf and also reuses
 * Holder.
 */
package tool;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

/**
 * The main tool bar of the collage screen, one labelled button a tool. Mode 5 is the scrapbook
 * set; mode 4 adds the layout and space tools of the grid collage.
 */
public final class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public static final ToolType[] SCRAPBOOK_TOOLS = {ToolType.RATIO, ToolType.COLOR, ToolType.BLUR,
            ToolType.PATTERN, ToolType.STICKER, ToolType.TEXT};
    /**
     * The grid set is the scrapbook set with LAYOUT and SPACE in front, so those two tools take
     * the first two button positions.
     */
    public static final ToolType[] GRID_TOOLS = {ToolType.LAYOUT, ToolType.SPACE, ToolType.RATIO,
            ToolType.COLOR, ToolType.BLUR, ToolType.PATTERN, ToolType.STICKER, ToolType.TEXT};

    public final Context context;
    public final Listener listener;
    public final ToolType[] tools;

    public ToolAdapter(Context context, Listener listener, int mode) {
        this.context = context;
        this.listener = listener;
        // Any mode other than 5, not just 4, selects the grid set.
        this.tools = mode == 5 ? SCRAPBOOK_TOOLS : GRID_TOOLS;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A new click listener is set on every bind because holders are recycled across positions.
        final ToolType tool = tools[position];
        holder.label.setText(labelOf(tool));
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToolClicked(tool);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools.length;
    }

    /**
     * The string that names a tool on its button.
     */
    public static int labelOf(ToolType tool) {
        // Any tool without its own case, such as NONE or FILTER, falls to the default and is
        // labelled with the swap string.
        switch (tool) {
            case TEXT: return R.string.freestyle_tool_text;
            case FLIP_HORIZONTAL: return R.string.freestyle_tool_flip_h;
            case FLIP_VERTICAL: return R.string.freestyle_tool_flip_v;
            case STICKER: return R.string.freestyle_tool_sticker;
            case BLUR: return R.string.freestyle_tool_blur;
            case LAYOUT: return R.string.freestyle_tool_layout;
            case SPACE: return R.string.freestyle_tool_space;
            case RATIO: return R.string.freestyle_tool_ratio;
            case ZOOM_IN: return R.string.freestyle_tool_zoom_in;
            case ZOOM_OUT: return R.string.freestyle_tool_zoom_out;
            case ROTATE_LEFT: return R.string.freestyle_tool_rotate_left;
            case ROTATE_RIGHT: return R.string.freestyle_tool_rotate_right;
            case COLOR: return R.string.freestyle_tool_color;
            case PATTERN: return R.string.freestyle_tool_pattern;
            case DELETE: return R.string.freestyle_tool_delete;
            default: return R.string.freestyle_tool_swap;
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(Context context) {
            // The item view is the TextView itself, so the cast on the next line always holds.
            super(new TextView(context));
            label = (TextView) itemView;
            // This is 12 dp converted to pixels and rounded; at density 2.0 it gives 24 px on
            // every side.
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            label.setPadding(pad, pad, pad, pad);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            // The width follows the text, and the height fills the list.
            label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public interface Listener {
        void onToolClicked(ToolType tool);
    }
}
