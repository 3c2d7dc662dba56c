package com.nqhuy.gpuimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the native filter library's GL preview view (a renderer). It shows the bitmap it
 * gets as a plain ImageView, keeps the filter config and intensity, and hands back a copy of that
 * bitmap as the result. GL-thread events run on the main thread.
 */
public class ImageGLSurfaceView extends ImageView {
    public Bitmap imageBitmap;
    public String filterConfig;
    public float filterIntensity = 1.0f;
    public OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Heard once the view can take an image. */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Receives the filtered image. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    /** The surface is ready once the view is attached; a callback set later is called at once. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            post(new Runnable() {
                @Override
                public void run() {
                    surfaceCreatedCallback.surfaceCreated();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        imageBitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFilterWithConfig(String config) {
        // Only stored: no filter is drawn, so the shown image and the result stay unfiltered.
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        // Only stored; the intensity changes nothing here.
        filterIntensity = intensity;
    }

    public void queueEvent(Runnable event) {
        // Runs the event on the main thread, not a GL thread.
        post(event);
    }

    /** Hands back a copy of the shown bitmap, on the main thread. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // Copy of the unfiltered image, or null before any setImageBitmap.
                callback.get(imageBitmap == null ? null : imageBitmap.copy(Bitmap.Config.ARGB_8888, true));
            }
        });
    }
}
