/*
 * Base class for the text dialog's pickers. It builds one fixed square cell per item, lets the
 * subclass style the cell with showSample, and owns the single selectedIndex that decides which
 * cell gets the highlight background. A tap sets selectedIndex, rebinds every cell and then calls
 * onSelected.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

import java.util.List;

/**
 * A list of the text dialog: an "Aa" sample for each item; the picked one is highlighted.
 */
public abstract class SampleAdapter<T> extends RecyclerView.Adapter<SampleAdapter.ViewHolder> {
   public final Context context;
   public final List<T> items;
   /**
    * Starts at 0, so the first item is highlighted until something is tapped; the value is never
    * checked against the list size.
    */
   public int selectedIndex;

   public SampleAdapter(Context context, List<T> items) {
      this.context = context;
      this.items = items;
   }

   /** Shows the item on its sample. */
   public abstract void showSample(TextView view, T item);

   /** Hands the picked item on. */
   public abstract void onSelected(int index, T item);

   @Override
   public int getItemCount() {
      return items.size();
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      TextView view = new TextView(context);
      // A 56 dp square; at density 3.0 that is 168 px.
      int size = (int) (56 * context.getResources().getDisplayMetrics().density);
      view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
      view.setGravity(Gravity.CENTER);
      view.setTextSize(20);
      view.setText("Aa");
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      TextView view = (TextView) holder.itemView;
      showSample(view, items.get(position));
      view.setBackgroundResource(position == selectedIndex ? R.drawable.puzzle_bg_highlight : R.drawable.puzzle_bg_highlight_fake);
      view.setOnClickListener(v -> {
         // The position is read when the click happens rather than captured at bind time, because
         // the holder may have moved since. NO_POSITION means the cell is being removed, so the
         // tap is ignored.
         int index = holder.getAdapterPosition();
         if (index == RecyclerView.NO_POSITION) {
            return;
         }
         selectedIndex = index;
         // Rebinds all cells, because both the old highlight and the new one must change.
         notifyDataSetChanged();
         onSelected(index, items.get(index));
      });
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public ViewHolder(TextView view) {
         super(view);
      }
   }
}
