/*
 * Backs a horizontal list of mirror-mode labels. Each row is a TextView built by optionView, and
 * selected drives each row's selected state. A tap moves the selection, rebinds every row and
 * tells the listener the new index.
 */
package mirror;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

/**
 * The list of mirror modes, one label each; a tap selects the mode and reports its index.
 */
public final class MirrorModeAdapter extends RecyclerView.Adapter<MirrorModeAdapter.ModeHolder> {
    public final String[] labels;
    /**
     * Must be set before the first tap, since the click handler calls it without a null check.
     */
    public OnModeSelectedListener listener;
    /**
     * Index of the highlighted row. It starts at 0, so the first mode shows as selected before any
     * tap.
     */
    public int selected;

    public MirrorModeAdapter(String[] labels) {
        this.labels = labels;
    }

    @NonNull
    @Override
    public ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModeHolder(optionView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ModeHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(labels[position]);
        label.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getBindingAdapterPosition();
                selected = index;
                // Every row is rebound because the previously selected position is not kept.
                notifyDataSetChanged();
                // The listener gets the row position, which is the mode index because the labels
                // follow the mode order.
                listener.onModeSelected(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    /**
     * A padded label for the mirror panels; white on a dark ground, accent background when
     * selected.
     */
    public static TextView optionView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // 12 dp of padding on each side, which is 36 px at density 3.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.bg_mirror_option);
        // Width follows the text and height fills the list, so in a horizontal list the labels sit
        // side by side at full height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static final class ModeHolder extends RecyclerView.ViewHolder {
        public ModeHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }
}
