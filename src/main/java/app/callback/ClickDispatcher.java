/*
 * Routes a view click to one of two actions chosen by mode: mode 0 steps the photo editor's
 * history back one bitmap, and any other mode dismisses a crop dialog. If the target's type does
 * not match the mode, the cast throws.
 */
package app.callback;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.edit.PhotoEditorView;

import crop.CropDialogFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                EditImageActivityOld activity = (EditImageActivityOld) target;
                PhotoEditorView editorView = activity.photoEditorView;
                int index = editorView.historyIndex;
                // At index 0 there is nothing earlier, so the click is ignored. Otherwise index 3
                // becomes 2 and the bitmap stored at position 2 is shown.
                if (index <= 0) return;
                editorView.historyIndex = index - 1;
                editorView.setImageSourceUndoRedo(editorView.historyBitmaps.get(index - 1));
                return;
            }
            default: {
                CropDialogFragment dialog = (CropDialogFragment) target;
                dialog.dismiss();
                return;
            }
        }
    }
}
