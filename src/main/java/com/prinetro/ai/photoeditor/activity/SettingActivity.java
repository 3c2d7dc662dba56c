/*
 * Wires five settings buttons to more-apps, rate, share, feedback and privacy policy actions, and
 * fills in the version and save-location labels. onCreate also builds a banner ad: it makes the
 * shimmer container visible, adds a banner view to the banner container, and sizes it from the
 * display's width and height in dp. It then loads the banner and hands both containers to
 * BannerAdListener.
 */
package com.prinetro.ai.photoeditor.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetro.ai.photoeditor.R;

import ads.AdLoadRequest;
import ads.BannerAdView;
import ads.BannerSize;
import ads.BaseBannerView;
import base.ActivityUtils;
import base.AppConstants;
import base.BaseActivity;
import app.ads.AdsManager;
import helper.BannerAdListener;
import app.ads.FeedbackDialog;
import app.ads.RateDialogLauncher;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar(getString(R.string.setting_name));

        findViewById(R.id.settingBtnRate).setOnClickListener(this);
        findViewById(R.id.settingBtnShare).setOnClickListener(this);
        findViewById(R.id.settingBtnFeedback).setOnClickListener(this);
        findViewById(R.id.settingBtnPolicy).setOnClickListener(this);
        findViewById(R.id.settingBtnMoreApp).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_setting_version)).setText(String.format(getString(R.string.setting_version_name), "18.6.8"));
        ((TextView) findViewById(R.id.tv_setting_save_location)).setText(AppConstants.SAVE_LOCATION);

        AdsManager.getInstance();
        FrameLayout shimmerContainer = findViewById(R.id.shimmer_container);
        shimmerContainer.setVisibility(View.VISIBLE);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        BaseBannerView adView = new BannerAdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerContainer.addView(adView);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // Width in dp is pixels over density, truncated. For example, 1080 px at density 2.625
        // gives 411.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        // Uses the application context's resources when there is one, otherwise the activity's
        // own.
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            // -1 marks missing display metrics or configuration and leads to BannerSize.INVALID
            // below.
            screenHeightDp = -1;
        }
        BannerSize adSize;
        if (screenHeightDp == -1) {
            adSize = BannerSize.INVALID;
        } else {
            // Banner height scales with the width, capped at 90dp and 15% of the screen height, at least 50dp
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            float scale;
            float baseHeight;
            int height;
            // Width bands: above 655 scales a 728x90 base, 633 to 655 is fixed at 81, 527 to 632
            // scales 468x60, 433 to 526 is fixed at 68, and anything smaller scales 320x50.
            if (adWidth > 655) {
                scale = adWidth / 728.0F;
                baseHeight = 90.0F;
                height = Math.round(scale * baseHeight);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                scale = adWidth / 468.0F;
                baseHeight = 60.0F;
                height = Math.round(scale * baseHeight);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                // Example: width 411 gives round(411 / 320 * 50) = round(64.22) = 64. With a
                // screen height of 866 dp, maxHeight is min(90, round(129.9) = 130) = 90, so the
                // final height is 64.
                scale = adWidth / 320.0F;
                baseHeight = 50.0F;
                height = Math.round(scale * baseHeight);
            }
            // Clamped to between 50 and maxHeight. Below about 330 dp of screen height, maxHeight
            // drops under 50, and the floor of 50 wins.
            int finalHeight = Math.max(Math.min(height, maxHeight), 50);
            adSize = new BannerSize(adWidth, finalHeight);
        }
        adSize.adaptive = true;
        adView.setAdSize(adSize);
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        adView.load(new AdLoadRequest(builder));
        adView.setAdListener(new BannerAdListener(shimmerContainer, bannerContainer));
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingBtnMoreApp:
                // Delegates to ActivityUtils with this activity as context.
                ActivityUtils.openMoreApps(SettingActivity.this);
                break;
            case R.id.settingBtnRate:
                // Rating goes through RateDialogLauncher here, unlike the save screen, which opens
                // the store page directly.
                RateDialogLauncher.show(SettingActivity.this);
                break;
            case R.id.settingBtnShare:
                // Sends this package's store link as plain text, without wrapping the intent in a
                // chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.settingBtnPolicy:
                // ACTION_VIEW on a web URI lets the system pick an app, usually a browser, to show
                // the policy page.
                Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
                startActivity(policyIntent);
                break;
            case R.id.settingBtnFeedback:
                // The dialog gets a feedback address and the title string; its window is adjusted
                // below before show.
                FeedbackDialog feedbackDialog = new FeedbackDialog(
                        SettingActivity.this,
                        "feedback@mail.example",
                        getString(R.string.title_email)
                );
                // The animation comes from DialogTheme. The window takes the full width and wraps
                // its content's height.
                feedbackDialog.getWindow()
                        .getAttributes().windowAnimations = R.style.DialogTheme;
                feedbackDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                feedbackDialog.show();
                break;

        }
    }


}
