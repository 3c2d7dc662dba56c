/*
 * Catches the back key before the soft keyboard handles it, and uses the input method manager held
 * by the linked dialog fragment to hide the keyboard.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the text dialog. Back while the keyboard is up only hides the keyboard; the
 * dialog stays open.
 */
public class CustomEditText extends AppCompatEditText {
   public AddTextDialogFragment dialogFragment;

   public CustomEditText(Context context) {
      super(context);
   }

   public CustomEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setDialogFragment(AddTextDialogFragment dialogFragment) {
      this.dialogFragment = dialogFragment;
   }

   @Override
   public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      // This only applies when a fragment is linked and it has a manager; otherwise back takes the
      // normal path. Returning true consumes the event, so the dialog never receives it.
      if (keyCode == KeyEvent.KEYCODE_BACK && dialogFragment != null && dialogFragment.inputMethodManager != null) {
         dialogFragment.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
         return true;
      }
      return super.onKeyPreIme(keyCode, event);
   }
}
