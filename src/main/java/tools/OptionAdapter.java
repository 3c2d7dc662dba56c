/*
 * Keeps its own copy of the option names and the index of the selected one, and draws each name as
 * a fixed-width text cell coloured by whether it is selected. A tap stores the new index, redraws
 * every row and then tells the listener.
 */
package tools;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of named options of which one is selected (filters, effects, overlays).
 */
public final class OptionAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public final List<String> names = new ArrayList<>();
    public final OnOptionSelectedListener listener;
    /**
     * Starts at 0 and is reset to 0 by every call to setNames.
     */
    public int selectedIndex;

    public OptionAdapter(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setNames(List<String> names) {
        this.names.clear();
        this.names.addAll(names);
        selectedIndex = 0;
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ToolAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // The cell is 80 dp wide, which is 160 px at density 2.0, and as tall as the list.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (80 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        return new ToolAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolAdapter.Holder holder, int position) {
        holder.label.setText(names.get(position));
        // The colour is set on every bind, since a recycled holder may have shown the selected
        // entry before.
        holder.label.setTextColor(position == selectedIndex ? 0xFFFF4081 : Color.WHITE);
        holder.label.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so it matches the
            // row's current place in the list.
            selectedIndex = holder.getAdapterPosition();
            // The redraw is requested before the callback, so the new highlight is already queued
            // when the listener runs.
            refresh();
            listener.onOptionSelected(selectedIndex);
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }
}
