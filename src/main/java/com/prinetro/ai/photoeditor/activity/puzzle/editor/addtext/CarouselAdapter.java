/*
 * Turns each PickerItem into one ImageView page of a ViewPager. The page object returned by
 * instantiateItem is the view itself, which is why isViewFromObject compares by identity and
 * destroyItem casts the object back to a View to remove it.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a CarouselPicker: a square of each colour, or each picture.
 */
public final class CarouselAdapter extends PagerAdapter {
   public final Context context;
   public final List<CarouselPicker.PickerItem> items;

   public CarouselAdapter(Context context, List<CarouselPicker.PickerItem> items) {
      this.context = context;
      this.items = items;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @NonNull
   @Override
   public Object instantiateItem(@NonNull ViewGroup container, int position) {
      CarouselPicker.PickerItem item = items.get(position);
      ImageView view = new ImageView(context);
      // Four dp of padding on every side, converted to pixels; at density 2.0 this is 8 px, which
      // leaves a gap between neighbouring swatches.
      int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
      view.setPadding(pad, pad, pad, pad);
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // A colour string wins over a bitmap. Color.parseColor throws IllegalArgumentException on a
      // string it cannot parse, such as one without the leading #.
      if (item.getColorHex() != null) {
         view.setImageDrawable(new ColorDrawable(Color.parseColor(item.getColorHex())));
      } else {
         view.setImageBitmap(item.getBitmap());
      }
      container.addView(view);
      return view;
   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
   }
}
