/*
 * Declares only the callback type, whose method receives the bitmap produced by an edit.
 */
package editing;

import android.graphics.Bitmap;

/**
 * Hands on an edited bitmap.
 */
public final class EditTool {

    public interface OnEditListener {
        void onEdited(Bitmap bitmap);
    }
}
