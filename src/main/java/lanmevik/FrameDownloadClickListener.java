package lanmevik;

import android.view.View;

import app.ads.AdsManager;
import analytics.AnalyticsLogger;
import base.ActivityUtils;
import base.BaseActivity;
import app.callback.MainFrameClickListener;
import app.callback.OpenFrameListener;
import app.callback.RewardAdLoader;
import callback.StoragePermissionCallback;
import dialog.RewardAdDialog;
import model.FrameCategory;
import network.NetworkUtils;
import util.NullChecks;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Click handler for FrameAdapter rows. status is the 1/2/3 download code captured when the row
 * was bound, and it does not change until the row is bound again.
 */
public final class FrameDownloadClickListener implements View.OnClickListener {

	public final int status;
	public final FrameAdapter.FrameViewHolder holder;


	public FrameDownloadClickListener(int status, FrameAdapter.FrameViewHolder holder) {
		this.status = status;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
	
		AnalyticsLogger.logEvent("$mStatusDownload", status);
		
		FrameAdapter.FrameViewHolder frameHolder = holder;
		NullChecks.checkParameter("this$0", frameHolder);
		
		FrameAdapter.OnFrameClickListener frameListener = frameHolder.listener;

		// Code 3 (downloading) matches neither branch, so a click during a download does nothing.
		// 1: frame already downloaded, open it
		if (status == 1) {
			int position = frameHolder.getBindingAdapterPosition();

			// The cast requires the holder's listener to be a MainFrameClickListener; any other
			// implementation throws ClassCastException.
			MainFrameClickListener clickListener = (MainFrameClickListener) frameListener;
			
			String[] storagePermissions = BaseActivity.getStoragePermissions();
			MainNewActivity activity = clickListener.activity;
			boolean permissionsMissing = activity.lacksPermissions(storagePermissions);

			List frames = clickListener.list;

			if (permissionsMissing) {
				String dialogText = activity.getString(R.string.dialog_permission_storage);
				activity.showPermissionDialog(dialogText, new StoragePermissionCallback(clickListener, frames, position));
			} else {
				StringBuilder stringBuilder = new StringBuilder();
				
				String folderPath = "/Frame";
				String filesFolderPath = activity.getFilesDir() + folderPath;
				File file = new File(filesFolderPath);
				
				// The frame folder is created if missing so the path handed to the ad callback
				// lies in an existing directory.
				if (!file.exists()) {
					file.mkdir();
				}
				
				String framePath = stringBuilder.append(filesFolderPath + "/").append(((FrameCategory.FrameItem) frames.get(position)).fileName).toString();
				// The timeout passed is 20 seconds, which TimeUnit converts to 20000 ms.
				AdsManager.getInstance().showInterstitial(activity, new OpenFrameListener(activity, framePath), TimeUnit.SECONDS.toMillis(20));
			}
		}
		
		// 2: frame not downloaded yet, offer a reward ad
		if (status == 2) {
			int position = frameHolder.getBindingAdapterPosition();
			MainFrameClickListener clickListener = (MainFrameClickListener) frameListener;
			MainNewActivity activity = clickListener.activity;
			boolean isNetworkConnected = NetworkUtils.isConnected(activity);
			
			// The network is checked before the dialog is shown, so offline users get a toast
			// instead of an ad offer.
			if (isNetworkConnected) {
				String dialogText = activity.getString(R.string.ads_reward_content_one);
				new RewardAdDialog(activity, new RewardAdLoader(clickListener, position), dialogText).show();
			} else {
				String notificationTxt = activity.getString(R.string.frame_not_connect_internet);
				ActivityUtils.showToast(activity, notificationTxt);
			}
			
		}
	}
}
