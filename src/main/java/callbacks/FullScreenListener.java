/*
 * Writes the full-width choice to the text style and resizes the preview at once: MATCH_PARENT
 * across when checked, WRAP_CONTENT when not, with the height always wrapping.
 */
package callbacks;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

/**
 * The full-width box of the text dialog: checked, the preview and its background span the whole
 * width; unchecked, they wrap the text.
 */
public final class FullScreenListener implements CompoundButton.OnCheckedChangeListener {
   public final AddTextDialogFragment fragment;

   public FullScreenListener(AddTextDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean checked) {
      fragment.textStyle.backgroundFullScreen = checked;
      // Fresh LinearLayout params replace any margins or weight the preview had before.
      fragment.previewEffectText.setLayoutParams(new LinearLayout.LayoutParams(
            checked ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
   }
}
