/*
 * Abstract activity that every screen extends. onCreate inflates the subclass's layout. The
 * permission flow stores one pending task, launches the system request and runs the task in the
 * result callback only when every permission was granted. One lazily built progress dialog that
 * cannot be cancelled serves as the loading indicator, and the isBusy family of checks reads
 * whether it is showing. Delayed actions go through a main-looper Handler, which dismisses the
 * dialog and then runs the callback. Many public methods are plain aliases that forward to one
 * implementation.
 */
package base;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import dialog.PermissionDialog;
import dialogs.ConfirmDialog;

/**
 * Base of every screen. It sets the content from getLayoutId(), holds the loading dialog that also
 * locks clicks, and runs tasks once the permissions they need are granted.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Delay before a posted action runs, so the loading dialog is gone first.
     */
    public static final long ACTION_DELAY = 500L;

    /**
     * Camera plus storage read and write, for devices below API 33; lacksPermissions skips the
     * write entry from API 29 onward.
     */
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * From API 33 the storage pair is replaced by the single images permission.
     */
    public static final String[] CAMERA_PERMISSION_API33 = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] CAMERA_PERMISSIONS = CAMERA_PERMISSION;
    public static final String[] CAMERA_PERMISSIONS_API_33 = CAMERA_PERMISSION_API33;

    /**
     * Built on the first showLoading call and reused afterwards; it stays null until then.
     */
    public Dialog progressDialog;
    public TextView progressText;
    /**
     * The task waiting for the permission request's answer.
     */
    public Callable pendingTask;

    /**
     * Registered in a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    public final ActivityResultLauncher<String[]> permissionRequest = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The task is taken and cleared before it runs, so a later answer cannot run
                    // it twice, and a denied request drops it for good.
                    Callable task = pendingTask;
                    pendingTask = null;
                    // Example: the result {CAMERA=true, READ_MEDIA_IMAGES=false} contains FALSE,
                    // so the task is not run.
                    if (task != null && !result.containsValue(Boolean.FALSE)) {
                        callTask(task);
                    }
                }
            });

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can find their views only after super.onCreate has returned.
        setContentView(getLayoutId());
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window is not leaked.
        hideLoading();
        super.onDestroy();
    }

    public final void setToolbarTitle(String title) {
        setTitle(title);
        View toolbar = findViewById(R.id.toolbar);
        // The instanceof check also covers a layout without R.id.toolbar, where findViewById
        // returns null and nothing is set.
        if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setTitle(title);
        }
    }

    public final void initToolbar(String title) {
        setToolbarTitle(title);
    }

    // ---- permissions ----

    /**
     * Storage read access for the gallery: the images permission from API 33, the storage pair below.
     */
    public static String[] storagePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getStoragePermissions() {
        return storagePermissions();
    }

    public final String[] storagePermission() {
        return storagePermissions();
    }

    /**
     * True while at least one of the permissions is not granted and must still be requested.
     * WRITE_EXTERNAL_STORAGE is not a runtime permission from API 29 and is skipped there.
     */
    public final boolean lacksPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                continue;
            }
            // Stops at the first permission that is missing; an empty array returns false, so the
            // task runs at once.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldRequestPermissions(String[] permissions) {
        return lacksPermissions(permissions);
    }

    public final boolean needsPermissions(String[] permissions) {
        return lacksPermissions(permissions);
    }

    public final boolean needsPermission(String[] permissions) {
        return lacksPermissions(permissions);
    }

    /**
     * Explains why a permission is needed. Confirming hands over to the callback, which requests
     * it through runWithPermissions.
     */
    public final void showPermissionDialog(String message, ConfirmDialog.Listener callback) {
        // No dialog is shown once the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            new PermissionDialog(this, message, callback).show();
        }
    }

    public final void showPermissionRationale(String message, ConfirmDialog.Listener callback) {
        showPermissionDialog(message, callback);
    }

    /**
     * Calls the task at once when every permission is granted. Otherwise it requests them and
     * calls the task once all are granted.
     */
    public final void runWithPermissions(Callable task, String[] permissions) {
        if (!lacksPermissions(permissions)) {
            callTask(task);
            return;
        }
        // Only one task waits at a time: a second call made before the answer arrives replaces the
        // first task.
        pendingTask = task;
        permissionRequest.launch(permissions);
    }

    public final void runTask(Callable task, String[] permissions) {
        runWithPermissions(task, permissions);
    }

    public static void callTask(Callable task) {
        try {
            task.call();
        } catch (Exception e) {
            // Checked exceptions from the task are wrapped in a RuntimeException, so callers need
            // no throws clause, but a failing task still propagates to them.
            throw new RuntimeException(e);
        }
    }

    public final <I, O> ActivityResultLauncher<I> registerResultLauncher(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        // The arguments are callback then contract, the reverse of the order
        // registerForActivityResult takes.
        return registerForActivityResult(contract, callback);
    }

    /**
     * Opens the single photo picker for request 233; the pick goes back to onActivityResult.
     */
    public final void startPickImage(String mainAction) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Picker options: one photo, no preview and no camera tile; the caller's mainAction
        // travels under MAIN_ACTIVITY.
        intent.putExtra("MAX_COUNT", 1);
        intent.putExtra("PREVIEW_ENABLED", false);
        intent.putExtra("SHOW_CAMERA", false);
        intent.putExtra("MAIN_ACTIVITY", mainAction);
        startActivityForResult(intent, 233);
    }

    public void openPickImage(String mainAction) {
        startPickImage(mainAction);
    }

    public final void pickImage(String mainAction) {
        startPickImage(mainAction);
    }

    // ---- loading dialog and click lock ----

    public final void showLoading() {
        showLoading(getString(R.string.base_loading));
    }

    /**
     * Shows a modal progress dialog with the message. While it shows, isBusy() is true and taps
     * are dropped.
     */
    public final void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        // The dialog and its text view are built once; later calls only change the message and
        // show the dialog again.
        if (progressDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            // 24 dp in pixels, for example 72 px at density 3.0, used for the outer padding and
            // for the gap between spinner and text.
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(new ProgressBar(this));
            progressText = new TextView(this);
            progressText.setPadding(padding, 0, 0, 0);
            layout.addView(progressText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // It cannot be cancelled, so Back and taps outside do not close it; only hideLoading
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(layout);
        }
        progressText.setText(message);
        // A null or empty message hides the text, leaving only the spinner.
        progressText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        progressDialog.show();
    }

    public final void showLoadingState() {
        showLoading();
    }

    public final void showProgressDialog(String message) {
        showLoading(message);
    }

    public final void showProgress(String message) {
        showLoading(message);
    }

    public final void showSaving(String message) {
        showLoading(message);
    }

    public final void hideLoading() {
        // Does nothing when the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the loading dialog, then runs the action.
     */
    public final void hideLoading(ActionCallback action) {
        hideLoading();
        // The dialog is hidden either way, but the action is skipped once the activity is
        // finishing.
        if (!isFinishing()) {
            action.onAction();
        }
    }

    public final void showError(String message) {
        hideLoading();
        ToastUtils.show(this, message);
    }

    public final boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public final boolean isBusy() {
        return isLoading();
    }

    public final boolean isClickLocked() {
        return isLoading();
    }

    public final boolean isClickBlocked() {
        return isLoading();
    }

    public final boolean isProcessing() {
        return isLoading();
    }

    /** Panel animations of the editor screens. */
    public void slideUp(View view) {
        // The view starts one view-height below its place and slides up into it.
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0).start();
        // The view is made visible at once, so the slide can be seen from its first frame.
        view.setVisibility(View.VISIBLE);
    }

    public void slideDown(View view) {
        // The mirror of slideUp: the view moves from its place down by its own height.
        ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight()).start();
        view.setVisibility(View.GONE);
    }

    // ---- ready callbacks and delayed actions ----

    /**
     * Calls the listener on the main thread once the current work there is done, when the screen
     * is set up.
     */
    public static void runAsync(final AdsCallback listener) {
        // Posting, even from the main thread, defers the call until the current message, such as
        // onCreate, has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsReady();
            }
        });
    }

    public static void runWhenReady(AdsCallback listener) {
        runAsync(listener);
    }

    public final void runOnInit(AdsCallback listener) {
        runAsync(listener);
    }

    /**
     * Hides the loading dialog after a short delay and then runs the action, unless the screen
     * has gone meanwhile.
     */
    public final void runDelayed(final ActionCallback action) {
        // Example: a call at time t dismisses the dialog and runs the action about 500 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // isDestroyed keeps the code from touching the dialog and views of a closed
                // activity.
                if (!isDestroyed()) {
                    hideLoading(action);
                }
            }
        }, ACTION_DELAY);
    }

    public final void postAction(ActionCallback action) {
        runDelayed(action);
    }

    public final void runDelayedAction(ActionCallback action) {
        runDelayed(action);
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface AdsCallback {
        void onAdsReady();
    }

    /**
     * Adds nothing to AdsCallback, so a ReadyListener can be passed anywhere an AdsCallback is
     * expected.
     */
    public interface ReadyListener extends AdsCallback {
    }
}
