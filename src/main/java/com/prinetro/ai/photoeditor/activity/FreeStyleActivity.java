/*
 * Builds an editable photo collage from the image paths passed in the launching intent and saves
 * the finished picture to a file. onCreate wires the option panels, ratio, pattern and sticker
 * tabs, then starts ImageLoadTask, which decodes and downsamples every image off the main thread.
 * When loading ends, the task creates the CollageView, the tool lists and the background adapter.
 * Those objects, along with viewWidth and viewHeight, are shared state that the later handlers
 * (tool clicks, seek bars, stickers, back press) act on. SaveTask redraws the current layout, its
 * background and a snapshot of the sticker layer into one bitmap at a memory-limited size and
 * writes it out. The scrapBook flag, read from the intent extras, picks which tools and panels
 * each mode offers.
 */
package com.prinetro.ai.photoeditor.activity;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdsManager;
import app.puzzle.ui.BackgroundAdapter;
import base.ActivityUtils;
import base.BaseActivity;
import callback.FreeStyleStickerListener;
import app.callback.CollageTabListener;
import callback.ColorPickListener;
import callback.DeleteConfirmListener;
import app.callback.FreeStyleCallback;
import app.callback.FreeStyleTabListener;
import app.callback.FreeStyleTextListener;
import callback.GridItemClickListener;
import callback.KeyboardListener;
import app.callback.MultiCallbackAdapter;
import callback.RatioTabListener;
import callback.ReadyCallback;
import app.callback.StickerPagerAdapter;
import collage.AspectRatios;
import collage.CollageItem;
import collage.CollageListener;
import collage.CollageUtils;
import collage.CollageView;
import panel.PanelUtils;
import collage.PieceDrawable;
import collage.ShapeLayout;
import model.BackgroundItem;
import dialog.BackDialog;
import dialogs.ConfirmDialog;
import dialog.DialogCallback;
import host.ActivityHost;
import image.BitmapUtils;
import keyboard.KeyboardLayoutListener;
import keyboard.KeyboardPopup;
import log.LogUtils;
import ratio.Ratio;
import pattern.PatternGridAdapter;
import pattern.PatternItem;
import screen.ScreenSize;
import settings.AppSettings;
import asset.AssetBitmapLoader;
import palette.ColorPalette;
import sticker.StickerState;
import sticker.StickerView;
import style.StyleResources;
import tab.TabAdapter;
import stickers.StickerAdapter;
import text.TextFormatter;
import textures.TextureResources;
import tool.PieceToolAdapter;
import tool.ToolAdapter;
import tool.ToolType;
import task.LayoutRunnable;
import app.util.FileSaveHelper;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselPicker;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselAdapter;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;
import com.prinetro.ai.photoeditor.activity.puzzle.view.RecyclerTabLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.tabs.TabLayout;
import com.nqhuy.gpuimage.nativePort.CGENativeLibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as the host and listener for its own tool lists, sticker picker and save button, so
 * adapters and helper callbacks get this activity and call back into it.
 */
@SuppressLint("StaticFieldLeak")
public class FreeStyleActivity extends BaseActivity implements View.OnClickListener, ToolAdapter.Listener, PieceToolAdapter.Listener, StickerAdapter.OnStickerClickListener, ActivityHost {
    /**
     * Used as the starting position of the line-colour carousel.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Starts from AspectRatios.defaults, and onCreate appends the screen's own ratio as the last
     * entry. The ratio tabs treat the last index as the device ratio, and the collage is first
     * built with index 0.
     */
    public final ArrayList<Ratio> ratios = new ArrayList<>(AspectRatios.defaults);
    public LinearLayout blurLayout;
    public LinearLayout lineColorLayout;
    public RelativeLayout collageContainer;
    public RelativeLayout stickerContainer;
    public KeyboardPopup keyboardPopup;
    public RecyclerView toolRecycler;
    public RecyclerView pieceToolRecycler;
    public RecyclerView backgroundList;
    /**
     * Replaced in onCreate by the intent's "KEY_DATA_RESULT" list, which may include files that
     * later fail to decode.
     */
    public ArrayList imagePaths = new ArrayList();
    /**
     * Size of the original path list, taken before failed images are dropped. ImageLoadTask uses
     * it to pick the row of style icons.
     */
    public int imageCount = 0;
    /**
     * Set by SaveTask once a file has been written. The back dialog and exitDialogListener read it
     * to decide between saving and leaving.
     */
    public boolean saved = false;
    public CollageView collageView;
    public BackgroundAdapter backgroundAdapter;
    /**
     * The option panel last shown. Back press and updateToolVisibility hide or fade it in again.
     */
    public View currentPanel;
    /**
     * Filled in ImageLoadTask with one fresh CollageItem for each image that decoded.
     */
    public CollageItem[] shapeItems;

    /**
     * The one sticker in edit mode. A new sticker or a save turns its edit mode off first.
     */
    public StickerView activeSticker;
    public String savedPath;
    public LinearLayout spaceLayout;
    /**
     * A value of 1 makes back press clear the collage selection and makes updateToolVisibility
     * show the piece tools instead of the main tools.
     */
    public int collageMode;

    /**
     * viewWidth and viewHeight are measured from the middle container when loading ends. They size
     * each sticker view and the save overlay, and stay 0 until then.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Starts true, but ImageLoadTask overwrites it from the "is_scrap_book" extra, which defaults
     * to false when absent.
     */
    public boolean scrapBook = true;
    public BackDialog backDialog;
    public TabLayout styleTabs;
    public TabLayout ratioTabs;
    public AddTextDialogFragment addTextDialog;
    public ConstraintLayout stickerLayout;

    /**
     * Each entry pairs a tab icon with a name prefix and a texture list. The first entry is the
     * one shown when the panel opens.
     */
    public ArrayList patternList;
    public PatternItem selectedPattern;
    public RelativeLayout patternLayout;

    /**
     * Holds the two tool lists once loading ends, so showing one list can act on the other.
     */
    public final ArrayList toolViews = new ArrayList<>();
    /**
     * Every option panel, in the order they are added below. PanelUtils.show gets this list with
     * the panel to display.
     */
    public final ArrayList panelViews = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_free_style;
    }

    @SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId", "CheckResult"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ScreenSize is read below for the ratio-tab sizes, the device ratio and the pattern grid
        // width, so it is initialised before any of that runs.
        ScreenSize.init(this);
        super.onCreate(savedInstanceState);
        this.imagePaths = this.getIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        // Without the path list, the activity closes before any listener, task or view is set up.
        if (this.imagePaths == null) {
            this.finish();
            return;
        }

        // The native image library loads named images through imageLoadListener, which decodes
        // them from the app's assets.
        CGENativeLibrary.setLoadImageCallback(imageLoadListener, null);
        Bundle extras = getIntent().getExtras();
        this.imageCount = this.imagePaths.size();
        // The whole extras bundle goes to the task so it can read the scrapbook flag there.
        new ImageLoadTask().execute(extras);
        findViewById(R.id.save).setOnClickListener(this);
        stickerLayout = findViewById(R.id.stickerLayoutCollage);
        patternLayout = findViewById(R.id.patternLayout);
        styleTabs = findViewById(R.id.tabsStyle);
        currentPanel = styleTabs;
        lineColorLayout = findViewById(R.id.lineColorPickLL);
        CarouselPicker colorPicker = findViewById(R.id.colorCarousel);
        ArrayList colors = ColorPalette.getColors();
        colorPicker.setAdapter(new CarouselAdapter(this, colors));
        colorPicker.setCurrentItem(DEFAULT_INDEX);
        colorPicker.addOnPageChangeListener(new ColorPickListener(this, colors));
        spaceLayout = findViewById(R.id.llSpace);
        SeekBar sbPadding = findViewById(R.id.sb_padding);
        sbPadding.setOnSeekBarChangeListener(this.seekBarListener);
        SeekBar sbRound = findViewById(R.id.sb_round);
        sbRound.setOnSeekBarChangeListener(this.seekBarListener);
        SeekBar sbSize = findViewById(R.id.sb_size);
        sbSize.setOnSeekBarChangeListener(this.seekBarListener);

        ratioTabs = findViewById(R.id.tabsRatio);
        // The screen's width:height is appended last, so the loop below labels that tab with the
        // device string instead of numbers.
        ratios.add(new Ratio(ScreenSize.width, ScreenSize.height));
        if (ratioTabs != null) {
            for (int aspectRatioIndex = 0; aspectRatioIndex < ratios.size(); aspectRatioIndex++) {
                TabLayout.Tab tab = ratioTabs.newTab();
                View view = View.inflate(this, R.layout.puzzle_row_aspect_ratio, null);
                ConstraintLayout clRatio = view.findViewById(R.id.ct_ratio);
                // Each ratio tab is a square one seventh of the screen width, for example 154 px
                // on a 1080 px wide screen.
                clRatio.getLayoutParams().width = ScreenSize.width / 7;
                clRatio.getLayoutParams().height = ScreenSize.width / 7;
                TextView tvRatio = view.findViewById(R.id.tv_ratio_preview);
                AppCompatImageView imageView = view.findViewById(R.id.aspect_ratio_preview);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                String ratioText;
                // For a stored ratio, the builder holds the width and a colon, and TextFormatter
                // combines it with the height. The result is both the label and the preview's
                // dimensionRatio. The last tab shapes its preview by the screen size but shows a
                // text label instead.
                if (aspectRatioIndex != ratios.size() - 1) {
                    ratioText = TextFormatter.format(new StringBuilder().append(ratios.get(aspectRatioIndex).width).append(":"), ratios.get(aspectRatioIndex).height, "");
                    params.dimensionRatio = ratioText;
                } else {
                    params.dimensionRatio = TextFormatter.format(new StringBuilder().append(ScreenSize.width).append(":"), ScreenSize.height, "");
                    ratioText = getString(R.string.freestyle_device);
                }
                tvRatio.setText(ratioText);
                imageView.setLayoutParams(params);
                tab.setCustomView(view);

                // Only the first tab added is passed true, so tab 0 begins selected.
                ratioTabs.addTab(tab, ratioTabs.getTabCount() == 0);
            }
            // Tab 0 is selected before RatioTabListener is registered, so this initial selection
            // does not reach that listener.
            TabLayout.Tab tab = ratioTabs.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
            ratioTabs.addOnTabSelectedListener(new RatioTabListener(this));
        }
        blurLayout = findViewById(R.id.llSeekbarBlur);
        backgroundList = findViewById(R.id.backgroundList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FreeStyleActivity.this, LinearLayoutManager.HORIZONTAL, false);
        backgroundList.setLayoutManager(layoutManager);
        backgroundList.setHasFixedSize(true);
        stickerContainer = findViewById(R.id.rlMainSticker);
        collageContainer = findViewById(R.id.rlCollageView);

        this.panelViews.add(this.styleTabs);
        this.panelViews.add(this.lineColorLayout);
        this.panelViews.add(this.blurLayout);
        this.panelViews.add(this.spaceLayout);
        this.panelViews.add(this.ratioTabs);
        this.panelViews.add(this.stickerLayout);
        this.panelViews.add(this.patternLayout);
        TabLayout patternTab = findViewById(R.id.tabsEmoticon);
        GridView gvPattern = findViewById(R.id.gridPageFragment);
        this.patternList = new ArrayList();
        this.patternList.add(new PatternItem(R.drawable.pattern_new_11, "pattern_new_", TextureResources.texturePatternNew));
        this.patternList.add(new PatternItem(R.drawable.pattern_cool_1, "pattern_cool_", TextureResources.texturePatternCool));
        this.patternList.add(new PatternItem(R.drawable.pattern_love_1, "pattern_love_", TextureResources.texturePatternLove));
        if (this.patternList.size() > 0) {
            this.selectedPattern = (PatternItem) this.patternList.get(0);
            // Four columns share the screen width after five gaps of 2 dp. For example, a 1080 px
            // screen with 2 dp equal to 6 px gives (1080 − 30) / 4 = 262 px per cell.
            int gridWidth = (ScreenSize.width - ActivityUtils.dpToPx(this, 2f) * 5) / 4;
            gvPattern.setNumColumns(4);
            gvPattern.setColumnWidth(gridWidth);
            // The tab strip is hidden when only one pattern set exists. With the three sets added
            // above, it stays visible.
            if (this.patternList.size() == 1) {
                patternTab.setVisibility(View.GONE);
            }
            patternTab.setTabMode(TabLayout.MODE_FIXED);
            patternTab.getLayoutParams().height = ActivityUtils.dpToPx(this, 50f);
            // The grid starts with the first pattern set's textures. FreeStyleTabListener gets the
            // adapter and the grid so a tab change can switch sets.
            PatternGridAdapter patternAdapter = new PatternGridAdapter(this, this.selectedPattern.textures, gridWidth);
            gvPattern.setAdapter(patternAdapter);

            for (int i = 0; i < this.patternList.size(); i++) {
                TabLayout.Tab tab = patternTab.newTab();
                View view = View.inflate(this, R.layout.top_tab_view, null);
                RoundedImageView tabIcon = view.findViewById(R.id.image);
                tabIcon.getLayoutParams().width = ActivityUtils.dpToPx(this, 40f);
                tabIcon.getLayoutParams().height = ActivityUtils.dpToPx(this, 40f);
                tabIcon.setImageResource(((PatternItem) this.patternList.get(i)).iconRes);
                tab.setCustomView(view);

                patternTab.addTab(tab, patternTab.getTabCount() == 0);
            }
            patternTab.addOnTabSelectedListener(new FreeStyleTabListener(this, patternAdapter, gvPattern));
            gvPattern.setOnItemClickListener(new GridItemClickListener(this));
        }
        // The sticker panel's pager, with a recycler tab strip above it that follows the pager's
        // pages.
        ViewPager viewpager = findViewById(R.id.sticker_collage_viewpaper);
        StickerPagerAdapter adapterViewPager = new StickerPagerAdapter(this);
        viewpager.setAdapter(adapterViewPager);
        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_sticker_ab_layout_collage);
        recyclerTabLayout.setUpWithAdapter(new TabAdapter(viewpager, this));
        recyclerTabLayout.setPositionThreshold(0.5F);
        recyclerTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.backDialog = new BackDialog(this);
        AppSettings.setDefaultMode(getApplicationContext(), 0);
        this.keyboardPopup = new KeyboardPopup(this);
        this.keyboardPopup.listeners.add(new KeyboardListener(this));
        AdsManager.getInstance().attachBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));
        // The remaining setup is handed to ReadyCallback through runWhenReady.
        runWhenReady(new ReadyCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        LogUtils.INSTANCE.log("onPause");
        // Unhooks the popup's global layout listener and closes the popup. onResume then calls
        // keyboardPopup.resume when the activity comes back.
        keyboardPopup.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardPopup.layoutListener);
        keyboardPopup.dismiss();
    }

    @Override
    public final void onStickerClick(String assetPath) {
        // Shows the sticker panel again, since a sticker was picked from it.
        PanelUtils.show(this.stickerLayout, panelViews);
        Bitmap stickerBitmap = AssetBitmapLoader.load(this, assetPath);
        // The sticker view covers the viewWidth by viewHeight area measured after loading. Before
        // loading ends, both values are 0.
        StickerView stickerView = new StickerView(this, viewWidth, viewHeight, true);
        stickerView.setBitmap(stickerBitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // centers the full-size sticker view in its parent
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        stickerContainer.addView(stickerView, params);
        // StickerState bundles the view, an initial 0 and its bitmap for FreeStyleStickerListener,
        // which gets that state with the view's operation events.
        StickerState stickerState = new StickerState(stickerView, 0, stickerBitmap);
        // The previous sticker leaves edit mode so that only the newest one is being edited.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        stickerView.setInEdit(true);
        stickerView.setOperationListener(new FreeStyleStickerListener(this, stickerState));
    }

    @Override
    public final void onToolClicked(ToolType tool) {
        // Dispatches on the enum ordinal. Ordinals not listed in the matching switch do nothing.
        int ordinal = tool.ordinal();
        // Outside scrapbook mode, the switch also handles ordinals 16 and 17, which open the style
        // tabs and the spacing sliders. The scrapbook switch has no case for them.
        if (!this.scrapBook) {
            switch (ordinal) {
                // Ordinal 2 opens the add-text dialog with a default style and attaches
                // FreeStyleTextListener after the dialog is created. updateToolVisibility runs
                // first so the right tool list is showing.
                case 2:
                    updateToolVisibility();
                    this.addTextDialog = AddTextDialogFragment.newInstance(this, TextStyle.createDefault());
                    this.addTextDialog.textActionListener = new FreeStyleTextListener(this);
                    break;
                case 8:
                    PanelUtils.show(this.stickerLayout, panelViews);
                    this.currentPanel = this.stickerLayout;
                    break;
                case 13:
                    // The blur task is started before its panel is shown, and its result reaches
                    // the collage asynchronously.
                    applyBlurBackground();
                    PanelUtils.show(this.blurLayout, panelViews);
                    this.currentPanel = this.blurLayout;
                    break;
                case 16:
                    PanelUtils.show(this.styleTabs, panelViews);
                    this.currentPanel = this.styleTabs;
                    break;
                case 17:
                    PanelUtils.show(this.spaceLayout, panelViews);
                    this.currentPanel = this.spaceLayout;
                    break;
                case 18:
                    PanelUtils.show(this.ratioTabs, panelViews);
                    this.currentPanel = this.ratioTabs;
                    break;
                case 26:
                    PanelUtils.show(this.lineColorLayout, panelViews);
                    this.currentPanel = this.lineColorLayout;
                    break;
                case 29:
                    PanelUtils.show(this.patternLayout, panelViews);
                    this.currentPanel = this.patternLayout;
                    break;
                default:
                    break;
            }
        } else {
            switch (ordinal) {
                case 2:
                    // In scrapbook mode, an open sticker or pattern panel is hidden before the
                    // text dialog appears.
                    if (this.currentPanel == this.stickerLayout || this.currentPanel == this.patternLayout) {
                        PanelUtils.hide(this.currentPanel);
                    }
                    updateToolVisibility();
                    this.addTextDialog = AddTextDialogFragment.newInstance(this, TextStyle.createDefault());
                    this.addTextDialog.textActionListener = new FreeStyleTextListener(this);
                    break;
                case 8:
                    PanelUtils.show(this.stickerLayout, panelViews);
                    this.currentPanel = this.stickerLayout;
                    break;
                case 13:
                    applyBlurBackground();
                    PanelUtils.show(this.blurLayout, panelViews);
                    this.currentPanel = this.blurLayout;
                    break;
                case 18:
                    PanelUtils.show(this.ratioTabs, panelViews);
                    this.currentPanel = this.ratioTabs;
                    break;
                case 26:
                    PanelUtils.show(this.lineColorLayout, panelViews);
                    this.currentPanel = this.lineColorLayout;
                    break;
                case 29:
                    PanelUtils.show(this.patternLayout, panelViews);
                    this.currentPanel = this.patternLayout;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onPieceToolClicked(ToolType pieceTool) {
        // Piece tools act on the collage's current layout. Ordinals 20 to 23 pass 2 to 5 to
        // setShapeScaleMatrix unchanged.
        int ordinal = pieceTool.ordinal();
        switch (ordinal) {
            case 4:
                this.collageView.flipHorizontal();
                return;
            case 7:
                this.collageView.flipVertical();
                return;
            case 30:
                // deleting a piece is handled only outside scrapbook mode
                if (!this.scrapBook) {
                    // Deletion goes through confirmDeletePiece. The callback reads the selected
                    // shape index and the screen width at the moment the user confirms.
                    this.confirmDeletePiece(new CollageView.ShapeCallback() {
                        @Override
                        public final void onConfirm() {
                            CollageView collage = FreeStyleActivity.this.collageView;
                            int shapeIndex = collage.getShapeIndex();
                            int screenWidth = FreeStyleActivity.this.collageView.getScreenWidth();
                            collage.removePiece(shapeIndex, screenWidth);
                        }
                    });
                }
                return;
            case 31:
                // swapping pieces is handled only outside scrapbook mode
                if (!this.scrapBook) {
                    // A layout of exactly two pieces swaps them at once. Any other count shows a
                    // hint and enables swap mode in the collage view.
                    if (this.collageView.getShapeLayoutList().get(this.collageView.getCurrentCollageIndex()).pieces.length == 2) {
                        this.collageView.swapPieces(0, 1);
                        return;
                    } else {
                        ActivityUtils.showToast(this, getResources().getString(R.string.freestyle_swap));
                        this.collageView.setSwapMode(true);
                        return;
                    }
                }
                return;
            case 20:
                this.collageView.setShapeScaleMatrix(2);
                return;
            case 21:
                this.collageView.setShapeScaleMatrix(3);
                return;
            case 22:
                this.collageView.setShapeScaleMatrix(4);
                return;
            case 23:
                this.collageView.setShapeScaleMatrix(5);
                return;
            default:
        }
    }

    @Override
    public final void onBackPressed() {
        // In mode 1, back only clears the collage selection and returns, so no dialog or panel
        // change follows.
        if (this.collageMode == 1) {
            this.collageView.clearSelection();
            return;
        } else if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        // An open sticker or pattern panel is closed first. Only when neither is visible does back
        // show the exit dialog.
        if (stickerLayout.getVisibility() == View.VISIBLE
                || patternLayout.getVisibility() == View.VISIBLE) {
            PanelUtils.hide(currentPanel);
        } else {
            // The dialog is recreated if it was lost, then gets the current saved flag and
            // exitDialogListener before it is shown.
            if (backDialog == null) {
                backDialog = new BackDialog(this);
            }
            backDialog.setSaved(saved);
            backDialog.callback = exitDialogListener;
            backDialog.show();
        }
    }

    public final void applyBlurBackground() {
        // Nothing is done when the background mode is already 1. Otherwise the last clicked
        // background becomes the selected one, is redrawn, and its bitmap is blurred in BlurTask.
        if (this.collageView.getBackgroundMode() != 1) {
            // The assignment inside the call sets selectedIndex to lastClickedIndex and passes
            // that same position to notifyItemChanged.
            this.backgroundAdapter.notifyItemChanged(this.backgroundAdapter.selectedIndex = this.backgroundAdapter.lastClickedIndex);
            BackgroundItem bg = this.backgroundAdapter.items.get(this.backgroundAdapter.lastClickedIndex);
            new BlurTask(bg).execute();
        }
    }

    public final void saveCollage() {
        // When storage permission is missing, the permission dialog runs with MultiCallbackAdapter
        // and nothing is saved yet.
        if (needsPermission(storagePermissions())) {
            showPermissionDialog(getString(R.string.dialog_permission_storage), new MultiCallbackAdapter(this));
        } else {
            // The selection is cleared and the active sticker leaves edit mode before SaveTask
            // starts, because its onPreExecute draws the sticker container into the overlay.
            collageView.clearSelection();
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            new SaveTask().execute();
        }
    }

    public final void confirmDeletePiece(final CollageView.ShapeCallback confirmListener) {
        // A layout with a single piece refuses deletion. The check reads the current layout.
        if (this.collageView.getShapeLayoutList().get(this.collageView.getCurrentCollageIndex()).pieces.length == 1) {
            ActivityUtils.showToast(this, getString(R.string.freestyle_strCanNotDel));
        } else {
            // DeleteConfirmListener wraps the given callback and is handed to the confirmation
            // dialog.
            new ConfirmDialog(this, new DeleteConfirmListener(confirmListener)).show();
        }
    }

    /**
     * Cancel leaves without saving. Confirm starts a save when nothing has been saved, which keeps
     * the activity open while SaveTask runs, and otherwise closes the activity.
     */
    public final DialogCallback exitDialogListener = new DialogCallback() {
        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onConfirm() {
            if (!saved) {
                saveCollage();
            } else {
                finish();
            }
        }
    };

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Picks the collage setter by which of the three sliders moved, passing its progress
            // unchanged. The size slider also passes the collage's keepRatio flag.
            switch (seekBar.getId()) {
                case R.id.sb_padding:
                    if (collageView != null) {
                        collageView.setPathPadding(progress);
                        break;
                    }
                    break;
                case R.id.sb_round:
                    if (collageView != null) {
                        collageView.setCornerRadius(progress);
                        break;
                    }
                    break;
                case R.id.sb_size:
                    if (collageView != null) {
                        collageView.setPieceSize(progress, collageView.keepRatio);
                        break;
                    }
                    break;
            }
            // Whichever slider moved, borderCount becomes progress + 1, for example progress 4
            // gives 5. SaveTask reads borderCount to inset the nested frames in background mode 2.
            collageView.borderCount = progress + 1;
            collageView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Passed to every CollageView this activity creates, and it declares no methods.
     */
    public final CollageListener shapeListener = new CollageListener() {
    };

    public final CGENativeLibrary.LoadImageCallback imageLoadListener = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            // Opens the requested name as an asset and decodes it. An IOException gives null
            // instead of a bitmap.
            AssetManager am = FreeStyleActivity.this.getAssets();
            try (InputStream is = am.open(name)) {
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // The bitmap handed back here is recycled, which frees its pixels.
            bmp.recycle();
        }
    };

    @SuppressLint("StaticFieldLeak")
    public final class SaveTask extends AsyncTask<Void, Void, String> {
        /**
         * outer and overlay belong to one save. overlay stays null when there are no stickers to
         * capture.
         */
        public final FreeStyleActivity outer = FreeStyleActivity.this;
        public Bitmap overlay = null;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showSaving(getString(R.string.saving_content));
            // Stickers are captured as a viewWidth×viewHeight overlay only when the container
            // holds at least one sticker view, here on the main thread that owns the views.
            if (stickerContainer != null && stickerContainer.getChildCount() != 0) {
                overlay = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                if (overlay != null) {
                    Canvas stickerCanvas = new Canvas(overlay);
                    stickerContainer.draw(stickerCanvas);
                }
            }
        }

        @Override
        public final String doInBackground(Void... voids) {
            CollageView collage = collageView;
            // The collage is rendered at the size of its container scaled by the collage's ratio
            // factors, then capped by a memory budget.
            int width = collageContainer.getWidth();
            int height = collageContainer.getHeight();
            // output size is limited by the available memory
            float maxSize = Math.max(width, height) * collage.ratioHeight;
            // With a budget of 30,000,000, sqrt(30,000,000 / 30) gives 1000 px. A budget that
            // yields 0 or less leaves maxSize as the cap.
            int memorySize = (int) Math.sqrt(CollageUtils.getMemoryBudget() / 30.0F);
            int outputSize = (int) (memorySize > 0 ? Math.min(memorySize, maxSize) : maxSize);
            float widthF = width;
            // Both sides are derived from the container width. A 1000 px wide container with
            // ratioWidth 1 and ratioHeight 1.5 gives 1000 × 1500, and with height 1200 and
            // outputSize 1000, scale is 1000 / 1500 ≈ 0.667, giving a 667 × 1000 bitmap.
            int outWidth = (int) (collage.ratioWidth * widthF);
            int outHeight = (int) (collage.ratioHeight * widthF);
            float scale = (float) outputSize / Math.max(outWidth, outHeight);
            float outWidthF = outWidth;
            int bitmapWidth = Math.round(outWidthF * scale);
            float outHeightF = outHeight;
            int bitmapHeight = Math.round(outHeightF * scale);
            Bitmap source = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            ShapeLayout shapeLayout = collage.shapeLayouts.get(collage.currentCollageIndex);
            Matrix matrix = new Matrix();
            matrix.reset();
            // The first matrix only maps output coordinates to the smaller bitmap, so the
            // background fills the whole picture.
            matrix.preScale(scale, scale);
            canvas.setMatrix(matrix);
            // Mode 0 fills the area with the background paint. Modes 1 and 2 draw the background
            // bitmap when it is still usable.
            if (collage.backgroundMode == 0) {
                canvas.drawRect(0.0F, 0.0F, outWidthF, outHeightF, collage.backgroundPaint);
            }
            Bitmap background = collage.backgroundBitmap;
            if (background != null && !background.isRecycled()) {
                int mode = collage.backgroundMode;
                if (mode == 1 || mode == 2) {
                    RectF[] borderRects = collage.borderRects;
                    if (mode == 2) {
                        // nested frames inset step by step towards the center
                        int quarterWidth = outWidth / 4;
                        int divisions = collage.borderCount + 1;
                        float stepX = quarterWidth / divisions;
                        float stepY = outHeight / 4 / divisions;
                        int next;
                        for (int index = 0; index < collage.borderCount; index = next) {
                            next = index + 1;
                            RectF rect = borderRects[index];
                            float factor = next;
                            float insetX = factor * stepX;
                            float insetY = factor * stepY;
                            rect.set(insetX, insetY, outWidthF - insetX, outHeightF - insetY);
                        }
                    }
                    // The bitmap is first stretched over the whole area. In mode 2, it is drawn
                    // again into each inset frame on top.
                    RectF dest = new RectF(0.0F, 0.0F, outWidthF, outHeightF);
                    Bitmap backgroundBitmap = collage.backgroundBitmap;
                    Paint bitmapPaint = collage.bitmapPaint;
                    Rect srcRect = collage.backgroundSrcRect;
                    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                        canvas.drawBitmap(collage.backgroundBitmap, srcRect, dest, bitmapPaint);
                    }
                    if (collage.backgroundMode == 2) {
                        for (int index = 0; index < collage.borderCount; index++) {
                            Bitmap frameBitmap = collage.backgroundBitmap;
                            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                canvas.drawBitmap(collage.backgroundBitmap, srcRect, borderRects[index], bitmapPaint);
                            }
                        }
                    }
                }
            }
            float zoom = collage.scale;
            // The view's zoom about the bitmap centre and its pan offset are added only after the
            // background is drawn, so they move the pieces and the overlay but not the background.
            matrix.postScale(zoom, zoom, bitmapWidth / 2.0F, bitmapHeight / 2.0F);
            matrix.preTranslate(-collage.offsetX, -collage.offsetY);
            canvas.setMatrix(matrix);
            float layerZoom = collage.scale;
            // The pieces draw into this offscreen layer, which is composited at restoreToCount,
            // and the layer id is handed to each piece's draw.
            int saveLayer = canvas.saveLayer(-width / layerZoom, -height / layerZoom, widthF / layerZoom + collage.offsetX,
                    height / layerZoom + collage.offsetY, null, Canvas.ALL_SAVE_FLAG);
            int pieceIndex = 0;
            while (true) {
                PieceDrawable[] pieces = shapeLayout.pieces;
                if (pieceIndex >= pieces.length) {
                    break;
                }
                // Only the piece at the layout's selectedIndex is drawn as selected. The simple
                // path ignores selection.
                boolean selected = pieceIndex == shapeLayout.selectedIndex;
                if (collage.simpleDraw) {
                    pieces[pieceIndex].drawSimple(canvas, false);
                } else {
                    pieces[pieceIndex].draw(canvas, saveLayer, selected);
                }
                pieceIndex++;
            }
            if (overlay != null && !overlay.isRecycled()) {
                // The sticker overlay is centred on the collage's view size and drawn inside the
                // same layer and matrix as the pieces.
                canvas.drawBitmap(overlay, (collage.viewWidth - overlay.getWidth()) / 2.0F,
                        (collage.viewHeight - overlay.getHeight()) / 2.0F, null);
            }
            canvas.restoreToCount(saveLayer);
            // The path also goes into savedPath. onPostExecute treats null as a failed save.
            savedPath = FileSaveHelper.saveBitmap(FreeStyleActivity.this, source);
            return savedPath;
        }

        @Override
        public final void onPostExecute(String path) {
            super.onPostExecute(path);
            // saved is set only for a written file, which alone gets the follow-up action.
            saved = path != null;
            if (path != null) {
                // After a successful write, FreeStyleDelayedAction runs through runDelayedAction.
                // A failure shows an error and leaves saved false.
                runDelayedAction(new FreeStyleDelayedAction(this));
            } else {
                showError("Oop! Something went wrong");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The save button is the only view this activity registers itself for.
        if (v.getId() == R.id.save) {
            saveCollage();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        keyboardPopup.resume();
    }

    public final class ImageLoadTask extends AsyncTask<Bundle, Void, Bitmap[]> {
        public final FreeStyleActivity outer = FreeStyleActivity.this;
        /**
         * Starts as the number of paths and drops by the number of images that fail, so 0 here
         * makes onPostExecute close the activity.
         */
        public int count;

        @Override
        public final void onPreExecute() {
            showLoading();
        }

        @Override
        public final Bitmap[] doInBackground(Bundle... params) {
            // The scrapbook flag is set here on the worker thread, before onPostExecute reads it.
            FreeStyleActivity.this.scrapBook = params[0].getBoolean("is_scrap_book", false);
            this.count = FreeStyleActivity.this.imagePaths.size();
            Bitmap[] bitmaps = new Bitmap[this.count];
            // Fewer than three images are sized as if there were three, so one or two photos are
            // not decoded larger than a three-photo collage.
            int sizeCount = this.count < 3 ? 3 : this.count;
            // With a budget of 120,000,000 and four images, sqrt(120,000,000 / 120) is 1000, and
            // the cap of 1500 / sqrt(4) = 750 lowers it to 750. A budget that yields 0 or less
            // falls back to that cap.
            int targetSize = (int) Math.sqrt(CollageUtils.getMemoryBudget() / (sizeCount * 30.0F));
            if (targetSize <= 0) {
                targetSize = (int) (1500.0f / Math.sqrt(sizeCount));
            }
            targetSize = Math.min(targetSize, (int) (1500.0f / Math.sqrt(sizeCount)));

            int failCount = 0;
            for (int i = 0; i < this.count; i++) {
                String fileName = (String) FreeStyleActivity.this.imagePaths.get(i);
                boolean mutableDecode = FreeStyleActivity.this.scrapBook;
                Bitmap decoded = null;
                try {
                    File imageFile = new File(fileName);

                    // The first pass reads only the image dimensions, so the sample size can be
                    // chosen before the full decode.
                    BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
                    boundsOpts.inJustDecodeBounds = true;
                    FileInputStream boundsStream = new FileInputStream(imageFile);
                    BitmapFactory.decodeStream(boundsStream, null, boundsOpts);
                    boundsStream.close();

                    BitmapFactory.Options opts = new BitmapFactory.Options();

                    // In scrapbook mode the decoder is asked for a mutable bitmap directly, which
                    // can skip the copy made below.
                    if (mutableDecode) opts.inMutable = true;

                    int outHeight = boundsOpts.outHeight;
                    int outWidth = boundsOpts.outWidth;
                    int sampleSize;
                    // The sample size doubles until half of each side divided by it is within the
                    // target. For 4000 × 3000 with target 750, the halves 2000 and 1500 need 4,
                    // giving about 1000 × 750.
                    if (outHeight > targetSize || outWidth > targetSize) {
                        int halfHeight = outHeight / 2;
                        int halfWidth = outWidth / 2;
                        for (sampleSize = 1; halfHeight / sampleSize > targetSize || halfWidth / sampleSize > targetSize; sampleSize *= 2) {
                        }
                    } else {
                        sampleSize = 1;
                    }
                    opts.inSampleSize = sampleSize;

                    FileInputStream stream = new FileInputStream(imageFile);
                    Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(stream, null, opts);
                    stream.close();
                    // A file that is not an image decodes to null and is dropped like a missing one.
                    if (sampledSrcBitmap == null) {
                        throw new IOException("Not an image: " + fileName);
                    }

                    // A failure to read EXIF data is only printed, and the image is kept
                    // unrotated.
                    ExifInterface exifReader = null;
                    try {
                        exifReader = new ExifInterface(fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (exifReader != null) {
                        // A missing orientation tag reads as 1, the normal orientation.
                        sampledSrcBitmap = CollageUtils.rotateBitmap(sampledSrcBitmap, exifReader.getAttributeInt("Orientation", 1));
                    }
                    // Every kept bitmap ends up mutable. When a copy is made, the immutable source
                    // is recycled unless copy returned the same object.
                    if (sampledSrcBitmap.isMutable()) {
                        decoded = sampledSrcBitmap;
                    } else {
                        Bitmap mutableCopy = sampledSrcBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        if (mutableCopy != sampledSrcBitmap) sampledSrcBitmap.recycle();
                        decoded = mutableCopy;
                    }
                } catch (IOException e) {
                    // a missing or unreadable file is counted as a failed image
                }

                if (decoded != null) {
                    bitmaps[i] = decoded;
                } else {
                    failCount++;
                }
            }
            // Failed entries are removed while keeping the order of the rest. For example, with
            // paths A, B, C where B failed, the result is A, C and the count becomes 2.
            if (failCount > 0) {
                int newCount = this.count - failCount;
                Bitmap[] keptBitmaps = new Bitmap[newCount];
                int next = 0;
                for (int j = 0; j < this.count; j++) {
                    if (bitmaps[j] != null) {
                        keptBitmaps[next++] = bitmaps[j];
                    }
                }
                this.count = newCount;
                bitmaps = keptBitmaps;
            }
            // One CollageItem is made for each bitmap that survived, so the collage view gets
            // arrays of equal length.
            FreeStyleActivity.this.shapeItems = new CollageItem[this.count];
            for (int k = 0; k < FreeStyleActivity.this.shapeItems.length; k++) {
                FreeStyleActivity.this.shapeItems[k] = new CollageItem();
            }

            return bitmaps;
        }

        @Override
        public final void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            hideLoading();
            // When no image could be loaded, the activity closes instead of building an empty
            // collage.
            if (this.count <= 0) {
                finish();
                return;
            }
            RelativeLayout middleContainer = findViewById(R.id.rlMainMainViewEdit);
            // The middle container has been laid out by now, so its size becomes the collage size
            // and the sticker area.
            viewHeight = middleContainer.getHeight();
            viewWidth = middleContainer.getWidth();
            // Index 0 matches the ratio tab that onCreate selected.
            collageView = new CollageView(FreeStyleActivity.this, bitmaps, shapeItems, viewWidth, viewHeight, scrapBook, ratios.get(0), shapeListener);
            collageContainer.addView(collageView);
            if (scrapBook) {
                currentPanel = lineColorLayout;
            } else {
                currentPanel = styleTabs;
                // The style icon row is chosen by the original path count minus one, so three
                // paths use row 2 even if an image failed to load.
                int[] styleIcons = StyleResources.styleIcons[imageCount - 1];
                if (styleTabs != null) {
                    for (int icon = 0; icon < styleIcons.length; icon++) {
                        TabLayout.Tab tab = styleTabs.newTab();
                        View view = View.inflate(FreeStyleActivity.this, R.layout.freestyke_tab_style, null);
                        RelativeLayout tabLayout = view.findViewById(R.id.tab);
                        ImageView imageView = new ImageView(FreeStyleActivity.this);
                        imageView.setImageResource(styleIcons[icon]);
                        tabLayout.addView(imageView);
                        tab.setCustomView(view);
                        // As with the other tab strips, only the first tab added is selected.
                        styleTabs.addTab(tab, styleTabs.getTabCount() == 0);
                    }
                    styleTabs.addOnTabSelectedListener(new CollageTabListener(FreeStyleActivity.this));
                    styleTabs.invalidate();
                }
            }
            PanelUtils.show(currentPanel, panelViews);
            toolRecycler = findViewById(R.id.rvConstraintTools);
            toolRecycler.setLayoutManager(scrapBook
                    ? new LinearLayoutManager(FreeStyleActivity.this, LinearLayoutManager.HORIZONTAL, false)
                    : new LinearLayoutManager(FreeStyleActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // The mode decides which ToolAdapter and PieceToolAdapter configuration is created.
            // onToolClicked and onPieceToolClicked receive their clicks through this activity.
            toolRecycler.setAdapter(scrapBook
                    ? new ToolAdapter(FreeStyleActivity.this, FreeStyleActivity.this, 5)
                    : new ToolAdapter(FreeStyleActivity.this, FreeStyleActivity.this, 4));
            pieceToolRecycler = findViewById(R.id.rvPieceTool);
            pieceToolRecycler.setLayoutManager(scrapBook
                    ? new LinearLayoutManager(FreeStyleActivity.this, LinearLayoutManager.HORIZONTAL, false)
                    : new LinearLayoutManager(FreeStyleActivity.this, LinearLayoutManager.HORIZONTAL, false));
            pieceToolRecycler.setAdapter(scrapBook
                    ? new PieceToolAdapter(FreeStyleActivity.this, 3)
                    : new PieceToolAdapter(FreeStyleActivity.this, 2));
            toolViews.add(toolRecycler);
            toolViews.add(pieceToolRecycler);
            // Keeps the tool bar above the collage and sticker views added in the same container
            // tree.
            findViewById(R.id.root_tool_view).bringToFront();
            // The background choices are built from the loaded photos. selectedIndex starts at -1,
            // and applyBlurBackground later replaces it with lastClickedIndex.
            backgroundAdapter = new BackgroundAdapter(FreeStyleActivity.this, new FreeStyleCallback(this), bitmaps);
            backgroundAdapter.selectedIndex = -1;
            backgroundAdapter.notifyItemChanged(backgroundAdapter.lastClickedIndex);
            backgroundList.setAdapter(backgroundAdapter);
            // LayoutRunnable is posted to the sticker container, so it runs on the main thread
            // after the views added above.
            stickerContainer.post(new LayoutRunnable(1, FreeStyleActivity.this));
        }
    }

    public final class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The background entry whose bitmap is blurred. It is captured when the task is created,
         * so later clicks do not change it.
         */
        public final BackgroundItem source;

        public BlurTask(BackgroundItem item) {
            this.source = item;
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            // Blurs the source bitmap with a radius of 5 on the worker thread. onPostExecute then
            // gives the result to the collage on the main thread.
            return BitmapUtils.blur(this.source.bitmap, 5.0f);
        }

        @Override
        public final void onPostExecute(Bitmap bmp) {
            FreeStyleActivity.this.collageView.setBlurBitmap(bmp);
        }
    }

    public final void updateToolVisibility() {
        // Mode 1 brings up the piece tools and hides the open panel. This runs only when the piece
        // tools are not already visible.
        if (this.collageMode == 1) {
            if (this.pieceToolRecycler.getVisibility() != View.VISIBLE) {
                PanelUtils.show(this.pieceToolRecycler, this.toolViews);
                PanelUtils.hide(this.currentPanel);
            }
        } else if (this.toolRecycler.getVisibility() != View.VISIBLE) {
            PanelUtils.show(this.toolRecycler, this.toolViews);
            if (!(this.currentPanel == this.stickerLayout || this.currentPanel == this.patternLayout)) {
                PanelUtils.fadeIn(this.currentPanel);
            }
        }
    }
}
