/*
 * Fills one sticker page: each asset path becomes a square ImageView built in code, Glide loads it
 * from the app's assets, and a tap returns the relative path, not the full URI, to the callback.
 * The cell side comes from the page width so that four cells fill a row.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A page of the sticker pager: the asset images in a 4-column grid of square cells. A tap hands
 * the asset path to the callback. pageWidth is the width the pager lays the page out in.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public final Context context;
    public final List<String> paths;
    public final int pageWidth;
    public final ImageSelectCallback callback;

    public ImageAdapter(Context context, List<String> paths, int pageWidth, ImageSelectCallback callback) {
        this.context = context;
        this.paths = paths;
        this.pageWidth = pageWidth;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Before layout the parent's width is 0, so pageWidth is used instead; e.g. a 1080 px page
        // gives 270 px cells with 27 px padding. The divisor 4 has to match the column count of
        // the grid the page uses.
        int side = (parent.getWidth() > 0 ? parent.getWidth() : pageWidth) / 4;
        view.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        view.setPadding(side / 10, side / 10, side / 10, side / 10);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        final String path = paths.get(position);
        Glide.with(context).load("file:///android_asset/" + path).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onImageSelected(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ImageSelectCallback {
        void onImageSelected(String path);
    }
}
