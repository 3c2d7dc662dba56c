/*
 * Shows PickerItems in a sideways pager whose neighbouring pages stay in view: side padding
 * shrinks each page to the middle slice of the width, and clipping to padding is off so the pages
 * in that padding still draw. Each item is either a colour string or a bitmap, and DrawableItem
 * rasterizes any other drawable on demand.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of small pages, one colour or texture each, scrolled sideways; the page at the centre is
 * the one picked.
 */
public class CarouselPicker extends ViewPager {

   public CarouselPicker(Context context) {
      this(context, null);
   }

   public CarouselPicker(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Without this, the pages lying in the side padding would be clipped away and only the
      // centre page would show.
      setClipToPadding(false);
      // With 43% padding and 14% pages, about three pages show on each side, so a limit of five
      // keeps them built before they scroll in.
      setOffscreenPageLimit(5);
   }

   /** Pads the sides so that the current page, 0.14 of the width, sits at the centre. */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // For a 1000 px width, pad is 430 on each side, which leaves a 140 px page.
      int pad = MeasureSpec.getSize(widthMeasureSpec) * 43 / 100;
      setPadding(pad, 0, pad, 0);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   /** One item of a carousel: a colour (getColorHex) or a picture (getBitmap). */
   public interface PickerItem {
      String getColorHex();

      Bitmap getBitmap();
   }

   /** A colour item, such as "#FF0000". */
   public static final class ColorItem implements PickerItem {
      public final String colorHex;

      public ColorItem(String colorHex) {
         this.colorHex = colorHex;
      }

      @Override
      public String getColorHex() {
         return colorHex;
      }

      @Override
      public Bitmap getBitmap() {
         return null;
      }
   }

   /** A picture item, such as a text texture. */
   public static final class DrawableItem implements PickerItem {
      public final Drawable drawable;

      public DrawableItem(Drawable drawable) {
         this.drawable = drawable;
      }

      @Override
      public String getColorHex() {
         return null;
      }

      @Override
      public Bitmap getBitmap() {
         if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
         }
         // A drawable with no intrinsic size reports -1, so each side is clamped to at least 1 px.
         // A new bitmap is made on every call.
         Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
               Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
         return bitmap;
      }
   }
}
