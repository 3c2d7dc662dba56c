/*
 * Confirm handler of the reward ad dialog for one frame position. It shows a loading state and
 * requests a rewarded ad, then hides the loading state on each of the three outcomes. On reward it
 * marks the frame with state 3 and downloads it; on failure it shows a toast; when no ad is
 * available it shows NoAdDialog.
 */
package app.callback;

import android.content.Context;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import app.ads.AdsManager;
import base.ActivityUtils;
import dialogs.NoAdDialog;
import dialog.RewardAdDialog;
import lanmevik.FrameAdapter;
import progress.DownloadLimiter;

public final class RewardAdLoader implements RewardAdDialog.OnConfirmListener {
  public final MainFrameClickListener owner;
  public final int position;
  
  public RewardAdLoader(MainFrameClickListener owner, int position) {
    this.owner = owner;
    this.position = position;
  }
  
  @Override
  public void onConfirm() {
    owner.activity.showLoading();
    AdsManager.getInstance().showRewardedAd(owner.activity, "YOUR_REWARDED_AD_UNIT_ID", new AdsManager.RewardListener() {
      
      @Override
      public void onRewarded() {
        owner.activity.hideLoading();
        MainNewActivity activity = owner.activity;
        FrameAdapter adapter = activity.frameAdapter;
        MainNewActivity.updateFrameState(activity, adapter, position, 3);
        MainNewActivity current = owner.activity;
        // The download uses the owner's frame listener and list with a DownloadLimiter(10, 0), for
        // the position captured when this loader was built.
        current.downloadFrame(position, current.frameListener, new DownloadLimiter(10, 0), owner.list);
      }
      
      @Override
      public void onFailed() {
        owner.activity.hideLoading();
        Context context = owner.activity;
        ActivityUtils.showToast(context, context.getString(R.string.frame_not_load_reward_failed));
      }
      
      @Override
      public void onUnavailable() {
        owner.activity.hideLoading();
        new NoAdDialog(owner.activity).show();
      }
      
    });
  }
}
