/*
 * Shows one photo in a mirror view and saves the result. onCreate registers an asset loader with
 * the CGE native library and sets the content area's aspect ratio. It decodes the file named by
 * the SELECTED_PHOTOS extra and passes it to showBitmap, which scales it and wraps it in a new
 * MirrorView. It also builds a style panel and a ratio panel that the bottom menu switches
 * between. Saving draws the content area to a bitmap on the main thread and writes it in the
 * background; the saved flag then decides what the back dialog's confirm does.
 */
package com.prinetro.ai.photoeditor.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;

import app.callback.AddTextMenuListener;
import callback.MirrorMenuListener;
import callback.MirrorStartupTask;
import callback.SavePermissionAction;

import app.util.FileSaveHelper;

import app.ads.AdsManager;
import screen.ScreenSize;
import base.BaseActivity;
import dialog.BackDialog;
import dialog.DialogCallback;
import editor.ImageEditor;
import mirror.MirrorView;
import mirrorpanel.MirrorRatioPanel;
import mirrorpanel.MirrorStylePanel;
import preset.RatioPresets;
import ratio.BitmapSource;
import ratio.Ratio;
import util.ImageDecoder;
import task.LayoutRunnable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nqhuy.gpuimage.nativePort.CGENativeLibrary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MirrorEffectActivity extends BaseActivity implements View.OnClickListener, BitmapSource.OnBitmapListener,
        ImageEditor.OnImageListener {

    public BackDialog backDialog;

    public String savedPath = "";
    /**
     * Read each time showBitmap builds a MirrorView.
     */
    public int mirrorMode = 0;

    public LinearLayout currentPanel;

    public MirrorView mirrorView;
    public BottomNavigationView bottomMenu;

    public FrameLayout rootLayout;
    public RelativeLayout contentLayout;
    public Bitmap currentBitmap;

    public MirrorStylePanel styleView;
    public MirrorRatioPanel ratioView;

    public final ArrayList<View> panels = new ArrayList();

    /**
     * Set only after a successful save; the back dialog's confirm finishes when it is true and
     * saves otherwise.
     */
    public boolean saved = false;
    public Bitmap sourceBitmap = null;
    /**
     * A copy of the default presets. onCreate appends the screen's own ratio last, and index 0 is
     * the one applied at start.
     */
    public final ArrayList<Ratio> ratioList = new ArrayList<>(RatioPresets.DEFAULTS);

    /**
     * Turns a Ratio into a ConstraintLayout dimensionRatio string, so Ratio(4, 3) gives "4:3".
     * contentLayout's params must be ConstraintLayout params, or the cast throws.
     */
    public final void applyRatio(Ratio config) {
        String ratio = config.width + ":" + config.height;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        params.dimensionRatio = ratio;
        contentLayout.setLayoutParams(params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ScreenSize is filled before its width and height are read for the extra ratio.
        ScreenSize.init(this);
        super.onCreate(savedInstanceState);
        ratioList.add(new Ratio(ScreenSize.width, ScreenSize.height));
        // The callback field is initialized at construction, so it is ready here.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        setToolbarTitle(getString(R.string.main_mirror));
        findViewById(R.id.save).setOnClickListener(this);
        contentLayout = findViewById(R.id.content_rootView);
        // Needs contentLayout looked up first; this matches setCurrentRatio(0) on the ratio panel
        // below.
        applyRatio(ratioList.get(0));
        rootLayout = findViewById(R.id.rl_mirror_root);
        bottomMenu = findViewById(R.id.bottom_menu_edit);
        Intent intent = getIntent();
        if (intent != null) {
            String path = intent.getStringExtra("SELECTED_PHOTOS");
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // ARGB_8888 keeps full colour and alpha in the decoded bitmap.
                    sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // A file that is not an image decodes to null and gets the same error.
                    if (sourceBitmap != null) {
                        showBitmap(sourceBitmap);
                    } else {
                        Toast.makeText(this, "Images error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Images error", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }

        styleView = new MirrorStylePanel(this);
        styleView.setModeListener(new AddTextMenuListener(this));
        // The style panel starts visible and the ratio panel hidden. panels keeps both so the
        // bottom menu can switch between them.
        styleView.setVisibility(View.VISIBLE);
        ratioView = new MirrorRatioPanel(this, ratioList);
        ratioView.setCurrentRatio(0);
        ratioView.setRatioListener(new app.callback.ActionCallback(1, this));
        ratioView.setVisibility(View.GONE);
        panels.add(styleView);
        panels.add(ratioView);
        rootLayout.addView(styleView);
        rootLayout.addView(ratioView);
        currentPanel = styleView;
        bottomMenu.setOnItemSelectedListener(new MirrorMenuListener(this));
        bottomMenu.setSelectedItemId(R.id.btn_style);

        backDialog = new BackDialog(this);
        AdsManager.getInstance().loadNativeAdSmall(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));
        BaseActivity.runAsync(new MirrorStartupTask(this));
    }

    @Override
    public final void onBackPressed() {
        // Back never reaches super; the dialog learns whether the image has been saved before it
        // opens.
        if (backDialog == null)
            backDialog = new BackDialog(this);
        backDialog.setSaved(saved);
        backDialog.callback = backCallback;
        backDialog.show();
    }

    public final DialogCallback backCallback = new DialogCallback() {
        @Override
        public void onConfirm() {
            // Confirm finishes only once saved. Otherwise it starts a save, which asks for storage
            // permission first when it is missing.
            if (saved)
                finish();
            else
                saveImage();
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_mirror_effect;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save) {
            saveImage();
        }
    }

    @Override
    public final void onMirrorBitmap(Bitmap bitmap) {
        // Null bitmaps are ignored; any other bitmap replaces the view through showBitmap.
        if (bitmap != null) {
            showBitmap(bitmap);
        }
    }

    /**
     * Without storage permission, a rationale dialog with SavePermissionAction is shown and
     * nothing is saved in this call; otherwise a new SaveMirrorTask runs.
     */
    public final void saveImage() {
        if (lacksPermissions(BaseActivity.storagePermissions())) {
            showPermissionDialog(getString(R.string.dialog_permission_storage), new SavePermissionAction(2, this));
        } else
            new SaveMirrorTask().execute();
    }

    /**
     * Runs one save: onPreExecute renders the view on the main thread, doInBackground writes the
     * file, and onPostExecute sets saved or shows an error.
     */
    public final class SaveMirrorTask extends AsyncTask<Void, Void, String> {
        public final MirrorEffectActivity outer = MirrorEffectActivity.this;
        public Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            showLoading(getString(R.string.edit_save_message));
            // Renders the content area at its current on-screen size, not the source resolution,
            // here on the main thread that owns the views. The layout must already have a
            // non-zero width and height.
            bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            contentLayout.draw(canvas);
        }

        @Override
        protected String doInBackground(Void... params) {
            String path = FileSaveHelper.saveBitmap(MirrorEffectActivity.this, bitmap);
            // savedPath is overwritten even when the save fails and path is null.
            savedPath = path;
            if (path == null) {
                return null;
            }
            return savedPath;
        }

        @Override
        protected void onPostExecute(String path) {
            // A null path means FileSaveHelper returned no file; saved stays false, so the back
            // dialog will still offer to save.
            if (path != null) {
                saved = true;
                hideLoading(new MirrorEffectDelayedAction(this));
            } else {
                showError("Oop! Something went wrong");
            }
        }
    }

    /**
     * Replaces any current mirror view with one built from bitmap. When the shorter side exceeds
     * 1920, the scale brings it to 1920. A 3000 by 4000 portrait image gets scale 0.64, so
     * ImageDecoder.scale receives 2560 and then 1920, height first. A 4000 by 3000 landscape image
     * uses 1920/3000 the same way.
     */
    public final void showBitmap(Bitmap bitmap) {
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int maxImageSize = 1920;
        int orientation = width > height ? 1 : 0;

        // Scale large images down so the shorter side fits the maximum size
        if (maxImageSize < Math.min(height, width)) {
            float scale = orientation == 0 ?
                    maxImageSize / (float) width :
                    maxImageSize / (float) height;

            bitmap = ImageDecoder.scale(
                    bitmap,
                    (int) (height * scale),
                    (int) (width * scale)
            );
        }

        // MirrorView gets the width and height read before scaling, along with the possibly scaled
        // bitmap.
        mirrorView = new MirrorView(this, width, height, bitmap, mirrorMode);
        contentLayout.addView(mirrorView);
        new Handler().post(new LayoutRunnable(2, this));
        // currentBitmap holds the bitmap actually shown, possibly scaled; sourceBitmap is left
        // untouched.
        currentBitmap = bitmap;
    }

    /**
     * Lets the CGE native library load images by asset name. loadImage decodes the named asset and
     * returns null when it can't be opened. loadImageOK recycles the bitmap handed back, so that
     * bitmap can't be drawn afterwards.
     */
    public final CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            AssetManager assets = getAssets();

            try (InputStream is = assets.open(name)) {
                return BitmapFactory.decodeStream(is);
            } catch (final IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };

    @Override
    public final void onBitmapChanged(Bitmap bitmap) {
        // Null bitmaps are ignored; any other bitmap replaces the view through showBitmap.
        if (bitmap != null) {
            showBitmap(bitmap);
        }
    }
}
