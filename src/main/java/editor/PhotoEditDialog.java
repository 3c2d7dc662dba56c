/*
 * Subclasses supply setLoading, and showLoading only forwards to it. onAttach casts the context,
 * so the dialog must be attached to an Activity, and host is null until then. photoWrapper is
 * never assigned here and must be set by the subclass.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

/**
 * The Insta dialog (instagram.InstagramEditDialog) as its save path sees it: the screen that
 * opened it, the framed picture, the loading state, and the task that hands the picture on.
 */
public abstract class PhotoEditDialog extends DialogFragment {
    public Activity host;
    public FrameLayout photoWrapper;

    public abstract void setLoading(boolean loading);

    public void showLoading(boolean loading) {
        setLoading(loading);
    }

    /** Closes the dialog; the arguments are those of DialogFragment's dismissal. */
    public void closeEditor(boolean allowStateLoss, boolean fromOnDismiss) {
        // With fromOnDismiss true nothing happens, because the dialog is already being dismissed.
        if (!fromOnDismiss) {
            if (allowStateLoss) {
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (Activity) context;
    }

    /** Makes the saved picture off the main thread, for this dialog. */
    public abstract class BitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        /**
         * An inner class, so each task keeps a reference to the dialog that created it.
         */
        public final PhotoEditDialog dialog = PhotoEditDialog.this;
    }
}
