/*
 * Specializes SampleAdapter for ShadowParams: each cell shows its sample in white with that shadow
 * layer, and a tap is forwarded to the listener.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.util.List;

/**
 * The shadow list of the text dialog: a sample with each shadow; the picked one is highlighted.
 */
public final class ShadowAdapter extends SampleAdapter<TextStyle.ShadowParams> {
   public ShadowAdapterListener listener;

   public ShadowAdapter(Context context, List<TextStyle.ShadowParams> shadows) {
      super(context, shadows);
   }

   @Override
   public void showSample(TextView view, TextStyle.ShadowParams shadow) {
      view.setTextColor(Color.WHITE);
      // The no-shadow entry has radius 0, which removes the shadow layer, so that cell shows plain
      // white text.
      view.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
   }

   @Override
   public void onSelected(int index, TextStyle.ShadowParams shadow) {
      if (listener != null) {
         listener.onShadowSelected(index, shadow);
      }
   }

   public interface ShadowAdapterListener {
      void onShadowSelected(int index, TextStyle.ShadowParams shadow);
   }
}
