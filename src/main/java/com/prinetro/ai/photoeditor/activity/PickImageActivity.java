/*
 * Lets the user pick photos, first by album and then by photo, before opening the editor.
 * LoadAlbumsTask scans MediaStore in the background and fills albumList with one entry per folder.
 * Tapping an album runs LoadPhotosTask, which fills photoList from that folder and hands it to
 * MediaSortTask. Tapped photos go into a horizontal tray sized from the screen height. Done passes
 * the selected paths to an interstitial with an OpenEditorCallback once at least minImages are
 * chosen. albumList, photoList and selectedItems are shared between these tasks, the adapters and
 * the callbacks.
 */
package com.prinetro.ai.photoeditor.activity;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.prinetro.ai.photoeditor.R;

import adapter.AlbumListAdapter;
import adapter.PhotoGridAdapter;
import app.ads.AdsManager;
import base.BaseActivity;
import helper.ImageStyles;
import app.callback.ImageLoadCallback;
import app.callback.PhotoSortClickListener;
import app.callback.OpenEditorCallback;
import app.callback.PickImageAdapterCallback;
import app.callback.SortOptionClickListener;
import app.callback.SelectedPhotoRemoveClickListener;
import listener.OnImageSelectListener;
import listener.OnSelectionChangeListener;
import log.LogUtils;
import model.ImageExtensions;
import model.MediaEntry;
import task.MediaSortTask;

import java.io.File;
import java.util.ArrayList;

public class PickImageActivity extends BaseActivity implements View.OnClickListener,
		OnImageSelectListener,OnSelectionChangeListener {

	public AlbumListAdapter albumAdapter;
	public PhotoGridAdapter photoAdapter;
	public GridView albumGrid;
	public GridView photoGrid;
	public HorizontalScrollView selectedScrollView;
	public TextView countText;
	public LinearLayout selectedLayout;
	public final boolean multiSelect = true;
	/**
	 * Filled on LoadAlbumsTask's worker thread and attached to the grid only in its onPostExecute.
	 */
	public final ArrayList<MediaEntry> albumList = new ArrayList<>();
	public final ArrayList<MediaEntry> photoList = new ArrayList<>();
	/**
	 * Drives the count label and the Done button, while the tray's views are held separately in
	 * selectedLayout.
	 */
	public final ArrayList<MediaEntry> selectedItems = new ArrayList<>();
	public final ArrayList<String> albumPaths = new ArrayList<>();

	public int maxImages = 30;
	public int minImages = 2;
	public int style = ImageStyles.COLLAGE;
	public int trayHeight;
	public int sortMode = MediaSortTask.DEFAULT_SORT;
	public AlertDialog sortDialog;



	@Override
	public int getLayoutId() {
		return R.layout.activity_pickimage;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setToolbarTitle(getString(R.string.pickimage_name));
		if(getIntent().getExtras()!=null){
			Bundle extra = getIntent().getExtras();
			// Missing extras fall back to 9 and 2, not to the field defaults of 30 and 2.
			maxImages  = extra.getInt("KEY_LIMIT_MAX_IMAGE", 9);
			minImages = extra.getInt("KEY_LIMIT_MIN_IMAGE", 2);
			style = ImageStyles.fromName(extra.getString("KEY_STYLE"));
			// finish does not end this method, so the views and album scan below are still set up
			// for an activity that is closing.
			if (minImages>maxImages){
				finish();
			}
			if (minImages<1){
				finish();
			}
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 80% of a quarter of the screen height
		trayHeight = (int) ((metrics.heightPixels/100f)*25f/100*80);

		photoGrid = findViewById(R.id.pickimageGridViewListAlbum);
		countText = findViewById(R.id.txtTotalImage);
		findViewById(R.id.btnDone).setOnClickListener(this);
		selectedLayout = findViewById(R.id.layoutListItemSelect);
		selectedScrollView = findViewById(R.id.horizontalScrollView);
		selectedScrollView.getLayoutParams().height = trayHeight;
		albumGrid = findViewById(R.id.pickimageGridViewAlbum);
		findViewById(R.id.btn_gallery_sort).setOnClickListener(this);
		// This adapter already wraps albumList, so LoadAlbumsTask only has to attach it once the
		// list is filled.
		albumAdapter = new AlbumListAdapter(this, albumList);
		albumAdapter.listener = this;

		new LoadAlbumsTask().execute();
		// Shows a count of zero before anything is selected.
		updateCountText();
		AdsManager.getInstance().showBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));
	}

	/**
	 * Builds a new adapter over the same albumList and leaves the album grid visible.
	 */
	public final void setupAlbumAdapter() {
		albumAdapter = new AlbumListAdapter(this, albumList);
		albumAdapter.listener = this;
		albumGrid.setAdapter(albumAdapter);
		albumGrid.setVisibility(View.GONE);
		albumGrid.setVisibility(View.VISIBLE);
	}

	/** An album was tapped: its photos load into the photo grid, which shows once they are sorted. */
	@Override
	public void onSelectionChanged(MediaEntry album) {
		setToolbarTitle(album.name);
		// The new adapter shares photoList, which LoadPhotosTask appends to; the list is emptied
		// only in onBackPressed.
		photoAdapter = new PhotoGridAdapter(this, photoList);
		photoAdapter.listener = this;
		new LoadPhotosTask(album.folder).execute();
	}

	/** A photo was tapped: it goes into the tray, up to maxImages, and counts once its thumbnail loads. */
	@Override
	public void onImageSelected(MediaEntry photo) {
		// Tray views are counted rather than selectedItems, so a photo whose thumbnail is still
		// loading already counts; with maxImages 9 and nine views in the tray, a tenth tap only
		// shows the toast.
		if (selectedLayout.getChildCount() >= maxImages) {
			Toast.makeText(this, String.format(getString(R.string.pickimage_max_image), maxImages), Toast.LENGTH_SHORT).show();
			return;
		}
		View item = getLayoutInflater().inflate(R.layout.pickimage_item_selected, selectedLayout, false);
		// The remove button and the load callback both get this tray view together with the photo,
		// so they act on the same pair.
		item.findViewById(R.id.btnDelete).setOnClickListener(new SelectedPhotoRemoveClickListener(this, item, photo));
		selectedLayout.addView(item);
		Glide.with(this).load(photo.path).listener(new ImageLoadCallback(this, item, photo)).into((ImageView) item.findViewById(R.id.imageItem));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnDone:
				ArrayList<String> selectedPaths = new ArrayList<>();
				for (int i = 0; i < selectedItems.size(); i++) {
					selectedPaths.add(selectedItems.get(i).path);
				}
				// With minImages 2 and one photo selected, only the toast appears and the editor
				// is not opened.
				if(selectedPaths.size()>=minImages){
					AdsManager.getInstance().showInterstitial(this,new OpenEditorCallback(this,selectedPaths), 20000L);
				}else{
					Toast.makeText(this,"Please select at lease "+minImages+" images",Toast.LENGTH_SHORT).show();
				}

				return;
			case R.id.btn_gallery_sort:
				// A hidden photo grid means the album list is showing, so the album sort listener
				// is used; otherwise the photo sort listener is, and both dialogs preselect the
				// current sortMode.
				if (photoGrid.getVisibility() == View.GONE) {
					LogUtils.logDebug("1");
					String[] sortOptions = getResources().getStringArray(R.array.array_sort_value);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getResources().getString(R.string.pickimage_sort_by_album));
					builder.setSingleChoiceItems(sortOptions, this.sortMode, new SortOptionClickListener(this));
					this.sortDialog = builder.create();
					this.sortDialog.show();
				} else {
					String[] sortOptions = getResources().getStringArray(R.array.array_sort_value);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getResources().getString(R.string.pickimage_sort_by_photo));
					builder.setSingleChoiceItems(sortOptions, this.sortMode, new PhotoSortClickListener(this));
					this.sortDialog = builder.create();
					this.sortDialog.show();
					LogUtils.logDebug("2");
				}
				return;
			default:
				return;
		}
	}

	public final void updateCountText() {
		countText.setText(String.format(getResources().getString(R.string.pickimage_count_image), selectedItems.size()));

	}

	@Override
	public void onBackPressed() {
		// Back first leaves an open folder by emptying photoList, hiding the grid and restoring
		// the title; only from the album list does it close the activity.
		if (photoGrid.getVisibility() == View.VISIBLE) {
			photoList.clear();
			photoAdapter.notifyDataSetChanged();
			photoGrid.setVisibility(View.GONE);
			setToolbarTitle(getResources().getString(R.string.pickimage_name));
		} else {
			finish();
		}
	}

	// Directories are accepted; files must be visible, non-empty and carry a supported extension
	public static boolean isImageFile(PickImageActivity activity, File file) {
		// Anything that is not a regular file, such as a directory or a missing path, returns
		// true; the extension match is case-sensitive and stops at the first hit, so an empty
		// extension list rejects every file.
		if (file.isFile()) {
			String name = file.getName();
			if (!name.startsWith(".") && file.length() != 0) {
				int i = 0;
				while (i < ImageExtensions.extensions.size()) {
					if (!name.endsWith(ImageExtensions.extensions.get(i))) {
						i++;
					} else {
						return true;
					}
				}
				return false;
			}
			return false;
		}
		return true;
	}

	public final class LoadAlbumsTask extends AsyncTask<Void, Void, String> {
		@Override
		public void onProgressUpdate(Void[] params) {
		}

		@Override
		public void onPostExecute(String result) {
			// albumAdapter already holds the filled albumList, so attaching it here shows every
			// album found.
			hideLoading();
			albumGrid.setAdapter(albumAdapter);
		}

		@Override
		public void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void[] params) {
			// Rows arrive newest first, so each album entry gets the path of the most recently
			// added image in its folder.
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, "date_added DESC");
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex("_data");
				while (cursor.moveToNext()) {
					String path = cursor.getString(columnIndex);
					File file = new File(path);
					// Files of 100 bytes or less are skipped, as in LoadPhotosTask.
					if (file.exists() && file.length() > 100) {
						boolean isImageFile = PickImageActivity.isImageFile(PickImageActivity.this, file);
						// albumPaths records each parent folder once, so later rows from the same
						// folder add nothing.
						boolean alreadyAdded = !albumPaths.isEmpty() && albumPaths.contains(file.getParent());
						if (!alreadyAdded && isImageFile) {
							String parentPath = file.getParent();
							File[] listFiles = new File(parentPath).listFiles();
							int count = 0;
							if (listFiles != null) {
								int imageCount = 0;
								for (File child : listFiles) {
									if (child.isFile()) {
										// This count uses its own case-insensitive png, jpg and
										// jpeg test instead of isImageFile and covers only files
										// directly in the folder, so it can differ from what
										// LoadPhotosTask later lists.
										String lowerName = child.getName().toLowerCase();
										if (lowerName.endsWith(".png") || lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")) {
											imageCount++;
										}
									}
								}
								count = imageCount;
							}
							albumPaths.add(file.getParent());
							if (!(path == null && file.getParentFile() == null)) albumList.add(new MediaEntry(file.getParentFile().getName(), path, file.getParent(), count));
						}
					}
				}
				cursor.close();
			}
			return "";
		}
	}

	public final class LoadPhotosTask extends AsyncTask<Void, Void, String> {
		public final String folderPath;

		@Override
		public void onProgressUpdate(Void[] params) {
		}

		@Override
		public void onPostExecute(String result) {
			photoAdapter.notifyDataSetChanged();
		}

		public LoadPhotosTask(String folderPath) {
			this.folderPath = folderPath;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void[] params) {
			File file = new File(this.folderPath);
			boolean isImageFile;
			if (file.isDirectory()) {
				File[] listFiles = file.listFiles();
				if (listFiles != null) {
					for (File child : listFiles) {
						// Only regular files over 100 bytes that pass isImageFile are added;
						// publishProgress is called for each photo, but onProgressUpdate does
						// nothing.
						if (child.exists() && child.length() > 100) {
							isImageFile = PickImageActivity.isImageFile(PickImageActivity.this, child);
							if (!child.isDirectory() && isImageFile) {
								if (child.getAbsolutePath() != null) photoList.add(new MediaEntry(child.getName(), child.getAbsolutePath(), child.getAbsolutePath()));
								publishProgress();
							}
						}
					}
				}
			}
			// Sorting is handed to MediaSortTask with the current sortMode, and its result goes to
			// a PickImageAdapterCallback; onPostExecute separately notifies photoAdapter of
			// photoList.
			new MediaSortTask(photoList, new PickImageAdapterCallback(PickImageActivity.this),sortMode).execute();
			return "";
		}
	}

}
