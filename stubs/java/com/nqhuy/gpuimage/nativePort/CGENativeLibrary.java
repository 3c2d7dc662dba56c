package com.nqhuy.gpuimage.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the native filter library's entry point (a GPU image filter renderer). It keeps the
 * image-loading callback that filter configs use for their textures; the stand-in renderer
 * (ImageGLSurfaceView) hands back a copy of the bitmap it gets.
 */
public final class CGENativeLibrary {
    public static LoadImageCallback loadImageCallback;
    public static Object callbackArg;

    /** Loads a named image for a filter, and is told when the filter is done with it. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        // Only kept: no code here calls loadImage or loadImageOK.
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
