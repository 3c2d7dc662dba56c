/*
 * Stores the main screen and a frame list for the frame adapter's click listener. Both references
 * are fixed at construction and exposed as public final fields.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.List;

import lanmevik.FrameAdapter;

/**
 * Holds the activity and the frame list that RewardAdLoader uses to unlock and open a frame.
 */
public final class MainFrameClickListener implements FrameAdapter.OnFrameClickListener {
  
  /**
   * A raw List, so the types of its elements are not checked when it is read.
   */
  public final List list;
  public final MainNewActivity activity;
  
  public MainFrameClickListener(MainNewActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }
}
