/*
 * Supplies a grid with one square ImageView for each drawable id in itemIds, columnWidth pixels on
 * a side. Positions double as ids, and itemIds is public and not final, so a caller can swap in
 * another set; the grid redraws only after notifyDataSetChanged.
 */
package pattern;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The pattern grid: one square cell a pattern drawable of the chosen set.
 */
public final class PatternGridAdapter extends BaseAdapter {
    public final Context context;
    public final int columnWidth;
    public int[] itemIds;

    public PatternGridAdapter(Context context, int[] itemIds, int columnWidth) {
        this.context = context;
        this.itemIds = itemIds;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return itemIds.length;
    }

    @Override
    public Object getItem(int position) {
        return itemIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when one is given; layout params, scale type and image are
        // set on every call, whether the view is new or reused.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        // CENTER_CROP fills the square and cuts off the overflow, so a pattern of any shape keeps
        // its proportions.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(itemIds[position]);
        return view;
    }
}
