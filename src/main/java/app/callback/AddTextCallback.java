/*
 * Turns a text style saved in the text dialog into a new TextSticker on the activity's photo
 * editor view. Cancel and render events do nothing.
 */
package app.callback;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import sticker.TextSticker;

public final class AddTextCallback implements AddTextDialogFragment.OnTextActionListener {
  public final AddTextActivity activity;
  
  public AddTextCallback(AddTextActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onTextSaved(@NonNull TextStyle textInfo) {
    // The sticker is built with the application context, not the activity itself.
    activity.photoEditorView.addSticker(new TextSticker(activity.getApplicationContext(), textInfo));
  }
  
  @Override
  public void onTextCancelled() {
  }
  
  @Override
  public void onTextRendered(TextView v) {
  }
}
