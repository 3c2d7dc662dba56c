/*
 * Lists the bundled font file names and loads them as Typefaces from the assets/fonts folder, so
 * they can be applied to text views.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * The text fonts, kept as files under assets/fonts/.
 */
public final class FontManager {

   public static List<String> getFonts() {
      return Arrays.asList("sans_light.ttf", "serif.ttf", "mono.ttf");
   }

   public static Typeface getTypeface(Context context, String fontName) {
      return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
   }

   public static void applyFont(Context context, TextView textView, String fontName) {
      // A null font name leaves the text view's current typeface unchanged.
      if (fontName != null) {
         textView.setTypeface(getTypeface(context, fontName));
      }
   }
}
