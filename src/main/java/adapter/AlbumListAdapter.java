/*
 * Backs the multi picker's album list: each row shows an album's newest photo, name and count,
 * loaded through Glide, and a tap passes that album's MediaEntry to the selection listener. The
 * adapter only reads the list it is given, so the caller owns the ArrayList and must notify the
 * adapter after changing it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinetro.ai.photoeditor.R;

import java.util.ArrayList;

import listener.OnSelectionChangeListener;
import model.MediaEntry;

/** The multi picker's albums: newest photo, name and photo count; a tap opens the album. */
public final class AlbumListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<MediaEntry> albums;
    /**
     * Set by the caller after construction; every row's click calls it.
     */
    public OnSelectionChangeListener listener;

    public AlbumListAdapter(Context context, ArrayList<MediaEntry> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new one only otherwise.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.pickimage_item_album, parent, false);
        final MediaEntry album = albums.get(position);
        ((TextView) view.findViewById(R.id.tvAlbumName)).setText(album.name);
        ((TextView) view.findViewById(R.id.tvAlbumCount)).setText(String.valueOf(album.count));
        Glide.with(context).load(album.path).centerCrop().into((ImageView) view.findViewById(R.id.imgAlbum));
        // The click listener is rebuilt on each bind so a recycled row reports the album now at
        // its position, not the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectionChanged(album);
            }
        });
        return view;
    }
}
