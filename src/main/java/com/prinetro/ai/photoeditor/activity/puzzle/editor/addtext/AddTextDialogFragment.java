/*
 * Runs a full-screen dialog for writing and styling a text overlay, with a live preview TextView
 * that mirrors every change. Every carousel, seek bar, adapter callback and the text watcher
 * writes into one shared mutable TextStyle and restyles the preview at the same moment. onCreate
 * builds the colour and texture item lists, and onCreateView binds the views, attaches the
 * listeners and only then pushes the saved style back into the widgets. The save button hands the
 * style and the rendered preview to an OnTextActionListener, which must be assigned before the
 * user taps save, and then closes the dialog.
 */
package com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import callbacks.BackgroundSwitchListener;
import callbacks.FullScreenListener;
import callbacks.KeyboardHeightRunnable;

import com.prinetro.ai.photoeditor.R;

import compat.AppResources;

import app.util.FontManager;

import androidx.fragment.app.FragmentActivity;

import textures.TextureResources;

import palette.ColorPalette;
import settings.AppSettings;
import util.DimensionUtils;

import java.util.ArrayList;

/**
 * Implements the click listener for the five toolbar icons and the font and shadow adapter
 * callbacks, so the three panel modes and the adapter selections all flow through this one object.
 */
public class AddTextDialogFragment extends DialogFragment implements View.OnClickListener, FontAdapter.FontAdapterListener, ShadowAdapter.ShadowAdapterListener {

    /**
     * Receives the save, cancel and rendered-view callbacks; it is never set inside this class, so
     * the creator has to assign it before the user can press save.
     */
    public OnTextActionListener textActionListener;
    public CustomEditText addTextEditText;
    public ImageView showKeyboardButton;
    public ImageView changeFontButton;
    public ImageView changeColorButton;
    public ImageView changeAlignButton;
    public ImageView saveChangeButton;
    public ScrollView changeFontLayout;
    public LinearLayout addTextToolbar;
    public RecyclerView fontsRecyclerView;
    public RecyclerView shadowsRecyclerView;
    public ScrollView changeColorLayout;
    public CarouselPicker colorCarousel;
    public CarouselPicker textTextureSlider;
    public ImageView arrowTextTexture;
    public ImageView arrowColorDown;
    public View highlightColor;
    public View highlightTextTexture;
    public SeekBar textTransparentSeekBar;
    public TextView previewEffectText;
    public SwitchCompat switchBackgroundTexture;
    public ImageView arrowBackgroundColorDown;
    public View highlightBackgroundColor;
    public CarouselPicker backgroundColorCarousel;
    public SeekBar backgroundWidthSeekBar;
    public SeekBar backgroundHeightSeekBar;
    public AppCompatCheckBox backgroundFullScreenCheckBox;
    public SeekBar backgroundTransparentSeekBar;
    public SeekBar textSizeSeekBar;
    public SeekBar backgroundBorderRadiusSeekBar;
    /**
     * Shared by the text colour carousel and the background colour carousel; both read entries by
     * rounded page index.
     */
    public ArrayList<CarouselPicker.PickerItem> colorList = new ArrayList<>();
    /**
     * Filled in onCreate with one drawable item per texture id and read by the texture slider when
     * building a BitmapShader.
     */
    public ArrayList<CarouselPicker.PickerItem> textureList = new ArrayList<>();
    public InputMethodManager inputMethodManager;
    public FontAdapter fontAdapter;
    public ShadowAdapter shadowAdapter;
    /**
     * Holds the five toolbar icons so updateHighlight can give exactly one of them the active
     * background.
     */
    public ArrayList<ImageView> highlightViews;
    /**
     * The single style object every listener mutates; it is what onTextSaved hands back, so the
     * preview and this object must be kept in step.
     */
    public TextStyle textStyle;

    /**
     * Stores the style before show() so it is already set when onCreateView runs, where a null
     * style is replaced by the default; the same object is edited in place rather than copied.
     */
    public static AddTextDialogFragment newInstance(FragmentActivity hostActivity, TextStyle styleInfo) {
        AddTextDialogFragment frag = new AddTextDialogFragment();
        frag.textStyle = styleInfo;
        frag.show(hostActivity.getSupportFragmentManager(), "e");
        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the empty list created by the field initialiser with the palette entries.
        colorList = ColorPalette.getColors();

        Context context = getContext();
        ArrayList<CarouselPicker.PickerItem> textures = new ArrayList<>();
        int[] textureIds = TextureResources.ids;
        // Reads exactly the first 38 ids, so TextureResources.ids must hold at least 38 entries or
        // the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 38; i++) {
            Drawable drawable = AppResources.DrawableLoader.getDrawable(context, textureIds[i]);
            textures.add(new CarouselPicker.DrawableItem(drawable));
        }
        textureList = textures;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.puzzle_add_text_dialog, container, false);
        addTextEditText = rootView.findViewById(R.id.add_text_edit_text);
        showKeyboardButton = rootView.findViewById(R.id.showKeyboard);
        changeFontButton = rootView.findViewById(R.id.changeFont);
        changeColorButton = rootView.findViewById(R.id.changeColor);
        changeAlignButton = rootView.findViewById(R.id.changeAlign);
        saveChangeButton = rootView.findViewById(R.id.saveChange);
        changeFontLayout = rootView.findViewById(R.id.change_font_layout);
        addTextToolbar = rootView.findViewById(R.id.add_text_toolbar);
        fontsRecyclerView = rootView.findViewById(R.id.fonts);
        shadowsRecyclerView = rootView.findViewById(R.id.shadows);
        changeColorLayout = rootView.findViewById(R.id.changeColorLayout);
        colorCarousel = rootView.findViewById(R.id.colorCarousel);
        textTextureSlider = rootView.findViewById(R.id.textTextureSlider);
        arrowTextTexture = rootView.findViewById(R.id.arrow_text_texture);
        arrowColorDown = rootView.findViewById(R.id.arrow_color_down);
        highlightColor = rootView.findViewById(R.id.highlightColor);
        highlightTextTexture = rootView.findViewById(R.id.highlightTextTexture);
        textTransparentSeekBar = rootView.findViewById(R.id.textTransparent);
        previewEffectText = rootView.findViewById(R.id.previewEffectText);
        LinearLayout layoutPreview = rootView.findViewById(R.id.layoutPreview);
        switchBackgroundTexture = rootView.findViewById(R.id.switchBackgroundTexture);
        arrowBackgroundColorDown = rootView.findViewById(R.id.arrowBackgroundColorDown);
        highlightBackgroundColor = rootView.findViewById(R.id.highlightBackgroundColor);
        backgroundColorCarousel = rootView.findViewById(R.id.backgroundColorCarousel);
        backgroundWidthSeekBar = rootView.findViewById(R.id.backgroundWidth);
        backgroundHeightSeekBar = rootView.findViewById(R.id.backgroundHeight);
        backgroundFullScreenCheckBox = rootView.findViewById(R.id.backgroundFullScreen);
        backgroundTransparentSeekBar = rootView.findViewById(R.id.backgroundTransparent);
        textSizeSeekBar = rootView.findViewById(R.id.textSize);
        backgroundBorderRadiusSeekBar = rootView.findViewById(R.id.backgroundBorderRadius);

        // A null style, for example when the fragment is shown without newInstance, falls back to
        // the default so every listener below can dereference it.
        if (textStyle == null) {
            textStyle = TextStyle.createDefault();
        }

        // Gives the edit text a reference back to this dialog.
        addTextEditText.setDialogFragment(this);

        ArrayList<ImageView> functionIcons = new ArrayList<>();
        functionIcons.add(showKeyboardButton);
        functionIcons.add(changeFontButton);
        functionIcons.add(changeColorButton);
        functionIcons.add(changeAlignButton);
        functionIcons.add(saveChangeButton);
        highlightViews = functionIcons;

        showKeyboardButton.setOnClickListener(this);
        changeFontButton.setOnClickListener(this);
        changeColorButton.setOnClickListener(this);
        changeAlignButton.setOnClickListener(this);
        saveChangeButton.setOnClickListener(this);
        // Both option panels start hidden, so the keyboard mode is the first visible mode,
        // matching the highlight set a few lines below.
        changeFontLayout.setVisibility(View.INVISIBLE);
        changeColorLayout.setVisibility(View.INVISIBLE);
        arrowTextTexture.setVisibility(View.INVISIBLE);
        highlightTextTexture.setVisibility(View.GONE);

        // Set here before the width listener exists, so it moves the bar without touching the
        // preview; it is set again after the listeners are attached.
        backgroundWidthSeekBar.setProgress(textStyle.paddingWidth);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        addTextEditText.requestFocus();

        addTextEditText.setTextSize(20);
        addTextEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addTextEditText.setTextColor(requireContext().getResources().getColor(R.color.white));
        updateHighlight(showKeyboardButton);

        // horizontal orientation
        fontsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        fontAdapter = new FontAdapter(getContext(), FontManager.getFonts());
        fontAdapter.listener = this;
        fontsRecyclerView.setAdapter(fontAdapter);

        shadowsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        shadowAdapter = new ShadowAdapter(getContext(), TextStyle.getShadows());
        shadowAdapter.listener = this;
        shadowsRecyclerView.setAdapter(shadowAdapter);

        CarouselAdapter colorAdapter = new CarouselAdapter(requireContext(), colorList);
        colorCarousel.setAdapter(colorAdapter);

        // Text colour drag: picks a solid colour and clears any texture, so colour and texture
        // never apply together.
        colorCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only a drag between pages (offset above zero) applies a colour; a page that has
                // settled with offset zero writes nothing to the style.
                if (positionOffset > 0) {
                    // Swaps the selection marker from the texture row to the colour row the first
                    // time a colour is dragged.
                    if (arrowColorDown.getVisibility() == View.INVISIBLE) {
                        arrowColorDown.setVisibility(View.VISIBLE);
                        highlightColor.setVisibility(View.VISIBLE);
                        arrowTextTexture.setVisibility(View.INVISIBLE);
                        highlightTextTexture.setVisibility(View.GONE);
                    }
                    // Removes the texture shader so the plain colour becomes visible.
                    previewEffectText.getPaint().setShader(null);

                    // Rounds to the nearest page: position 3 with offset 0.6 gives 3.6, so page 4;
                    // with offset 0.4 it stays on page 3.
                    int color = Color.parseColor(colorList.get(Math.round(position + positionOffset)).getColorHex());
                    // The new colour keeps the transparency set on the bar.
                    previewEffectText.setTextColor(Color.argb(textStyle.textAlpha, Color.red(color), Color.green(color), Color.blue(color)));
                    textStyle.textColorIndex = Math.round(position + positionOffset);
                    textStyle.textColor = color;
                    // Clearing the stored shader tells applyStyleToPreview and the restore step
                    // that colour, not texture, is active.
                    textStyle.textShader = null;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CarouselAdapter textureAdapter = new CarouselAdapter(requireContext(), textureList);
        textTextureSlider.setAdapter(textureAdapter);

        // Texture drag: paints the preview glyphs with a tiled bitmap instead of a colour.
        textTextureSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0) {
                    // Moves the selection marker from the colour row to the texture row.
                    if (arrowTextTexture.getVisibility() == View.INVISIBLE) {
                        arrowTextTexture.setVisibility(View.VISIBLE);
                        highlightTextTexture.setVisibility(View.VISIBLE);
                        arrowColorDown.setVisibility(View.INVISIBLE);
                        highlightColor.setVisibility(View.GONE);
                    }

                    int textureIndex = Math.round(position + positionOffset);
                    // MIRROR tiling repeats the bitmap flipped in both directions so text larger
                    // than the texture stays covered.
                    BitmapShader shader = new BitmapShader (textureList.get(textureIndex).getBitmap(), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

                    // The preview is switched to a software layer before the shader goes on its
                    // paint, and applyStyleToPreview does the same when restoring a texture.
                    previewEffectText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewEffectText.getPaint().setShader(shader);

                    textStyle.textShader = shader;
                    textStyle.textureIndex = Math.round(position + positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The bar is inverted: progress 0 gives alpha 255 (opaque); progress 100 gives alpha 155.
        // Red, green and blue come from the stored text colour.
        textTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textStyle.textAlpha = 255 - progress;
                int red = Color.red(textStyle.textColor);
                int green = Color.green(textStyle.textColor);
                int blue = Color.blue(textStyle.textColor);
                previewEffectText.setTextColor(Color.argb(255 - progress, red, green, blue));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Mirrors each edit into the preview and into textStyle.text, which is what the save
        // button later checks for emptiness.
        addTextEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewEffectText.setText(s.toString());

                textStyle.text = s.toString();
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // The background on/off switch is handled by a separate listener class that is given this
        // dialog.
        switchBackgroundTexture.setOnCheckedChangeListener(new BackgroundSwitchListener(this));

        CarouselAdapter backgroundColorAdapter = new CarouselAdapter(requireContext(), colorList);
        backgroundColorCarousel.setAdapter(backgroundColorAdapter);

        // Background colour drag: builds a rounded, semi-transparent shape from the chosen colour
        // plus the stored alpha and corner radius.
        backgroundColorCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0) {
                    if (arrowBackgroundColorDown.getVisibility() == View.INVISIBLE) {
                        arrowBackgroundColorDown.setVisibility(View.VISIBLE);
                        highlightBackgroundColor.setVisibility(View.VISIBLE);
                    }

                    // Dragging a background colour switches the background on if it was off, so
                    // the chosen colour is visible right away.
                    if (!switchBackgroundTexture.isChecked()) {
                        switchBackgroundTexture.setChecked(true);
                        textStyle.showBackground = true;
                    }
                    // keep the rounded page inside the color list
                    int colorIndex = 0;
                    // Clamps the rounded page: with 12 colours a rounded value of 12 becomes 11,
                    // and a negative value keeps index 0.
                    int rounded = Math.round(position + positionOffset);
                    if (rounded >= colorList.size()) {
                        colorIndex = colorList.size() - 1;
                    } else if (rounded >= 0) {
                        colorIndex = rounded;
                    }
                    int color = Color.parseColor(colorList.get(colorIndex).getColorHex());
                    int red = Color.red(color);
                    int green = Color.green(color);
                    int blue = Color.blue(color);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(Color.argb(textStyle.backgroundAlpha, red, green, blue));
                    // The stored radius is in dp and is converted to pixels for the drawable.
                    shape.setCornerRadius(DimensionUtils.dpToPx(requireContext(), textStyle.backgroundBorderRadius));
                    previewEffectText.setBackground(shape);
                    textStyle.backgroundColor = color;
                    textStyle.backgroundColorIndex = Math.round(position + positionOffset);

                    // The radius bar is enabled once a background colour has been chosen.
                    backgroundBorderRadiusSeekBar.setEnabled(true);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Horizontal padding: the progress is a dp value converted to pixels for left and right,
        // while top and bottom keep their current values.
        backgroundWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewEffectText.setPadding(DimensionUtils.dpToPx(requireContext(), progress), previewEffectText.getPaddingTop(),
                        DimensionUtils.dpToPx(getContext(), progress), previewEffectText.getPaddingBottom());
                textStyle.paddingWidth = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Vertical padding: the same dp-to-pixel conversion applied to top and bottom only.
        backgroundHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewEffectText.setPadding(previewEffectText.getPaddingLeft(), DimensionUtils.dpToPx(requireContext(), progress),
                        previewEffectText.getPaddingRight(), DimensionUtils.dpToPx(getContext(), progress));
                textStyle.paddingHeight = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The full-width background checkbox is handled by a separate listener class that is given
        // this dialog.
        backgroundFullScreenCheckBox.setOnCheckedChangeListener(new FullScreenListener(this));

        // Inverted like the text bar: progress 40 stores alpha 215. The alpha is always stored,
        // but the preview is only redrawn while the background is shown.
        backgroundTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textStyle.backgroundAlpha = 255 - progress;
                if (textStyle.showBackground) {
                    int red = Color.red(textStyle.backgroundColor);
                    int green = Color.green(textStyle.backgroundColor);
                    int blue = Color.blue(textStyle.backgroundColor);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(Color.argb(textStyle.backgroundAlpha, red, green, blue));
                    shape.setCornerRadius(DimensionUtils.dpToPx(requireContext(), textStyle.backgroundBorderRadius));
                    previewEffectText.setBackground(shape);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Clamps the size to a minimum of 15: progress 8 becomes 15 and progress 22 stays 22.
        // TextView.setTextSize(float) takes scaled pixels.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = progress;
                if (progress < 15) {
                    size = 15;
                }
                previewEffectText.setTextSize(size);
                textStyle.textSize = size;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Stores the new radius and, when the background is shown, rebuilds the shape with the
        // current colour and alpha so neither is lost.
        backgroundBorderRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textStyle.backgroundBorderRadius = progress;
                if (textStyle.showBackground) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setCornerRadius(DimensionUtils.dpToPx(requireContext(), progress));
                    int red = Color.red(textStyle.backgroundColor);
                    int green = Color.green(textStyle.backgroundColor);
                    int blue = Color.blue(textStyle.backgroundColor);
                    shape.setColor(Color.argb(textStyle.backgroundAlpha, red, green, blue));
                    previewEffectText.setBackground(shape);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A keyboard height stored from an earlier session is applied only when positive; the
        // default of -1 means none has been recorded yet.
        if (requireContext().getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).getInt(AppSettings.KEY_KEYBOARD_HEIGHT, -1) > 0) {
            applyKeyboardHeight(getContext().getSharedPreferences(AppSettings.PREFS,
                    Context.MODE_PRIVATE).getInt(AppSettings.KEY_KEYBOARD_HEIGHT, -1));
        }

        // Restores the saved style. This runs after all listeners are attached, so each
        // setProgress or setChecked below that changes a value can fire its listener, which writes
        // the value back into textStyle and restyles the preview.
        applyStyleToPreview();
        textSizeSeekBar.setProgress(textStyle.textSize);
        // The adapters get the stored indices so the previously chosen font and shadow show as
        // selected.
        fontAdapter.selectedIndex = textStyle.fontIndex;
        shadowAdapter.selectedIndex = textStyle.shadowIndex;
        previewEffectText.setTextAlignment(textStyle.textAlign);
        colorCarousel.setCurrentItem(textStyle.textColorIndex, false);
        // Converts the stored alpha back to the inverted bar position: alpha 200 becomes progress
        // 55.
        textTransparentSeekBar.setProgress(255 - textStyle.textAlpha);
        backgroundColorCarousel.setCurrentItem(textStyle.backgroundColorIndex, false);
        switchBackgroundTexture.setChecked(textStyle.showBackground);
        backgroundTransparentSeekBar.setProgress(255 - textStyle.backgroundAlpha);
        backgroundFullScreenCheckBox.setChecked(textStyle.backgroundFullScreen);
        backgroundBorderRadiusSeekBar.setProgress(textStyle.backgroundBorderRadius);
        backgroundWidthSeekBar.setProgress(textStyle.paddingWidth);
        backgroundHeightSeekBar.setProgress(textStyle.paddingHeight);

        // When a texture was active, the texture slider and its marker are restored instead of the
        // colour marker.
        if (textStyle.textShader != null) {
            textTextureSlider.setCurrentItem(textStyle.textureIndex, false);
            if (arrowTextTexture.getVisibility() == View.INVISIBLE) {
                arrowTextTexture.setVisibility(View.VISIBLE);
                highlightTextTexture.setVisibility(View.VISIBLE);
                arrowColorDown.setVisibility(View.INVISIBLE);
                highlightColor.setVisibility(View.GONE);
            }
        }

        // Waits 500 ms after the view is built before asking for the soft keyboard on the focused
        // edit text.
        addTextEditText.postDelayed(() -> inputMethodManager.showSoftInput(addTextEditText, InputMethodManager.SHOW_IMPLICIT), 500L);

        return rootView;
    }

    /**
     * Turns the dialog into a transparent, full-screen overlay that dims what lies behind it by
     * 0.3.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.3F;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(layoutParams);
            // Back presses and outside touches do not close the dialog; in this class dismiss is
            // called only from the save button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Switches between three exclusive modes (keyboard, font panel, colour panel), cycles the
     * alignment, or saves.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showKeyboard:
                // Keyboard mode makes the edit text editable and visible again, hides both panels
                // and forces the soft keyboard.
                addTextEditText.setFocusable(true);
                addTextEditText.setFocusableInTouchMode(true);
                addTextEditText.setClickable(true);
                addTextEditText.setVisibility(View.VISIBLE);
                addTextEditText.requestFocus();

                updateHighlight(showKeyboardButton);

                changeFontLayout.setVisibility(View.INVISIBLE);
                changeColorLayout.setVisibility(View.INVISIBLE);
                addTextToolbar.invalidate();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.changeFont:
                // Font mode hides the keyboard and turns the edit text off so typing cannot land
                // while the panel is shown.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                changeFontLayout.setVisibility(View.VISIBLE);
                changeColorLayout.setVisibility(View.INVISIBLE);
                addTextEditText.setVisibility(View.INVISIBLE);
                addTextEditText.setFocusable(false);
                addTextEditText.setFocusableInTouchMode(false);
                addTextEditText.setClickable(false);

                updateHighlight(changeFontButton);

                break;
            case R.id.changeColor:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                changeColorLayout.setVisibility(View.VISIBLE);
                addTextEditText.setFocusable(false);
                addTextEditText.setFocusableInTouchMode(false);
                addTextEditText.setClickable(false);

                updateHighlight(changeColorButton);

                changeFontLayout.setVisibility(View.INVISIBLE);
                addTextEditText.setVisibility(View.INVISIBLE);
                break;
            case R.id.changeAlign:
                // Cycles center, then end, then start, then center; any other stored alignment
                // leaves the value and icon unchanged.
                if (textStyle.textAlign == View.TEXT_ALIGNMENT_CENTER) {
                    textStyle.textAlign = View.TEXT_ALIGNMENT_TEXT_END;
                    changeAlignButton.setImageDrawable(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_ic_img_alignment_right));
                } else if (textStyle.textAlign == View.TEXT_ALIGNMENT_TEXT_END) {
                    textStyle.textAlign = View.TEXT_ALIGNMENT_TEXT_START;
                    changeAlignButton.setImageDrawable(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_ic_img_alignment_left));
                } else if (textStyle.textAlign == View.TEXT_ALIGNMENT_TEXT_START) {
                    textStyle.textAlign = View.TEXT_ALIGNMENT_CENTER;
                    changeAlignButton.setImageDrawable(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_ic_img_alignment_center));
                }
                // Re-sets the preview with its own trimmed text; textStyle.text itself is not
                // trimmed.
                previewEffectText.setText(previewEffectText.getText().toString().trim());
                break;
            case R.id.saveChange:
                // Null or empty text is not saved; the listener gets onTextCancelled instead.
                if (textStyle.text == null || textStyle.text.length() == 0) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    textActionListener.onTextCancelled();
                    dismiss();
                } else {

                    // The measured size of the preview is captured before dismissal so the
                    // receiver gets the laid-out dimensions.
                    textStyle.textWidth = previewEffectText.getMeasuredWidth();
                    textStyle.textHeight = previewEffectText.getMeasuredHeight();

                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // onTextSaved receives the style, then onTextRendered receives the preview
                    // view itself, in that order.
                    textActionListener.onTextSaved(textStyle);

                    textActionListener.onTextRendered(previewEffectText);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Compares by reference: the matching icon gets the highlight background and every other icon
     * gets the plain one.
     */
    public final void updateHighlight(ImageView highlightIcon) {
        for (ImageView iv : highlightViews) {
            if (iv == highlightIcon) {
                highlightIcon.setBackground(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_bg_highlight));
            } else {
                iv.setBackground(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_bg_highlight_fake));
            }
        }
    }

    /**
     * Pushes every stored style value into the preview and the alignment icon; used when the
     * dialog opens with an existing style.
     */
    @SuppressLint("WrongConstant")
    public final void applyStyleToPreview() {

        // Full-width mode stretches the preview across its parent while keeping its height wrapped
        // to the text.
        if (textStyle.backgroundFullScreen) {
            previewEffectText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Each later step overrides the earlier background: plain colour, then colour with alpha,
        // then a rounded shape when the radius is above zero.
        if (textStyle.showBackground) {
            // A stored colour of 0 is skipped, leaving the layout's background in place.
            if (textStyle.backgroundColor != 0) {
                previewEffectText.setBackgroundColor(textStyle.backgroundColor);
            }
            if (textStyle.backgroundAlpha < 255) {
                int red = Color.red(textStyle.backgroundColor);
                int green = Color.green(textStyle.backgroundColor);
                int blue = Color.blue(textStyle.backgroundColor);
                previewEffectText.setBackgroundColor(Color.argb(textStyle.backgroundAlpha, red, green, blue));
            }
            if (textStyle.backgroundBorderRadius > 0) {
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(DimensionUtils.dpToPx(requireContext(), textStyle.backgroundBorderRadius));
                int color = textStyle.backgroundColor;
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                shape.setColor(Color.argb(textStyle.backgroundAlpha, red, green, blue));
                previewEffectText.setBackground(shape);
            }
        }
        // Here the height padding is applied as the raw stored number, not converted from dp.
        if (textStyle.paddingHeight > 0) {
            previewEffectText.setPadding(previewEffectText.getPaddingLeft(), textStyle.paddingHeight, previewEffectText.getPaddingRight(), textStyle.paddingHeight);
            backgroundHeightSeekBar.setProgress(textStyle.paddingHeight);
        }

        // This width padding is raw as well, but it is replaced a few lines below by the
        // dp-converted value: width 10 at density 2 ends up as 20 px.
        if (textStyle.paddingWidth > 0) {
            previewEffectText.setPadding(textStyle.paddingWidth, previewEffectText.getPaddingTop(), textStyle.paddingWidth, previewEffectText.getPaddingBottom());
            backgroundWidthSeekBar.setProgress(textStyle.paddingWidth);
        }
        if (textStyle.text != null) {
            previewEffectText.setText(textStyle.text);
            addTextEditText.setText(textStyle.text);
            addTextEditText.setSelection(textStyle.text.length());
        }
        if (textStyle.textShader != null) {
            previewEffectText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            previewEffectText.getPaint().setShader(textStyle.textShader);
        }
        if (textStyle.textAlign == View.TEXT_ALIGNMENT_CENTER) {
            changeAlignButton.setImageDrawable(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_ic_img_alignment_center));
        } else if (textStyle.textAlign == View.TEXT_ALIGNMENT_TEXT_END) {
            changeAlignButton.setImageDrawable(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_ic_img_alignment_right));
        } else if (textStyle.textAlign == View.TEXT_ALIGNMENT_TEXT_START) {
            changeAlignButton.setImageDrawable(AppResources.DrawableLoader.getDrawable(requireContext(), R.drawable.puzzle_ic_img_alignment_left));
        }

        previewEffectText.setPadding(DimensionUtils.dpToPx(requireContext(), textStyle.paddingWidth),
                previewEffectText.getPaddingTop(), DimensionUtils.dpToPx(requireContext(), textStyle.paddingWidth) ,
                previewEffectText.getPaddingBottom());

        // Recombines the stored colour with the stored alpha, so the transparency survives
        // reopening.
        int color = textStyle.textColor;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        previewEffectText.setTextColor(Color.argb(textStyle.textAlpha, red, green, blue));
        previewEffectText.setTextAlignment(textStyle.textAlign);
        previewEffectText.setTextSize(textStyle.textSize);

        FontManager.applyFont(requireContext(), previewEffectText, textStyle.fontName);

        // A null shadow leaves the preview with no shadow layer from here.
        if (textStyle.shadow != null) {
            previewEffectText.setShadowLayer(textStyle.shadow.radius, textStyle.shadow.dx, textStyle.shadow.dy, textStyle.shadow.color);
        }
        previewEffectText.invalidate();
    }

    /**
     * Adapter callback: stores both name and index, the index so the adapter can restore the
     * selection next time.
     */
    @Override
    public void onFontSelected(int index, String fontName) {
        textStyle.fontName = fontName;
        textStyle.fontIndex = index;
        FontManager.applyFont(requireContext(), previewEffectText, fontName);
    }

    /**
     * Adapter callback: stores the shadow and its index and applies radius, offsets and colour to
     * the preview.
     */
    @Override
    public void onShadowSelected(int index, TextStyle.ShadowParams shadow) {
        textStyle.shadow = shadow;
        textStyle.shadowIndex = index;
        previewEffectText.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
    }

    /**
     * Posts the height to a KeyboardHeightRunnable through a Handler on the calling thread's
     * looper, so it runs after the current view setup finishes.
     */
    public final void applyKeyboardHeight(final int heightOfKeyboard) {
        Handler handler = new Handler();
        handler.post(new KeyboardHeightRunnable(this, heightOfKeyboard));
    }

    /**
     * Implemented by the creator to receive the finished text: the style and rendered view on
     * save, or a cancel when the text is empty.
     */
    public interface OnTextActionListener {
        void onTextSaved(TextStyle styleInfo);

        void onTextCancelled();

        void onTextRendered(TextView textView);
    }
}
