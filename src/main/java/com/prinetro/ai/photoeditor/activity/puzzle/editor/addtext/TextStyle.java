/*
 * Carries the settings of one text between the text dialog and whatever draws the text. The fields
 * are plain and mutable. Each picked value sits beside the index of the list entry it came from,
 * so the pickers can highlight that entry again. createDefault supplies the starting state and
 * getShadows supplies the shadow choices.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.graphics.Color;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.util.FontManager;

/**
 * Everything the text dialog sets for one text: the text, its look and its background. Sizes are
 * in sp, paddings and the corner radius in dp; textWidth and textHeight are the measured preview
 * in pixels.
 */
public final class TextStyle {
   public String text;
   /**
    * By default the text is 30 sp, white, and fully opaque at alpha 255.
    */
   public int textSize = 30;
   public int textColor = Color.WHITE;
   public int textColorIndex;
   public int textAlpha = 255;
   public Shader textShader;
   public int textureIndex;
   public int textAlign = View.TEXT_ALIGNMENT_CENTER;
   public String fontName;
   public int fontIndex;
   /**
    * Null in a default style; shadowIndex 0 points at the no-shadow entry of getShadows.
    */
   public ShadowParams shadow;
   public int shadowIndex;
   public boolean showBackground;
   public int backgroundColor;
   public int backgroundColorIndex;
   public int backgroundAlpha = 255;
   public int backgroundBorderRadius;
   public boolean backgroundFullScreen;
   public int paddingWidth;
   public int paddingHeight;
   public int textWidth;
   public int textHeight;

   /** White centred text in the first font, with no shadow and no background. */
   public static TextStyle createDefault() {
      TextStyle style = new TextStyle();
      // Takes the first font, so FontManager must return at least one; fontIndex stays 0 to match
      // it.
      style.fontName = FontManager.getFonts().get(0);
      return style;
   }

   /** The shadows the dialog offers; the first is no shadow. */
   public static List<ShadowParams> getShadows() {
      List<ShadowParams> list = new ArrayList<>();
      // Radius 0 with colour 0, which is fully transparent, stands for no shadow.
      list.add(new ShadowParams(0, 0, 0, 0));
      list.add(new ShadowParams(8, 4, 4, Color.BLACK));
      list.add(new ShadowParams(8, 0, 0, Color.BLACK));
      list.add(new ShadowParams(12, 6, 6, 0xFF555555));
      list.add(new ShadowParams(10, 0, 0, Color.RED));
      return list;
   }

   /** A shadow layer: blur radius, offset and colour. */
   public static final class ShadowParams {
      public final float radius;
      public final float dx;
      public final float dy;
      public final int color;

      public ShadowParams(float radius, float dx, float dy, int color) {
         this.radius = radius;
         this.dx = dx;
         this.dy = dy;
         this.color = color;
      }
   }
}
