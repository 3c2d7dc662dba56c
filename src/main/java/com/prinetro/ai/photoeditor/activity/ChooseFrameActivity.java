/*
 * Shows frame categories in a vertical list and turns a chosen frame into either a launch of
 * FrameActivity or a result for the caller. onCreate makes the Frame and MyCreative folders under
 * internal storage. It then shows the catalogue cached as JSON under my_app_resource when that
 * parses, or otherwise asks FrameRepository to load it. A successful load is written back to that
 * cache before being shown, so later launches skip the fetch. A failed load reveals an error view
 * with a retry button.
 */
package com.prinetro.ai.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;

import app.util.JsonUtil;

import json.JsonSerializer;

import log.LogUtils;

import repository.FrameRepository;

import listener.FrameLoadListener;

import model.FrameCategory;

import base.BaseActivity;

import prefs.FramePreferences;

import reflect.TypeUtils;

import app.ads.AdsManager;


import app.callback.LanmeVikClickListener;

import lanmevik.FrameCategoryAdapter;

import java.io.File;
import java.util.ArrayList;

public final class ChooseFrameActivity extends BaseActivity implements FrameLoadListener {

    public FramePreferences preferences;
    public RecyclerView categoryRecycler;
    public FrameCategoryAdapter categoryAdapter;

    public ChooseFrameActivity() {
    }

    @Override
    public final void onLoadError(String error) {
        // Reveals the error view and gives the retry button a LanmeVikClickListener holding that
        // view and this activity.
        this.hideLoading();
        View errView = this.findViewById(R.id.view_error_connect);
        errView.setVisibility(View.VISIBLE);
        View retryButton = this.findViewById(R.id.tv_retry_connect);
        retryButton.setOnClickListener(new LanmeVikClickListener(errView, this));
        LogUtils.LOGGER.error("onError: " + error);
    }

    @Override
    public final void onFramesLoaded(ArrayList<FrameCategory> frameList) {
        this.hideLoading();
        // cache the frames locally

        String value = (new JsonSerializer()).toJson(frameList,
                TypeUtils.parameterized(FrameCategory.class).type);
        // apply writes the cache in the background, so the list is shown without waiting for the
        // write to finish.
        SharedPreferences.Editor editor = preferences.editor;
        editor.putString("my_app_resource", value);
        editor.apply();
        this.showFrameList(frameList);
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // init folder
        String[] folders = new String[]{"/Frame", "/MyCreative"};

        // Missing folders are created together with any missing parents; existing ones are left
        // alone.
        for (String folder : folders) {
            File dir = new File(this.getFilesDir() + folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        this.setToolbarTitle(this.getString(R.string.frame_select_frame));

        this.categoryRecycler = this.findViewById(R.id.rc_category_frame);
        this.preferences = new FramePreferences(this);
        AdsManager.getInstance().showBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));

        // A missing key, or JSON that fromJsonList cannot turn into a list, falls through to a
        // fresh load. Once cached data parses, onCreate shows it and never fetches.
        String data = preferences.sharedPreferences.getString("my_app_resource", null);
        if (data != null) {
            ArrayList frameList = JsonUtil.fromJsonList(FrameCategory.class, data);
            if (frameList != null) {
                this.showFrameList(frameList);
                return;
            }
        }

        this.showLoading();
        (new FrameRepository()).loadFrames(this);
    }

    /**
     * Fetches the catalogue again behind the loading state; the result comes back as onFramesLoaded
     * or onLoadError.
     */
    public final void loadFrames() {
        showLoading();
        new FrameRepository().loadFrames(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_choose_frame;
    }

    /**
     * Constant names are matched against the action_frame extra through valueOf.
     */
    public enum FrameAction {
        GO_FRAME,
        GO_FRAME_RESULT
    }

    public interface OnFrameSelectedListener {
        void onFrameSelected(String path);
    }

    public final void showFrameList(ArrayList<FrameCategory> frameList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        OnFrameSelectedListener listener = new OnFrameSelectedListener() {

            @Override
            public final void onFrameSelected(String path) {
                // Without an action_frame extra a tap does nothing. A value naming neither
                // constant makes valueOf throw IllegalArgumentException.
                String action = getIntent().getStringExtra("action_frame");
                if (action == null) {
                    return;
                }

                // GO_FRAME opens FrameActivity with the path in name_frame and closes this screen.
                // GO_FRAME_RESULT instead puts the same extra on an intent returned to the caller
                // as RESULT_OK.
                if (FrameAction.valueOf(action) == FrameAction.GO_FRAME) {
                    Intent frameIntent = new Intent(getApplicationContext(), FrameActivity.class);
                    frameIntent.putExtra("name_frame", path);
                    startActivity(frameIntent);
                    finish();
                }

                if (FrameAction.valueOf(action) == FrameAction.GO_FRAME_RESULT) {
                    Intent frameIntent = new Intent(getApplicationContext(), FrameActivity.class);
                    frameIntent.putExtra("name_frame", path);
                    setResult(Activity.RESULT_OK, frameIntent);
                    finish();
                }
            }
        };

        // The adapter gets the recycler, the categories and the selection listener. A new adapter
        // replaces the old one on each call.
        this.categoryAdapter = new FrameCategoryAdapter(ChooseFrameActivity.this,
                categoryRecycler, frameList, listener);

        categoryRecycler.setLayoutManager(linearLayoutManager);

        categoryRecycler.setAdapter(categoryAdapter);
    }
}
