/*
 * Specializes SampleAdapter for font names: each sample is restyled through FontManager, and a tap
 * is forwarded to the listener with the index and the name.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import app.util.FontManager;

/**
 * The font list of the text dialog: a sample in each font; the picked one is highlighted.
 */
public final class FontAdapter extends SampleAdapter<String> {
   public FontAdapterListener listener;

   public FontAdapter(Context context, List<String> fonts) {
      super(context, fonts);
   }

   @Override
   public void showSample(TextView view, String font) {
      FontManager.applyFont(context, view, font);
   }

   @Override
   public void onSelected(int index, String font) {
      // With no listener set, a tap still moves the highlight, but nothing else happens.
      if (listener != null) {
         listener.onFontSelected(index, font);
      }
   }

   public interface FontAdapterListener {
      void onFontSelected(int index, String fontName);
   }
}
