/*
 * The confirm handler of the download-all dialog: it shows the loading indicator and requests a
 * reward ad. The outcome goes to a DownloadRewardCallback for the same holder and adapter, and
 * each of its three outcomes hides the indicator again.
 */
package lanmevik;

import app.ads.AdsManager;
import dialog.RewardAdDialog;
import util.NullChecks;

public final class RewardAdClickListener implements RewardAdDialog.OnConfirmListener {
	public final FrameCategoryAdapter adapter;
	public final FrameCategoryAdapter.FrameCategoryViewHolder holder;
	
   public RewardAdClickListener(FrameCategoryAdapter.FrameCategoryViewHolder holder, FrameCategoryAdapter adapter) {
      this.adapter = adapter;
      this.holder = holder;
   }
   
   @Override
   public void onConfirm() {
	  NullChecks.checkParameter("this$0", adapter);
	  NullChecks.checkParameter("this$1", holder);
	  
      adapter.context.showLoading();
      AdsManager.getInstance().showRewardAd(adapter.context, "ca-app-pub-0000000000000000/0000000000", new DownloadRewardCallback(holder, adapter));
   }
}
