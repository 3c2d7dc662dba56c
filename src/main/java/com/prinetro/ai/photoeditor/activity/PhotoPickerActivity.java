/*
 * Hosts a PhotoGridFragment for choosing photos, configured from the launching intent. onCreate
 * reads the camera, GIF, preview, column, maximum-count and preselected-photo extras and copies
 * them into the fragment's arguments under its own keys. It attaches the fragment to
 * R.id.container under the tag "tag" unless one with that tag already exists. Either way, it then
 * points the fragment adapter's selectListener at a PhotoPickerSelectListener bound to this
 * activity.
 */
package com.prinetro.ai.photoeditor.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.prinetro.ai.photoeditor.R;

import app.ads.AdsManager;
import base.BaseActivity;
import app.callback.PhotoPickerSelectListener;
import picker.PhotoGridFragment;

import java.util.ArrayList;

public class PhotoPickerActivity extends BaseActivity {

    public PhotoGridFragment photoFragment;
    public int maxCount = 9;
    public ArrayList<String> originalPhotos = null;

    public String mainActionName;

    @Override
    public int getLayoutId() {
        return R.layout.photo_picker_activity_photo_picker;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        AdsManager.getInstance().showBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));

        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        boolean previewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);

        mainActionName = getIntent().getStringExtra("MAIN_ACTIVITY");

        setToolbarTitle(getString(R.string.photo_picker_tap_to_select));

        // Without the extra, maxCount stays 9, matching its field default.
        this.maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        int column = getIntent().getIntExtra("column", 4);
        // Null when the caller sent no preselected photos; it is passed to the fragment unchanged.
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");

        // After a recreation the fragment manager may already hold a fragment under this tag, in
        // which case it is reused with its existing arguments and the extras read above are not
        // applied to it.
        photoFragment = (PhotoGridFragment) getSupportFragmentManager().findFragmentByTag("tag");
        if (photoFragment == null) {
            Bundle args = new Bundle();
            args.putBoolean("camera", showCamera);
            args.putBoolean("gif", showGif);
            args.putBoolean("PREVIEW_ENABLED", previewEnabled);
            args.putInt("column", column);
            args.putInt("count", maxCount);
            args.putStringArrayList("origin", originalPhotos);
            PhotoGridFragment fragment = new PhotoGridFragment();
            fragment.setArguments(args);
            photoFragment = fragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.container, photoFragment, "tag").commit();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Runs the commit immediately instead of later, so the fragment is attached before
            // photoAdapter is read below.
            fragmentManager.executePendingTransactions();
        }
        photoFragment.photoAdapter.selectListener = new PhotoPickerSelectListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back, and the item is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
