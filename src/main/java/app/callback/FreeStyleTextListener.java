/*
 * Turns the text from the text dialog on FreeStyleActivity into an image sticker. Only
 * onTextRendered acts. It draws the text view into a bitmap and wraps that bitmap in a StickerView
 * sized to the activity's view dimensions. It then adds the view to the sticker container and
 * makes it the active sticker in edit mode. Saving and cancelling do nothing here.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;
import callback.FreeStyleStickerListener;
import sticker.StickerState;
import sticker.StickerView;

public final class FreeStyleTextListener implements AddTextDialogFragment.OnTextActionListener {
    public final FreeStyleActivity activity;

    public FreeStyleTextListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextSaved(TextStyle textStyle) {
    }

    @Override
    public final void onTextCancelled() {
    }

    @Override
    public final void onTextRendered(TextView textView) {

        // Empty text produces no sticker.
        if (textView.getText().length() != 0) {
            // The cursor, selection, error and composing marks are cleared first so that none of
            // them is drawn into the bitmap.
            textView.setCursorVisible(false);
            textView.setSelectAllOnFocus(false);
            textView.setError(null);
            textView.setSelected(false);
            textView.clearComposingText();

            Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            int width = textView.getWidth();
            int height = textView.getHeight();
            // Laying the view out at the origin makes draw paint it from the bitmap's top-left
            // corner, at the bitmap's own size.
            textView.layout(0, 0, width, height);
            textView.draw(canvas);

            StickerView stickerView = new StickerView(activity, activity.viewWidth, activity.viewHeight, false);
            stickerView.setBitmap(bitmap);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            activity.stickerContainer.addView(stickerView, layoutParams);

            // The state pairs the new view with its bitmap and is handed to the sticker's
            // operation listener below.
            StickerState stickerEntry = new StickerState(stickerView, 0, bitmap);

            // Only one sticker is in edit mode at a time: the previous active sticker leaves edit
            // mode before the new one takes its place.
            StickerView previousSticker = activity.activeSticker;
            if (previousSticker != null) {
                previousSticker.setInEdit(false);
            }

            activity.activeSticker = stickerView;
            stickerView.setInEdit(true);
            stickerView.setOperationListener(new FreeStyleStickerListener(activity, stickerEntry));
        }
    }
}
