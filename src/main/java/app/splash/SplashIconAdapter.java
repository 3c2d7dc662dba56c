/*
 * RecyclerView adapter for a fixed row of three shape icons. Each row shows a mask bitmap loaded
 * from assets. A tap loads that shape's mask and frame and passes them together as one
 * MaskFramePair to the listener. splashMode selects the asset folders that both path methods build
 * from.
 */
package app.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import asset.AssetBitmapLoader;
import sticker.MaskFramePair;

/**
 * The shapes of the splash tool (splash/icons with splash/frames) or of the blur tool
 * (blur/icons with blur/frames), numbered from 1. A tap hands the shape's mask and frame on.
 */
public final class SplashIconAdapter extends RecyclerView.Adapter<SplashIconAdapter.Holder> {
    public static final int COUNT = 3;

    public final Context context;
    public final IconSelectListener listener;
    public final boolean splashMode;

    public SplashIconAdapter(Context context, IconSelectListener listener, boolean splashMode) {
        this.context = context;
        this.listener = listener;
        this.splashMode = splashMode;
    }

    /**
     * Rows count from 0 and files from 1: position 0 maps to mask_1.png in splash mode or
     * blur_mask_1.png in blur mode.
     */
    public String maskPath(int position) {
        return splashMode ? "splash/icons/mask_" + (position + 1) + ".png" : "blur/icons/blur_mask_" + (position + 1) + ".png";
    }

    public String framePath(int position) {
        return splashMode ? "splash/frames/frame_" + (position + 1) + ".png" : "blur/frames/blur_shadow_" + (position + 1) + ".png";
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // 64 dp in pixels; at a density of 2.0 this gives 128 px, and the padding below is then
        // 128 / 8 = 16 px on each side.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.icon.setImageBitmap(AssetBitmapLoader.load(context, maskPath(position)));
        holder.icon.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so the click
            // uses the row's current place. Both bitmaps are loaded fresh on every tap, and either
            // one can be null when its asset is missing.
            int p = holder.getAdapterPosition();
            listener.onSelectIcon(new MaskFramePair(AssetBitmapLoader.load(context, maskPath(p)),
                    AssetBitmapLoader.load(context, framePath(p))));
        });
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    public interface IconSelectListener {
        void onSelectIcon(MaskFramePair pair);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public Holder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
