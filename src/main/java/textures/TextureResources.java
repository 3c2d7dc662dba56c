/*
 * Holds the drawable ids of the text textures and of the pattern sets as plain static arrays that
 * callers index directly.
 */
package textures;

import com.prinetro.ai.photoeditor.R;

/**
 * The text textures of the text dialog, in the order the texture carousel shows them.
 */
public final class TextureResources {
   /**
    * Thirty-eight entries numbered 01 to 38; a carousel position is an index into this array, so
    * inserting an entry shifts every texture after it.
    */
   public static final int[] ids = {
         R.drawable.text_texture_01, R.drawable.text_texture_02, R.drawable.text_texture_03, R.drawable.text_texture_04,
         R.drawable.text_texture_05, R.drawable.text_texture_06, R.drawable.text_texture_07, R.drawable.text_texture_08,
         R.drawable.text_texture_09, R.drawable.text_texture_10, R.drawable.text_texture_11, R.drawable.text_texture_12,
         R.drawable.text_texture_13, R.drawable.text_texture_14, R.drawable.text_texture_15, R.drawable.text_texture_16,
         R.drawable.text_texture_17, R.drawable.text_texture_18, R.drawable.text_texture_19, R.drawable.text_texture_20,
         R.drawable.text_texture_21, R.drawable.text_texture_22, R.drawable.text_texture_23, R.drawable.text_texture_24,
         R.drawable.text_texture_25, R.drawable.text_texture_26, R.drawable.text_texture_27, R.drawable.text_texture_28,
         R.drawable.text_texture_29, R.drawable.text_texture_30, R.drawable.text_texture_31, R.drawable.text_texture_32,
         R.drawable.text_texture_33, R.drawable.text_texture_34, R.drawable.text_texture_35, R.drawable.text_texture_36,
         R.drawable.text_texture_37, R.drawable.text_texture_38};

   /** The background pattern sets of the free-style collage. */
   public static final int[] texturePatternNew = {R.drawable.pattern_new_1, R.drawable.pattern_new_11};
   /**
    * Each pattern set holds two drawables, so an index into any of these sets must stay below 2.
    */
   public static final int[] texturePatternCool = {R.drawable.pattern_cool_1, R.drawable.pattern_cool_2};
   public static final int[] texturePatternLove = {R.drawable.pattern_love_1, R.drawable.pattern_love_2};
}
