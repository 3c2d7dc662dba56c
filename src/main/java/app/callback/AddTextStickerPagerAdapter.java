/*
 * Builds the add-text screen's sticker pages from the group list AssetBitmapLoader returns: each
 * page is an inflated layout whose RecyclerView gets a StickerAdapter over that group's paths,
 * with the shared item size and click listener. Pages are added to and removed from the pager
 * container by hand, and the page view itself is the key the pager tracks.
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
import com.prinetro.ai.photoeditor.activity.AddTextActivity;

import java.util.ArrayList;
import java.util.List;

import asset.AssetBitmapLoader;
import stickers.StickerAdapter;

/**
 * One page per sticker group, each a four-column grid of that group's sticker paths.
 */
public final class AddTextStickerPagerAdapter extends PagerAdapter {
  public final AddTextActivity activity;
  /**
   * The cell size passed to every page's StickerAdapter.
   */
  public final int itemSize;
  public final StickerAdapter.OnStickerClickListener listener;
  
  public AddTextStickerPagerAdapter(AddTextActivity activity, int itemSize, StickerAdapter.OnStickerClickListener listener) {
    this.activity = activity;
    this.itemSize = itemSize;
    this.listener = listener;
  }
  
  @Override
  public int getCount() {
    // The count is read from getStickerGroups() on every call, so it must match the list indexed
    // in instantiateItem.
    return AssetBitmapLoader.getStickerGroups().size();
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object) {
    // View does not override equals, so this is an identity check against the view instantiateItem
    // returned.
    return view.equals(object);
  }
  
  /**
   * The container is cast to ViewPager before the page is removed.
   */
  public void removeItemView(View view, Object object) {
    ((ViewPager) view).removeView((View) object);
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Inflated without a parent, then added to container by hand below, as the pager adapter
    // contract expects.
    View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.puzzle_sticker_items, null, false);
    RecyclerView recyclerView = view.findViewById(R.id.rv);
    // Fixed size lets the grid skip a relayout of the page when its items change.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new GridLayoutManager(activity.getBaseContext(), 4));
    StickerAdapter.OnStickerClickListener stickerListener = listener;
    
    // position stays in range as long as getCount and this call read the same group list.
    AssetBitmapLoader.StickerGroup group = AssetBitmapLoader.getStickerGroups().get(position);
    List<String> paths = group.paths;
    // A group with null paths gets an empty page instead of failing.
    if (paths == null) {
      paths = new ArrayList<>();
    }
    
    StickerAdapter adapter = new StickerAdapter(activity, paths,
        itemSize, stickerListener);
    recyclerView.setAdapter(adapter);
    container.addView(view);
    return view;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int index, Object object) {
    // Removes the view that instantiateItem added. isViewFromObject relies on the returned object
    // being that same view.
    removeItemView(container, object);
  }
  
}
