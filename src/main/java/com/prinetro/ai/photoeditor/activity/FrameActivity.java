/*
 * Hosts the frame editor: a chosen frame image is shown over a user photo that sits in a cropper
 * view, with stickers layered on top and a bottom panel of tools. Photos arrive through the
 * picker: onActivityResult starts ImageLoadTask, which decodes off the main thread and hands the
 * bitmap to the cropper. The filter and crop callbacks later replace currentBitmap. Saving renders
 * contentRootView into a bitmap on the main thread, writes it in the background with
 * SaveFrameTask, and sets isSaved. The back key and the exit dialog read isSaved to decide between
 * finishing and saving first.
 */
package com.prinetro.ai.photoeditor.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import tab.TabAdapter;
import app.ads.AdsManager;
import base.ActivityUtils;
import base.BaseActivity;
import dialog.BackDialog;
import dialog.DialogCallback;
import editor.FrameFilterResult;
import app.callback.FrameCallback;
import app.callback.FrameKeyboardListener;
import app.callback.FrameMenuCallback;
import app.callback.FrameAdsReadyCallback;
import app.callback.FrameLoadRunnable;
import app.callback.FrameRefreshRunnable;
import app.callback.MainNewActions;
import app.callback.StickerAddCallback;
import app.callback.FrameStickerPagerAdapter;
import panel.PanelUtils;
import picker.PickImageCallback;
import keyboard.KeyboardPopup;
import screen.ScreenSize;
import sticker.StickerView;
import app.util.FileSaveHelper;
import tools.CropResult;
import settings.AppSettings;
import util.ImageDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.frame.view.CropperView;
import com.prinetro.ai.photoeditor.activity.puzzle.view.RecyclerTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nqhuy.gpuimage.nativePort.CGENativeLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FrameActivity extends BaseActivity implements View.OnClickListener, FrameFilterResult.Listener, CropResult.Listener {
    public RelativeLayout addImageLayout;
    public ConstraintLayout stickerLayoutCollage;
    public LinearLayout bottomLayout;
    public RelativeLayout patternLayout;
    /**
     * Holds the three panels built in onCreate; PanelUtils.show receives the whole list together
     * with the panel to bring forward.
     */
    public final ArrayList panelViews = new ArrayList();
    /**
     * Starts false and becomes true only after SaveFrameTask gets a non-null path; the exit dialog
     * reads it to choose between finishing and saving.
     */
    public boolean isSaved = false;
    public BottomNavigationView bottomMenu;
    public StickerView stickerView;
    public CropperView cropperView;
    public ImageView frameImage;
    /**
     * Set only by ImageLoadTask, to the same instance as currentBitmap.
     */
    public Bitmap loadedBitmap = null;
    public RelativeLayout stickerLayout;
    public BackDialog exitDialog;
    /**
     * The bitmap in the cropper. ImageLoadTask replaces it, and so do the filter and crop
     * callbacks.
     */
    public Bitmap currentBitmap;
    public RelativeLayout contentRootView;
    public final ActivityResultLauncher pickImageLauncher;
    public final CGENativeLibrary.LoadImageCallback imageLoadCallback;
    public final DialogCallback exitCallback;

    public FrameActivity() {
        // Registration happens in the constructor because AndroidX requires result launchers to be
        // registered before the activity is started.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.pickImageLauncher = registerForActivityResult(contract, new MainNewActions(this));
        // Supplies images to the native filter library by asset file name. onCreate installs it
        // with setLoadImageCallback.
        this.imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {
            @Override
            public final Bitmap loadImage(String filename, Object arg) {
                AssetManager am = FrameActivity.this.getAssets();
                try (InputStream is = am.open(filename)) {
                    // A file that fails to open yields null instead of an exception.
                    return BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public final void loadImageOK(Bitmap bmp, Object arg) {
                // Once the library reports the image loaded, the bitmap is recycled, so no other
                // code may keep using it afterwards.
                bmp.recycle();
            }
        };
        this.exitCallback = new DialogCallback() {
            @Override
            public final void onConfirm() {
                // When there are unsaved changes, confirming starts a save instead of closing;
                // this callback does not finish the activity in that case.
                if (isSaved) {
                    finish();
                } else {
                    new SaveFrameTask().execute();
                }
            }

            @Override
            public final void onCancel() {
                finish();
            }
        };
    }


    /**
     * Decodes the whole file on the calling thread and hands the bitmap to Glide; a file that
     * cannot be decoded only shows the image error message.
     */
    public final void showFrame(String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        if (bm != null) {
            RequestBuilder<Drawable> request = Glide.with(this).load(bm);
            // With DiskCacheStrategy.NONE, Glide writes no disk cache for this in-memory bitmap.
            request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(frameImage);
        } else {
            ActivityUtils.showMessage(this, this.getString(R.string.frame_str_image_error));
        }
    }

    @Override
    public final void onBackPressed() {
        // While a tool panel hides the bottom bar, Back restores the bar instead of offering to
        // exit.
        if (!bottomLayout.isShown()) {
            PanelUtils.show(bottomLayout, panelViews);
        } else {
            // onCreate already creates the dialog, so this is only a fallback when the field is
            // null.
            if (exitDialog == null) {
                exitDialog = new BackDialog(this);
            }
            exitDialog.setSaved(isSaved);
            // The callback and saved state are set again on every show, so the dialog always
            // reflects the latest isSaved.
            exitDialog.callback = exitCallback;
            exitDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch by view id. imgSaveSticker closes sticker editing, rl_add_image opens the
        // picker, save writes the image; any other id does nothing.
        if (id != R.id.imgSaveSticker) {
            if (id != R.id.rl_add_image) {
                if (id == R.id.save) {
                    if (stickerView != null) {
                        // Sticker edit mode is cleared before SaveFrameTask draws contentRootView
                        // into the output bitmap.
                        stickerView.setInEdit(false);
                    }
                    if (!bottomLayout.isShown()) {
                        PanelUtils.show(bottomLayout, panelViews);
                    }
                    // lacksPermissions returns true while the permission still has to be requested
                    if (!lacksPermissions(storagePermission())) {
                        new SaveFrameTask().execute();
                        return;
                    }
                    // Without storage permission, the dialog's FrameCallback receives the activity
                    // so it can carry on after the request.
                    showPermissionDialog(getString(R.string.dialog_permission_storage), new FrameCallback(this));
                }
            } else {
                if (!bottomLayout.isShown()) {
                    PanelUtils.show(bottomLayout, panelViews);
                }
                // The bottom bar is restored first so the panels are in their default state when
                // the picked photo arrives.
                pickImage();
            }
        } else {
            PanelUtils.show(bottomLayout, panelViews);
            if (stickerView != null) {
                stickerView.setInEdit(false);
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before anything below reads ScreenSize.width.
        ScreenSize.init(this);
        super.onCreate(savedInstanceState);
        // The library is global, so each new instance installs its own asset loader here.
        CGENativeLibrary.setLoadImageCallback(this.imageLoadCallback, null);
        setToolbarTitle(getString(R.string.main_frame));
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.imgSaveSticker).setOnClickListener(this);
        this.cropperView = findViewById(R.id.ivCrop);
        this.frameImage = findViewById(R.id.ivFrame);
        this.addImageLayout = findViewById(R.id.rl_add_image);
        this.addImageLayout.setOnClickListener(this);
        this.contentRootView = findViewById(R.id.content_rootView);
        this.patternLayout = findViewById(R.id.patternLayout);
        this.stickerLayoutCollage = findViewById(R.id.stickerLayoutCollage);
        this.stickerLayout = findViewById(R.id.rlMainSticker);
        this.bottomLayout = findViewById(R.id.llBottom);
        // These three are the panels passed to PanelUtils.show.
        this.panelViews.add(this.patternLayout);
        this.panelViews.add(this.stickerLayoutCollage);
        this.panelViews.add(this.bottomLayout);
        // Both the content root and the sticker layer are made squares as wide as the screen;
        // SaveFrameTask relies on this when it captures width by width.
        this.contentRootView.getLayoutParams().width = ScreenSize.width;
        this.contentRootView.getLayoutParams().height = ScreenSize.width;
        this.stickerLayout.getLayoutParams().width = ScreenSize.width;
        this.stickerLayout.getLayoutParams().height = ScreenSize.width;
        this.bottomMenu = findViewById(R.id.bottom_menu_edit);
        Intent intent = getIntent();
        if (intent != null) {
            // The frame to show comes from the launching intent's "name_frame" extra; without it
            // the frame view stays empty.
            String path = intent.getStringExtra("name_frame");
            if (path != null) {
                showFrame(path);
            }
        }
        this.bottomMenu.setOnItemSelectedListener(new FrameMenuCallback(this));
        int w = ScreenSize.width;
        ViewPager stickerPager = findViewById(R.id.sticker_frame_viewpaper);
        FrameStickerPagerAdapter adapter = new FrameStickerPagerAdapter(this, w, new StickerAddCallback(this));
        stickerPager.setAdapter(adapter);
        RecyclerTabLayout tabLayout = findViewById(R.id.recycler_sticker_frame);
        TabAdapter tabAdapter = new TabAdapter(stickerPager, this.getApplicationContext());
        tabLayout.setUpWithAdapter(tabAdapter);
        tabLayout.setPositionThreshold(0.5f);
        tabLayout.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        AppSettings.setDefaultMode(this.getApplicationContext(), 0);
        KeyboardPopup keyboardPopup = new KeyboardPopup(this);
        FrameKeyboardListener keyboardListener = new FrameKeyboardListener(this);
        keyboardPopup.listeners.add(keyboardListener);
        this.exitDialog = new BackDialog(this);
        AdsManager adsManager = AdsManager.getInstance();
        adsManager.showBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));

        runOnInit(new FrameAdsReadyCallback(this));
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Unlike onBitmapChanged, this does not check for null.
        this.cropperView.setImageBitmap(bitmap);
        // The refresh is posted so it runs after the view has taken the new bitmap.
        this.cropperView.post(new FrameRefreshRunnable(this));
        this.currentBitmap = bitmap;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_frame;
    }

    public final void pickImage() {
        // Without storage permission, the dialog's PickImageCallback continues the pick once
        // permission is granted; otherwise the picker starts at once with the "GO_FRAME" tag.
        if (lacksPermissions(storagePermission())) {
            showPermissionDialog(getString(R.string.dialog_permission_storage), new PickImageCallback(FrameActivity.this));
        } else {
            startPickImage("GO_FRAME");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 233 and data is handled; other results are
        // ignored.
        if (requestCode == 233 && resultCode == RESULT_OK && data != null) {
            final String path = data.getStringExtra("SELECTED_PHOTOS");
            if (path != null) {
                new ImageLoadTask(path).execute();
            } else {
                ActivityUtils.showMessage(this, this.getString(R.string.frame_str_image_error));
            }
        }
    }

    @Override
    public final void onBitmapChanged(Bitmap bitmap) {
        // A null result keeps the current image and currentBitmap unchanged.
        if (bitmap != null) {
            this.cropperView.setImageBitmap(bitmap);
            this.cropperView.post(new FrameRefreshRunnable(this));
            this.currentBitmap = bitmap;
        }
    }

    /**
     * Drawing happens in onPreExecute on the main thread, writing happens in doInBackground, and
     * the result is handled in onPostExecute.
     */
    public final class SaveFrameTask extends AsyncTask {
        public final FrameActivity outer = FrameActivity.this;
        public Bitmap bitmap;

        @Override
        public Object doInBackground(Object[] params) {
            // FileSaveHelper returns the saved file path, or null on failure, which onPostExecute
            // checks.
            return FileSaveHelper.saveBitmap(FrameActivity.this, bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(getString(R.string.edit_save_message));
            // The content is drawn here, on the main thread that owns the views.
            bitmap = Bitmap.createBitmap(contentRootView.getWidth(), contentRootView.getWidth(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            contentRootView.draw(canvas);
        }

        @Override
        public void onPostExecute(Object result) {
            final String path = (String) result;
            // On failure the loading indicator is hidden and isSaved stays false, so the exit
            // dialog will still offer to save.
            if (path == null) {
                hideLoading();
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
                return;
            }
            // The path goes to FrameDelayedAction through postAction; the loading indicator is not
            // hidden on this branch.
            isSaved = true;
            postAction(new FrameDelayedAction(this, path));
        }

    }

    /**
     * Decodes a picked photo off the main thread and installs it in the cropper.
     */
    public final class ImageLoadTask extends AsyncTask {
        public final String path;

        @Override
        public final Object doInBackground(Object[] params) {
            int maxSize = 1920;
            // The path is decoded with 1920 passed as the size limit; a null result leads to the
            // error message in onPostExecute.
            return ImageDecoder.decode(maxSize, this.path);
        }

        public ImageLoadTask(String path) {
            super();
            this.path = path;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Shows the loading state before decoding starts; onPostExecute hides it on both
            // outcomes.
            showLoadingState();
        }

        @Override
        public final void onPostExecute(Object result) {
            Bitmap bmp = (Bitmap) result;
            super.onPostExecute(bmp);
            hideLoading();
            if (bmp != null) {
                // The current and loaded bitmaps start as the same instance.
                FrameActivity.this.currentBitmap = bmp;
                FrameActivity.this.loadedBitmap = bmp;
                FrameActivity.this.cropperView.setImageBitmap(bmp);
                // FrameLoadRunnable is posted so it runs after the cropper has taken the bitmap.
                FrameActivity.this.cropperView.post(new FrameLoadRunnable(FrameActivity.this));
                // The add-image prompt is hidden only on success, so a failed decode leaves it
                // available for another try.
                FrameActivity.this.addImageLayout.setVisibility(View.GONE);
            } else {
                ActivityUtils.showMessage(FrameActivity.this, FrameActivity.this.getString(R.string.frame_str_image_error));
            }
        }
    }
}
