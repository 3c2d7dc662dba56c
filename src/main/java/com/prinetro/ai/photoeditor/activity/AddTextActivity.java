/*
 * Hosts the screen where text and stickers are placed over one photo and the result is saved.
 * onCreate wires the views, the sticker handle icons, the sticker pager with its tabs, the
 * keyboard popup and the bottom menu. It then starts LoadPhotoTask when the launching intent
 * carries a SELECTED_PHOTOS path. LoadPhotoTask decodes, downscales and rotates the photo off the
 * main thread and hands it to fitPhotoToWrapper, which sizes photoEditorView inside photoWrapper
 * and makes it visible. SavePhotoTask captures the composed bitmap through stickerController and
 * sets isSaved. The exit dialog shown on back press reads that flag to choose between finishing
 * and saving first.
 */
package com.prinetro.ai.photoeditor.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import align.AlignAction;

import app.util.FileSaveHelper;
import util.FlipAction;
import util.RemoveAction;

import app.ads.AdsManager;
import callback.ClosePanelCallback;
import app.callback.AddTextCallback;
import app.callback.AddTextMenuListener;
import app.callback.AddTextStickerListener;
import callback.AddTextAdsReadyCallback;
import callback.KeyboardCallback;
import app.callback.MainNewActions;
import callback.PermissionCallback;
import app.callback.AddTextStickerPagerAdapter;

import screen.ScreenSize;

import compat.AppResources;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.edit.PhotoEditorView;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;
import com.prinetro.ai.photoeditor.activity.puzzle.view.RecyclerTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nqhuy.gpuimage.nativePort.CGENativeLibrary;

import dialog.BackDialog;
import dialog.DialogCallback;

import loader.FilterResult;

import controller.StickerController;

import tool.CropResult;

import keyboard.KeyboardLayoutListener;
import keyboard.KeyboardPopup;

import log.LogUtils;

import tab.TabAdapter;

import gesture.ScaleAction;

import panel.PanelUtils;

import settings.AppSettings;
import util.DimensionUtils;
import util.ImageDecoder;

import base.BaseActivity;

import sticker.Sticker;
import sticker.EditAction;
import sticker.StickerIcon;

import exif.ExifHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AddTextActivity extends BaseActivity implements View.OnClickListener,
        FilterResult.PhotoLoadListener,
        CropResult.TextListener {

    /**
     * Views that PanelUtils.show shows or hides as a group. onCreate adds the text controls,
     * the sticker layout and the bottom bar, in that order.
     */
    public final ArrayList toggleViews = new ArrayList<>();
    public PhotoEditorView photoEditorView;
    public StickerController stickerController;
    public AddTextDialogFragment textEditorDialog;
    public KeyboardPopup keyboardPopup;
    public View selectedPanel;
    public ConstraintLayout textControlLayout;
    public ConstraintLayout stickerLayout;
    public LinearLayout stickerListWrapper;
    public RelativeLayout photoWrapper;
    public LinearLayout bottomLayout;
    public BottomNavigationView bottomMenu;
    public SeekBar stickerAlphaSeekBar;
    /**
     * Holds the bitmap from the last successful LoadPhotoTask and stays null until a decode
     * succeeds.
     */
    public Bitmap loadedBitmap = null;

    /**
     * Created in onCreate and again on back press if it is null. onBackPressed refreshes its saved
     * flag and callback before every show.
     */
    public BackDialog exitDialog;
    /**
     * Set once a save task writes the image. The exit dialog and onConfirm read it so an image is
     * not saved twice.
     */
    public boolean isSaved = false;

    /**
     * Confirm finishes at once when the image is already saved and otherwise starts a save. Cancel
     * leaves without saving.
     */
    public final DialogCallback exitDialogListener = new DialogCallback() {

        @Override
        public final void onConfirm() {
            if (isSaved) {
                finish();
            } else {
                new SavePhotoTask().execute();
            }
        }

        @Override
        public final void onCancel() {
            finish();
        }
    };

    /**
     * Handed to stickerController in onCreate; every method of EmptyStickerListener has an empty
     * body, so these sticker events trigger nothing here.
     */
    public final EmptyStickerListener stickerListener = new EmptyStickerListener();

    /**
     * Back works in two steps. While the bottom bar is hidden, it drops the sticker selection,
     * re-enables stickers and restores the panel group through PanelUtils.show. Only when the bar
     * is already showing does it open the exit dialog.
     */
    @Override
    public final void onBackPressed() {
        if (!bottomLayout.isShown()) {
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setStickersEnabled(true);

            PanelUtils.show(bottomLayout, toggleViews);

        } else {
            if (exitDialog == null) {
                exitDialog = new BackDialog(this);
            }

            exitDialog.setSaved(isSaved);
            exitDialog.callback = exitDialogListener;
            exitDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgSaveText:
            case R.id.imgSaveSticker:
                // Both panel save buttons go through the ad manager, with a ClosePanelCallback
                // passed along as the follow-up action.
                AdsManager.getInstance().showInterstitial(this, new ClosePanelCallback(0, this), 40000L);
                break;
            // Clears the sticker selection and restores the bottom bar before saving. If storage
            // permission is missing, a rationale is shown and PermissionCallback takes over;
            // otherwise SavePhotoTask starts directly.
            case R.id.save:
                photoEditorView.setStickersEnabled(true);
                photoEditorView.setHandlingSticker(null);
                if (!bottomLayout.isShown()) {
                    PanelUtils.show(bottomLayout, toggleViews);
                }
                if (needsPermission(BaseActivity.storagePermissions())) {
                    showPermissionRationale(getString(R.string.dialog_permission_storage), new PermissionCallback(this));
                } else {
                    new SavePhotoTask().execute();
                }

                break;
            // Deselects any sticker, then slides the sticker list up from below its own height.
            case R.id.add_new_sticker:
                photoEditorView.setHandlingSticker(null);
                slideUp(stickerListWrapper);
                break;
            case R.id.tv_add_text:
                photoEditorView.setHandlingSticker(null);
                // Builds the text editor dialog with the default style and attaches
                // AddTextCallback as the receiver of its actions.
                textEditorDialog = AddTextDialogFragment.newInstance(this, TextStyle.createDefault());
                textEditorDialog.textActionListener = new AddTextCallback(this);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ScreenSize.init runs before super.onCreate, ahead of the read of ScreenSize.pageItemSize
        // further down.
        ScreenSize.init(this);

        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.main_text));

        findViewById(R.id.save).setOnClickListener(this);
        // The native filter library will ask imageLoadCallback for named images, which it resolves
        // from the app assets.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);
        textControlLayout = findViewById(R.id.textControl);
        stickerLayout = findViewById(R.id.stickerLayoutCollage);
        bottomMenu = findViewById(R.id.bottom_menu_add_text);
        photoWrapper = findViewById(R.id.wrap_photo_view);
        ImageView btnAddText = findViewById(R.id.tv_add_text);
        ImageView btnAddSticker = findViewById(R.id.add_new_sticker);
        stickerListWrapper = findViewById(R.id.wrapStickerList);
        stickerAlphaSeekBar = findViewById(R.id.stickerAlpha);
        btnAddText.setOnClickListener(this);
        btnAddSticker.setOnClickListener(this);
        findViewById(R.id.imgSaveText).setOnClickListener(this);
        findViewById(R.id.imgSaveSticker).setOnClickListener(this);
        bottomLayout = findViewById(R.id.llBottom);
        toggleViews.add(textControlLayout);
        toggleViews.add(stickerLayout);
        toggleViews.add(bottomLayout);
        selectedPanel = textControlLayout;
        // Raises the bottom bar above its siblings in drawing order.
        findViewById(R.id.llBottom).bringToFront();

        // Seek bar progress becomes the alpha of the selected sticker. With no sticker selected,
        // the change is ignored.
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Sticker s = photoEditorView.getCurrentSticker();
                if (s != null) {
                    s.setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        photoEditorView = findViewById(R.id.photoEditorView);
        // Kept invisible until fitPhotoToWrapper has sized it for a loaded photo.
        photoEditorView.setVisibility(View.INVISIBLE);
        stickerController = new StickerController(new StickerController.ViewHost(this, photoEditorView));
        stickerController.listener = stickerListener;

        // setup sticker views
        StickerIcon iconDelete = new StickerIcon(AppResources.DrawableLoader.load(this, R.drawable.puzzle_sticker_ic_close_white),
                0, "REMOVE");
        // Each handle icon pairs a drawable, a numeric slot and a name with the action object run
        // when the icon is used.
        iconDelete.iconEvent = new RemoveAction();
        StickerIcon iconScale = new StickerIcon(
                AppResources.DrawableLoader.load(this, R.drawable.puzzle_sticker_ic_scale_white), 3, "ZOOM");
        iconScale.iconEvent = new ScaleAction();
        StickerIcon iconFlip = new StickerIcon(
                AppResources.DrawableLoader.load(this, R.drawable.puzzle_sticker_ic_flip_white), 1, "FLIP");
        iconFlip.iconEvent = new FlipAction();
        // add icon to rotate
        StickerIcon iconRotate = new StickerIcon(
                AppResources.DrawableLoader.load(this, R.drawable.puzzle_sticker_ic_rotate_white), 3,
                "ROTATE");
        iconRotate.iconEvent = new ScaleAction();
        StickerIcon iconEdit = new StickerIcon(
                AppResources.DrawableLoader.load(this, R.drawable.puzzle_sticker_ic_edit), 1, "EDIT");
        iconEdit.iconEvent = new EditAction();
        StickerIcon iconHAlign = new StickerIcon(
                AppResources.DrawableLoader.load(this, R.drawable.puzzle_sticker_ic_center_white), 2,
                "ALIGN_HORIZONTALLY");
        iconHAlign.iconEvent = new AlignAction();

        // The icons reach the view in this list order.
        photoEditorView.setIcons(Arrays.asList(
                iconDelete, iconScale, iconFlip, iconEdit, iconRotate, iconHAlign));

        photoEditorView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        photoEditorView.setStickersEnabled(true);
        photoEditorView.invalidate();
        // Sticker events from the view go to AddTextStickerListener, which holds this activity.
        photoEditorView.stickerEventListener = new AddTextStickerListener(this);

        // sticker pages and their tabs
        int itemSize = ScreenSize.pageItemSize;
        ViewPager stickerViewpager = findViewById(R.id.sticker_frame_viewpaper);
        MainNewActions stickerClickListener = new MainNewActions(this);
        // Pager pages are built with the item size from ScreenSize, and sticker taps go to
        // MainNewActions.
        AddTextStickerPagerAdapter stickerAdapter = new AddTextStickerPagerAdapter(this, itemSize, stickerClickListener);
        stickerViewpager.setAdapter(stickerAdapter);
        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_sticker_add_text);
        TabAdapter adapterTab = new TabAdapter(stickerViewpager, getApplicationContext());
        recyclerTabLayout.setUpWithAdapter(adapterTab);
        // The tab strip follows the pager through TabAdapter and switches its selection once a
        // swipe passes half a page.
        recyclerTabLayout.setPositionThreshold(0.5F);
        recyclerTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // set current mode
        AppSettings.setDefaultMode(getApplicationContext(), 0);

        // detect keyboard open and close
        keyboardPopup = new KeyboardPopup(this);
        // KeyboardCallback is registered to hear the popup's keyboard open and close events.
        keyboardPopup.listeners.add(new KeyboardCallback(this));

        bottomMenu.setOnItemSelectedListener(new AddTextMenuListener(this));

        // The photo path arrives as the SELECTED_PHOTOS extra. Without it nothing is loaded and
        // photoEditorView stays invisible.
        final Intent data = getIntent();
        if (data != null) {
            String path = data.getStringExtra("SELECTED_PHOTOS");
            if (path != null) {
                new LoadPhotoTask().execute(path);
            }
        }

        exitDialog = new BackDialog(this);

        AdsManager.getInstance().showBanner(this, AppResources.DrawableLoader.load(this, R.drawable.bg_main_accent_ads));

        // AddTextAdsReadyCallback is queued through BaseActivity.runWhenReady instead of being run
        // here.
        BaseActivity.runWhenReady(new AddTextAdsReadyCallback(0, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        LogUtils.LOGGER.debug("onPause");
        // Detaches the popup's global layout listener and dismisses it while paused; onResume
        // hands control back through keyboardPopup.resume.
        keyboardPopup.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardPopup.layoutListener);
        keyboardPopup.dismiss();
    }


    @Override
    public final void onResume() {
        super.onResume();
        keyboardPopup.resume();
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // A null bitmap is ignored; any other bitmap is sized and shown the same way as a freshly
        // loaded photo.
        if (bitmap != null) {
            fitPhotoToWrapper(bitmap);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_text;
    }

    // fit the photo into its wrapper and show it
    public final void fitPhotoToWrapper(Bitmap bitmap) {
        // Reads the wrapper's laid-out size, so this must run after photoWrapper has been
        // measured.
        int wrapW = photoWrapper.getWidth();
        int wrapH = photoWrapper.getHeight();
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();

        // fittedHeight is the height the photo would need at full wrapper width. A 1080x1500 wrapper with
        // a 2000x3000 bitmap gives 1080*3000/2000 = 1620.
        int fittedHeight = (int) (wrapW * (float) bmpH / bmpW);
        RelativeLayout.LayoutParams params;

        // With the 1080x1500 wrapper, a 2000x1000 bitmap gives 540, which fits, so the view takes
        // the full width and wraps its height. The 2000x3000 bitmap gives 1620 > 1500, so height
        // becomes the limit: width is 1500*2000/3000 = 1000 and the height matches the parent.
        if (fittedHeight <= wrapH) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            int fittedWidth = (int) (wrapH * (float) bmpW / bmpH);
            params = new RelativeLayout.LayoutParams(fittedWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        // Both branches center the view, so any leftover space is split evenly on either side.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoEditorView.setLayoutParams(params);
        photoEditorView.setImageSource(bitmap);
        photoEditorView.setVisibility(View.VISIBLE);
    }

    /**
     * Treats the requested name as an asset path and decodes it; an asset that cannot be opened
     * yields null.
     */
    public final CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public final Bitmap loadImage(String name, Object arg) {
            AssetManager am = getAssets();
            try (InputStream inputStream = am.open(name)) {
                return BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public final void loadImageOK(Bitmap bmp, Object arg) {
            // Recycles the bitmap it is handed, so nothing may touch that bitmap after this
            // callback.
            bmp.recycle();
        }
    };

    /**
     * Animates translationY from the view's height down to 0 so the view rises into place, then
     * makes it visible.
     */
    public void slideUp(View view) {
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY",
                view.getHeight(), 0);
        yAnimator.start();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Animates translationY from 0 to the view's height; the view is set to GONE as soon as the
     * animator starts.
     */
    public void slideDown(View view) {
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY",
                0, view.getHeight());
        yAnimator.start();
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onPhotoLoaded(Bitmap bitmap) {
        // Unlike onBitmapReady, this swaps the image source without resizing or revealing the
        // view.
        if (bitmap != null) {
            photoEditorView.setImageSource(bitmap);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 233 with RESULT_OK. A result whose data lacks the path extra
        // shows an error, and a result with no data at all is ignored.
        if (requestCode == 233) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    final String path = data.getStringExtra("SELECTED_PHOTOS");
                    if (path != null) {
                        new LoadPhotoTask().execute(path);
                    } else {
                        showError(getString(R.string.puzzle_image_error));
                    }
                }
            }
        }
    }

    /**
     * Shows the loading state while it runs; a failed load shows an error and finishes the
     * activity.
     */
    public final class LoadPhotoTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public final void onPreExecute() {
            showLoading();
        }

        @Override
        public final Bitmap doInBackground(String... paths) {
            Context context = AddTextActivity.this;
            // maxSize caps the shorter side. For a 4000x3000 landscape photo the shorter side 3000
            // exceeds 1920, so scale = 1920/3000 = 0.64 and the result is 2560 wide by 1920 high.
            // A photo whose shorter side is 1920 or less is kept as is.
            final int maxSize = 1920;
            try {
                Uri uri = Uri.fromFile(new File(paths[0]));
                // Decoded from the content stream, as MediaStore.Images.Media.getBitmap does.
                Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
                Bitmap scaled;

                int bmpSize = Math.min(bitmap.getHeight(), bitmap.getWidth());
                boolean isPort = bitmap.getHeight() > bitmap.getWidth();
                if (maxSize < bmpSize) {
                    float scale = maxSize / (float) (isPort ? bitmap.getWidth() : bitmap.getHeight());
                    int newHeight = (int) (bitmap.getHeight() * scale);
                    int newWidth = (int) (bitmap.getWidth() * scale);
                    scaled = ImageDecoder.scale(bitmap, newHeight, newWidth);
                } else {
                    scaled = bitmap;
                }
                ExifHelper exifHelper;
                // The file is opened a second time because decoding consumed the first stream;
                // ExifHelper reads the orientation from this one.
                InputStream is = context.getContentResolver().openInputStream(uri);
                exifHelper = new ExifHelper(is);
                is.close();
                Bitmap rotated = DimensionUtils.rotateBitmap(scaled, exifHelper.getOrientation());

                // The bitmap from before rotation is recycled only when rotateBitmap returned a
                // different object, so the returned bitmap is never the recycled one.
                if (rotated != scaled) {
                    scaled.recycle();
                }
                return rotated;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            hideLoading();
            if (bitmap == null) {
                showError(getString(R.string.puzzle_image_error));
                finish();
                return;
            }
            // loadedBitmap is only replaced on success; a failed load leaves the previous value.
            loadedBitmap = bitmap;
            fitPhotoToWrapper(bitmap);
        }
    }

    public final class SavePhotoTask extends AsyncTask<Void, Void, String> {
        /**
         * The enclosing activity, reachable from the task instance that onPostExecute passes to
         * AddTextDelayedAction.
         */
        public final AddTextActivity outer = AddTextActivity.this;

        @Override
        public final void onPreExecute() {
            // hide the GL surface while the image is saved
            photoEditorView.getGLSurfaceView().setAlpha(0);
            showProgress(getString(R.string.edit_save_message));
        }

        @Override
        public final String doInBackground(Void... params) {
            // A one-element array lets BitmapSlot hand the captured bitmap back. If it
            // stays null, no file is written and the result is null.
            Bitmap[] outputBitmap = new Bitmap[]{null};
            stickerController.captureBitmap(new BitmapSlot(outputBitmap));
            return outputBitmap[0] != null ? FileSaveHelper.saveBitmap(AddTextActivity.this, outputBitmap[0]) : null;
        }

        @Override
        public final void onPostExecute(String path) {
            // The GL surface is made visible again whether or not the save produced a file.
            photoEditorView.getGLSurfaceView().setAlpha(1);
            // A null path means no file was written, so the edit still counts as unsaved.
            isSaved = path != null;
            if (path == null) {
                hideLoading();
                Toast.makeText(AddTextActivity.this, "Oop! Something went wrong", Toast.LENGTH_LONG).show();
            } else {
                // On success the saved path goes to AddTextDelayedAction, which runs through
                // runDelayed.
                runDelayed(new AddTextDelayedAction(this, path));
            }
        }
    }
}
