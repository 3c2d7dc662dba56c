/*
 * Applies a given Sticker overlay to a SplashView with a fixed mode of 1 when run, for example
 * after being posted to a view.
 */
package app.splash;

import com.prinetro.ai.photoeditor.activity.edit.splash.SplashView;

import sticker.MaskFramePair;
import sticker.Sticker;

public final class SplashRunnable implements Runnable{

    public final SplashView splashView;
    public final Sticker overlay;
    public final int mode = 1;

    public SplashRunnable(SplashView splashView, MaskFramePair pair) {
        this.splashView=splashView;
        // The MaskFramePair is stored as the Sticker that applyOverlay receives.
        this.overlay=pair;
    }

    @Override
    public final void run() {
        splashView.applyOverlay(overlay,mode);
    }
}
