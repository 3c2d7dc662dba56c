/*
 * Supplies one ViewPager page for each page in AssetBitmapLoader. Each page is an inflated layout
 * holding a RecyclerView grid of that page's asset paths. Pages are built in instantiateItem and
 * added to the container. The inflated root view is returned as the page key, which
 * isViewFromObject matches by equality and destroyItem removes. The same activity goes to each
 * ImageAdapter as both its first and last argument.
 */
package app.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import adapter.ImageAdapter;
import asset.AssetBitmapLoader;

import java.util.ArrayList;
import java.util.List;

public final class OldStickerPagerAdapter extends PagerAdapter {

    public final EditImageActivityOld activity;
    public final int width;

    public OldStickerPagerAdapter(EditImageActivityOld activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    @Override
    public final int getCount() {
        // The count is read from AssetBitmapLoader on each call and must match the list that
        // instantiateItem indexes by page.
        return AssetBitmapLoader.getPages().size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int page) {
        // Inflated with no parent and attachToRoot false; the view is attached to the container by
        // addView below.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.puzzle_sticker_items, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        // The grid always has four columns. width only goes to the ImageAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));

        AssetBitmapLoader.AssetPage assets = AssetBitmapLoader.getPages().get(page);
        // Get thumb image item of sticker
        List<String> listAssets;
        // A page whose path list is null gets an empty list, so its grid shows no items instead of
        // the adapter receiving null.
        if ((listAssets = assets.paths) == null) {
            listAssets = new ArrayList<>();
        }
        recyclerView.setAdapter(new ImageAdapter(activity, listAssets, this.width, this.activity));

        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
