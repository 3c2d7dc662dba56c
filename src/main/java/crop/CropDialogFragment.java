/*
 * Shows a black, full-screen dialog around a CropView. show stores the listener and the bitmap on
 * a new instance, onCreateView hands the bitmap to the view, and save reads the cropped bitmap,
 * passes it to the listener and closes the dialog. The close button goes through a
 * ClickDispatcher.
 */
package crop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prinetro.ai.photoeditor.R;

import app.callback.ClickDispatcher;
import tools.CropResult;

/**
 * The crop dialog: a frame over the photo; save hands the part inside it to the listener.
 */
public class CropDialogFragment extends DialogFragment {

    public CropResult.Listener listener;
    public Bitmap bitmap;
    public CropView cropView;

    public static void show(FragmentActivity activity, CropResult.Listener listener, Bitmap bitmap) {
        CropDialogFragment dialog = new CropDialogFragment();
        // Both fields must be set before the dialog is shown, because onCreateView reads them.
        dialog.listener = listener;
        dialog.bitmap = bitmap;
        dialog.show(activity.getSupportFragmentManager(), "CropDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_crop, container, false);
        cropView = view.findViewById(R.id.cropView);
        cropView.setBitmap(bitmap);
        view.findViewById(R.id.imgClose).setOnClickListener(new ClickDispatcher(1, this));
        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            // The listener is called before dismiss, while the view still holds the frame.
            listener.onBitmapChanged(cropView.getCroppedBitmap());
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is set in onStart, after the dialog exists, so that the dialog fills the
        // screen instead of wrapping its layout.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
}
