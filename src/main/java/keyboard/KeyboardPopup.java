/*
 * A full-height, zero-width popup window that carries an inflated layout and is set to resize with
 * the soft keyboard while the keyboard is kept visible. The constructor does all the window setup.
 * resume() later looks up the activity's content root and posts a ResizeRunnable to it, which
 * holds this popup. Resize listeners and the last seen height are kept in fields that start empty
 * and at -1.
 */
package keyboard;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import callback.ResizeRunnable;
import log.LogUtils;
import util.NullChecks;

import com.prinetro.ai.photoeditor.R;

import java.util.ArrayList;

public final class KeyboardPopup extends PopupWindow {
   public final Activity activity;
   public final View keyResizeContainer;
   public final ArrayList<OnKeyboardResizeListener> listeners;
   
   public final KeyboardLayoutListener layoutListener;
   public View contentView;
   /**
    * Starts at -1 in the constructor rather than at UNSET.
    */
   public int lastHeight;
   
   public static final int UNSET = 0; 

   public KeyboardPopup(Activity activity) {
      super(activity);
      NullChecks.checkParameter("activity", activity);
      
      this.activity = activity;
      
      lastHeight = -1;
      listeners = new ArrayList<OnKeyboardResizeListener>();
      layoutListener = new KeyboardLayoutListener(this);
      
      // The layout is inflated with no parent, so it only gets window layout params once it
      // becomes the popup's content view.
      View mainRootView = View.inflate(activity, R.layout.keyboard_popup, null);
      setContentView(mainRootView);
      
      View popupView = getContentView();
      keyResizeContainer = popupView.findViewById(R.id.keyResizeContainer);
      
      // ADJUST_RESIZE resizes the popup window when the keyboard opens, and ALWAYS_VISIBLE asks
      // for the keyboard to be shown.
      setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
      // Zero width with MATCH_PARENT height makes the popup span the full height while taking no
      // horizontal space.
      setWidth(0);
      setHeight(WindowManager.LayoutParams.MATCH_PARENT);
   }
   
   public final void resume() {
      LogUtils.logger.log("onResume");
       
      // android.R.id.content is the activity's content root; findViewById returns null when it is
      // not in the view tree, and then nothing is posted.
      contentView = activity.findViewById(android.R.id.content);
       
      if (contentView != null) {
           // post queues the runnable on the view's UI thread, so it runs after the current pass
           // instead of inside resume().
           contentView.post(new ResizeRunnable(1, this));
       }
   }
   
   /**
    * Implementations receive a height through onKeyboardResize.
    */
   public interface OnKeyboardResizeListener {
      public void onKeyboardResize(int height);
   }
}
