/*
 * A grid adapter for the frames of one category. On each bind it works out a status code from
 * whether the frame file exists and from the adapter-wide isDownloading flag. It then loads the
 * thumbnail with Glide, shows the download icon or progress bar for the mapped status, and
 * installs a FrameItemClickListener that holds the raw code. listener must be set before
 * RecyclerView asks for a view holder.
 */
package lanmevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import model.FrameCategory;
import status.StatusMapper;
import util.NullChecks;

import com.bumptech.glide.Glide;
import com.prinetro.ai.photoeditor.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.List;

public final class FrameCategoryItemAdapter extends RecyclerView.Adapter {

	public final Context context;
	public final List<FrameCategory.FrameItem> items;
	/**
	 * The flag belongs to the adapter, not to each item: while it is true, every item whose file
	 * is missing binds as downloading.
	 */
	public boolean isDownloading;
	/**
	 * Must be assigned before the first view holder is created; FrameCategoryAdapter sets it right
	 * after construction.
	 */
	public FrameItemListener listener;


	public FrameCategoryItemAdapter(@NonNull BaseActivity context, @NonNull List<FrameCategory.FrameItem> items) {
		super();
		NullChecks.checkParameter("context", context);
		this.context = context;
		this.items = items;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		NullChecks.checkParameter("parent", parent);
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_frame_layout, parent, false);
		NullChecks.checkExpression("from(context).inflate(R.…me_layout, parent, false)", view);
		
		FrameItemListener listener = this.listener;
		// A null listener makes holder creation throw.
		if (listener == null) NullChecks.throwUninitialized("listener");
		return new FrameItemViewHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FrameItemViewHolder frameHolder = (FrameItemViewHolder) holder;
		
		FrameCategory.FrameItem item = items.get(position);
		String name = item.fileName;
		
		NullChecks.checkParameter("context", context);
		NullChecks.checkParameter("name", name);
		
		// This is the same filesDir/Frame/<fileName> path that FrameCategoryAdapter and
		// DownloadRewardCallback test.
		String path = context.getFilesDir() + "/Frame/" + name;
		
		// 1 = already downloaded, 2 = not downloaded, 3 = downloading
		int statusDownload = 2;
		File file = new File(path);
		// A file on disk outranks the flag: with the file present and isDownloading true, the code
		// is still 1.
		if (file.exists()) {
			statusDownload = 1;
		} else {
			if (isDownloading) {
				statusDownload = 3;
			}
		}

		// The thumbnail always comes from imageUrl, even for frames already saved on disk.
		Glide.with(context)
                .load(item.imageUrl)
                .into(frameHolder.imageView);

		// The switch uses the mapped value, not the raw code. A value matching no case leaves both
		// views as the recycled holder last had them.
		int status = StatusMapper.mapStatus(statusDownload);
		switch (status) {
			case 1:
				// not downloaded: show the download icon
				frameHolder.downloadImage.setVisibility(View.VISIBLE);
				frameHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			case 2:
				// downloading: show the progress
				frameHolder.downloadImage.setVisibility(View.INVISIBLE);
				frameHolder.progressBar.setVisibility(View.VISIBLE);
				break;
			case 0:
				// already downloaded
				frameHolder.downloadImage.setVisibility(View.INVISIBLE);
				frameHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
		}

		// The listener keeps the status from bind time; it is refreshed only when the item is
		// rebound, for example by setDownloadStatus.
		View.OnClickListener clickListener = new FrameItemClickListener(statusDownload, frameHolder);
		frameHolder.rootView.setOnClickListener(clickListener);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public final class FrameItemViewHolder extends RecyclerView.ViewHolder {

		public final ShapeableImageView imageView;
		public final AppCompatImageView downloadImage;
		public final ProgressBar progressBar;
		public final View rootView;
		public final FrameItemListener listener;


		public FrameItemViewHolder(@NonNull View parent, FrameItemListener listener) {
			super(parent);
			rootView = parent;
			this.listener = listener;

			View imageViewChild = parent.findViewById(R.id.imageView);
			NullChecks.checkExpression("parent.findViewById(R.id.imageView)", imageViewChild);
			imageView = (ShapeableImageView) imageViewChild;
			
			View downloadChild = parent.findViewById(R.id.imageViewDownLoad);
			NullChecks.checkExpression("parent.findViewById(R.id.imageViewDownLoad)", downloadChild);
			downloadImage = (AppCompatImageView) downloadChild;
			
			View progressChild = parent.findViewById(R.id.progressBar);
			NullChecks.checkExpression("parent.findViewById(R.id.progressBar)", progressChild);
			progressBar = (ProgressBar) progressChild;
		}
	}

	/**
	 * Positions are indexes into the adapter's items list.
	 */
	public interface FrameItemListener {
		void onDownloadRequested(int position);

		void onItemSelected(int position);
	}
}
