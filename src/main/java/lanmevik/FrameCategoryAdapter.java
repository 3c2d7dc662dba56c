/*
 * A RecyclerView adapter of frame categories. Each row is an expandable section with a title, a
 * rotating arrow, a two-column grid of frames and a download-all button. selectedPosition names
 * the one open row, and the expand button toggles it. Each bind checks whether every frame file
 * exists, to show or hide download-all. It also builds a fresh FrameCategoryItemAdapter that is
 * wired to a FrameDownloadListener. Download-all runs through RewardAdDialog, then
 * RewardAdClickListener, then DownloadRewardCallback. The view holder also acts as the callback
 * for single-frame downloads.
 */
package lanmevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import base.ActivityUtils;
import base.BaseActivity;
import dialog.RewardAdDialog;
import download.FrameDownloadCallback;
import download.FrameDownloader;
import model.FrameCategory;
import progress.DownloadLimiter;
import util.NullChecks;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.nqhuy.views.expandable_simple.ExpandableLayoutSimple;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FrameCategoryAdapter extends RecyclerView.Adapter {
	
	/**
	 * No adapter position equals -1, so while selectedPosition holds it, no row binds expanded.
	 */
	public final int noSelection = -1;
	public final RecyclerView recyclerView;
	public final List<FrameCategory> categories;
	/**
	 * Starts at the int default 0, so the first category binds expanded until the user toggles it.
	 */
	public int selectedPosition;
	public final ChooseFrameActivity.OnFrameSelectedListener listener;
	public final BaseActivity context;

	public FrameCategoryAdapter(@NonNull BaseActivity context, RecyclerView rvCategory, List<FrameCategory> categories, ChooseFrameActivity.OnFrameSelectedListener listener) {
		super();
		NullChecks.checkParameter("baseAppActivity", context);
		this.context = context;
		this.recyclerView = rvCategory;
		this.categories = categories;
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		NullChecks.checkParameter("parent", parent);
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_frame_category, parent, false);
		NullChecks.checkExpression("from(baseAppActivity).in…_category, parent, false)", view);
		return new FrameCategoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FrameCategoryViewHolder catHolder = (FrameCategoryViewHolder) holder;
		
		ChooseFrameActivity.OnFrameSelectedListener listener = this.listener;
		// Checked on every bind because each FrameDownloadListener created below forwards
		// selections to it.
		NullChecks.checkParameter("lisener", listener);
		
		FrameCategory frameCategory = categories.get(position);
		int currentPosition = selectedPosition;
		boolean isExpanded = false;
		if (position == currentPosition) {
			isExpanded = true;
		}
		
		
		String category = frameCategory.title;
		catHolder.titleText.setText(category);

		catHolder.expandButton.setSelected(isExpanded);
		catHolder.expandableLayout.a(isExpanded, false);
		
		// The holder keeps the category's list. downloadFrame, setDownloadStatus and
		// FrameDownloadListener all index into it by item position.
		catHolder.listItems = frameCategory.items;
		
		List<FrameCategory.FrameItem> frameItems = catHolder.listItems;

		// Stops at the first missing file. With 3 items and the second one missing, the loop ends
		// after two checks with false. An empty list leaves the result true, so download-all is
		// hidden.
		Iterator<FrameCategory.FrameItem> iterator = frameItems.iterator();
		boolean isAllFrameDownloaded = true;
		while (iterator.hasNext()) {
			FrameCategory.FrameItem frame = iterator.next();
			
			NullChecks.checkParameter("context", context);
			String frameFolderPath = context.getFilesDir() + "/Frame/";
			String fileName = frame.fileName;
			String path = frameFolderPath + fileName;
			
			File frameFile = new File(path);
			if (!frameFile.exists()) {
				isAllFrameDownloaded = false;
				break;
			}
		}
		
		if (isAllFrameDownloaded) {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			catHolder.downloadAllText.setVisibility(View.INVISIBLE);
		} else {
			catHolder.downloadAllText.setVisibility(View.VISIBLE);
		}
		
		// A new item adapter on every bind starts with isDownloading false, so rebinding a
		// category shows no progress for frames that are still missing.
		catHolder.itemAdapter = new FrameCategoryItemAdapter(context, catHolder.listItems);
		catHolder.itemAdapter.listener = new FrameDownloadListener(listener, this, catHolder);

		RecyclerView itemRecyclerView = catHolder.itemRecyclerView;
		// The holder's own two-column GridLayoutManager is reused across binds.
		itemRecyclerView.setLayoutManager(catHolder.gridLayoutManager);

		FrameCategoryItemAdapter itemAdapter = catHolder.itemAdapter;
		if (itemAdapter == null) NullChecks.throwUninitialized("itemAdapter");
		itemRecyclerView.setAdapter(itemAdapter);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}
	
	/**
	 * The holder is also the FrameDownloadCallback that FrameDownloadListener passes for
	 * single-frame downloads.
	 */
	public final class FrameCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExpandableLayoutSimple.b_2, FrameDownloadCallback {
		
		public final TextView titleText;
		public final AppCompatImageView arrowImage;
		public final GridLayoutManager gridLayoutManager;
		public final RecyclerView itemRecyclerView;
		public final AppCompatTextView downloadAllText;
		public final ExpandableLayoutSimple expandableLayout;
		public final RelativeLayout expandButton;
		
		public FrameCategoryItemAdapter itemAdapter;
		public List<FrameCategory.FrameItem> listItems;

		public FrameCategoryViewHolder(@NonNull View itemView) {
			super(itemView);

			View downloadAllImage = itemView.findViewById(R.id.imageViewDownloadAll);
			NullChecks.checkExpression("parent.findViewById(R.id.imageViewDownloadAll)", downloadAllImage);
			downloadAllText = (AppCompatTextView) downloadAllImage;
			
			// Two spans give two frames per grid row.
			GridLayoutManager gridLayoutManagers = new GridLayoutManager(itemView.getContext(), 2);
			
			gridLayoutManager = gridLayoutManagers;

			View titleView = itemView.findViewById(R.id.textViewTittle);
			NullChecks.checkExpression("parent.findViewById(R.id.textViewTittle)", titleView);
			titleText = (TextView) titleView;
			
			View arrow = itemView.findViewById(R.id.arrow);
			NullChecks.checkExpression("parent.findViewById(R.id.arrow)", arrow);
			arrowImage = (AppCompatImageView) arrow;
			
			View recyclerViewItem = itemView.findViewById(R.id.recyclerViewItem);
			NullChecks.checkExpression("parent.findViewById(R.id.recyclerViewItem)", recyclerViewItem);
			itemRecyclerView = (RecyclerView) recyclerViewItem;
			
			View expandableLayoutContainer = itemView.findViewById(R.id.expandable_layout);
			NullChecks.checkExpression("parent.findViewById(R.id.expandable_layout)", expandableLayoutContainer);
			expandableLayout = (ExpandableLayoutSimple) expandableLayoutContainer;
			expandableLayout.setInterpolator(new OvershootInterpolator());
			// The holder receives the layout's b updates, which drive the arrow rotation.
			expandableLayout.setOnExpansionUpdateListener(this);
			
			View expandButtonView = itemView.findViewById(R.id.expand_button);
			NullChecks.checkExpression("parent.findViewById(R.id.expand_button)", expandButtonView);
			expandButton = (RelativeLayout) expandButtonView;
			expandButton.setOnClickListener(this);
			
			// Both clickable views share one onClick, which tells them apart by view id.
			downloadAllText.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			boolean isExpandButton = true;
			// Any view other than expand_button, including null, is treated as a download-all
			// click.
			if (!(v != null && v.getId() == R.id.expand_button))
				isExpandButton = false;
			FrameCategoryAdapter outer = FrameCategoryAdapter.this;
			if (isExpandButton) {
				int previousSelected = outer.selectedPosition;
				// Returns null when the previous row is off screen or the selection is -1. Then
				// only selectedPosition changes, and that row collapses when it is next bound.
				FrameCategoryViewHolder previousHolder = (FrameCategoryViewHolder) outer.recyclerView.findViewHolderForAdapterPosition(previousSelected);
				if (previousHolder != null) {
					previousHolder.expandButton.setSelected(false);
					previousHolder.expandableLayout.a(false, true);
				}
				// With row 2 open, tapping row 2 again sets the selection to -1. Tapping row 4
				// instead collapses row 2, expands row 4 and stores 4.
				int currentPosition = getBindingAdapterPosition();

				// tapping the open category again collapses it
				if (currentPosition == previousSelected) {
					currentPosition = outer.noSelection;
				} else {
					expandButton.setSelected(true);
					expandableLayout.a(true, true);
				}
				outer.selectedPosition = currentPosition;

			} else {
				// Download-all starts nothing directly; downloads begin only after the reward ad
				// succeeds in DownloadRewardCallback.
				new RewardAdDialog(outer.context, new RewardAdClickListener(this, outer), outer.context.getString(R.string.ads_reward_content)).show();
			}
		}

		@Override
		public void b(float expansionFraction) {
			// Maps the fraction to degrees: 0 gives 0, 0.5 gives 90 and 1 gives 180.
			arrowImage.setRotation(expansionFraction * 180);
		}

		@Override
		public void onDownloadFailed(int position) {
			setDownloadStatus(position, 2);
			BaseActivity context = FrameCategoryAdapter.this.context;
			String message = context.getString(R.string.frame_download_failed);
			ActivityUtils.showToast(context, message);
		}
		
		@Override
		public void onDownloadSuccess(int position, String path) {
			// A null path leaves the frame unselected and its status unchanged.
			if (path == null) return;
			
			// A single-frame success both selects the frame in the activity and marks it
			// downloaded.
			listener.onFrameSelected(path);
			setDownloadStatus(position, 1);
		}
		
		/**
		 * position must be a valid index into listItems, which must already be set by
		 * onBindViewHolder. The downloader reports to callback, which is either this holder or a
		 * batch callback.
		 */
		public void downloadFrame(int position, FrameDownloadCallback callback, DownloadLimiter limiter) {
			NullChecks.checkParameter("lisener", callback);
			
			String folderPath = "/Frame";
			BaseActivity context = FrameCategoryAdapter.this.context;
			String parentFolderPath = context.getFilesDir() + folderPath;
			
			File folder = new File(parentFolderPath);

			if (!folder.exists()) {
				// mkdir creates only the last directory level; getFilesDir is its parent.
				folder.mkdir();
			}
			
			String filesFolder = parentFolderPath + folderPath.substring(folderPath.length());
			String filesFolderPath = filesFolder + "/";
			String fileName = listItems.get(position).fileName;
			String framePath = filesFolderPath + fileName;
			String url = listItems.get(position).imageUrl;
			
			// The downloader reports back to callback with this same position.
			FrameDownloader downloader = new FrameDownloader(limiter, callback, framePath, url, position);
			downloader.start();
		}
		
		/**
		 * Codes are 1 for downloaded, 2 for not downloaded and 3 for downloading. isDownloading is
		 * one flag for the whole item adapter, set by code 3 and cleared by any other code, but
		 * only the given position is rebound.
		 */
		public void setDownloadStatus(int position, int statusDownload) {
			AnalyticsLogger.logEvent("statusDownload", statusDownload);
			
			FrameCategoryItemAdapter flaggedAdapter = itemAdapter;
			if (flaggedAdapter == null) NullChecks.throwUninitialized("itemAdapter");
			flaggedAdapter.isDownloading = statusDownload == 3;
			
			FrameCategoryItemAdapter notifiedAdapter = itemAdapter;
			if (notifiedAdapter == null) NullChecks.throwUninitialized("itemAdapter");
			notifiedAdapter.notifyItemChanged(position);
		}
	}
}
