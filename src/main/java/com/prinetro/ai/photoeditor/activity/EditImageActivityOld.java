/*
 * Drives the editor screen. onCreate looks up the views, wires each tool's controls and posts the
 * photo load. ToolListener sends a tool-bar tap either to a dialog that hands back a new bitmap
 * through onBitmapChanged or onResult, or to a panel opened with openPanel. The panel tools share
 * currentMode, which back press, cancelTool and the apply buttons read to decide what to drop or
 * commit. Bitmap work runs in AsyncTasks; ApplyEffectTask and ApplyOverlayTask capture their
 * inputs when they are built and write the results back in onPostExecute. The overlay preview is a
 * tinted view above the photo; the beauty preview is a bitmap shown by the filter renderer.
 */
package com.prinetro.ai.photoeditor.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.edit.PhotoEditor;
import com.prinetro.ai.photoeditor.activity.edit.filterscolor.DegreeSeekBar;
import com.prinetro.ai.photoeditor.activity.edit.mosaic.MosaicFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.ColorListAdapter;
import adapter.ImageAdapter;
import adjust.AdjustConfig;
import adjust.FilterAdjuster;
import app.ads.AdsManager;
import app.ads.CallbackDispatcher;
import app.callback.AddTextClickListener;
import app.callback.EditImageOldSaveTask;
import app.callback.StickerOpacitySeekListener;
import app.callback.ClickDispatcher;
import app.callback.DrawToolRunnable;
import app.callback.AdjustToolRunnable;
import app.callback.EditCallback;
import app.callback.EditImageCallback;
import app.callback.EditImageOldKeyboardListener;
import app.callback.LoadPhotoRunnable;
import app.callback.EraseModeClickListener;
import app.callback.FilterDegreeListener;
import app.callback.FilterIntensityListener;
import app.callback.FitBitmapRunnable;
import app.callback.FreeStyleCallback;
import app.callback.FreeStyleShareCallback;
import app.callback.MultiCallbackAdapter;
import app.callback.OldEditMenuClickListener;
import app.callback.OldStickerPagerAdapter;
import app.callback.SlideUpClickListener;
import app.callback.StickerClearClickListener;
import app.callback.StickerOperationListener;
import app.callback.ViewRunnable;
import app.splash.SplashDialog;
import asset.AssetBitmapLoader;
import crop.CropDialogFragment;
import drawing.DrawingView;
import editor.ImageEditor;
import filter.FilterEditor;
import gesture.ScaleAction;
import image.BitmapUtils;
import instagram.InstagramEditDialog;
import keyboard.KeyboardPopup;
import mode.EditMode;
import screen.ScreenSize;
import settings.AppSettings;
import sticker.DrawableSticker;
import sticker.StickerIcon;
import tools.OptionAdapter;
import tools.ToolAdapter;
import tools.CropResult;
import tools.ToolType;
import util.FlipAction;
import util.ImageDecoder;
import util.RemoveAction;

/**
 * The photo editor. It opens on the photo in "SELECTED_PHOTOS"; an "action" extra (GO_EDIT_FILTER,
 * GO_EDIT_STICKER, ...) opens that tool once the photo is shown. Filter, mosaic, crop, Insta,
 * splash and blur work in dialogs that hand back a new photo; adjust, brush, stickers, text,
 * overlay and beauty work in panels under the photo. Every applied change can be undone.
 */
public class EditImageActivityOld extends EditImageActivity implements ImageAdapter.ImageSelectCallback,
        CropResult.Listener, ImageEditor.OnImageListener, SplashDialog.ResultCallback, OptionAdapter.OnOptionSelectedListener {
    /** Longer side of the photo as it is edited. */
    public static final int MAX_SIZE = 1920;
    /**
     * Position 0 selects the blurred smoothing in beauty; any other position selects the
     * brightening matrix.
     */
    public static final String[] BEAUTY = {"Smooth", "Brighten"};
    /**
     * Colour strings indexed by the overlay list's selected position, so they must keep the order
     * and count of the five names that openOptions gives that list.
     */
    public static final String[] OVERLAYS = {"#FF9800", "#2196F3", "#E91E63", "#000000", "#FFFFFF"};

    public View mainTools;
    public RelativeLayout imageContainer;
    public FrameLayout mainImageView;
    public RecyclerView toolsLayout;
    public View toolsView;
    public View adjustLayout;
    public View adjustPanel;
    public View drawPanel;
    public View brushLayout;
    public View brushSizeLayout;
    public View colorPickerLayout;
    public View opacityLayout;
    public View optionLayout;
    public View toolOptionsView;
    public View sliderLayout;
    public View stickerPanel;
    public View textPanel;
    public View slidePanel;
    public View overlayView;
    public DrawingView drawingView;
    public DrawingView drawOverlay;
    public DegreeSeekBar degreeSeekBar;
    /**
     * Every panel under the photo; showOnlyPanel gets this list together with the panel to keep.
     */
    public final List<View> panels = new ArrayList<>();
    public SeekBar intensitySeekBar;
    public SeekBar eraserSizeSeekBar;
    public SeekBar effectSeekBar;
    public TextView brushTab;
    public TextView markerTab;
    public TextView highlightTab;
    public ImageView eraseButton;

    /**
     * The photo as it was when an overlay or beauty panel opened. Beauty previews always start
     * from it, so moving the strength bar never applies an effect twice. AdjustPreviewTask also
     * shows it.
     */
    public Bitmap sourceBitmap;
    /**
     * Holds the renderer's result after adjust is applied; adjust cancel sets it back to null.
     */
    public Bitmap originalBitmap;
    /**
     * The latest beauty preview: null until one finishes, and null again once ApplyBeautyTask has
     * used it.
     */
    public Bitmap effectBitmap;
    public float intensity = 100;
    /**
     * Strength read by ApplyEffectTask; openOptions resets it to 50 together with the bar.
     */
    public int effectIntensity = 50;
    /** The open tool; its type is the mode name the sticker callbacks use. */
    public EditMode currentMode = ToolType.NONE;
    /**
     * Copied into currentMode by updateToolState.
     */
    public ToolType currentTool = ToolType.NONE;
    public FilterAdjuster filterAdjuster;
    public FilterEditor filterView;
    public OptionAdapter optionAdapter;
    public OptionAdapter adjustAdapter;
    public PhotoEditor photoEditor;
    public AddTextDialogFragment textEditor;
    public KeyboardPopup keyboardPopup;
    public ToolListener toolListener;
    /**
     * The intent's "action" extra, read at the end of onCreate and used by LoadPhotoTask when
     * openTool is set.
     */
    public String action;

    /** Saves the photo as edited, asking for storage access first when it is missing. */
    public static void handleMenuClick(EditImageActivityOld activity) {
        // Same choice as handleEditClick, with this screen's own callback and save task.
        if (activity.needsPermission(storagePermissions())) {
            activity.showPermissionRationale(activity.getString(R.string.dialog_permission_storage), new FreeStyleShareCallback(activity));
        } else {
            activity.runWithPermissions(new EditImageOldSaveTask(activity), storagePermissions());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenSize.init(this);
        super.onCreate(savedInstanceState);
        // No setContentView runs here, so these lookups rely on super.onCreate having set the
        // layout from getLayoutId. Both field names hold the same view.
        photoEditorView = editView = findViewById(R.id.photoEditorView);
        mainTools = findViewById(R.id.mainTools);
        imageContainer = findViewById(R.id.imageContainer);
        mainImageView = findViewById(R.id.mainImageView);
        toolsLayout = findViewById(R.id.toolsLayout);
        adjustLayout = findViewById(R.id.adjustLayout);
        adjustPanel = findViewById(R.id.adjustPanel);
        drawPanel = findViewById(R.id.drawPanel);
        brushSizeLayout = findViewById(R.id.brushSizeLayout);
        colorPickerLayout = findViewById(R.id.colorPickerLayout);
        opacityLayout = findViewById(R.id.opacityLayout);
        optionLayout = findViewById(R.id.optionLayout);
        sliderLayout = findViewById(R.id.sliderLayout);
        stickerPanel = findViewById(R.id.stickerPanel);
        textPanel = findViewById(R.id.textPanel);
        slidePanel = findViewById(R.id.slidePanel);
        overlayView = findViewById(R.id.overlayView);
        drawingView = drawOverlay = findViewById(R.id.drawingView);
        degreeSeekBar = findViewById(R.id.degreeSeekBar);
        intensitySeekBar = findViewById(R.id.intensitySeekBar);
        opacitySeekBar = findViewById(R.id.opacitySeekBar);
        eraserSizeSeekBar = findViewById(R.id.eraserSizeSeekBar);
        effectSeekBar = findViewById(R.id.effectSeekBar);
        brushTab = findViewById(R.id.brushTab);
        markerTab = findViewById(R.id.markerTab);
        highlightTab = findViewById(R.id.highlightTab);
        eraseButton = findViewById(R.id.eraseButton);
        // A panel that opens or closes resizes the photo's room: the photo's frame fits it again.
        imageContainer.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            // Only a change in height triggers a refit, and only once a photo has been loaded.
            if (b - t != oldB - oldT && photoEditorView.getCurrentBitmap() != null) {
                // Posted, so the fit runs after the current layout pass has finished.
                v.post(new FitBitmapRunnable(this, photoEditorView.getCurrentBitmap()));
            }
        });
        // Several names point to the same views, so that code using either set of names reaches
        // the same panel.
        toolsView = mainPanel = toolsLayout;
        brushLayout = detailPanel = drawPanel;
        toolOptionsView = optionPanel = optionsLayout = optionLayout;
        toolPanel = adjustPanel;
        extraPanel = stickerPanel;
        panels.addAll(Arrays.asList(adjustPanel, drawPanel, stickerPanel, textPanel, optionLayout));
        // The drawing view is both drawingView and drawOverlay, and PhotoEditor gets it together
        // with the photo view.
        photoEditor = new PhotoEditor(photoEditorView, drawingView);
        // One AdjustConfig serves as both adjustConfig and filterAdjuster, so index changes and
        // item values are seen through either name.
        filterAdjuster = adjustConfig = new AdjustConfig();
        // The renderer of this editor is used for the adjust preview and for the beauty preview.
        filterView = filterEditor = new FilterEditor(photoEditorView.getGLSurfaceView());

        toolListener = new ToolListener();
        toolsLayout.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Only the constants declared before NONE are listed, so NONE and anything declared after
        // it never show in the tool bar.
        List<ToolType> tools = Arrays.asList(ToolType.values()).subList(0, ToolType.NONE.ordinal());
        toolsLayout.setAdapter(new ToolAdapter(tools, Arrays.asList(getResources().getStringArray(R.array.editor_tools)), toolListener));
        findViewById(R.id.undo).setOnClickListener(new ClickDispatcher(0, this));
        findViewById(R.id.save).setOnClickListener(new OldEditMenuClickListener(this));

        // adjust
        intensitySeekBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        degreeSeekBar.setDegreeChangeListener(new FilterDegreeListener(this));
        // Picking an adjustment makes it current in the config and moves the degree bar to its
        // value.
        adjustAdapter = new OptionAdapter(index -> {
            adjustConfig.index = adjustConfig.currentIndex = index;
            FilterAdjuster.FilterItem item = filterAdjuster.items.get(index);
            // Maps the value from base..max onto -50..50: with base 0, max 2 and value 1, the
            // result is 0.5 * 100 - 50 = 0. This is the middle that AdjustPreviewTask starts from.
            degreeSeekBar.setCurrentDegrees(Math.round((item.value - item.baseValue) / (item.maxValue - item.baseValue) * 100) - 50);
        });
        List<String> names = new ArrayList<>();
        for (FilterAdjuster.FilterItem item : filterAdjuster.items) {
            names.add(item.name);
        }
        setUpList(R.id.adjustList, adjustAdapter);
        adjustAdapter.setNames(names);
        // The renderer's result becomes originalBitmap. The empty config then stops the live
        // adjustment before the interstitial runs MultiCallbackAdapter.
        findViewById(R.id.adjustApply).setOnClickListener(v -> filterView.renderer.getResultBitmap(bitmap -> {
            originalBitmap = bitmap;
            filterView.renderer.setFilterWithConfig("");
            AdsManager.getInstance().showInterstitial(this, new MultiCallbackAdapter(this), 40000L);
        }));
        findViewById(R.id.adjustCancel).setOnClickListener(v -> cancelTool());

        // brush
        brushTab.setOnClickListener(v -> selectBrush(DrawingView.BRUSH, brushTab));
        markerTab.setOnClickListener(v -> selectBrush(DrawingView.MARKER, markerTab));
        highlightTab.setOnClickListener(v -> selectBrush(DrawingView.HIGHLIGHT, highlightTab));
        eraseButton.setOnClickListener(new EraseModeClickListener(this));
        ((RecyclerView) colorPickerLayout).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((RecyclerView) colorPickerLayout).setAdapter(new ColorListAdapter(this, color -> drawingView.brushColor = Color.parseColor(color), 3));
        // Adding one keeps the size at 1 or more when the bar is at 0; the eraser size below does
        // the same.
        setProgressAction(R.id.brushSize, progress -> drawingView.brushSize = progress + 1);
        setProgressAction(R.id.brushOpacity, progress -> drawingView.opacity = progress);
        setProgressAction(R.id.eraserSizeSeekBar, progress -> drawingView.eraserSize = progress + 1);
        // The drawing is committed by EditCallback after the interstitial.
        findViewById(R.id.drawApply).setOnClickListener(v -> AdsManager.getInstance().showInterstitial(this, new EditCallback(0, this), 40000L));
        findViewById(R.id.drawCancel).setOnClickListener(v -> cancelTool());

        // stickers and text
        ((ViewPager) findViewById(R.id.stickerPager)).setAdapter(new OldStickerPagerAdapter(this, 4));
        findViewById(R.id.stickerAdd).setOnClickListener(new SlideUpClickListener(this));
        findViewById(R.id.stickerClear).setOnClickListener(new StickerClearClickListener(this));
        findViewById(R.id.stickerDone).setOnClickListener(v -> closePanel(stickerPanel));
        findViewById(R.id.textAdd).setOnClickListener(new AddTextClickListener(this));
        findViewById(R.id.textDone).setOnClickListener(v -> closePanel(textPanel));
        opacitySeekBar.setOnSeekBarChangeListener(new StickerOpacitySeekListener(this));
        // Each icon pairs a drawable, a position code and a name with the action a tap on it runs.
        StickerIcon iconDelete = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.puzzle_sticker_ic_close_white), 0, "REMOVE");
        iconDelete.iconEvent = new RemoveAction();
        StickerIcon iconScale = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.puzzle_sticker_ic_scale_white), 3, "ZOOM");
        iconScale.iconEvent = new ScaleAction();
        StickerIcon iconFlip = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.puzzle_sticker_ic_flip_white), 1, "FLIP");
        iconFlip.iconEvent = new FlipAction();
        photoEditorView.setIcons(Arrays.asList(iconDelete, iconScale, iconFlip));
        // Sticker events from the editor reach StickerOperationListener.
        photoEditorView.stickerEventListener = new StickerOperationListener(this);

        // overlay and beauty
        optionAdapter = new OptionAdapter(this);
        setUpList(R.id.optionList, optionAdapter);
        effectSeekBar.setOnSeekBarChangeListener(new EditImageSeekListener(this));
        // currentMode is read when the button is tapped, so overlay commits through
        // CallbackDispatcher and beauty through FreeStyleCallback.
        findViewById(R.id.optionApply).setOnClickListener(v -> AdsManager.getInstance().showInterstitial(this,
                currentMode == ToolType.OVERLAY ? new CallbackDispatcher(1, this) : new FreeStyleCallback(this), 40000L));
        findViewById(R.id.optionCancel).setOnClickListener(v -> cancelTool());

        keyboardPopup = new KeyboardPopup(this);
        keyboardPopup.listeners.add(new EditImageOldKeyboardListener(this));
        // Every text dialog that attaches becomes addTextFragment, which ApplyHeightRunnable needs
        // to be set.
        getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof AddTextDialogFragment) {
                addTextFragment = (AddTextDialogFragment) fragment;
            }
        });
        runOnInit(new EditImageCallback(this));

        // Read before the load is posted, so LoadPhotoTask can see it.
        action = getIntent().getStringExtra("action");
        ActionHandler handler = new ActionHandler();
        // The handler uses the main looper, so the load runnable runs on the main thread once
        // onCreate has returned.
        handler.post(new LoadPhotoRunnable(handler));
    }

    public void setUpList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /**
     * fromUser is ignored, so a call to setProgress from code also runs the action; touch start
     * and stop do nothing.
     */
    public void setProgressAction(int id, final ProgressAction action) {
        ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                action.onProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface ProgressAction {
        void onProgress(int progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardPopup.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardPopup.dismiss();
    }

    @Override
    public void onBackPressed() {
        // In INSTA the dialog sits over the screen, so back is left to the default handling rather
        // than cancelTool.
        if (currentMode == ToolType.NONE || currentMode == ToolType.INSTA) {
            super.onBackPressed();
        } else {
            cancelTool();
        }
    }

    /** Leaves the open panel without applying it. */
    public void cancelTool() {
        // The cast needs currentMode to hold a ToolType.
        switch ((ToolType) currentMode) {
            case ADJUST:
                // Adjust drops its result and clears the renderer's config, then returns at once:
                // the steps after the switch are not run for it here.
                originalBitmap = null;
                filterView.renderer.setFilterWithConfig("");
                new MultiCallbackAdapter(this).run();
                return;
            case BRUSH:
                // The brush is switched off, and the strokes not yet applied are reset.
                photoEditor.setBrushEnabled(false);
                photoEditor.reset();
                slideDown(brushLayout);
                break;
            case STICKER:
                photoEditorView.setHandlingSticker(null);
                slideDown(stickerPanel);
                break;
            case TEXT:
                photoEditorView.setHandlingSticker(null);
                slideDown(textPanel);
                break;
            default:
                // overlay and beauty: the preview goes, the photo stays as it was
                photoEditorView.setImageSourceUndoRedo(photoEditorView.getCurrentBitmap());
                // Hides the overlay tint; for beauty the photo set just above replaces the
                // preview.
                overlayView.setVisibility(View.GONE);
                slideDown(optionLayout);
                break;
        }
        // Shared exit: the tool bar comes back, the mode goes to NONE, and the tool's bars are
        // hidden.
        slideUp(toolsLayout);
        currentMode = ToolType.NONE;
        onToolClosed();
    }

    /** Closes a sticker or text panel; what was added stays. */
    public void closePanel(View panel) {
        photoEditorView.setHandlingSticker(null);
        slideDown(panel);
        slideUp(toolsLayout);
        currentMode = ToolType.NONE;
        onToolClosed();
    }

    public void selectBrush(int mode, TextView tab) {
        // Choosing a brush type leaves erase mode: the brush controls show, the eraser size bar
        // hides and the erase icon returns.
        drawingView.setBrushMode(mode);
        brushSizeLayout.setVisibility(View.VISIBLE);
        colorPickerLayout.setVisibility(View.VISIBLE);
        opacityLayout.setVisibility(View.VISIBLE);
        eraserSizeSeekBar.setVisibility(View.GONE);
        eraseButton.setImageResource(R.drawable.edit_ic_erase);
        for (TextView brushTypeTab : new TextView[]{brushTab, markerTab, highlightTab}) {
            // Only the tapped tab gets the underline and the accent colour; the others are reset.
            brushTypeTab.setBackgroundResource(brushTypeTab == tab ? R.drawable.app_control_border_bottom : 0);
            brushTypeTab.setTextColor(getResources().getColor(brushTypeTab == tab ? R.color.colorAccent : R.color.textColorPrimary));
        }
    }

    public void hideMainTools() {
        mainTools.setVisibility(View.GONE);
    }

    public void showMainTools() {
        mainTools.setVisibility(View.VISIBLE);
    }

    public void showOnlyPanel(View panel, List<View> panels) {
        new ViewRunnable(panels, 0, panel).run();
    }

    /** Back to the tool bar: the top bar returns and the tool's bars go. */
    public void onToolClosed() {
        showMainTools();
        adjustLayout.setVisibility(View.GONE);
        opacitySeekBar.setVisibility(View.GONE);
    }

    public void updateToolState() {
        // Adopts currentTool as the open mode, then resets the bars as on close.
        currentMode = currentTool;
        onToolClosed();
    }

    public void updateStickerState() {
        // The opacity bar stays only while a sticker is current.
        if (photoEditorView.getCurrentSticker() == null) {
            opacitySeekBar.setVisibility(View.GONE);
        }
    }

    /** Opens the text dialog on the default style. */
    public void openTextDialog() {
        // Runs the same handler as the text panel's add button, with textPanel passed as the
        // clicked view.
        new AddTextClickListener(this).onClick(textPanel);
    }

    /** Shows a panel under the photo in place of the tool bar. */
    public void openPanel(ToolType tool, View panel) {
        // The mode is set first, so code that reads currentMode during the opening sees the new
        // tool.
        currentMode = tool;
        photoEditorView.setStickersEnabled(true);
        slideDown(toolsLayout);
        // Hides the other panels in the list before the chosen one slides up.
        showOnlyPanel(panel, panels);
        slideUp(panel);
    }

    /** Overlay and beauty: a list of looks with a strength bar, previewed on the photo. */
    public void openOptions(ToolType tool) {
        // The photo is kept before any preview, so every beauty preview and the reset on cancel
        // start from it.
        sourceBitmap = photoEditorView.getCurrentBitmap();
        effectBitmap = null;
        optionAdapter.setNames(Arrays.asList(tool == ToolType.OVERLAY ? new String[]{"Warm", "Cool", "Rose", "Dark", "Light"} : BEAUTY));
        effectIntensity = 50;
        effectSeekBar.setProgress(50);
        sliderLayout.setVisibility(View.VISIBLE);
        overlayView.setVisibility(tool == ToolType.OVERLAY ? View.VISIBLE : View.GONE);
        // openPanel sets currentMode before ApplyEffectTask is built on the next lines, and the
        // task captures the mode then, so this order matters.
        openPanel(tool, optionLayout);
        hideMainTools();
        new ApplyEffectTask().execute();
    }

    @Override
    public void onOptionSelected(int index) {
        // A new pick starts another preview with the strength as it is now.
        new ApplyEffectTask().execute();
    }

    @Override
    public void onImageSelected(String path) {
        // The image at path becomes a new sticker, and the picker slides away.
        photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), AssetBitmapLoader.load(this, path))));
        slideDown(slidePanel);
    }

    /** A new photo from a dialog tool (crop, filter, mosaic, splash, blur). */
    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        // A null result, as from a dialog closed without change, leaves the photo as it is.
        if (bitmap != null) {
            photoEditorView.setImageSource(bitmap);
            // Fitting is posted so that it runs after the new bitmap's layout.
            mainImageView.post(new FitBitmapRunnable(this, bitmap));
        }
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // The splash and blur dialogs return through here, the same way as the other dialogs.
        onBitmapChanged(bitmap);
    }

    /** The photo in grey, for the splash tool's top layer. */
    public static Bitmap grayscale(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every pixel grey and keeps its alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** Beauty look number option at a strength of 1..100. */
    public static Bitmap beauty(Bitmap source, int option, int strength) {
        // A mutable copy keeps the source as it was and gives the canvas something to draw into.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (option == 0) {
            // smooth: a blurred copy laid over the photo
            paint.setAlpha(255 * strength / 100);
            new Canvas(result).drawBitmap(BitmapUtils.blur(source, 2 + strength / 10f), 0, 0, paint);
        } else {
            // Brighten scales red, green and blue by 1 + strength / 200 and adds 10 to each,
            // leaving alpha alone: strength 100 gives x1.5 + 10.
            float scale = 1 + strength / 200f;
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    scale, 0, 0, 0, 10, 0, scale, 0, 0, 10, 0, 0, scale, 0, 10, 0, 0, 0, 1, 0})));
            new Canvas(result).drawBitmap(source, 0, 0, paint);
        }
        return result;
    }

    /** Handles the tool bar: each tool opens its dialog or its panel. */
    public final class ToolListener implements ToolAdapter.OnToolSelectedListener {
        public final EditImageActivityOld outer = EditImageActivityOld.this;

        @Override
        public void onToolSelected(ToolType tool) {
            Bitmap current = photoEditorView.getCurrentBitmap();
            // Taps are ignored until the photo has loaded.
            if (current == null) {
                return;
            }
            // Deselects any sticker before a tool takes over.
            photoEditorView.setHandlingSticker(null);
            switch (tool) {
                case FILTER:
                    // The filter, mosaic and crop dialogs return their bitmap to onBitmapChanged.
                    ImageEditor.show(outer, outer, current);
                    break;
                case MOSAIC:
                    MosaicFragment.show(outer, outer, current);
                    break;
                case CROP:
                    CropDialogFragment.show(outer, outer, current);
                    break;
                case INSTA:
                    InstagramEditDialog dialog = new InstagramEditDialog();
                    dialog.sourceBitmap = current;
                    // The dialog gets the photo and a blurred copy prepared here; setting INSTA
                    // makes back fall through to the default handling.
                    dialog.blurBitmap = BitmapUtils.blur(current, 20);
                    currentMode = ToolType.INSTA;
                    dialog.show(getSupportFragmentManager(), "InstagramEditDialog");
                    break;
                case SPLASH:
                    // The grey copy is passed as the top layer; the result comes back through
                    // onResult.
                    SplashDialog.newInstance(outer, current, null, grayscale(current), outer, true);
                    break;
                case BLUR:
                    // The stepper starts at 0, which stands for radius 1: the photo as it is.
                    SplashDialog.newInstance(outer, current, BitmapUtils.blur(current, 1), null, outer, false);
                    break;
                case ADJUST:
                    // Adjust and brush set their mode now and open their panels in runnables
                    // posted to the tool bar.
                    currentMode = ToolType.ADJUST;
                    toolsLayout.post(new AdjustToolRunnable(0, this));
                    break;
                case BRUSH:
                    currentMode = ToolType.BRUSH;
                    // The brush starts enabled, on the plain brush type.
                    photoEditor.setBrushEnabled(true);
                    selectBrush(DrawingView.BRUSH, brushTab);
                    toolsLayout.post(new DrawToolRunnable(0, this));
                    break;
                case STICKER:
                    openPanel(ToolType.STICKER, stickerPanel);
                    // Stickers also slide up the picker, whose picks arrive in onImageSelected.
                    slideUp(slidePanel);
                    break;
                case TEXT:
                    openPanel(ToolType.TEXT, textPanel);
                    // The text dialog opens at once only when there is no text on the photo yet.
                    if (photoEditorView.getTextStickers().isEmpty()) {
                        openTextDialog();
                    }
                    break;
                default:
                    // Every tool not listed above, such as overlay and beauty, opens the option
                    // list.
                    openOptions(tool);
                    break;
            }
        }
    }

    /** Loads the photo once the screen is up, then opens the tool the "action" extra names. */
    public final class ActionHandler extends Handler {
        public final EditImageActivityOld outer = EditImageActivityOld.this;

        public ActionHandler() {
            // Bound to the main looper, so anything posted through it runs on the UI thread.
            super(Looper.getMainLooper());
        }
    }

    /** Decodes the photo, shows it and fits its frame; with openTool, opens the action's tool. */
    public final class LoadPhotoTask extends AsyncTask<Void, Void, Bitmap> {
        public final boolean openTool;
        /**
         * The path is read from the intent when the task is built.
         */
        public final String path = getIntent().getStringExtra("SELECTED_PHOTOS");

        public LoadPhotoTask(boolean openTool) {
            this.openTool = openTool;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Decoding is bounded by MAX_SIZE on the longer side.
            return path == null ? null : ImageDecoder.decode(MAX_SIZE, path);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // With no path or a failed decode, the screen shows a toast and closes.
            if (bitmap == null) {
                Toast.makeText(EditImageActivityOld.this, R.string.edit_str_image_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            photoEditorView.setImageSource(bitmap);
            mainImageView.post(new FitBitmapRunnable(EditImageActivityOld.this, bitmap));
            if (openTool && action != null && action.startsWith("GO_EDIT_")) {
                // The tool name is what follows the prefix: "GO_EDIT_STICKER" opens STICKER. A
                // suffix that names no ToolType makes valueOf throw IllegalArgumentException.
                toolListener.onToolSelected(ToolType.valueOf(action.substring("GO_EDIT_".length())));
            }
        }
    }

    /** Shows the adjust tool's photo with the adjust config, every value at its middle. */
    public final class AdjustPreviewTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            for (FilterAdjuster.FilterItem item : filterAdjuster.items) {
                // Each value goes to the middle of its range: base 0 and max 2 give 1, which the
                // degree bar shows as 0.
                item.value = (item.baseValue + item.maxValue) / 2;
            }
            return sourceBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Selects the first adjustment in both the config and the list, so the bar and the
            // list agree.
            adjustConfig.index = adjustConfig.currentIndex = 0;
            adjustAdapter.selectedIndex = 0;
            adjustAdapter.refresh();
            degreeSeekBar.setCurrentDegrees(0);
            filterView.renderer.setImageBitmap(bitmap);
            // The bitmap must be set before the config so that the adjustments apply to this
            // photo.
            filterView.renderer.setFilterWithConfig(filterAdjuster.getConfig());
        }
    }

    /** Previews the selected overlay or beauty look at the current strength. */
    public final class ApplyEffectTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Mode, option and strength are captured when the task is built, so the later UI changes
         * do not alter this preview.
         */
        public final ToolType mode = (ToolType) currentMode;
        public final int option = optionAdapter.selectedIndex;
        public final int strength = effectIntensity;

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Beauty renders a bitmap; overlay needs none, because its preview is only a tinted
            // view.
            return mode == ToolType.BEAUTY ? beauty(sourceBitmap, option, strength) : null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The overlay tint's alpha follows strength: 50 gives 0.5.
            if (mode == ToolType.OVERLAY) {
                overlayView.setBackgroundColor(Color.parseColor(OVERLAYS[option]));
                overlayView.setAlpha(strength / 100f);
            } else if (bitmap != null && currentMode == mode) {
                effectBitmap = bitmap;
                filterView.renderer.setImageBitmap(bitmap);
            }
        }
    }

    /** Makes the previewed beauty look part of the photo. */
    public final class ApplyBeautyTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            return effectBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Cleared so that a second apply does not commit the same preview again.
            effectBitmap = null;
            if (bitmap != null) {
                photoEditorView.setImageSource(bitmap);
            }
        }
    }

    /** Lays the overlay colour over the photo at the overlay's strength. */
    public final class ApplyOverlayTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Colour, alpha and photo are captured when the task is built, so the selected index must
         * be valid then.
         */
        public final int color = Color.parseColor(OVERLAYS[optionAdapter.selectedIndex]);
        public final float alpha = overlayView.getAlpha();
        public final Bitmap source = photoEditorView.getCurrentBitmap();

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
            // The colour is drawn over the copy at the tint's alpha: 0.5 gives Math.round(127.5) =
            // 128.
            new Canvas(result).drawColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
            return result;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
        }
    }

    /** Sets the text dialog's panels to the keyboard's height and keeps that height. */
    public static final class ApplyHeightRunnable implements Runnable {
        public final EditImageActivityOld activity;
        public final int keyboardHeight;

        public ApplyHeightRunnable(EditImageActivityOld activity, int keyboardHeight) {
            this.activity = activity;
            this.keyboardHeight = keyboardHeight;
        }

        @Override
        public void run() {
            // The stored offset is added to the keyboard height, and the total is saved so the
            // height can be kept.
            int height = AppSettings.getKeyboardOffset(activity) + keyboardHeight;
            activity.addTextFragment.applyKeyboardHeight(height);
            AppSettings.setKeyboardHeight(activity, height);
        }
    }
}
