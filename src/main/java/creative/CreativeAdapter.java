/*
 * Backs the My creations grid with a list of AlbumItems. Each cell inflates item_creative, and
 * Glide loads the item's path into its thumbnail. The list is kept by reference, so changes made
 * to it show only after a notify call on this adapter.
 */
package creative;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;

import java.util.ArrayList;

import album.AlbumItem;

/**
 * Binds each saved image of My creations to one cell of the grid, at the image's own proportions.
 */
public final class CreativeAdapter extends RecyclerView.Adapter<CreativeAdapter.CreativeViewHolder> {
    public final MyCreativeActivity activity;
    public final ArrayList<AlbumItem> items;

    public CreativeAdapter(MyCreativeActivity activity, ArrayList<AlbumItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final CreativeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreativeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_creative, parent, false));
    }

    @Override
    public final void onBindViewHolder(CreativeViewHolder holder, int position) {
        // Glide.with(activity) ties the load to the activity's lifecycle, and into() replaces any
        // earlier load on a recycled cell's image view.
        Glide.with(activity).load(items.get(position).path).into(holder.thumb);
    }

    public static final class CreativeViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView thumb;

        public CreativeViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imageThumb);
        }
    }
}
