/*
 * Ad reward callbacks that start a whole category's downloads once the user has earned the reward.
 * Each of the three outcomes first hides the loading indicator. On reward, every item whose file
 * is missing under filesDir/Frame/ is marked downloading (code 3) and downloaded. All those
 * downloads share one limiter and one DownloadProgressCallback. Failure shows a toast, an
 * unavailable ad opens an info dialog, and with no connection only a toast appears.
 */
package lanmevik;

import app.ads.AdsManager;
import base.ActivityUtils;
import base.BaseActivity;
import dialog.InfoDialog;
import model.FrameCategory;
import network.NetworkUtils;
import progress.DownloadLimiter;
import util.NullChecks;

import com.prinetro.ai.photoeditor.R;

import java.io.File;
import java.util.List;

public final class DownloadRewardCallback implements AdsManager.RewardCallback {

	public final FrameCategoryAdapter adapter;
	public final FrameCategoryAdapter.FrameCategoryViewHolder holder;

	public DownloadRewardCallback(FrameCategoryAdapter.FrameCategoryViewHolder holder, FrameCategoryAdapter adapter) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onRewarded() {
		FrameCategoryAdapter categoryAdapter = adapter;
		categoryAdapter.context.hideLoading();
		FrameCategoryAdapter.FrameCategoryViewHolder holderOuter = holder;

		List<FrameCategory.FrameItem> categoryItemList = holderOuter.listItems;
		if (categoryItemList == null) NullChecks.throwUninitialized("listItems");
		// Counts every item, including files already on disk, so the limiter can be sized above
		// the number of downloads actually started.
		int totalFiles = categoryItemList.size();
		// One limiter, sized to the full item count, is shared by every download started
		// below.
		DownloadLimiter limiter = new DownloadLimiter(totalFiles);
		
		// One callback serves the whole batch. For example, with 5 items and 2 already on disk,
		// pending climbs to 3, and the toast appears after the third success.
		DownloadProgressCallback downloadCallback = new DownloadProgressCallback(holderOuter, categoryAdapter);
		BaseActivity context = categoryAdapter.context;
		if (NetworkUtils.isConnected(context)) {
			List<FrameCategory.FrameItem> loopItems = holderOuter.listItems;
			if (loopItems == null) NullChecks.throwUninitialized("listItems");
			// The count is read once before the loop starts, while each pass fetches the item
			// again from holder.listItems.
			for (int count = loopItems.size(), idx = 0; idx < count; ++idx) {
				
				List<FrameCategory.FrameItem> indexedItems = holderOuter.listItems;
				if (indexedItems == null) NullChecks.throwUninitialized("listItems");
				FrameCategory.FrameItem frameItem = indexedItems.get(idx);
				String fileName = frameItem.fileName;
				
				NullChecks.checkParameter("context", context);
				NullChecks.checkParameter("name", fileName);
				String framePath = context.getFilesDir() + "/Frame/" + fileName;
				
				File file = new File(framePath);
				if (!file.exists()) {
					// Code 3 turns on the item adapter's isDownloading flag, so the item shows its
					// progress bar.
					holderOuter.setDownloadStatus(idx, 3);
					// Raised before downloadFrame, so pending already counts this download when
					// its success is reported.
					downloadCallback.pending++;
					holderOuter.downloadFrame(idx, downloadCallback, limiter);
				}
			}
		} else {
			// When offline, no item status changes and pending stays at zero.
			String notification = context.getString(R.string.frame_not_connect_internet);
			ActivityUtils.showToast(context, notification);
		}
	}

	@Override
	public void onFailed() {
		BaseActivity context = adapter.context;
		context.hideLoading();
		
		String notification = context.getString(R.string.frame_not_load_reward_failed);
		ActivityUtils.showToast(context, notification);
	}

	@Override
	public void onUnavailable() {
		BaseActivity context = adapter.context;
		context.hideLoading();
		// With no ad to show, an info dialog opens; no download is started from here.
		new InfoDialog(context).show();
	}
}
