/*
 * Backs the grid of one album's photos in the multi picker: each cell loads its photo with Glide,
 * centre-cropped, and a tap passes that photo's MediaEntry to the select listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import java.util.ArrayList;

import listener.OnImageSelectListener;
import model.MediaEntry;

/** The photos of one album in the multi picker; a tap puts the photo into the tray. */
public final class PhotoGridAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<MediaEntry> photos;
    /**
     * Set by the caller after construction; every cell's click calls it.
     */
    public OnImageSelectListener listener;
    public PickImageActivity owner;

    public PhotoGridAdapter(Context context, ArrayList<MediaEntry> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; only the image and the click target are rebound, so both must
        // be set on every call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.pickimage_item_photo, parent, false);
        final MediaEntry photo = photos.get(position);
        Glide.with(context).load(photo.path).centerCrop().into((ImageView) view.findViewById(R.id.imgPhoto));
        // Captures this position's entry, so a reused cell never reports the photo it showed
        // before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageSelected(photo);
            }
        });
        return view;
    }
}
