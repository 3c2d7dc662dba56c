/*
 * The two Object fields are read differently by each method. For onConfirm, first must be a
 * MainNewActivity and second a ChooseFrameActivity.FrameAction. For run, first is the owner's
 * callback and second the finished Bitmap. Both run branches hand the bitmap back in the same
 * order: clear loading, set the bitmap on the view, then apply with both flags false.
 */
package app.callback;

import android.graphics.Bitmap;

import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.edit.mosaic.MosaicFragment;

import app.ads.AdsManager;
import base.BaseActivity;
import download.DownloadHelper;
import editor.ImageEditor;

/*
 * run: type 1 puts the bitmap into a MosaicFragment, any other type into an ImageEditor.
 * onConfirm: opens ChooseFrameActivity through runWithPermissions.
 */
public final class ResultCallback implements DownloadHelper.DownloadCallback, AdsManager.AdCallback {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Arguments come as first, type, second, which differs from the order the fields are declared
     * in.
     */
    public ResultCallback(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onConfirm() {
        MainNewActivity first = (MainNewActivity) this.first;
        ChooseFrameActivity.FrameAction second = (ChooseFrameActivity.FrameAction) this.second;
        // The task goes out together with the storage permissions, so ChooseFrameActionTask runs
        // through the activity's permission flow rather than directly here.
        first.runWithPermissions(new ChooseFrameActionTask(first, second), BaseActivity.storagePermissions());
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                // Every type except 1 lands here, so first must be an ImageEditor.EditorCallback
                // and second a Bitmap, or the casts throw ClassCastException.
                ImageEditor.EditorCallback editorCallback = (ImageEditor.EditorCallback) first;
                Bitmap filteredBitmap = (Bitmap) second;
                ImageEditor editor = editorCallback.owner;
                editor.setLoading(false);
                editor.preview.setBitmap(filteredBitmap);
                editor.applyChanges(false, false);
                break;
            case 1:
                // Type 1 needs a MosaicFragment.MosaicCallback and a Bitmap. The steps mirror the
                // editor branch, applied to the fragment's mosaic view.
                MosaicFragment.MosaicCallback mosaicCallback = (MosaicFragment.MosaicCallback) first;
                Bitmap mosaicBitmap = (Bitmap) second;
                MosaicFragment mosaicFragment = mosaicCallback.owner;
                mosaicFragment.setLoading(false);
                mosaicFragment.mosaicView.setBitmap(mosaicBitmap);
                mosaicFragment.applyMosaic(false, false);
                break;
        }
    }
}
