/*
 * Wraps ContextCompat.getDrawable so that drawables are fetched through one static entry point;
 * load is the same call under another name.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resources read the same way on every API level.
 */
public final class AppResources {

   public static final class DrawableLoader {

      public static Drawable getDrawable(Context context, int id) {
         return ContextCompat.getDrawable(context, id);
      }

      public static Drawable load(Context context, int id) {
         return getDrawable(context, id);
      }
   }
}
