/*
 * Runs the app's home screen. It links the feature buttons to one shared click listener and a
 * bottom bar to camera, more apps, saved creations and rating. The camera and saved creations are
 * gated on runtime permission: when it is missing, a permission dialog is shown with a callback
 * that continues afterwards. A successful camera capture opens EditImageActivityOld with the
 * captured image path. Back shows an exit dialog that finishes on confirm, and onCreate shows a
 * banner and loads an ad only when the application is a MainApplication.
 */
package com.prinetro.ai.photoeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.ads.AdsManager;
import app.ads.RateDialogLauncher;
import base.ActivityUtils;
import base.BaseActivity;
import camera.CameraHelper;
import dialog.DialogCallback;
import dialog.ExitDialog;
import dialog.PermissionDialog;
import helper.CameraPermissionCallback;
import app.callback.EmptyAdsEventListener;
import helper.ImageStyles;
import helper.MainMenuClickListener;
import helper.MyCreativeCallback;
import helper.StoragePermissionCallback;

import com.prinetro.adscontrol.AdsApplication;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.base.MainApplication;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.io.IOException;

public class MainActivity extends BaseActivity {
    public CameraHelper cameraHelper;
    public ExitDialog exitDialog;
    /**
     * One listener serves every main button and the settings button.
     */
    public final MainMenuClickListener menuClickListener = new MainMenuClickListener(0, this);
    public final ActivityResultLauncher cameraResultLauncher;
    public final DialogCallback exitCallback;
    /**
     * Branches that can act at once return early; branches that still need permission set message
     * and callback, then break to the shared showPermissionDialog call at the end.
     */
    public final BottomNavListener bottomNavListener = new BottomNavListener() {
        @Override
        public final void onItemSelected(MenuItem item) {
            PermissionDialog.PermissionCallback callback;
            // Taps are ignored while a loading state is active.
            if (isLoading()) {
                return;
            }
            String message;
            switch (item.getItemId()) {
                case R.id.main_menu_camera:
                    // lacksPermissions returns true while the permission still has to be requested
                    if (!lacksPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? CAMERA_PERMISSION_API33 : CAMERA_PERMISSION)) {
                        try {
                            // createIntent may throw IOException; the trace is printed and nothing
                            // is launched.
                            Intent intent = cameraHelper.createIntent();
                            cameraResultLauncher.launch(intent);
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        } catch (ActivityNotFoundException anfe) {
                            // If no app can handle the intent, the tap is ignored with no message.
                            return;
                        }
                        return;
                    }
                    message = getString(R.string.dialog_request_permission_camera);
                    // Inside the anonymous listener, this is the listener, not the activity.
                    callback = new CameraPermissionCallback(1, this);
                    break;
                case R.id.main_menu_more_app:
                    ActivityUtils.openMoreApps(MainActivity.this);
                    return;
                case R.id.main_menu_my_creative:
                    if (!lacksPermissions(storagePermission())) {
                        // The saved-creations screen is reached through MyCreativeCallback after
                        // the interstitial, with 20000L passed as its last argument.
                        AdsManager.getInstance().showInterstitial(MainActivity.this, new MyCreativeCallback(MainActivity.this), 20000L);
                        return;
                    }
                    message = getString(R.string.dialog_permission_storage);
                    callback = new StoragePermissionCallback(this);
                    break;
                case R.id.main_menu_rate:
                    RateDialogLauncher.show(MainActivity.this);
                    return;
                default:
                    return;
            }
            showPermissionDialog(message, callback);
        }
    };

    /**
     * The picker defaults to 2 to 9 images. COLLAGE keeps the minimum at 2, FREE_STYLE lowers it
     * to 1, and any other style keeps 2.
     */
    public final void openPickImage(String style) {
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        int styleNumber = ImageStyles.fromName(style);
        if (styleNumber == ImageStyles.COLLAGE) {
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        }
        styleNumber = ImageStyles.fromName(style);
        if (styleNumber == ImageStyles.FREE_STYLE) {
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        }
        intent.putExtra("KEY_STYLE", style);
        this.startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        // The exit callback is set again each time before the dialog is shown.
        this.exitDialog.callback = this.exitCallback;
        this.exitDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.app_name));
        findViewById(R.id.mainBtnBeauty).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnCollage).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnFreeStyle).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnEdit).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnFrame).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnMirror).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnBlur).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnText).setOnClickListener(menuClickListener);
        findViewById(R.id.mainBtnCover).setOnClickListener(menuClickListener);
        findViewById(R.id.btn_setting_main).setOnClickListener(menuClickListener);
        this.cameraHelper = new CameraHelper(this);
        final BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnItemSelectedListener(this.bottomNavListener);
        this.exitDialog = new ExitDialog(this);
        this.exitDialog.setup();
        AdsManager adsManager = AdsManager.getInstance();
        adsManager.showBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent));

        // Ads are loaded only when the application is a MainApplication; under any other
        // application this step is skipped.
        if (getApplication() instanceof MainApplication) {
            EmptyAdsEventListener adsListener = new EmptyAdsEventListener();
            AdsApplication.instance.loadAd(this, adsListener);
        }
    }

    public MainActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Registration happens in the constructor because AndroidX requires it before the activity
        // is started.
        this.cameraResultLauncher = registerForActivityResult(contract,
                        new ActivityResultCallback() {
                            @Override
                            public final void onActivityResult(Object result) {
                                ActivityResult activityResult = (ActivityResult) result;
                                // A cancelled or failed capture opens nothing.
                                if (activityResult.getResultCode() == RESULT_OK) {
                                    // The helper is recreated if the field is null, so reading
                                    // imagePath does not throw.
                                    if (cameraHelper == null) {
                                        cameraHelper = new CameraHelper(MainActivity.this);
                                    }
                                    Intent editIntent =
                                            new Intent(
                                                    getApplicationContext(),
                                                    EditImageActivityOld
                                                            .class);
                                    editIntent.putExtra(
                                            "SELECTED_PHOTOS",
                                            cameraHelper.imagePath);
                                    startActivity(editIntent);
                                }
                            }
                        });
        this.exitCallback =
                new DialogCallback() {
                    @Override
                    public final void onConfirm() {
                        MainActivity.this.finish();
                    }

                    @Override
                    public final void onCancel() {}
                };
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The bottom bar's listener. The permission callbacks it hands out reach the activity through it.
     */
    public abstract class BottomNavListener implements NavigationBarView.OnItemSelectedListener {
        public final MainActivity activity = MainActivity.this;

        /**
         * Subclasses handle the tap here; the wrapper below supplies the return value.
         */
        public abstract void onItemSelected(MenuItem item);

        @Override
        public final boolean onNavigationItemSelected(MenuItem item) {
            onItemSelected(item);
            // Returning true marks every tapped item as selected, including ones that only open a
            // dialog.
            return true;
        }
    }
}
