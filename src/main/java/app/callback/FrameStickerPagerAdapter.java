/*
 * A ViewPager adapter for the frame screen's sticker picker. Each page is one AssetBitmapLoader
 * page, shown as a four-column grid of its thumbnails through ImageAdapter. instantiateItem
 * inflates a page on demand, adds it to the pager and returns it as its own key, and destroyItem
 * removes that same view. A tap on a thumbnail reaches the StickerAddCallback given to the
 * constructor.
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
import com.prinetro.ai.photoeditor.activity.FrameActivity;

import adapter.ImageAdapter;
import asset.AssetBitmapLoader;

import java.util.ArrayList;
import java.util.List;

public final class FrameStickerPagerAdapter extends PagerAdapter {

    public final FrameActivity activity;
    public final int width;
    /**
     * The field is declared as ImageAdapter.ImageSelectCallback, so the StickerAddCallback passed
     * in must be one.
     */
    public final ImageAdapter.ImageSelectCallback listener;

    public FrameStickerPagerAdapter(FrameActivity activity, int width, StickerAddCallback listener) {
        this.activity = activity;
        this.width = width;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        // One page per asset page. getCount and instantiateItem both read getPages, so both see
        // the same list.
        return AssetBitmapLoader.getPages().size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated view itself.
        return view.equals(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int page) {
        // Inflated without attaching to a root. The addView at the end attaches it.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.puzzle_sticker_items, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        // A fixed size lets RecyclerView skip resizing itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        // The grid always has four columns. width only goes to the ImageAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 4));

        // page must be below getCount(), or get throws IndexOutOfBoundsException. The pager only
        // asks for positions inside that count.
        AssetBitmapLoader.AssetPage assets = AssetBitmapLoader.getPages().get(page);
        // Get thumb image item of sticker
        List<String> listAssets;
        // A page whose list is null gets an empty list, so the adapter never receives null.
        if ((listAssets = assets.paths) == null) {
            listAssets = new ArrayList<>();
        }
        // Selections go to the StickerAddCallback passed in.
        recyclerView.setAdapter(new ImageAdapter(activity, listAssets, this.width, this.listener));

        // The pager expects instantiateItem to add the view to the container itself. Returning the
        // view without adding it would leave the page blank.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
