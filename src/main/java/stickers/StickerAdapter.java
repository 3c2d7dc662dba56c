/*
 * Shows one page of stickers as square image cells in a RecyclerView. Each cell's bitmap is loaded
 * from its asset path when it is bound, and its click hands that same path to the listener. The
 * cell size is fixed when the adapter is built and applies to every cell.
 */
package stickers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import asset.AssetBitmapLoader;

/**
 * One grid page of sticker images from the assets; a tap hands the sticker's asset path to the
 * listener.
 */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
   public final Context context;
   public final List<String> paths;
   /** Side of each cell in pixels; 0 or less gives 64 dp. */
   public final int itemSize;
   public final OnStickerClickListener listener;

   public StickerAdapter(Context context, List<String> paths, int itemSize, OnStickerClickListener listener) {
      this.context = context;
      this.paths = paths;
      // The fallback turns dp into pixels with the screen density: 64 dp is 128 px at density 2.
      this.itemSize = itemSize > 0 ? itemSize : (int) (64 * context.getResources().getDisplayMetrics().density);
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return paths.size();
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      ImageView view = new ImageView(context);
      view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
      // An eighth of the cell on each side leaves the image three quarters of it: a 128 px cell
      // gets 16 px padding and a 96 px image area.
      int pad = itemSize / 8;
      view.setPadding(pad, pad, pad, pad);
      view.setScaleType(ImageView.ScaleType.FIT_CENTER);
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      String path = paths.get(position);
      ((ImageView) holder.itemView).setImageBitmap(AssetBitmapLoader.load(context, path));
      holder.itemView.setOnClickListener(v -> listener.onStickerClick(path));
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public ViewHolder(ImageView view) {
         super(view);
      }
   }

   public interface OnStickerClickListener {
      void onStickerClick(String path);
   }
}
