/*
 * Backs the tab strip above a sticker pager. The tab count follows the pager's adapter, each tab's
 * icon comes from the sticker group at the same index, and a tap moves the pager to that page.
 * Which tab is lit depends on currentIndicatorPosition from the RecyclerTabLayout base at the time
 * the tab is bound.
 */
package tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.ai.photoeditor.activity.puzzle.view.RecyclerTabLayout;

import java.util.List;

import asset.AssetBitmapLoader;

/**
 * The tabs of a sticker pager: each shows the first sticker of its group, and the tab of the
 * page in view is lit.
 */
public final class TabAdapter extends RecyclerTabLayout.Adapter<TabAdapter.Holder> {
    public final Context context;

    public TabAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Tabs are 48 dp squares with a sixth of the side as padding: at density 2 that is 96 px
        // with 16 px padding, leaving a 64 px icon.
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 6, size / 6, size / 6, size / 6);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        ImageView view = (ImageView) holder.itemView;
        List<AssetBitmapLoader.StickerGroup> groups = AssetBitmapLoader.getStickerGroups();
        // A tab past the end of the groups list, or for a group with no paths, gets no new bitmap
        // here.
        if (position < groups.size() && !groups.get(position).paths.isEmpty()) {
            view.setImageBitmap(AssetBitmapLoader.load(context, groups.get(position).paths.get(0)));
        }
        // The lit tab gets white at alpha 0x66, about 40% opaque; every other tab is transparent.
        view.setBackgroundColor(position == currentIndicatorPosition ? 0x66FFFFFF : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
