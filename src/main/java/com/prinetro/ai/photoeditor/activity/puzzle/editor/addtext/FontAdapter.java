package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

import java.util.List;

import app.util.FontManager;

/**
 * The font list of the text dialog: a sample in each font; the picked one is highlighted.
 */
public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
   public final Context context;
   public final List<String> fonts;
   public FontAdapterListener listener;
   public int selectedIndex;

   public FontAdapter(Context context, List<String> fonts) {
      this.context = context;
      this.fonts = fonts;
   }

   @Override
   public int getItemCount() {
      return fonts.size();
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      TextView view = new TextView(context);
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
      FontManager.applyFont(context, view, fonts.get(position));
      view.setBackgroundResource(position == selectedIndex ? R.drawable.puzzle_bg_highlight : R.drawable.puzzle_bg_highlight_fake);
      view.setOnClickListener(v -> {
         int index = holder.getAdapterPosition();
         if (index == RecyclerView.NO_POSITION) {
            return;
         }
         selectedIndex = index;
         notifyDataSetChanged();
         if (listener != null) {
            listener.onFontSelected(index, fonts.get(index));
         }
      });
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public ViewHolder(TextView view) {
         super(view);
      }
   }

   public interface FontAdapterListener {
      void onFontSelected(int index, String fontName);
   }
}
