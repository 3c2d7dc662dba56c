/*
 * Supplies one ViewPager page per sticker group from AssetBitmapLoader, each a four-column grid of
 * that group's sticker paths. The activity serves as both context and click listener for each
 * StickerAdapter. Pages are built in instantiateItem and removed in destroyItem, and the page view
 * itself is the key that ties them together.
 */
package app.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

import java.util.ArrayList;
import java.util.List;

import asset.AssetBitmapLoader;
import screen.ScreenSize;
import stickers.StickerAdapter;

public final class StickerPagerAdapter
extends PagerAdapter {
    public final FreeStyleActivity activity;

    public StickerPagerAdapter(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The page object is the view returned by instantiateItem, so it can be removed directly.
        viewGroup.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return AssetBitmapLoader.stickerGroups().size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Matches pages because instantiateItem returns the inflated view as the page object.
        return view.equals(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        FreeStyleActivity activity = this.activity;
        // Inflated with no parent and not attached, so the root's XML layout params are not
        // applied; the view is added to the container below.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.puzzle_sticker_items, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        List<String> paths;
        // A group with null paths gets an empty list, so its page shows an empty grid.
        recyclerView.setAdapter(new StickerAdapter(activity, (paths = AssetBitmapLoader.stickerGroups().get(position).paths) == null ? new ArrayList<>() : paths,
                ScreenSize.itemSize, activity));
        viewGroup.addView(view);
        // Returning the view makes it the page key checked by isViewFromObject and passed back to
        // destroyItem.
        return view;
    }
}
