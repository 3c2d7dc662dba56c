/*
 * onCreateView sets up the GL filter surface, a horizontal list of filter names and an intensity
 * bar. Picking a name stores its config and renders again; moving the bar stores the strength and
 * renders again. Save shows the loading view, asks the surface for the rendered bitmap and passes
 * it to AdsManager's interstitial inside a ResultCallback that wraps an EditorCallback for this
 * dialog. show or showDialog must be used, so that sourceBitmap and the listener are set before
 * onCreateView reads them.
 */
package editor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdsManager;
import app.callback.ResultCallback;
import filter.FilterEditor;
import glfilter.GlEditorFragment;
import tools.OptionAdapter;

/**
 * The filter dialog: a photo under a chosen filter at a chosen strength. Save renders the
 * filtered photo, shows an ad and hands the photo to the listener.
 */
public class ImageEditor extends GlEditorFragment implements OptionAdapter.OnOptionSelectedListener {
    /** Name and config of each filter. */
    public static final String[][] FILTERS = {
            {"Original", ""},
            {"Mono", "@adjust saturation 0"},
            {"Vivid", "@adjust saturation 1.6"},
            {"Bright", "@adjust brightness 0.2"},
            {"Contrast", "@adjust contrast 1.5"},
            {"Fade", "@adjust contrast 0.7 @adjust brightness 0.1"},
            {"Warm", "@adjust hue 0.1 @adjust saturation 1.2"},
    };

    /**
     * May be null; applyChanges then only closes.
     */
    public OnImageListener listener;
    public FilterEditor preview;
    public OptionAdapter optionAdapter;
    public SeekBar intensityBar;
    public View loadingView;

    /**
     * Creates a new dialog each call, so nothing carries over from an earlier filter session.
     */
    public static void show(FragmentActivity activity, OnImageListener listener, Bitmap bitmap) {
        showDialog(new ImageEditor(), activity, listener, bitmap);
    }

    /**
     * Assigns the fields before show, because onCreateView runs later and reads sourceBitmap. The
     * fragment tag is the class's simple name.
     */
    public static void showDialog(ImageEditor dialog, FragmentActivity activity, OnImageListener listener, Bitmap bitmap) {
        dialog.sourceBitmap = bitmap;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** The option names shown in the list. */
    public List<String> optionNames() {
        // Walks FILTERS in order, so a list position equals the row index that onOptionSelected
        // reads.
        List<String> names = new ArrayList<>();
        for (String[] filter : FILTERS) {
            names.add(filter[0]);
        }
        return names;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter, container, false);
        // Must run before the FilterEditor is built, since attachSurface is what sets
        // glSurfaceView.
        attachSurface(view.findViewById(R.id.filterSurface));
        preview = new FilterEditor(glSurfaceView);
        // Assigns the field directly instead of calling setBitmap, so this step neither resets the
        // config nor puts the photo on the surface.
        preview.bitmap = sourceBitmap;
        loadingView = view.findViewById(R.id.loadingView);
        // Hidden until save starts.
        loadingView.setVisibility(View.GONE);
        RecyclerView list = view.findViewById(R.id.filterList);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        optionAdapter = new OptionAdapter(this);
        list.setAdapter(optionAdapter);
        optionAdapter.setNames(optionNames());
        intensityBar = view.findViewById(R.id.filterIntensity);
        intensityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic progress changes also render again.
                onIntensityChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.imgSave).setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onOptionSelected(int index) {
        // Index 0, "Original", stores the empty config.
        filterConfig = FILTERS[index][1];
        applyFilter();
    }

    /** Progress 0..100 is the filter strength 0..1. */
    public void onIntensityChanged(int progress) {
        // Progress 50 gives intensity 0.5.
        intensity = progress / 100f;
        applyFilter();
    }

    /** Renders the photo as shown, then goes on after an ad. */
    public void save() {
        // Set before the asynchronous render request, so the loading view shows while the bitmap
        // is produced.
        setLoading(true);
        glSurfaceView.getResultBitmap(bitmap -> AdsManager.getInstance().showInterstitial(getActivity(),
                new ResultCallback(new EditorCallback(this), 0, bitmap), 40000L));
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the photo shown to the listener and closes, as DialogFragment's dismissal does with
     * the same two arguments (allow state loss, called from onDismiss).
     */
    public void applyChanges(boolean allowStateLoss, boolean fromOnDismiss) {
        // Skipped when there is no listener or no bitmap, but the dialog still closes.
        if (listener != null && preview.bitmap != null) {
            listener.onBitmapChanged(preview.bitmap);
        }
        // When fromOnDismiss is true the dialog is already closing, so dismiss is not called
        // again.
        if (!fromOnDismiss) {
            if (allowStateLoss) {
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        }
    }

    public interface OnImageListener {
        void onBitmapChanged(Bitmap bitmap);
    }

    /** Brings the rendered photo back to its dialog after the ad. */
    public static final class EditorCallback {
        /**
         * Keeps its dialog reachable after the ad, through the ResultCallback that wraps it.
         */
        public final ImageEditor owner;

        public EditorCallback(ImageEditor owner) {
            this.owner = owner;
        }
    }
}
