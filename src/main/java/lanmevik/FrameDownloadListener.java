/*
 * Links one category holder's frame grid to the activity's frame selection. A selected item is
 * turned into its filesDir/Frame/<fileName> path and handed to the OnFrameSelectedListener. A
 * download request, when online, marks the item downloading and downloads it with the holder as
 * callback. On success the holder then selects the frame as well.
 */
package lanmevik;

import android.content.Context;

import base.ActivityUtils;
import network.NetworkUtils;
import progress.DownloadLimiter;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;

import java.io.File;

public final class FrameDownloadListener implements FrameCategoryItemAdapter.FrameItemListener {

	public final ChooseFrameActivity.OnFrameSelectedListener frameSelectedListener;
	public final FrameCategoryAdapter categoryAdapter;
	public final FrameCategoryAdapter.FrameCategoryViewHolder categoryHolder;
	
	public FrameDownloadListener(ChooseFrameActivity.OnFrameSelectedListener frameSelectedListener, FrameCategoryAdapter adapter, FrameCategoryAdapter.FrameCategoryViewHolder categoryHolder) {
		this.frameSelectedListener = frameSelectedListener;
		this.categoryAdapter = adapter;
		this.categoryHolder = categoryHolder;
	}
	
	@Override
	public void onItemSelected(int position) {
		String frameFolder = "/Frame";
		// The Frame folder is created if it is missing, but the frame file itself is not checked
		// before the path is handed on.
		String frameFolderPath = categoryAdapter.context.getFilesDir() + frameFolder;
		File folder = new File(frameFolderPath);
		if (!folder.exists())
			folder.mkdir();
		
		String filePath = frameFolderPath + "/" + categoryHolder.listItems.get(position).fileName;
		frameSelectedListener.onFrameSelected(filePath);
	}
	
	@Override
	public void onDownloadRequested(int position) {
		FrameCategoryAdapter adapter = categoryAdapter;
		if (NetworkUtils.isConnected(adapter.context)) {
			// Code 3 is set before the download starts, so the item shows its progress bar right
			// away.
			categoryHolder.setDownloadStatus(position, 3);
			// Each single download gets its own new limiter. The holder's onDownloadSuccess
			// selects the frame and marks it 1, and its onDownloadFailed marks it 2 and shows a
			// toast.
			categoryHolder.downloadFrame(position, categoryHolder, new DownloadLimiter(10, 0));
		} else {
			Context context = adapter.context;
			ActivityUtils.showToast(context, context.getString(R.string.frame_not_connect_internet));
		}
	}
}
