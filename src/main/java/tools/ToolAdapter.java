/*
 * Binds two parallel lists, the tools and their labels, to fixed-width white text buttons, and
 * reports the tool of a tapped button to the listener. Both lists are stored as given, without
 * being copied.
 */
package tools;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The photo editor's tool bar: one labelled button a tool.
 */
public final class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public final List<ToolType> tools;
    public final List<String> labels;
    public final OnToolSelectedListener listener;

    /**
     * labels.get(i) is the text for tools.get(i); labels must be at least as long as tools,
     * because tools sets the item count.
     */
    public ToolAdapter(List<ToolType> tools, List<String> labels, OnToolSelectedListener listener) {
        this.tools = tools;
        this.labels = labels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // The button is 72 dp wide, which is 144 px at density 2.0.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (72 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // The text colour is the same for every tool, so it is set once here rather than on each
        // bind.
        view.setTextColor(Color.WHITE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ToolType tool = tools.get(position);
        holder.label.setText(labels.get(position));
        holder.label.setOnClickListener(v -> listener.onToolSelected(tool));
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public interface OnToolSelectedListener {
        void onToolSelected(ToolType tool);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
