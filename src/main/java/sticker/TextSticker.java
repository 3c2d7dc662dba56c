/*
 * A sticker that draws styled, wrapped text. The constructor copies the TextStyle values, scales
 * the text size by scaledDensity, and converts padding and corner radius from dp to px. It then
 * loads the typeface from assets/fonts/, picks an alignment and builds a StaticLayout wrapped to
 * the width minus both paddings. draw applies the sticker matrix, optionally fills a rounded
 * background, then draws the layout vertically centred and indented by padding.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import util.DimensionUtils;

public final class TextSticker extends Sticker {

   public final TextStyle textData;
   
   public final TextPaint paint;
   public int color;
   public StaticLayout layout;
   public int width;
   public int height;
   public String text;
   
   public Layout.Alignment alignment;
   public int padding;
   public int cornerRadius;
   public TextStyle.ShadowParams shadow;
   public int alpha;
   public int backgroundColor;
   public int backgroundAlpha;
   public boolean hasBackground;
   
   public TextSticker(Context context, TextStyle textData) {
      this.textData = textData;
      
      paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      // The text size is scaled like sp: 20 at a scaledDensity of 2 gives 40 px.
      paint.setTextSize(textData.textSize * context.getResources().getDisplayMetrics().scaledDensity);
      
      width = textData.textWidth;
      height = textData.textHeight;
      text = textData.text;
      padding = DimensionUtils.dpToPx(context, textData.paddingWidth);
      cornerRadius = DimensionUtils.dpToPx(context, textData.backgroundBorderRadius);
      shadow = textData.shadow;
      alpha = textData.textAlpha;
      color = textData.textColor;
      backgroundColor = textData.backgroundColor;
      backgroundAlpha = textData.backgroundAlpha;
      hasBackground = textData.showBackground;
      // createFromAsset throws when the named font asset is absent.
      paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + textData.fontName));
      
      // Alignment codes of the text style; any other value leaves the alignment unset
      switch (textData.textAlign) {
         case View.TEXT_ALIGNMENT_TEXT_START:
            alignment = Layout.Alignment.ALIGN_NORMAL;
            break;
         case View.TEXT_ALIGNMENT_CENTER:
            alignment = Layout.Alignment.ALIGN_CENTER;
            break;
         case View.TEXT_ALIGNMENT_TEXT_END:
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
            break;
      }

      paint.setShader(textData.textShader);
      
      // The layout is built only for non-empty text.
      if (text != null && (text.length() > 0)) {
         if (shadow != null)
            paint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
         paint.setTextAlign(Paint.Align.LEFT);
         // The style's separate alpha replaces the colour's own alpha: colour 0x80FF0000 with
         // alpha 255 draws opaque red.
         paint.setARGB(alpha, Color.red(color), Color.green(color), Color.blue(color));
         // A width of 300 with padding 20 wraps at 260; when padding is at least half the width,
         // the wrap width falls back to 100.
         int wrapWidth = width - padding * 2;
         if (wrapWidth <= 0) wrapWidth = 100;
         // The arguments are a line-spacing multiplier of 1, no extra spacing and font padding
         // included.
         layout = new StaticLayout(text, paint, wrapWidth, alignment, 1, 0, true);
      }      
   }
   
   @Override
   public void draw(Canvas canvas) {
      canvas.save();
      // The inherited matrix maps the sticker's local box onto the canvas.
      canvas.concat(matrix);
      if (hasBackground) {
         Paint backgroundPaint = new Paint();
         backgroundPaint.setARGB(backgroundAlpha, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
         // The background covers the local box from 0,0 to width,height, with px corner radii and
         // its own alpha.
         canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, backgroundPaint);
         canvas.restore();
         canvas.save();
         canvas.concat(matrix);
      }
      
      canvas.restore();
      canvas.save();
      canvas.concat(matrix);
      // Centring uses integer halves: a height of 200 with a layout of 80 shifts the text down by
      // 60.
      canvas.translate(padding, (height / 2) - (layout.getHeight() / 2));
      layout.draw(canvas);
      canvas.restore();
      
      canvas.save();
      canvas.concat(matrix);
      canvas.restore();
   }
   
   @Override
   public Sticker setAlpha(int alpha) {
      // This changes only the text paint's alpha; the background keeps backgroundAlpha.
      paint.setAlpha(alpha);
      return this;
   }
   
   @Override
   public int getAlpha() {
      return paint.getAlpha();
   }
   
   @Override
   public int getHeight() {
      // Width and height come from the style's stored box, not from the measured layout.
      return height;
   }
   
   @Override
   public int getWidth() {
      return width;
   }

   @Override
   public void release() {
   }

}
