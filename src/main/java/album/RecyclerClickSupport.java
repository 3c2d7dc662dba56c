/*
 * Gives a RecyclerView item clicks: it registers itself as the click listener on every child
 * present now and, through the attach listener, on each child attached later, then maps the tapped
 * view to its adapter position.
 */
package album;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

/**
 * Turns taps on a RecyclerView's rows into item clicks by adapter position. It keeps itself as
 * the view's item_click_support tag, so callers reuse it.
 */
public final class RecyclerClickSupport implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener {
    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public RecyclerClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(this);
        // Children that are already attached never fire the attach callback, so they are wired
        // here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row is being removed or the adapter changed before the next
        // layout, so the tap is dropped.
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
