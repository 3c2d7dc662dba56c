/*
 * Shows a grid of background choices (solid colors, drawables, bitmaps or resources) and lets the
 * user pick one. Each constructor fills items from a different source, and onBindViewHolder draws
 * each item by its kind. A tap on a row that is not yet selected reports that item to the listener
 * and moves the highlight from the old row to the new one. selectedIndex, shared by the holder's
 * click handler and onBindViewHolder, decides which row gets the highlighted border.
 */
package app.puzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import util.ViewInflater;

import app.callback.FreeStyleCallback;

import model.BackgroundItem;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import java.util.ArrayList;
import java.util.Iterator;

import palette.ColorPalette;

public final class BackgroundAdapter extends RecyclerView.Adapter {
    /**
     * Used only to load the two border drawables in onBindViewHolder.
     */
    public final Context context;
    public final ArrayList<BackgroundItem> items;
    public final OnBackgroundSelectedListener listener;
    /**
     * Holds the position of the last tapped row that was not already selected.
     */
    public int lastClickedIndex;
    /**
     * Position of the highlighted row; -1, set by every constructor, means nothing is selected
     * yet.
     */
    public int selectedIndex;

    public interface OnBackgroundSelectedListener {
        void onItemSelected(BackgroundItem item);
    }

    public final class BackgroundHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View squareView;
        public final ImageView imageView;
        public final ConstraintLayout wrapView;

        public BackgroundHolder(View view) {
            super(view);
            this.squareView = view.findViewById(R.id.squareView);
            this.wrapView = view.findViewById(R.id.wrapSquareView);
            this.imageView = view.findViewById(R.id.imgView);
            // The image view stays hidden unless onBindViewHolder finds a drawable
            // or bitmap item.
            this.imageView.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on the row that is already selected does nothing, so the listener is not told
            // twice.
            if (BackgroundAdapter.this.selectedIndex != getAdapterPosition()) {
                BackgroundAdapter.this.lastClickedIndex = getAdapterPosition();
                BackgroundAdapter.this.listener.onItemSelected(BackgroundAdapter.this.items.get(getAdapterPosition()));
                // Both rows are rebound on a later layout pass. By then selectedIndex already
                // holds the new position, so the old row gets the transparent border and the new
                // one the highlighted border. For example, with selectedIndex 2 and a tap on row
                // 5, the listener gets item 5, rows 2 and 5 redraw, and selectedIndex becomes 5.
                BackgroundAdapter.this.notifyItemChanged(BackgroundAdapter.this.selectedIndex);
                BackgroundAdapter.this.notifyItemChanged(getAdapterPosition());
                BackgroundAdapter.this.selectedIndex = getAdapterPosition();
            }
        }
    }

    /**
     * The listener parameter is a PuzzleActivity stored as OnBackgroundSelectedListener, so that
     * activity must implement the interface. Each drawable becomes one item, in list order.
     */
    public BackgroundAdapter(PuzzleActivity context, PuzzleActivity listener, ArrayList<Drawable> drawables) {
        this.selectedIndex = -1;
        this.lastClickedIndex = 0;
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
        Iterator<Drawable> iterator = drawables.iterator();
        while (iterator.hasNext()) {
            this.items.add(new BackgroundItem(iterator.next()));
        }
    }

    public BackgroundAdapter(FreeStyleActivity context, FreeStyleCallback listener, Bitmap[] bitmaps) {
        this.selectedIndex = -1;
        this.lastClickedIndex = 0;
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
        // bitmaps must be non-null. Each bitmap becomes one item, in array order.
        for (Bitmap bitmap : bitmaps) {
            this.items.add(new BackgroundItem(bitmap));
        }
    }

    /**
     * Uses the list returned by ColorPalette.getBackgroundItems() as its items.
     */
    public BackgroundAdapter(Context context, OnBackgroundSelectedListener listener, int i) {
        this.selectedIndex = -1;
        this.context = context;
        this.listener = listener;
        this.items = ColorPalette.getBackgroundItems();
        this.lastClickedIndex = 0;
    }

    public BackgroundAdapter(Context context, OnBackgroundSelectedListener listener) {
        this.selectedIndex = -1;
        this.lastClickedIndex = 0;
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
        ArrayList<String> colorCodes = ColorPalette.getColorCodes();
        // The last two color codes are left out.
        for (int i = 0; i < colorCodes.size() - 2; i++) {
            this.items.add(new BackgroundItem(Color.parseColor(colorCodes.get(i))));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BackgroundHolder(ViewInflater.inflate(parent, R.layout.puzzle_square_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int i;
        BackgroundHolder backgroundHolder = (BackgroundHolder) holder;
        BackgroundItem item = this.items.get(position);
        // The kinds are checked in a fixed order: color flag, then drawable, then bitmap. An item
        // with none of these has its value used as a background resource id.
        if (item.isColor) {
            backgroundHolder.squareView.setBackgroundColor(item.value);
        } else {
            Drawable drawable = item.drawable;
            if (drawable != null) {
                backgroundHolder.squareView.setVisibility(View.GONE);
                backgroundHolder.imageView.setVisibility(View.VISIBLE);
                backgroundHolder.imageView.setImageDrawable(item.drawable);
            } else {
                Bitmap bitmap = item.bitmap;
                if (bitmap != null) {
                    backgroundHolder.squareView.setVisibility(View.GONE);
                    backgroundHolder.imageView.setVisibility(View.VISIBLE);
                    backgroundHolder.imageView.setImageBitmap(bitmap);
                } else {
                    backgroundHolder.squareView.setBackgroundResource(item.value);
                }
            }
        }
        // Every row gets a border drawable, so a rebound row loses any highlight left on its
        // recycled view.
        if (this.selectedIndex == position) {
            i = R.drawable.puzzle_border_view;
        } else {
            i = R.drawable.puzzle_border_transparent;
        }
        backgroundHolder.wrapView.setBackground(ContextCompat.getDrawable(this.context, i));
    }
}
