/*
 * Binds frame items into tiles. Each tile's state is worked out at bind time from the file system
 * and the shared loading flag, then passed into a FrameDownloadClickListener so that a tap acts on
 * the state shown. A change to loading or to the files shows only after the rows are rebound.
 */
package lanmevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import model.FrameCategory;

import java.io.File;
import java.util.List;

/**
 * Frame strip of the home screen: the frames of the first catalogue category. A row's 1/2/3 code
 * (on disk, not downloaded, downloading) is set at bind time and handed to its click listener;
 * loading is one flag for the whole strip, set by MainNewActivity.updateFrameState.
 */
public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

	public final MainNewActivity activity;
	public final List<FrameCategory.FrameItem> frames;
	/**
	 * Checked only for frames not yet on disk; one true value marks every missing frame as
	 * downloading.
	 */
	public boolean loading;
	/**
	 * Read when a view holder is created, so it must be set before the first layout; holders made
	 * earlier keep the old value.
	 */
	public OnFrameClickListener itemClickListener;

	public FrameAdapter(MainNewActivity activity, List<FrameCategory.FrameItem> frames) {
		this.activity = activity;
		this.frames = frames;
	}

	@NonNull
	@Override
	public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_frame_layout, parent, false);
		// The inflated width is replaced with a dimension resource, so the item layout's own width
		// is not used.
		view.getLayoutParams().width = activity.getResources().getDimensionPixelSize(R.dimen.frame_strip_item_width);
		return new FrameViewHolder(view, itemClickListener);
	}

	@Override
	public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
		FrameCategory.FrameItem frame = frames.get(position);
		// Example: with no file at filesDir/Frame/a.png and loading true, the status is 3. Once
		// the file exists, it is 1 whatever loading says.
		int status = 2;
		if (new File(activity.getFilesDir() + "/Frame/" + frame.fileName).exists()) {
			status = 1;
		} else if (loading) {
			status = 3;
		}
		// The thumbnail loads from imageUrl whatever the status.
		Glide.with(activity).load(frame.imageUrl).into(holder.imageView);
		holder.downloadImage.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
		holder.progressBar.setVisibility(status == 3 ? View.VISIBLE : View.INVISIBLE);
		// A new listener is set on every bind, replacing the one from the holder's earlier row.
		holder.itemView.setOnClickListener(new FrameDownloadClickListener(status, holder));
	}

	@Override
	public int getItemCount() {
		return frames.size();
	}

	public static final class FrameViewHolder extends RecyclerView.ViewHolder {
		public final ShapeableImageView imageView;
		public final AppCompatImageView downloadImage;
		public final ProgressBar progressBar;
		public final OnFrameClickListener listener;

		public FrameViewHolder(@NonNull View itemView, OnFrameClickListener listener) {
			super(itemView);
			this.listener = listener;
			imageView = itemView.findViewById(R.id.imageView);
			downloadImage = itemView.findViewById(R.id.imageViewDownLoad);
			progressBar = itemView.findViewById(R.id.progressBar);
		}
	}

	/**
	 * Marks the owner of the strip's frame list; FrameDownloadClickListener reads it as a
	 * MainFrameClickListener.
	 */
	public interface OnFrameClickListener {
	}
}
