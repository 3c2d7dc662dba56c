/*
 * A full-screen dialog for a splash or blur edit on a photo, with the untouched source bitmap
 * shown behind a SplashView. splashMode decides whether SplashView starts on the splash or the
 * blur bitmap, which mask and frame assets load, and which preference keys gate the hint dialogs.
 * The shape tab lets the user pick mask and frame pairs from a horizontal list. The draw tab lets
 * the user erase with brush strokes kept on undo and redo stacks. In blur mode the number button
 * starts a BlurTask on sourceBitmap and swaps its result into SplashView while a loading overlay
 * blocks touches. onDestroyView recycles the held bitmaps.
 */
package app.splash;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsManager;
import app.callback.SplashSaveCallback;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.edit.splash.SplashView;
import com.nqhuy.views.elegantnumberbutton.ElegantNumberButton;

import asset.AssetBitmapLoader;
import base.BaseActivity;
import drawing.DrawingModel;
import sticker.MaskFramePair;
import tasks.SplashFrameRunnable;
import image.BitmapUtils;

import java.util.Stack;

public class SplashDialog extends DialogFragment implements SplashIconAdapter.IconSelectListener {

    public RecyclerView optionList;

    /**
     * Used only as the parent for the hint dialogs' inflation, with attach set to false. It is
     * assigned near the end of onCreateView.
     */
    public ViewGroup rootView;

    public ImageView backgroundView;

    public SplashView splashView;

    public ElegantNumberButton blurNumber;

    public RelativeLayout loadingView;

    public LinearLayout drawLayout;

    public TextView shapeTab;

    public TextView drawTab;

    public Bitmap sourceBitmap;

    public Bitmap blurImage;

    public Bitmap splashImage;

    /**
     * True for splash editing and false for blur editing. Set once by newInstance before the view
     * is built.
     */
    public boolean splashMode;

    public ResultCallback callback;

    public FrameLayout frameLayout;

    /**
     * Builds a transparent, non-cancelable hint dialog, so back and outside taps do not close it.
     * Its Done button gets a ShapeDoneListener that holds both this SplashDialog and the alert.
     */
    public static void showPinchZoomDialog(SplashDialog splashDialog){
        View v = LayoutInflater.from(splashDialog.getContext()).inflate(R.layout.edit_splash_pinch_to_zoom_splash,splashDialog.rootView,false);
        AlertDialog.Builder builder = new AlertDialog.Builder(splashDialog.getContext(), R.style.DialogTranspatent);
        builder.setCancelable(false);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        v.findViewById(R.id.btnDone).setOnClickListener(new ShapeDoneListener(splashDialog,dialog));
        Window window = dialog.getWindow();
        // A transparent window background makes only the inflated hint layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The same pattern as showPinchZoomDialog, but with the draw hint layout and a
     * DrawDoneListener.
     */
    public static void showDrawDialog(SplashDialog splashDialog){
        View v = LayoutInflater.from(splashDialog.getContext()).inflate(R.layout.edit_draw_splash,splashDialog.rootView,false);
        AlertDialog.Builder builder = new AlertDialog.Builder(splashDialog.getContext(), R.style.DialogTranspatent);
        builder.setCancelable(false);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        v.findViewById(R.id.btnDone).setOnClickListener(new DrawDoneListener(splashDialog,dialog));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The bitmap sourceBitmap holds the unblurred picture, which the background shows and
     * BlurTask blurs. blurBitmap becomes blurImage, which blur mode shows first. Keep this
     * mapping in mind when changing callers.
     */
    public static void newInstance(BaseActivity activity, Bitmap sourceBitmap, Bitmap blurBitmap, Bitmap splashBitmap,ResultCallback callback,boolean splashMode) {
        // The bitmaps and mode are plain fields, so they must be set before show() for
        // onCreateView to read them.
        SplashDialog splashDialog = new SplashDialog();
        splashDialog.blurImage = blurBitmap;
        splashDialog.sourceBitmap = sourceBitmap;
        splashDialog.splashImage = splashBitmap;
        splashDialog.callback = callback;
        splashDialog.splashMode = splashMode;
        splashDialog.show(activity.getSupportFragmentManager(), "SplashDialog");
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Applied here because the dialog window exists by this callback.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which is why it sits at the
        // very start of view creation.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.edit_splash_layout, container, false);
        backgroundView = view.findViewById(R.id.backgroundView);
        this.splashView = view.findViewById(R.id.splashView);
        this.drawLayout = view.findViewById(R.id.drawLayout);
        // The dialog opens in shape mode, with the brush controls hidden and the option list
        // shown.
        this.drawLayout.setVisibility(View.GONE);
        this.frameLayout = view.findViewById(R.id.frameLayout);
        view.findViewById(R.id.undo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Move the last drawn path from the undo history to the redo history
                Stack<DrawingModel.Stroke> stack = splashView.undoPaths;
                if (!stack.empty()) {
                    DrawingModel.Stroke stroke = stack.pop();
                    splashView.redoPaths.push(stroke);
                    // The stroke is also dropped from drawnPaths, so the next redraw no longer
                    // paints it.
                    splashView.drawnPaths.remove(stroke);
                    splashView.invalidate();
                }
            }
        });
        view.findViewById(R.id.redo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Restore the last undone path
                Stack<DrawingModel.Stroke> stack = splashView.redoPaths;
                if (!stack.empty()) {
                    DrawingModel.Stroke stroke = stack.pop();
                    // A redone stroke goes back on both stacks, so a later undo can take it off
                    // again.
                    splashView.drawnPaths.push(stroke);
                    splashView.undoPaths.push(stroke);
                    splashView.invalidate();
                }
            }
        });
        ((SeekBar) view.findViewById(R.id.brushIntensity)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Adds 25 to the progress, so progress 0 gives a brush of 25 and the brush
                        // never goes below that.
                        splashView.setBrushBitmapSize(progress + 25);
                    }

                    @Override
                    public final void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public final void onStopTrackingTouch(SeekBar seekBar) {
                        // Rebuild the erasing brush with the new size
                        SplashView view = splashView;
                        view.drawPath = new Path();
                        view.drawPaint.setAntiAlias(true);
                        view.drawPaint.setDither(true);
                        view.drawPaint.setStyle(Paint.Style.FILL);
                        view.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                        view.drawPaint.setStrokeCap(Paint.Cap.ROUND);
                        // Uses whatever brushSize SplashView holds when the thumb is released.
                        view.drawPaint.setStrokeWidth(view.brushSize);
                        // DST_OUT clears the view's own pixels wherever the stroke paints, so
                        // strokes erase the overlay and show what lies beneath the view.
                        view.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        // This call replaces the FILL style set above, so the final paint style is
                        // STROKE.
                        view.drawPaint.setStyle(Paint.Style.STROKE);
                        // The brush preview is hidden once the user lets go of the slider.
                        view.showBrushPreview = false;
                        view.invalidate();
                    }
                }
        );
        this.loadingView = view.findViewById(R.id.loadingView);
        this.loadingView.setVisibility(View.GONE);
        this.blurNumber = view.findViewById(R.id.blurNumber);
        // The background always shows the unblurred source, in both modes.
        this.backgroundView.setImageBitmap(this.sourceBitmap);
        this.shapeTab = view.findViewById(R.id.shape);
        this.drawTab = view.findViewById(R.id.draw);
        if(splashMode) {
            this.splashView.setImageBitmap(this.splashImage);
            // Splash mode has no blur control. The two tabs are placed at 30% and 70% of the
            // available width instead.
            this.blurNumber.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams) this.shapeTab.getLayoutParams();
            params.horizontalBias=0.3f;
            this.shapeTab.setLayoutParams(params);
            params=(ConstraintLayout.LayoutParams) this.drawTab.getLayoutParams();
            params.horizontalBias=0.7f;
            this.drawTab.setLayoutParams(params);
        } else {
            this.splashView.setImageBitmap(this.blurImage);
            // Blur level range 0..10
            this.blurNumber.s = 0;
            this.blurNumber.v = 10;
        }
        // post queues the runnable to run after the current layout work, not right away.
        this.splashView.post(new SplashFrameRunnable(1,this));
        blurNumber.setOnValueChangeListener(new ElegantNumberButton.b_2(){
            @Override
            public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
                // Events that keep the same value are skipped. The blur radius is the value plus
                // one, so 0 gives radius 1 and 10 gives radius 11. Each change starts its own
                // task.
                if(oldValue!=newValue) new BlurTask(newValue+1).execute();
            }
        });
        this.optionList = view.findViewById(R.id.rvSplashView);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        optionList.setLayoutManager(mlayoutManager);
        optionList.setHasFixedSize(true);
        SplashIconAdapter splashIconAdapter = new SplashIconAdapter(getContext(), this,splashMode);
        optionList.setAdapter(splashIconAdapter);
        MaskFramePair pair;
        // Loads a default mask and frame for the current mode, so SplashView has a shape before
        // the user picks one.
        if(splashMode) {
            Bitmap mask = AssetBitmapLoader.load(getContext(),"splash/icons/mask_1.png");
            Bitmap frame = AssetBitmapLoader.load(getContext(),"splash/frames/frame_1.png");
            pair=new MaskFramePair(mask,frame);
        }else{
            Bitmap mask = AssetBitmapLoader.load(getContext(),"blur/icons/blur_mask_1.png");
            Bitmap frame = AssetBitmapLoader.load(getContext(),"blur/frames/blur_shadow_1.png");
            pair=new MaskFramePair(mask,frame);
        }
        splashView.setMaskFrame(pair);
        splashView.refreshDrawableState();
        // Shape mode starts on a hardware layer. The draw tab switches the view to a software
        // layer.
        splashView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        shapeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawTab.setBackgroundResource(0);
                drawTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                shapeTab.setBackgroundResource(R.drawable.app_control_border_bottom);
                shapeTab.setTextColor(getResources().getColor(R.color.colorAccent));
                // Mode 0 is passed for shape editing and mode 1 for draw editing, as the two tab
                // listeners show.
                splashView.setCurrentSplashMode(0);
                drawLayout.setVisibility(View.GONE);
                optionList.setVisibility(View.VISIBLE);
                splashView.refreshDrawableState();
                splashView.invalidate();
                Context context = getContext();
                // Returns if the fragment is detached or the hint flag is already false. The key
                // is first_shape_splash in splash mode and first_shape_blur in blur mode, and it
                // counts as true when unset.
                if(context == null || (splashMode?!context.getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).getBoolean("first_shape_splash",true):!context.getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).getBoolean("first_shape_blur",true))) return;
                showPinchZoomDialog(SplashDialog.this);
            }
        });
        drawTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashView.refreshDrawableState();
                splashView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                shapeTab.setBackgroundResource(0);
                shapeTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
                drawTab.setBackgroundResource(R.drawable.app_control_border_bottom);
                drawTab.setTextColor(getResources().getColor(R.color.colorAccent));
                splashView.setCurrentSplashMode(1);
                drawLayout.setVisibility(View.VISIBLE);
                optionList.setVisibility(View.GONE);
                splashView.invalidate();
                Context context = getContext();
                // The same gate as the shape tab, using the first_draw_splash or first_draw_blur
                // key.
                if(context == null || (splashMode?!context.getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).getBoolean("first_draw_splash",true):!context.getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).getBoolean("first_draw_blur",true))) return;
                showDrawDialog(SplashDialog.this);
            }
        });
        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through AdsManager's interstitial call, which receives a
                // SplashSaveCallback wrapping this dialog.
                AdsManager.getInstance().showInterstitial(requireActivity(), new SplashSaveCallback(1, SplashDialog.this), 40000L);
            }
        });
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView = view.findViewById(android.R.id.content);
        // Shows the shape hint one second after the view is created. The context check skips it if
        // the dialog was dismissed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Context context = getContext();
                if(context == null || (splashMode?!context.getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).getBoolean("first_shape_splash",true):!context.getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE).getBoolean("first_shape_blur",true))) return;
                showPinchZoomDialog(SplashDialog.this);
            }
        },1000);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the sticker data held by SplashView before the bitmap references are dropped.
        this.splashView.getSticker().clear();
        if (this.blurImage != null) {
            // blurImage and splashImage are recycled here. sourceBitmap is only set to null, so
            // this class never recycles it.
            this.blurImage.recycle();
        }
        this.blurImage =  null;
        if (this.splashImage != null) {
            this.splashImage.recycle();
        }
        this.splashImage =  null;
        this.sourceBitmap =  null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Full screen, on opaque black behind the editor.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onSelectIcon(final MaskFramePair pair) {
        // Called by SplashIconAdapter when a list item is chosen. It swaps the mask and frame
        // shown by SplashView.
        splashView.setMaskFrame(pair);
    }

    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * An inner class that reads the outer sourceBitmap and splashView, so it blurs the current
     * source each time it runs.
     */
    public final class BlurTask extends AsyncTask<Void, Void, Bitmap> {

        public final float radius;

        @Override
        public final Bitmap doInBackground(Void... voids) {
            // Runs on a background thread, so the blur does not block the UI.
            return BitmapUtils.blur(sourceBitmap,radius);
        }

        public BlurTask(float radius) {
            this.radius = radius;
        }

        @Override
        public final void onPreExecute() {
            // Runs on the main thread before the background work starts, which lets it touch
            // views.
            setLoading(true);
        }

        @Override
        public final void onPostExecute(Bitmap bmp) {
            setLoading(false);
            // The blurred bitmap replaces the image in SplashView. blurImage itself is left
            // unchanged.
            splashView.setImageBitmap(bmp);
        }
    }

    // Shows the loading overlay and blocks touches on the activity window while busy
    public final void setLoading(boolean isLoading) {
        if(isLoading){
            // FLAG_NOT_TOUCHABLE is set on the host activity's window rather than this
            // dialog's.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // Must undo the flag set above, or the activity window would keep ignoring touches
            // after loading ends.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

}
