/*
 * Turns a photo tap in the picker's adapter into a PickerResult that wraps the path. The result is
 * delivered after the shared interstitial.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;

import app.ads.AdsManager;
import picker.PhotoAdapter;
import picker.PickerResult;

/**
 * The picker's select listener: a picked photo goes on, after an interstitial, to
 * PhotoPickerResultCallback.
 */
public final class PhotoPickerSelectListener implements PhotoAdapter.SelectListener {
    public final PhotoPickerActivity activity;

    public PhotoPickerSelectListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(String path) {
        // The path is wrapped at tap time, so the result keeps this photo even if the selection
        // changes while the ad is on screen.
        AdsManager.getInstance().showInterstitial(activity, new PhotoPickerResultCallback(activity, new PickerResult(path)), 20000L);
    }
}
