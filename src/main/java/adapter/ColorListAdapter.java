/*
 * Shows the palette's colour codes as square text swatches built in code, reusing ToolAdapter's
 * holder for its label. selectedIndex marks one swatch with a check; a tap moves the mark, redraws
 * every swatch and passes the colour string to the listener.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import color.ColorSelectListener;
import palette.ColorPalette;
import tools.ToolAdapter;

/**
 * A row of colour swatches; the last one, transparent, reads "None". A tap hands the colour on.
 */
public final class ColorListAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public final Context context;
    public final ColorSelectListener listener;
    /**
     * Codes are parsed with Color.parseColor; a code whose alpha is 0 is labelled None instead of
     * getting a check.
     */
    public final List<String> colors = ColorPalette.getColorCodes();
    public int selectedIndex;

    public ColorListAdapter(Context context, ColorSelectListener listener, int selectedIndex) {
        this.context = context;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public ToolAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 40 dp in pixels, e.g. 80 px at density 2.0; the margins are an eighth of that, 10 px on
        // each side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        return new ToolAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolAdapter.Holder holder, int position) {
        String color = colors.get(position);
        holder.label.setBackgroundColor(Color.parseColor(color));
        holder.label.setText(Color.alpha(Color.parseColor(color)) == 0 ? "None" : position == selectedIndex ? "\u2713" : "");
        holder.label.setOnClickListener(v -> {
            // Reads the holder's current position rather than the bound one, since the row may
            // have moved since binding; notifyDataSetChanged rebinds every swatch so the old check
            // clears.
            selectedIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onColorSelected(colors.get(selectedIndex));
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
