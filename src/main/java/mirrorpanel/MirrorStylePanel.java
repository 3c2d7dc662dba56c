/*
 * Wraps a horizontally scrolling RecyclerView around a MirrorModeAdapter fed by the
 * R.array.mirror_modes strings. The panel holds no state beyond that adapter.
 */
package mirrorpanel;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

import mirror.MirrorModeAdapter;

/**
 * Bottom panel of the mirror screen listing the mirror modes; the first is selected at start.
 */
public class MirrorStylePanel extends LinearLayout {
    public final MirrorModeAdapter adapter;

    public MirrorStylePanel(Context context) {
        super(context);
        adapter = new MirrorModeAdapter(context.getResources().getStringArray(R.array.mirror_modes));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setModeListener(MirrorModeAdapter.OnModeSelectedListener listener) {
        // Must be set before the user taps a row, since the adapter calls the listener without a
        // null check.
        adapter.listener = listener;
    }
}
