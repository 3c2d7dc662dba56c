/*
 * Gives the text dialog's font panel and colour panel the same height, the keyboard height passed
 * in, so that both can stand in for the keyboard.
 */
package callbacks;

import android.view.ViewGroup;

import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

/**
 * Gives the font and colour panels of the text dialog the keyboard's height, so they fill the
 * place the keyboard leaves.
 */
public final class KeyboardHeightRunnable implements Runnable {
   public final AddTextDialogFragment fragment;
   public final int height;

   public KeyboardHeightRunnable(AddTextDialogFragment fragment, int height) {
      this.fragment = fragment;
      this.height = height;
   }

   @Override
   public void run() {
      // A null font panel means the dialog's views are not there yet. Whenever the font panel
      // exists, the colour panel is expected to exist too.
      if (fragment.changeFontLayout == null) {
         return;
      }
      ViewGroup.LayoutParams params = fragment.changeFontLayout.getLayoutParams();
      params.height = height;
      fragment.changeFontLayout.setLayoutParams(params);
      params = fragment.changeColorLayout.getLayoutParams();
      params.height = height;
      fragment.changeColorLayout.setLayoutParams(params);
   }
}
