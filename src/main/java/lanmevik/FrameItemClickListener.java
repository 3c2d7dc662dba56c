/*
 * Turns a tap on a grid tile into one of the holder's listener calls. It uses the status fixed at
 * bind time and the position read at tap time.
 */
package lanmevik;

import android.view.View;

/**
 * Click on a frame of a category grid. status is the 1/2/3 download code captured at bind time:
 * 1 selects the frame on disk, 2 requests its download, 3 (downloading) does nothing.
 */
public final class FrameItemClickListener implements View.OnClickListener {

	public final int status;
	public final FrameCategoryItemAdapter.FrameItemViewHolder holder;

	public FrameItemClickListener(int status, FrameCategoryItemAdapter.FrameItemViewHolder holder) {
		this.status = status;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Read at tap time, so the position follows any change made since the bind.
		int position = holder.getBindingAdapterPosition();
		if (status == 1) {
			holder.listener.onItemSelected(position);
		} else if (status == 2) {
			holder.listener.onDownloadRequested(position);
		}
	}
}
