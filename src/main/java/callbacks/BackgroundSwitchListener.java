/*
 * Keeps the text style's showBackground flag, the corner-radius seek bar and the preview's
 * background in step with the switch.
 */
package callbacks;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.CompoundButton;

import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import util.DimensionUtils;

/**
 * The background switch of the text dialog: on, the preview gets the style's background colour,
 * transparency and corners; off, it has no background.
 */
public final class BackgroundSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final AddTextDialogFragment fragment;

   public BackgroundSwitchListener(AddTextDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean checked) {
      TextStyle style = fragment.textStyle;
      style.showBackground = checked;
      // The radius bar works only while a background is shown.
      fragment.backgroundBorderRadiusSeekBar.setEnabled(checked);
      if (checked) {
         GradientDrawable shape = new GradientDrawable();
         // The fill keeps the style colour's RGB but takes its alpha from backgroundAlpha, so the
         // colour's own alpha is dropped; for example, red with a backgroundAlpha of 128 gives
         // half-transparent red. The radius is converted from dp to pixels.
         shape.setColor(Color.argb(style.backgroundAlpha, Color.red(style.backgroundColor),
               Color.green(style.backgroundColor), Color.blue(style.backgroundColor)));
         shape.setCornerRadius(DimensionUtils.dpToPx(fragment.requireContext(), style.backgroundBorderRadius));
         fragment.previewEffectText.setBackground(shape);
      } else {
         fragment.previewEffectText.setBackground(null);
      }
   }
}
