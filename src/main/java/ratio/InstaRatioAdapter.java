/*
 * Lists seven aspect ratios as centred text cells 64 dp wide, built in code and held in
 * ToolAdapter's Holder. The first entry takes the screen's own width and height. A tap stores the
 * tapped position in selectedIndex, redraws every row so that only that one is highlighted, and
 * passes the chosen ratio to listener when one is set.
 */
package ratio;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import model.AspectRatio;
import tools.ToolAdapter;

/**
 * The Insta dialog's ratio list: the screen's own shape first, then the usual post shapes.
 */
public final class InstaRatioAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public final Activity activity;
    public final List<AspectRatio> ratios;
    public AdapterListener listener;
    /**
     * -1 means nothing is selected, so no row is highlighted until the first tap.
     */
    public int selectedIndex = -1;

    public InstaRatioAdapter(Activity activity, Ratio screen) {
        this.activity = activity;
        // Math.max(1, ...) keeps a zero or negative screen size from making a ratio with a 0 side;
        // a 0x0 screen becomes 1:1.
        ratios = Arrays.asList(new AspectRatio(Math.max(1, screen.width), Math.max(1, screen.height), "Screen"),
                new AspectRatio(1, 1, "1:1"), new AspectRatio(4, 5, "4:5"), new AspectRatio(3, 4, "3:4"),
                new AspectRatio(9, 16, "9:16"), new AspectRatio(16, 9, "16:9"), new AspectRatio(4, 3, "4:3"));
    }

    @NonNull
    @Override
    public ToolAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        // 64 dp converted to pixels: at a density of 2.0 the cell is 128 px wide.
        int width = (int) (64 * activity.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        return new ToolAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolAdapter.Holder holder, int position) {
        holder.label.setText(ratios.get(position).name);
        holder.label.setTextColor(position == selectedIndex ? 0xFFFF4081 : Color.WHITE);
        holder.label.setOnClickListener(v -> {
            // Reads the holder's position at the time of the tap, not the position it was bound
            // at, which can be out of date by then.
            selectedIndex = holder.getAdapterPosition();
            // All rows are redrawn because both the old and the new selection change colour.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onRatioChanged(ratios.get(selectedIndex));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public interface AdapterListener {
        void onRatioChanged(AspectRatio ratio);
    }
}
