/*
 * A full-screen dialog that sets a photo inside a frame and saves the framed result as a bitmap.
 * The user picks the frame's aspect ratio, its background (the blurred photo, a colour swiped on a
 * carousel, or a tiled pattern), the photo's margin and a coloured border. onCreateView wires
 * three tabs that switch between the ratio list, background panel and padding panel; the adapters
 * call back into onRatioChanged, onFrameSelected and onColorSelected, while the carousel and seek
 * bar listeners change photoWrapper and photoView directly. sourceBitmap and blurBitmap must be
 * set before the view is created, and blurBitmap is recycled in onDestroyView. Saving captures
 * photoWrapper, copies the capture and passes it to BitmapSaveTask, which uses setLoading to block
 * touches while it runs.
 */
package instagram;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.ColorListAdapter;

import app.ads.AdsManager;

import app.callback.ConfirmActionListener;

import color.ColorSelectListener;

import editor.PhotoEditDialog;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselPicker;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselAdapter;

import screen.ScreenSize;

import image.BitmapUtils;

import java.util.ArrayList;

import model.AspectRatio;

import ratio.Ratio;
import ratio.InstaRatioAdapter;

import palette.ColorPalette;
import util.DimensionUtils;

/**
 * The adapters created in onCreateView hold this dialog as their listener, so picks in the ratio
 * list, the pattern list and the colour list come back through the three interface methods below.
 */
public class InstagramEditDialog extends PhotoEditDialog implements InstaRatioAdapter.AdapterListener, PagerFrameAdapter.FrameSelectListener, ColorSelectListener {

    public Callback listener;
    /**
     * Shown in photoView when the view is created. onDestroyView only drops the reference to it
     * and does not recycle it.
     */
    public Bitmap sourceBitmap;
    /**
     * Shown in blurView behind the photo until a colour or pattern replaces it. The dialog
     * recycles it in onDestroyView, so it must be non-null then and must not be used elsewhere
     * afterwards.
     */
    public Bitmap blurBitmap;
    public RecyclerView ratioList;
    public RecyclerView pagerFramesList;
    public ImageView photoView;
    public TextView ratioTab;
    public LinearLayout paddingPanel;
    public TextView backgroundTab;
    public TextView borderTab;
    public ConstraintLayout ratioLayout;
    public LinearLayout backgroundPanel;
    public ImageView blurView;
    public RelativeLayout loadingView;
    /**
     * Replaced in onCreateView by ColorPalette.getColors(). The carousel listener casts each entry
     * to CarouselPicker.PickerItem, so the list must hold only that type.
     */
    public ArrayList colorList = new ArrayList();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before any content is added, so this comes before
        // inflation. FLAG_FULLSCREEN makes the window full screen.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.edit_insta_layout, container, false);

        FragmentActivity context = getActivity();
        // Passes the screen's width and height to the ratio adapter. Its picks arrive in
        // onRatioChanged through the listener field set on the next line.
        Ratio screenRatio = new Ratio(ScreenSize.width, ScreenSize.height);
        InstaRatioAdapter ratioAdapter = new InstaRatioAdapter(context, screenRatio);
        ratioAdapter.listener = this;

        loadingView = view.findViewById(R.id.loadingView);
        // Stays hidden until setLoading(true) shows it during a save.
        loadingView.setVisibility(View.GONE);

        ratioList = view.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(ratioAdapter);

        //add colorspicker for backgrounds

        CarouselPicker colorPicker = view.findViewById(R.id.color_picker_insta);
        colorList = ColorPalette.getColors();
        CarouselAdapter colorAdapter = new CarouselAdapter(requireContext(), colorList);
        colorPicker.setAdapter(colorAdapter);

        colorPicker.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is above zero only while the carousel is between pages.
                // Math.round picks the nearer page, so position 3 with offset 0.6 paints entry 4.
                // The blur view is hidden so the solid colour is visible.
                if (positionOffset > 0) {
                    blurView.setVisibility(View.GONE);
                    int color = Color.parseColor(((CarouselPicker.PickerItem) colorList.get(Math.round(position + positionOffset))).getColorHex());
                    photoWrapper.setBackgroundColor(color);
                    photoWrapper.invalidate();
                }

            }

            @Override
            public void onPageSelected(int position) {
                // not used
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // not used
            }
        });

        backgroundPanel = view.findViewById(R.id.llBackground);
        pagerFramesList = view.findViewById(R.id.rv_pager_frames);
        pagerFramesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // PagerFrameAdapter reports the chosen pattern's drawable id to onFrameSelected.
        pagerFramesList.setAdapter(new PagerFrameAdapter(getContext(), this));
        backgroundPanel.setVisibility(View.GONE);

        // The three tabs act as one exclusive switch. Each listener shows its own panel, hides the
        // other two, gives itself the accent colour and bottom border, and resets the other tabs.
        // paddingPanel and borderTab are assigned further down this method, which works because
        // the listeners run only on a click, after onCreateView has returned.
        ratioTab = view.findViewById(R.id.ratio);
        ratioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.VISIBLE);
                backgroundPanel.setVisibility(View.GONE);
                paddingPanel.setVisibility(View.GONE);
                ratioTab.setTextColor(getResources().getColor(R.color.colorAccent));
                ratioTab.setBackgroundResource(R.drawable.app_control_border_bottom);
                backgroundTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                borderTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                backgroundTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });
        backgroundTab = view.findViewById(R.id.background);
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.VISIBLE);
                paddingPanel.setVisibility(View.GONE);
                backgroundTab.setTextColor(getResources().getColor(R.color.colorAccent));
                backgroundTab.setBackgroundResource(R.drawable.app_control_border_bottom);
                ratioTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                borderTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                ratioTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });
        paddingPanel = view.findViewById(R.id.instagramPadding);
        paddingPanel.setVisibility(View.GONE);
        borderTab = view.findViewById(R.id.border);
        borderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paddingPanel.setVisibility(View.VISIBLE);
                ratioList.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                borderTab.setTextColor(getResources().getColor(R.color.colorAccent));
                borderTab.setBackgroundResource(R.drawable.app_control_border_bottom);
                backgroundTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                ratioTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                backgroundTab.setBackgroundResource(0);
                ratioTab.setBackgroundResource(0);

            }
        });

        RecyclerView rvColors = view.findViewById(R.id.rv_colors);
        rvColors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        // The colour adapter reports each pick to onColorSelected.
        rvColors.setAdapter(new ColorListAdapter(getContext(), this, 0));

        SeekBar paddingControl = view.findViewById(R.id.paddingInsta);
        paddingControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is converted from dp to pixels and applied as an equal margin on all
                // four sides of photoView, shrinking the photo inside the wrapper. The cast needs
                // photoView's parent to be a FrameLayout.
                int pad = DimensionUtils.dpToPx(getContext(), progress);
                FrameLayout.LayoutParams parameters = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                parameters.setMargins(pad, pad, pad, pad);
                photoView.setLayoutParams(parameters);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Assigned after the seek bar listener is attached, which works because that listener
        // first runs on a later change.
        photoView = view.findViewById(R.id.instagramPhoto);
        photoView.setImageBitmap(sourceBitmap);
        photoView.setAdjustViewBounds(true);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The display size in pixels. Only size.x is used, so the starting frame depends on the
        // screen width alone.
        display.getSize(size);


        ratioLayout = view.findViewById(R.id.ratioLayout);
        blurView = view.findViewById(R.id.blurView);
        blurView.setImageBitmap(blurBitmap);
        photoWrapper = view.findViewById(R.id.wrapInstagram);
        // The wrapper starts as a square whose side is the screen width, for example 1080 × 1080
        // on a 1080-pixel-wide screen, until a ratio is picked.
        ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(size.x, size.x);
        photoWrapper.setLayoutParams(constraintParams);

        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        // TOP, LEFT, BOTTOM and RIGHT are all pinned to the parent, which centres the
        // fixed-size wrapper inside ratioLayout.
        set.connect(photoWrapper.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP);
        set.connect(photoWrapper.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT);
        set.connect(photoWrapper.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(photoWrapper.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT);
        set.applyTo(ratioLayout);
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving anything.
                dismiss();
            }
        });

        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the cache off and on again drops any earlier capture, so the saved
                // bitmap matches what is on screen now. The task recycles what it is given, so it
                // gets a copy and the capture stays the view's.
                photoWrapper.setDrawingCacheEnabled(false);
                photoWrapper.setDrawingCacheEnabled(true);
                Bitmap bitmap = photoWrapper.getDrawingCache(false);
                // copy(config, false) makes an immutable copy in the capture's own pixel format.
                new BitmapSaveTask().execute(new Bitmap[]{bitmap.copy(bitmap.getConfig(), false)});
            }
        });
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, for example when the fragment is not shown as a dialog, so the
        // window is sized only when a dialog exists. The window fills its parent both ways and
        // gets a black backdrop.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onRatioChanged(AspectRatio ratio) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Read at click time, after layout has run. Before layout it would be 0.
        int parentHeight = ratioLayout.getHeight();
        int[] resolution;
        if (ratio.height > ratio.width) {
            int estimatedWidth = (int) (parentHeight * ratio.getRatio());
            if (estimatedWidth < size.x) {
                resolution = new int[]{estimatedWidth, parentHeight};
            } else {
                // The width from the height would overflow the screen, so the width is capped at
                // the screen width and the height is derived from it.
                resolution = new int[]{size.x, (int) (size.x / ratio.getRatio())};
            }
        } else {
            int estimatedHeight = (int) (size.x / ratio.getRatio());
            if (estimatedHeight > parentHeight) {
                // The height from the screen width would overflow ratioLayout, so the height is
                // capped and the width is derived from it.
                resolution = new int[]{(int) (parentHeight * ratio.getRatio()), parentHeight};
            } else {
                resolution = new int[]{size.x, estimatedHeight};
            }
        }
        ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(resolution[0], resolution[1]);
        photoWrapper.setLayoutParams(constraintParams);
        // New layout params drop the wrapper's constraints, so all four sides are pinned again to
        // keep it centred.
        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        set.connect(photoWrapper.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP);
        set.connect(photoWrapper.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT);
        set.connect(photoWrapper.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(photoWrapper.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT);
        set.applyTo(ratioLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees blurBitmap's pixels once the views that show it are gone. A later call here would
        // fail on the null field.
        blurBitmap.recycle();
        blurBitmap = null;
        sourceBitmap = null;
    }

    /**
     * Any exception, for example from getDialog() returning null after dismissal, is caught and
     * ignored, so the save task's callbacks never fail because of it.
     */
    public void setLoading(boolean loading) {
        try {
            if (loading) {
                // FLAG_NOT_TOUCHABLE makes the dialog's window ignore touches while a save is running.
                // clearFlags restores input.
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Declares no methods.
     */
    public interface Callback {
    }

    /**
     * The resource is decoded again on every pick.
     */
    @Override
    public void onFrameSelected(int drawableId) {
        // A pattern tiles behind the photo in place of the blurred photo.
        BitmapDrawable pattern = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), drawableId));
        // REPEAT on both axes tiles the image at its decoded size instead of stretching it over
        // the frame.
        pattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        blurView.setVisibility(View.GONE);
        photoWrapper.setBackground(pattern);
    }

    @Override
    public void onColorSelected(String color) {
        // The background colour shows only through photoView's padding, so any colour other than
        // the literal "#00000000" gets a 3 dp border in that colour. That value removes the
        // padding, so the photo fills its bounds again.
        photoView.setBackgroundColor(Color.parseColor(color));
        if (!color.equals("#00000000")) {
            int pad = DimensionUtils.dpToPx(getContext(), 3);
            photoView.setPadding(pad, pad, pad, pad);
        } else {
            photoView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Runs the save in three steps: block input, process the copied capture, then hand the result
     * on. The capture copy passed in belongs to the task.
     */
    public final class BitmapSaveTask extends BitmapTask {
        public BitmapSaveTask() {
        }

        @Override
        public void onPreExecute() {
            // Runs before doInBackground, so touches are blocked and the loading view shows while
            // processing runs.
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Bitmap[] bitmaps) {
            // Processes the copy, then recycles it and clears its array slot, since only the
            // processed bitmap is returned.
            Bitmap processed = BitmapUtils.process(bitmaps[0]);
            bitmaps[0].recycle();
            bitmaps[0] = null;
            return processed;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Passes the processed bitmap, with this task, in a ConfirmActionListener to
            // AdsManager's showInterstitial together with the value 40000L. The loading state is
            // not cleared here.
            AdsManager.getInstance().showInterstitial(requireActivity(), new ConfirmActionListener(this, bitmap), 40000L);
        }
    }
}
