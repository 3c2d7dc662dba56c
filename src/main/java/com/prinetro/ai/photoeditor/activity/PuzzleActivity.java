/*
 * Builds the collage screen: onCreate wires the views and reads the photo paths, picks the first
 * layout for that photo count, and starts LoadBitmapsTask, whose results go to one collector per
 * photo and to the layout thumbnails. Tool clicks arrive in onClick and swap the tool bar for a
 * panel through showPanel, which records it in openPanel; PanelHandler and onBackPressed close it
 * again. pieceMode and openPanel are the shared state that decide what Back and showPanel close
 * first. Saving renders the view on the main thread in SavePuzzleTask, writes the file in the
 * background, then hands the path on.
 */
package com.prinetro.ai.photoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleLayout;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleUtils;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleView;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdsManager;
import app.ads.EventDispatcher;
import app.callback.EditImageCallback;
import app.callback.PickerPermissionCallback;
import app.callback.MultiCallbackAdapter;
import app.callback.PuzzleBackgroundCallback;
import app.callback.PuzzleBitmapCollector;
import app.callback.PuzzleCloseCallback;
import app.callback.PuzzleTextListener;
import app.puzzle.ui.BackgroundAdapter;
import app.puzzle.ui.PuzzleLayoutAdapter;
import app.util.FileSaveHelper;
import base.BaseActivity;
import host.ActivityHost;
import keyboard.KeyboardPopup;
import loader.BitmapTarget;
import model.BackgroundItem;
import palette.ColorPalette;
import tools.ToolType;
import util.ImageDecoder;

/**
 * The grid collage: the photos of KEY_DATA_RESULT in the areas of a layout. The tools switch the
 * layout, the space and corners, the background and add text; a tapped photo shows the piece tools,
 * which replace it through the single picker. Save writes the collage and opens Save and share.
 */
public class PuzzleActivity extends BaseActivity implements View.OnClickListener,
        BackgroundAdapter.OnBackgroundSelectedListener, PuzzleLayoutAdapter.OnPuzzleSelectedListener, ActivityHost {

    public PuzzleView puzzleView;
    public PuzzleLayout puzzleLayout;
    public List<String> selectedImages = new ArrayList<>();
    public final List<Bitmap> pieceSources = new ArrayList<>();
    /**
     * One collector per selected photo, filled in onCreate in the same order as selectedImages;
     * LoadBitmapsTask matches decoded bitmaps to them by index.
     */
    public final List<BitmapTarget> loadTargets = new ArrayList<>();
    /**
     * Starts white; onCreate paints the collage with this colour before any background is picked.
     */
    public final BackgroundItem backgroundItem = new BackgroundItem(Color.WHITE);
    public ToolType currentMode = ToolType.NONE;
    /**
     * True while the piece tools show; showPanel and onBackPressed close them before doing
     * anything else.
     */
    public boolean pieceMode;
    public AddTextDialogFragment addTextFragment;
    public KeyboardPopup keyboardPopup;
    public PuzzleLayoutAdapter puzzleLayoutAdapter;
    public final PanelHandler panelHandler = new PanelHandler();
    public View toolsLayout;
    public View mainToolsLayout;
    public View pieceToolsLayout;
    public View replaceTool;
    public View layoutPanel;
    public View borderPanel;
    public View backgroundLayout;
    public View stickerLayout;
    /** The panel on show in place of the tools, or null. */
    public View openPanel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_puzzle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(getString(R.string.puzzle_name));
        puzzleView = findViewById(R.id.puzzleView);
        toolsLayout = findViewById(R.id.toolsLayout);
        mainToolsLayout = findViewById(R.id.mainToolsLayout);
        pieceToolsLayout = findViewById(R.id.pieceToolsLayout);
        replaceTool = findViewById(R.id.toolReplace);
        layoutPanel = findViewById(R.id.layoutPanel);
        borderPanel = findViewById(R.id.borderPanel);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        stickerLayout = findViewById(R.id.stickerLayout);
        // Tool buttons go to onClick, the panel close buttons below go to PanelHandler, so both
        // routes share the same panel state.
        for (int id : new int[]{R.id.btnSave, R.id.toolLayout, R.id.toolBorder, R.id.toolBackground, R.id.toolText, R.id.toolReplace, R.id.toolPieceClose, R.id.btnAddText}) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : new int[]{R.id.btnCloseLayout, R.id.btnCloseBorder, R.id.btnCloseBackground, R.id.btnCloseSticker}) {
            findViewById(id).setOnClickListener(panelHandler);
        }

        // Without the extra, selectedImages stays empty and the layouts are asked for zero photos.
        if (getIntent().getStringArrayListExtra("KEY_DATA_RESULT") != null) {
            selectedImages = getIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        }
        // The same list serves as both the starting layout (its first entry) and the choices in
        // the layout picker.
        List<PuzzleLayout> layouts = PuzzleUtils.getLayouts(selectedImages.size());
        puzzleLayout = layouts.get(0);
        puzzleView.setBackgroundColor(backgroundItem.color);
        // Starting space of 8 between pieces; the space slider replaces it once moved.
        puzzleView.setPiecePadding(8);
        puzzleView.setPuzzleLayout(puzzleLayout);
        // The adapter receives the activity, so a tapped piece can switch the tool bar to the
        // piece tools.
        puzzleView.setOnPieceSelectedListener(new MultiCallbackAdapter(this));

        puzzleLayoutAdapter = new PuzzleLayoutAdapter(this);
        puzzleLayoutAdapter.layouts = layouts;
        puzzleLayoutAdapter.listener = this;
        // The thumbnails get no pieces until the photos are loaded.
        puzzleLayoutAdapter.bitmaps = null;
        RecyclerView puzzleList = findViewById(R.id.puzzleList);
        puzzleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        puzzleList.setAdapter(puzzleLayoutAdapter);

        // Palette colours, then two gradients.
        ArrayList<Drawable> backgrounds = new ArrayList<>();
        for (String color : ColorPalette.getColorCodes()) {
            backgrounds.add(new ColorDrawable(Color.parseColor(color)));
        }
        backgrounds.add(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor("#FF8A80"), Color.parseColor("#82B1FF")}));
        backgrounds.add(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FFFF8D"), Color.parseColor("#69F0AE")}));
        RecyclerView backgroundList = findViewById(R.id.backgroundList);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(new BackgroundAdapter(this, this, backgrounds));

        ((SeekBar) findViewById(R.id.sbPadding)).setOnSeekBarChangeListener(new BorderListener(false));
        ((SeekBar) findViewById(R.id.sbCorner)).setOnSeekBarChangeListener(new BorderListener(true));

        // Every collector shares this one list and the total photo count.
        ArrayList<Bitmap> loaded = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            loadTargets.add(new PuzzleBitmapCollector(this, loaded, selectedImages.size()));
        }
        new LoadBitmapsTask().execute();
        // The native ad in the screen's ad slot.
        new EventDispatcher(this).run();

        // The keyboard height goes to the text dialog.
        keyboardPopup = new KeyboardPopup(this);
        keyboardPopup.listeners.add(new EditImageCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardPopup.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (keyboardPopup.contentView != null) {
            keyboardPopup.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardPopup.layoutListener);
        }
        keyboardPopup.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSave) {
            // Clears the sticker in hand so nothing is selected when SavePuzzleTask renders the
            // view in onPreExecute.
            puzzleView.setHandlingSticker(null);
            new SavePuzzleTask().execute();
        } else if (id == R.id.toolLayout) {
            showPanel(layoutPanel, v);
        } else if (id == R.id.toolBorder) {
            showPanel(borderPanel, v);
        } else if (id == R.id.toolBackground) {
            // Sticker handling and touch on the collage stay off while the background panel is
            // open.
            puzzleView.setStickersEnabled(false);
            puzzleView.setTouchEnable(false);
            showPanel(backgroundLayout, v);
        } else if (id == R.id.toolText) {
            showPanel(stickerLayout, v);
            showTextDialog();
        } else if (id == R.id.btnAddText) {
            showTextDialog();
        } else if (id == R.id.toolReplace) {
            // Storage access first, then the single picker for one photo (GO_COLLAGE).
            PickerPermissionCallback replace = new PickerPermissionCallback(this, 1);
            if (needsPermission(getStoragePermissions())) {
                showPermissionDialog(getString(R.string.dialog_permission_storage), replace);
            } else {
                replace.onConfirm();
            }
        } else if (id == R.id.toolPieceClose) {
            closePieceTools();
        }
    }

    /**
     * Any sticker in hand is released first, then a new text dialog starts from the default style
     * and reports its result to PuzzleTextListener.
     */
    public final void showTextDialog() {
        puzzleView.setHandlingSticker(null);
        addTextFragment = AddTextDialogFragment.newInstance(this, TextStyle.createDefault());
        addTextFragment.textActionListener = new PuzzleTextListener(this);
    }

    /** Puts panel in place of the tools and marks tool as the one in use. */
    public final void showPanel(View panel, View tool) {
        // Piece tools and panels never show together: an open piece selection is cleared before
        // the panel slides in.
        if (pieceMode) {
            closePieceTools();
        }
        slideDown(toolsLayout);
        slideUp(panel);
        openPanel = panel;
        // Clears every tool in both bars, so exactly one tool stays marked after the panel opens.
        resetToolSelection();
        selectTool(tool);
    }

    public final void closePieceTools() {
        puzzleView.clearSelection();
        slideDown(pieceToolsLayout);
        slideUp(mainToolsLayout);
        resetToolSelection();
        pieceMode = false;
        currentMode = ToolType.NONE;
    }

    public final void resetToolSelection() {
        // Both bars are treated as ViewGroups; each direct child counts as a tool whose selected
        // state is cleared.
        for (View tools : new View[]{mainToolsLayout, pieceToolsLayout}) {
            for (int i = 0; i < ((ViewGroup) tools).getChildCount(); i++) {
                ((ViewGroup) tools).getChildAt(i).setSelected(false);
            }
        }
    }

    public final void selectTool(View tool) {
        tool.setSelected(true);
    }

    public final void onToolClosed() {
        // With openPanel null, Back no longer treats a panel as open.
        openPanel = null;
        resetToolSelection();
    }

    /** The collage view takes the room the panels leave. */
    public final void updateLayout() {
        puzzleView.requestLayout();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel or the piece tools before it leaves the screen.
        if (openPanel != null) {
            // The border and layout panels have no branch of their own: both map to
            // btnCloseLayout, whose else branch in PanelHandler slides down whatever openPanel
            // holds. The background and text panels need their own ids to go through the
            // interstitial path.
            int closeId = openPanel == backgroundLayout ? R.id.btnCloseBackground : openPanel == stickerLayout ? R.id.btnCloseSticker : R.id.btnCloseLayout;
            panelHandler.onClick(findViewById(closeId));
        } else if (pieceMode) {
            closePieceTools();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemSelected(BackgroundItem item) {
        // Palette entries set a plain colour; picked images get a new BitmapDrawable; anything
        // else, such as the two gradients, gets a fresh drawable from its constant state, so the
        // view does not share the list item's drawable instance.
        if (item.drawable instanceof ColorDrawable) {
            puzzleView.setBackgroundColor(((ColorDrawable) item.drawable).getColor());
        } else if (item.bitmap != null) {
            puzzleView.setBackground(new BitmapDrawable(getResources(), item.bitmap));
        } else {
            puzzleView.setBackground(item.drawable.getConstantState().newDrawable());
        }
    }

    /** The photo picked to replace the selected piece. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 233 that carries a SELECTED_PHOTOS path is
        // used; every other result is ignored.
        if (requestCode == 233 && resultCode == RESULT_OK && data != null && data.getStringExtra("SELECTED_PHOTOS") != null) {
            Bitmap bitmap = ImageDecoder.decode(1920, data.getStringExtra("SELECTED_PHOTOS"));
            // A photo that fails to decode leaves the selected piece as it was.
            if (bitmap != null) {
                puzzleView.replace(bitmap);
            }
        }
    }

    /** Decodes the photos in order off the main thread, upright and at most 1920 px, and hands each to its collector. */
    public final class LoadBitmapsTask extends AsyncTask<Void, Void, List<Bitmap>> {
        @Override
        protected List<Bitmap> doInBackground(Void... voids) {
            List<Bitmap> bitmaps = new ArrayList<>();
            // Decodes one path at a time in list order; a failed decode adds null, so the list
            // stays the same length and its indices match selectedImages.
            for (String path : selectedImages) {
                bitmaps.add(ImageDecoder.decode(1920, path));
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            // Works on a copy, so a collector callback that changes loadTargets cannot disturb
            // this loop.
            List<BitmapTarget> targets = new ArrayList<>(loadTargets);
            List<Bitmap> thumbnails = new ArrayList<>();
            // Each result goes to the collector with the same index: a null gets onLoadFailed, a
            // bitmap gets onBitmapLoaded. With three photos where the second fails, collectors 0
            // and 2 get bitmaps and collector 1 gets the failure.
            for (int i = 0; i < targets.size(); i++) {
                if (bitmaps.get(i) == null) {
                    targets.get(i).onLoadFailed();
                } else {
                    targets.get(i).onBitmapLoaded(bitmaps.get(i));
                    // Only decoded bitmaps go to the thumbnail list, so in the example above it
                    // holds two bitmaps.
                    thumbnails.add(bitmaps.get(i));
                }
            }
            // If every decode fails, the layout thumbnails keep their null bitmaps and are not
            // redrawn.
            if (!thumbnails.isEmpty()) {
                puzzleLayoutAdapter.bitmaps = thumbnails;
                puzzleLayoutAdapter.notifyDataSetChanged();
            }
        }
    }

    /** The space (padding) or corner (radian) slider, in pixels. */
    public final class BorderListener implements SeekBar.OnSeekBarChangeListener {
        public final boolean corner;

        public BorderListener(boolean corner) {
            this.corner = corner;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // progress is applied whether or not the user moved the slider, so setting the slider
            // from code also changes the collage.
            if (corner) {
                puzzleView.setPieceRadian(progress);
            } else {
                puzzleView.setPiecePadding(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Closes the panels. The background and text panels close after an interstitial, through
     * PuzzleBackgroundCallback and PuzzleCloseCallback.
     */
    public final class PanelHandler implements View.OnClickListener {
        public final PuzzleActivity outer = PuzzleActivity.this;

        @Override
        public void onClick(View v) {
            // The background and text panels close through a callback after showInterstitial, each
            // passing this handler and 20000L; any other close button slides down openPanel and
            // brings the tools back at once.
            if (v.getId() == R.id.btnCloseBackground) {
                AdsManager.getInstance().showInterstitial(outer, new PuzzleBackgroundCallback(this), 20000L);
            } else if (v.getId() == R.id.btnCloseSticker) {
                AdsManager.getInstance().showInterstitial(outer, new PuzzleCloseCallback(0, this), 20000L);
            } else {
                slideDown(openPanel);
                slideUp(toolsLayout);
                onToolClosed();
            }
        }
    }

    /** Renders the collage on the main thread, writes it off it, then goes to Save and share. */
    public final class SavePuzzleTask extends AsyncTask<Void, Void, String> {
        public final PuzzleActivity outer = PuzzleActivity.this;
        public Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            showLoading();
            // Rendering reads the view, so it runs here on the main thread before the write starts
            // in the background.
            bitmap = puzzleView.createBitmap();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The returned path goes unchanged to onPostExecute.
            return FileSaveHelper.saveBitmap(outer, bitmap);
        }

        @Override
        protected void onPostExecute(String path) {
            // The next step runs delayed through PuzzleDelayedAction, which receives this task and
            // the saved path.
            runDelayed(new PuzzleDelayedAction(this, path));
        }
    }
}
