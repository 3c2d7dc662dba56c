/*
 * Backs a RecyclerView grid with the public photos list of file paths. Each row inflates a photo
 * item layout, Glide loads the path centre-cropped into its image, and a tap reports the path to
 * selectListener. The list is filled from outside, as PhotoGridFragment does, and whoever changes
 * it must call a notify method afterwards.
 */
package picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.ai.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/** The single picker's grid of photo paths; a tap hands the path to selectListener. */
public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    public interface SelectListener {
        void onPhotoSelected(String path);
    }

    /**
     * Owned and filled by the caller; getItemCount reads its size directly.
     */
    public final List<String> photos = new ArrayList<>();
    /**
     * May be null, in which case taps are ignored.
     */
    public SelectListener selectListener;

    public static final class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PhotoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgPhoto);
        }
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        final String path = photos.get(position);
        // Glide is tied to the image view, so a new load on a recycled holder replaces the request
        // left from its earlier position.
        Glide.with(holder.image).load(path).centerCrop().into(holder.image);
        // The listener is replaced on every bind, so a recycled row reports its current path,
        // captured in the final local, and never the path of an earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onPhotoSelected(path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
