/*
 * When an image is picked from the sticker grid, shows the bottom panel and loads the asset as a
 * bitmap. It adds the bitmap to the frame's sticker layout as a centred StickerView. The new
 * sticker takes over edit mode from the previous one. A StickerViewListener built with the
 * sticker's state and layout params handles its later delete, select and copy events.
 */
package app.callback;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

import adapter.ImageAdapter;
import asset.AssetBitmapLoader;
import log.LogUtils;
import panel.PanelUtils;
import screen.ScreenSize;
import sticker.StickerState;
import sticker.StickerView;

/* Sticker Add Callback */
public final class StickerAddCallback implements ImageAdapter.ImageSelectCallback {
    public final FrameActivity activity;

    public StickerAddCallback(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageSelected(String path) {
        PanelUtils.show(activity.bottomLayout, activity.panelViews);
        Bitmap bitmap = AssetBitmapLoader.load(activity, path);
        // The screen width is passed for both dimensions, making the sticker view square.
        StickerView sticker = new StickerView(activity, ScreenSize.width, ScreenSize.width, true);
        try {
            sticker.setBitmap(bitmap);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            activity.stickerLayout.addView(sticker, params);
            StickerState state = new StickerState(sticker, 0, bitmap);
            // The previously active sticker leaves edit mode before the new one is stored and put
            // into edit mode.
            if (activity.stickerView != null) {
                activity.stickerView.setInEdit(false);
            }
            activity.stickerView = sticker;
            sticker.setInEdit(true);
            sticker.setOperationListener(new StickerViewListener(activity, state, params));
        } catch (Exception e) {
            // Any exception here is only logged. If it comes after addView, the view stays in the
            // layout.
            LogUtils.logError("-- error resize bitmap  in addStickerView function");
        }
    }
}
