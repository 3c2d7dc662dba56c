/*
 * Reuses MirrorModeAdapter's holder and option view, so each row's itemView must be a TextView.
 * Each label divides width and height by their greatest common divisor. selected starts at 0, so
 * the first ratio is marked until a tap changes it.
 */
package framedownload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionCallback;
import mirror.MirrorModeAdapter;
import mirrorpanel.MirrorRatioPanel;
import ratio.Ratio;

import java.util.List;

/**
 * The ratio list of MirrorRatioPanel, labelled "w:h" in lowest terms. A tap selects the ratio and
 * goes through ActionCallback, which hands it to the listener and refreshes the panel.
 */
public final class RatioListAdapter extends RecyclerView.Adapter<MirrorModeAdapter.ModeHolder> {
    public final List<Ratio> ratios;
    public final MirrorRatioPanel panel;
    public OnRatioSelectedListener listener;
    public int selected;

    public RatioListAdapter(List<Ratio> ratios, MirrorRatioPanel panel) {
        this.ratios = ratios;
        this.panel = panel;
    }

    @NonNull
    @Override
    public MirrorModeAdapter.ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MirrorModeAdapter.ModeHolder(MirrorModeAdapter.optionView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull final MirrorModeAdapter.ModeHolder holder, int position) {
        Ratio ratio = ratios.get(position);
        int gcd = gcd(ratio.width, ratio.height);
        // The cast holds only while optionView builds a TextView.
        TextView label = (TextView) holder.itemView;
        label.setText(ratio.width / gcd + ":" + ratio.height / gcd);
        // Marks only the row whose position equals selected; other rows are cleared when they are
        // rebound.
        label.setSelected(position == selected);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than capturing it at bind time, because
                // rows can move after binding.
                int index = holder.getBindingAdapterPosition();
                // Stored before the callback runs, so a panel refresh triggered from it shows the
                // new selection.
                selected = index;
                new ActionCallback(0, RatioListAdapter.this).onRatioSelected(ratios.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    private static int gcd(int a, int b) {
        // Euclid's method: 16 and 9 go through (9,7), (7,2), (2,1) and (1,0) to give 1, labelling
        // "16:9", and 1920 by 1080 gives 120, also "16:9". With both values 0 it returns 1, so the
        // division never divides by zero.
        return b == 0 ? Math.max(a, 1) : gcd(b, a % b);
    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(Ratio ratio);
    }
}
