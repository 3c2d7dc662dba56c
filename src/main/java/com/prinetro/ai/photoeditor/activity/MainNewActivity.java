/*
 * Runs the app's home screen. onCreate wires the feature and tool buttons to two shared click
 * listeners, then sizes the ad container and loads a native ad. It reads the cached frame catalog
 * from preferences to fill the frame strip, starts downloads of frames that are missing, and then
 * posts LoadPhotosRunnable. LoadPhotosTask lists the newest files in the app's Pictures folder and
 * shows either albumRecycler or emptyLayout. onResume rechecks storage permission before reloading
 * the album, and frame download results come back through callbacks that call updateFrameState on
 * frameAdapter.
 */
package com.prinetro.ai.photoeditor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

import app.callback.ConfirmActionListener;
import app.callback.EditCallback;
import helper.ImageStyles;
import app.callback.MainMenuClickListener;
import app.callback.MainNewActions;
import app.callback.MainFrameDownloadListener;
import app.callback.MainFrameClickListener;
import app.callback.MainToolClickListener;
import app.callback.MultiCallbackAdapter;
import callback.NotificationPermissionCallback;

import app.util.JsonUtil;

import base.BaseActivity;
import base.ToastUtils;
import action.MainAction;
import app.album.AlbumAdapter;
import app.ads.AdsManager;
import album.AlbumItem;
import album.RecyclerClickSupport;
import camera.CameraHelper;
import camera.PermissionGroups;
import dialog.DialogCallback;
import dialog.ExitDialog;
import download.FrameDownloadCallback;
import download.FrameDownloader;
import lanmevik.FrameAdapter;
import log.LogUtils;
import network.NetworkUtils;
import prefs.FramePreferences;
import task.LoadPhotosRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.FrameCategory;
import progress.DownloadLimiter;

public class MainNewActivity extends BaseActivity {

    /**
     * Shown in place of albumRecycler when LoadPhotosTask finds no files; onPostExecute always
     * makes one of the two visible and the other gone.
     */
    public ConstraintLayout emptyLayout;
    public RecyclerView albumRecycler;

    public CameraHelper cameraHelper;
    public ExitDialog exitDialog;
    /**
     * Stays null unless onCreate finds a non-empty cached catalog; FrameDownloadListener checks it
     * for null before refreshing a row.
     */
    public FrameAdapter frameAdapter;
    public FramePreferences preferenceStore;

    /**
     * Replaced by a fresh list on each LoadPhotosTask run, from the background thread;
     * onPostExecute gives AlbumAdapter this field rather than its result argument.
     */
    public ArrayList<AlbumItem> albumItems = new ArrayList<AlbumItem>();
    /**
     * Created during construction with this, before onCreate; FrameDownloadListener only stores
     * the reference and reads frameAdapter when a callback arrives.
     */
    public final FrameDownloadListener frameListener = new FrameDownloadListener(this);
    public final MainMenuClickListener mainClickListener = new MainMenuClickListener(this);
    public final MainToolClickListener toolClickListener = new MainToolClickListener(this);

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
     * request; on newer ones permissionLauncher is launched only while the permission is not
     * granted.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceStore = new FramePreferences(this);
        cameraHelper = new CameraHelper(this);
        setToolbarTitle(getString(R.string.app_name));

        // The settings button and the main feature entries share mainClickListener; the frame link
        // and the tool grid below share toolClickListener.
        findViewById(R.id.btn_setting_main).setOnClickListener(mainClickListener);

        findViewById(R.id.mainBtnPhotoEdit).setOnClickListener(mainClickListener);
        findViewById(R.id.mainBtnCollage).setOnClickListener(mainClickListener);
        findViewById(R.id.mainBtnBeauty).setOnClickListener(mainClickListener);
        findViewById(R.id.mainBtnFreeStyle).setOnClickListener(mainClickListener);
        findViewById(R.id.tvEditNow).setOnClickListener(mainClickListener);
        findViewById(R.id.tvMyAlbumMore).setOnClickListener(mainClickListener);

        findViewById(R.id.tvFrameMore).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnCamera).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnFilter).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnAdjust).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnOverlay).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnMirror).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnText).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnSticker).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnFrame).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnSplash).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnBlur).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnBrush).setOnClickListener(toolClickListener);
        findViewById(R.id.mainBtnMosaic).setOnClickListener(toolClickListener);

        albumRecycler = findViewById(R.id.rvMyAlBum);
        emptyLayout = findViewById(R.id.layoutPhotoEmpty);
        exitDialog = new ExitDialog(this);
        RelativeLayout adsContainer = findViewById(R.id.nativeAdsMain);
        // Online, the ad container is enlarged to height_full_ads before the native ad request;
        // offline it keeps the height from the layout.
        if (NetworkUtils.isConnected(this)){
            adsContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.height_full_ads);
        }

        AdsManager.getInstance().loadNativeAd(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent));

        BaseActivity.runAsync(new MainNewActions(this));

        // The frame catalog is a JSON list of categories stored under "my_app_resource". With no
        // stored value the frame heading, link and list are hidden. A stored value that parses to
        // null or to an empty list leaves them shown, with frameAdapter still null.
        String json = preferenceStore.sharedPreferences.getString("my_app_resource", null);
        if (json != null){
            ArrayList<FrameCategory> categories = JsonUtil.fromJsonList(FrameCategory.class, json);
            if (categories != null && categories.size() > 0) {
                List<FrameCategory.FrameItem> frames = categories.get(0).items;

                RecyclerView framesRecycler = findViewById(R.id.rvFrame);
                frameAdapter = new FrameAdapter(this, frames);

                // Pre-download the first frames (at most two) if they are not stored yet
                int limit = Math.min(2, frames.size());
                // limit caps the pre-download: with five frames indexes 0 and 1 are checked, with
                // one frame only index 0, and a frame whose file is already present is skipped.
                for (int i = 0; i < limit; i++) {
                    String frameName = frames.get(i).fileName;
                    // This path has to match the one downloadFrame builds,
                    // filesDir/Frame/<fileName>, or the existence check would never see downloaded
                    // files.
                    String framePath = getFilesDir() + "/Frame/" + frameName;
                    if (!new File(framePath).exists()) {
                        downloadFrame(i, new MainFrameDownloadListener(this), new DownloadLimiter(10, 0), frames);
                    }
                }
                frameAdapter.itemClickListener = new MainFrameClickListener(this, frames);
                framesRecycler.setAdapter(frameAdapter);
            }
        }else {
            findViewById(R.id.tvFrame).setVisibility(View.GONE);
            findViewById(R.id.tvFrameMore).setVisibility(View.GONE);
            findViewById(R.id.layoutListFrame).setVisibility(View.GONE);
        }

        // Posting defers LoadPhotosRunnable until onCreate has returned and the layout pass can run.
        new Handler().post(new LoadPhotosRunnable(1, this));
    }

    /**
     * Opens the camera through EditCallback after an interstitial.
     * Offline, only a toast is shown and the interstitial is not attempted.
     */
    public final void openCamera() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this, getString(R.string.frame_not_connect_internet));
        } else {
            AdsManager.getInstance().showInterstitial(this, new EditCallback(1, this), 20000L);
        }
    }

    /**
     * The picker always gets a maximum of 9 and a default minimum of 2. FREE_STYLE lowers the
     * minimum to 1, while COLLAGE or any other style keeps 2. typeEdit is forwarded unchanged as
     * KEY_STYLE.
     */
    public final void openPicker(String typeEdit) {
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        if (ImageStyles.fromName(typeEdit) == ImageStyles.COLLAGE) {
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        }
        if (ImageStyles.fromName(typeEdit) == ImageStyles.FREE_STYLE) {
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        }
        intent.putExtra("KEY_STYLE", typeEdit);
        startActivity(intent);
    }

    /**
     * Builds the home album list off the main thread. doInBackground collects up to five of the
     * newest entries in Pictures/PhotoCollageBeautiStudio, and onPostExecute, on the main thread,
     * swaps between albumRecycler and emptyLayout. Its Boolean parameters are not read.
     */
    public final class LoadPhotosTask extends AsyncTask<Boolean, ArrayList<AlbumItem>, ArrayList<AlbumItem>> {
        @Override
        protected ArrayList<AlbumItem> doInBackground(Boolean... params) {
            albumItems = new ArrayList<>();
            try {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "PhotoCollageBeautiStudio");
                String mediaStorageDirPath = "";
                // The folder is created on first use; if that fails, mediaStorageDirPath keeps its
                // empty initial value.
                if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                    mediaStorageDirPath = mediaStorageDir.getAbsolutePath();
                }

                File dir = new File(mediaStorageDirPath);
                if (dir.isDirectory()) {

                    File[] listFile = dir.listFiles();

                    // listFiles returns null when the directory can't be read; the list, still
                    // empty, is returned as is.
                    if (listFile == null)
                        return albumItems;

                    // Sort so the most recently modified files come first
                    if (listFile.length >= 2) {
                        // Bubble sort by lastModified, descending: each pass carries the oldest
                        // remaining file to the end. For times 5, 9, 7 the first pass swaps 5 and
                        // 9, then 5 and 7, giving 9, 7, 5.
                        for (int i = 0; i < listFile.length; i++) {
                            for (int j = 1; j < (listFile.length - i); j++) {
                                if (listFile[j - 1].lastModified() < listFile[j].lastModified()) {
                                    File temp = listFile[j - 1];
                                    listFile[j - 1] = listFile[j];
                                    listFile[j] = temp;
                                }
                            }
                        }
                    }

                    // Every entry is taken, subdirectories included, and an entry that throws is
                    // logged and skipped.
                    for (int i = 0; i < listFile.length; i++) {
                        try {
                            File file = listFile[i];
                            AlbumItem item = new AlbumItem();
                            item.dateModified = file.lastModified();
                            item.path = file.getAbsolutePath();
                            albumItems.add(item);
                        } catch (Exception ex) {
                            LogUtils.INSTANCE.log(ex);
                        }
                        // Because the array is newest first, stopping at five keeps the five most
                        // recent entries.
                        if (albumItems.size() == 5)
                            break;
                    }
                    Collections.sort(albumItems, AlbumItem.NEWEST_FIRST);
                }
            } catch (Exception ex) {
                // Any failure is logged, and whatever was collected so far is still returned.
                LogUtils.INSTANCE.log(ex);
            }
            return albumItems;
        }

        @Override
        protected void onPostExecute(ArrayList<AlbumItem> result) {
            super.onPostExecute(result);

            if (result.size() > 0) {
                albumRecycler.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                AlbumAdapter myAlbumAdapter = new AlbumAdapter(MainNewActivity.this, albumItems);
                albumRecycler.setAdapter(myAlbumAdapter);
                // The click helper stored in the recycler's item_click_support tag is reused, and
                // a new RecyclerClickSupport is built only when the tag is empty; either way its
                // item clicks go to a MultiCallbackAdapter for this activity.
                RecyclerClickSupport clickSupport = (RecyclerClickSupport) albumRecycler.getTag(R.id.item_click_support);
                (clickSupport == null ? new RecyclerClickSupport(albumRecycler) : clickSupport).onItemClickListener = new MultiCallbackAdapter(
                        MainNewActivity.this
                );

            } else {
                albumRecycler.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the single-photo picker for the given action behind two permission gates. Without the
     * storage permissions from BaseActivity, a rationale dialog is shown whose
     * ConfirmActionListener carries main. Otherwise read access is checked once more; if it is
     * missing, the platform request is sent with code 2 and this call opens nothing.
     */
    public final void openPhotoPicker(MainAction main) {
        if (lacksPermissions(BaseActivity.storagePermissions())) {
            showPermissionDialog(getString(R.string.dialog_permission_storage), new ConfirmActionListener(this, main));
        } else {
            final Bundle extras = new Bundle();
            final Intent intent = new Intent();
            // One photo, no preview, no camera tile; MAIN_ACTIVITY carries main's enum constant
            // name.
            extras.putInt("MAX_COUNT", 1);
            extras.putBoolean("PREVIEW_ENABLED", false);
            extras.putBoolean("SHOW_CAMERA", false);
            extras.putString("MAIN_ACTIVITY", main.name());

            int readStorage = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ;
            // From API 33, image reads are governed by READ_MEDIA_IMAGES instead of
            // READ_EXTERNAL_STORAGE, so that check replaces the first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                readStorage = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_IMAGES) ;
            }
            boolean hasPermission = (readStorage == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(
                        this, PermissionGroups.STORAGE,
                        2
                );
            }

            if (hasPermission) {
                intent.setClass(this, PhotoPickerActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent, 233);
            }
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate runs. On RESULT_OK it opens
     * EditImageActivityOld with cameraHelper.imagePath, building a CameraHelper first if the field
     * is null.
     */
    public final ActivityResultLauncher<Intent> editResultLauncher = registerResultLauncher(
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        if (cameraHelper == null)
                            cameraHelper = new CameraHelper(MainNewActivity.this);
                        Intent intent = new Intent(getApplicationContext(),
                                EditImageActivityOld.class);
                        intent.putExtra("SELECTED_PHOTOS", cameraHelper.imagePath);
                        startActivity(intent);
                    }
                }
            },
            new ActivityResultContracts.StartActivityForResult()
    );

    @Override
    public final void onResume() {
        super.onResume();

        // The notification prompt is asked for only while storage permissions are held. Without
        // them the storage rationale dialog opens instead; with them the album reloads on every
        // resume.
        if (!lacksPermissions(BaseActivity.storagePermissions())) {
            requestNotificationPermission();
        }

        if (lacksPermissions(BaseActivity.storagePermissions())) {
            showPermissionDialog(getString(R.string.dialog_permission_storage), new app.callback.ActionCallback(0, this));
        } else {
            new Handler().post(new LoadPhotosRunnable(1, this));
        }

        // The native ad is requested again on each resume, on top of the request in onCreate.
        AdsManager.getInstance().loadNativeAd(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent));
    }

    @Override
    public final void onBackPressed() {
        // Back never reaches super: it always opens the exit dialog wired to dialogCallback, and
        // only that dialog's confirm finishes the activity.
        if (exitDialog == null)
            exitDialog = new ExitDialog(this);
        exitDialog.prepare();
        exitDialog.callback = dialogCallback;
        exitDialog.show();
    }

    public final DialogCallback dialogCallback = new DialogCallback() {
        @Override
        public void onConfirm() {
            finish();
        }

        @Override
        public void onCancel() {
            if (exitDialog != null && exitDialog.isShowing())
                exitDialog.dismiss();
        }
    };

    /**
     * Handles the POST_NOTIFICATIONS request started by requestNotificationPermission; like
     * editResultLauncher, it is created at construction.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerResultLauncher(
            new NotificationPermissionCallback(),
            new ActivityResultContracts.RequestPermission()
    );

    /**
     * Static and keyed only on state: adapter.loading becomes true for state 3 and false for any
     * other value, then the row at position is redrawn. FrameDownloadListener passes 1 or 2, which
     * both clear loading.
     */
    public static void updateFrameState(MainNewActivity activity, FrameAdapter adapter, int position, int state) {
        adapter.loading = (state == 3);
        adapter.notifyItemChanged(position);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main_new;
    }

    /**
     * Saves the frame at itemPos to filesDir/Frame/<name>. For example, a frame named "a.png" goes
     * to <filesDir>/Frame/a.png. itemPos must be a valid index into frames, and it is passed on so
     * the callback can refresh that row.
     */
    public final void downloadFrame(int itemPos, FrameDownloadCallback callback, DownloadLimiter limiter, List<FrameCategory.FrameItem> frames) {
        StringBuilder sb = new StringBuilder();
        // getFilesDir creates the app files directory when needed, so a single mkdir for the Frame
        // level is enough.
        String folderPath = getFilesDir() + "/Frame";
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdir();
        }

        String path = sb.append(folderPath + "/").append(frames.get(itemPos).fileName).toString();

        FrameDownloader downloader = new FrameDownloader(limiter, callback, path, frames.get(itemPos).imageUrl,
                itemPos
        );
        downloader.start();
    }
}
