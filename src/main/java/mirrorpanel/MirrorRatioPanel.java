/*
 * A LinearLayout holding one horizontal RecyclerView that fills it, driven by a RatioListAdapter.
 * The panel's methods write the adapter's public selected and listener fields directly and rebind
 * the list.
 */
package mirrorpanel;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import framedownload.RatioListAdapter;
import ratio.Ratio;

import java.util.ArrayList;

/**
 * Bottom panel of the mirror screen listing the ratios of the content box.
 */
public class MirrorRatioPanel extends LinearLayout {
    public final RatioListAdapter adapter;

    public MirrorRatioPanel(Context context, ArrayList<Ratio> ratios) {
        super(context);
        // The adapter receives the panel itself along with the ratio list.
        adapter = new RatioListAdapter(ratios, this);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCurrentRatio(int index) {
        // Setting the index alone does not redraw anything; refresh rebinds every row so the
        // highlight moves.
        adapter.selected = index;
        refresh();
    }

    public void setRatioListener(RatioListAdapter.OnRatioSelectedListener listener) {
        adapter.listener = listener;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
