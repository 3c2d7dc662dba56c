/*
 * A dialog built on ImageEditor that previews the photo as a mosaic on glSurfaceView. Choosing an
 * option and moving the intensity bar both call showMosaic, which rebuilds the preview from
 * sourceBitmap with the current block option and strength. save() takes the surface's result
 * bitmap and passes it to an interstitial ad call, along with a MosaicCallback wrapped in a
 * ResultCallback.
 */
package com.prinetro.ai.photoeditor.activity.edit.mosaic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.List;

import app.ads.AdsManager;
import app.callback.ResultCallback;
import editor.ImageEditor;
import filter.FilterEditor;

/**
 * The mosaic dialog: the photo in square blocks of a chosen size, and the strength bar sets how
 * much of the mosaic covers the photo.
 */
public class MosaicFragment extends ImageEditor {
    /** Block size of each option, in hundredths of the photo's width. */
    public static final int[] BLOCKS = {0, 1, 2, 4};

    public FilterEditor mosaicView;
    /**
     * Index into BLOCKS and the option names, which line up one to one.
     */
    public int blockIndex;

    public static void show(FragmentActivity activity, OnImageListener listener, Bitmap bitmap) {
        showDialog(new MosaicFragment(), activity, listener, bitmap);
    }

    @Override
    public List<String> optionNames() {
        return Arrays.asList("Off", "Fine", "Medium", "Coarse");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mosaicView = preview;
        return view;
    }

    @Override
    public void onOptionSelected(int index) {
        blockIndex = index;
        showMosaic();
    }

    @Override
    public void onIntensityChanged(int progress) {
        intensity = progress / 100f;
        showMosaic();
    }

    public void showMosaic() {
        glSurfaceView.setImageBitmap(mosaic(sourceBitmap, BLOCKS[blockIndex], intensity));
    }

    /** The photo in blocks of the given size (in hundredths of its width), over it at a strength. */
    public static Bitmap mosaic(Bitmap source, int block, float strength) {
        int w = source.getWidth();
        int h = source.getHeight();
        // A block size of 0 still gives 1, so "Off" scales the photo to its own size and yields
        // blocks of one pixel, which is the photo itself.
        int size = Math.max(1, w * block / 100);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / size), Math.max(1, h / size), false);
        // Scaling down and back up without filtering repeats each small pixel over a size by size
        // square; for example, a 1000 px wide photo with block 4 gets 40 px blocks from a 25 px
        // wide copy.
        Bitmap blocks = Bitmap.createScaledBitmap(small, w, h, false);
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // Strength 0.5 gives alpha 127, so the blocks are drawn at half opacity over a copy of the
        // photo.
        paint.setAlpha((int) (255 * strength));
        new Canvas(result).drawBitmap(blocks, 0, 0, paint);
        return result;
    }

    @Override
    public void save() {
        setLoading(true);
        glSurfaceView.getResultBitmap(bitmap -> AdsManager.getInstance().showInterstitial(getActivity(),
                new ResultCallback(new MosaicCallback(this), 1, bitmap), 40000L));
    }

    public void applyMosaic(boolean allowStateLoss, boolean fromOnDismiss) {
        applyChanges(allowStateLoss, fromOnDismiss);
    }

    /** Brings the mosaic photo back to its dialog after the ad. */
    public static final class MosaicCallback {
        public final MosaicFragment owner;

        public MosaicCallback(MosaicFragment owner) {
            this.owner = owner;
        }
    }
}
