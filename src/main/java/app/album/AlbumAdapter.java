/*
 * Shows album items as thumbnails in a RecyclerView. Each row inflates the home album item layout,
 * and Glide loads the item's path into that row's image view at 200 by 200. The list is stored as
 * given rather than copied, so later changes to it show only once the adapter is notified.
 */
package app.album;

import util.ViewInflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.ArrayList;

import album.AlbumItem;

public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    public final Context context;
    public final ArrayList<AlbumItem> items;

    @Override
    public final int getItemCount() {
        // The count follows the stored list as it is now.
        return items.size();
    }

    @Override
    public final AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_my_album_in_home, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(AlbumViewHolder holder, int position) {
        AlbumItem item = items.get(position);
        // override(200, 200) makes Glide decode each image at 200 by 200 pixels, whatever the
        // source size.
        Glide.with(context).load(item.path).apply((new RequestOptions()).override(200, 200)).into(holder.thumb);
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView thumb;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binding does not search the view
            // tree again.
            thumb = itemView.findViewById(R.id.imageThumb);
        }
    }

    /**
     * A MainNewActivity is required here; it is stored as a plain Context and used for Glide
     * loads.
     */
    public AlbumAdapter(MainNewActivity context, ArrayList<AlbumItem> items) {
        this.context = context;
        this.items = items;
    }
}
