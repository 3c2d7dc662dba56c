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
 * The shadow list of the text dialog: a sample with each shadow; the picked one is highlighted.
 */
public final class ShadowAdapter extends RecyclerView.Adapter<ShadowAdapter.ViewHolder> {
   public final Context context;
   public final List<TextStyle.ShadowParams> shadows;
   public ShadowAdapterListener listener;
   public int selectedIndex;

   public ShadowAdapter(Context context, List<TextStyle.ShadowParams> shadows) {
      this.context = context;
      this.shadows = shadows;
   }

   @Override
   public int getItemCount() {
      return shadows.size();
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      TextView view = new TextView(context);
      int size = (int) (56 * context.getResources().getDisplayMetrics().density);
      view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
      view.setGravity(Gravity.CENTER);
      view.setTextSize(20);
      view.setTextColor(0xFFFFFFFF);
      view.setText("Aa");
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      TextView view = (TextView) holder.itemView;
      TextStyle.ShadowParams shadow = shadows.get(position);
      view.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
      view.setBackgroundResource(position == selectedIndex ? R.drawable.puzzle_bg_highlight : R.drawable.puzzle_bg_highlight_fake);
      view.setOnClickListener(v -> {
         int index = holder.getAdapterPosition();
         if (index == RecyclerView.NO_POSITION) {
            return;
         }
         selectedIndex = index;
         notifyDataSetChanged();
         if (listener != null) {
            listener.onShadowSelected(index, shadows.get(index));
         }
      });
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public ViewHolder(TextView view) {
         super(view);
      }
   }

   public interface ShadowAdapterListener {
      void onShadowSelected(int index, TextStyle.ShadowParams shadow);
   }
}
