/*
 * Fills a RecyclerView with a fixed list of pattern drawables. Views are built in code rather than
 * inflated, and each is bound to one entry of PATTERNS. A tap reports that entry's resource id to
 * the FrameSelectListener passed in at construction.
 */
package instagram;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

/**
 * The Insta dialog's pattern backgrounds. A tap hands the pattern's drawable on.
 */
public final class PagerFrameAdapter extends RecyclerView.Adapter<PagerFrameAdapter.Holder> {
    /**
     * The array order is the display order, and getItemCount follows its length, so adding an id
     * here adds a tile.
     */
    public static final int[] PATTERNS = {R.drawable.pattern_new_1, R.drawable.pattern_new_11,
            R.drawable.pattern_cool_1, R.drawable.pattern_cool_2, R.drawable.pattern_love_1, R.drawable.pattern_love_2};

    public final Context context;
    public final FrameSelectListener listener;

    public PagerFrameAdapter(Context context, FrameSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // 56 dp converted to pixels; on a density-3 screen that is a 168 px square.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // A tenth of the size on each side: at density 3, 168 / 10 gives 16 px.
        params.setMargins(size / 10, size / 10, size / 10, size / 10);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.image.setImageResource(PATTERNS[position]);
        // The position is read from the holder at tap time rather than captured at bind, so a
        // recycled holder reports its current item.
        holder.image.setOnClickListener(v -> listener.onFrameSelected(PATTERNS[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return PATTERNS.length;
    }

    public interface FrameSelectListener {
        void onFrameSelected(int drawableId);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
