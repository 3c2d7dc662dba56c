/*
 * Reports the downloads of one category's download-all batch back to its view holder. Each success
 * marks that item with code 1 and each failure with code 2. DownloadRewardCallback raises pending
 * once per download it starts, and each success lowers it again. When pending reaches zero, the
 * category row is rebound and a completion toast is shown.
 */
package lanmevik;

import base.ActivityUtils;
import base.BaseActivity;
import download.FrameDownloadCallback;
import model.FrameCategory;
import util.NullChecks;

import com.prinetro.ai.photoeditor.R;

import java.util.List;

public final class DownloadProgressCallback implements FrameDownloadCallback {
	public final FrameCategoryAdapter adapter;
	public final FrameCategoryAdapter.FrameCategoryViewHolder holder;
	/** Downloads started by download-all that have not yet succeeded; DownloadRewardCallback counts them. */
	public int pending;

	public DownloadProgressCallback(FrameCategoryAdapter.FrameCategoryViewHolder holder, FrameCategoryAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onDownloadSuccess(int position, String filePath) {
		// setDownloadStatus also sets the item adapter's shared isDownloading flag to false, then
		// rebinds only this item.
		holder.setDownloadStatus(position, 1);
		List<FrameCategory.FrameItem> categoryItemList = holder.listItems;
		if (categoryItemList == null) NullChecks.throwUninitialized("listItems");
		
		// the last download of the category finished, whatever its position
		if (--pending == 0) {
			int categoryPosition = holder.getBindingAdapterPosition();
			FrameCategoryAdapter categoryAdapter = adapter;
			// Rebinding the category row rechecks every file on disk, so the download-all button
			// becomes invisible once all the frames exist.
			categoryAdapter.notifyItemChanged(categoryPosition);
			
			BaseActivity context = categoryAdapter.context;
			String completedText = context.getString(R.string.ads_reward_download_complete);
			ActivityUtils.showToast(context, completedText);
		}
	}

	@Override
	public void onDownloadFailed(int position) {
		// Code 2 marks the item as not downloaded.
		holder.setDownloadStatus(position, 2);
	}
}
