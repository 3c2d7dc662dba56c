package app.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.edit.PhotoEditorView;

import java.util.ArrayList;

/**
 * mode 0 steps undo on the old editor's photo view. Any other mode expects a CropDialogFragment as
 * target.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int m = mode;
        Object t = target;
        switch (m) {
            case 0: {
                EditImageActivityOld act = (EditImageActivityOld) t;
                PhotoEditorView view2 = act.photoEditorView;
                int i = view2.historyIndex;
                // At index 0 there is no earlier bitmap, so the click does nothing.
                if (i <= 0) return;
                ArrayList list = view2.historyBitmaps;
                // The index moves back one before that slot is shown, e.g. from 3 to 2.
                view2.historyIndex = i - 1;
                view2.setImageSourceUndoRedo((Bitmap) list.get(i - 1));
                return;
            }
            default: {
                androidx.fragment.app.DialogFragment dialog = (crop.CropDialogFragment) t;
                int i2 = crop.CropDialogFragment.initialValue;
                dialog.dismiss();
                return;
            }
        }
    }
}
