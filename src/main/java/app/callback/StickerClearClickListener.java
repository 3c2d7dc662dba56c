/*
 * On click, clears the editor view's handling sticker by passing null, then calls
 * updateStickerState. The order matters because the update must run after the sticker is cleared.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

public final class StickerClearClickListener implements View.OnClickListener {
    public final EditImageActivityOld activity;

    public StickerClearClickListener(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoEditorView.setHandlingSticker(null);
        activity.updateStickerState();
    }
}
