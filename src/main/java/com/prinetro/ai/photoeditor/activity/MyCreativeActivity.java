/*
 * Shows the images saved in the Pictures/PhotoCollageBeautiStudio folder as a two-column staggered
 * grid. onCreate sets the title and banner, then starts LoadCreationsTask. That task's
 * onPreExecute shows the progress dialog, and doInBackground lists the folder on a worker thread.
 * Its onPostExecute dismisses the dialog and either binds the list to a CreativeAdapter or hides
 * the grid when nothing was found. Taps on grid items reach a MyCreativeCallback through the
 * view's RecyclerClickSupport.
 */
package com.prinetro.ai.photoeditor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prinetro.ai.photoeditor.R;

import app.ads.AdsManager;
import base.BaseActivity;
import album.AlbumItem;
import creative.CreativeAdapter;
import album.RecyclerClickSupport;
import app.callback.MyCreativeCallback;
import log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreativeActivity extends BaseActivity {
    public final int spanCount = 2;

    /**
     * Replaced by the loaded list only when that list is non-empty; otherwise it stays the empty
     * list created here.
     */
    public ArrayList<AlbumItem> creations = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_creative;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(getString(R.string.album_name));

        recyclerView = findViewById(R.id.recycler_view);

        AdsManager.getInstance().showBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));
        new LoadCreationsTask().execute();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdsManager.getInstance().showBanner(this, ContextCompat.getDrawable(this, R.drawable.bg_main_accent_ads));
    }

    public final class LoadCreationsTask extends AsyncTask<Boolean, Void, ArrayList<AlbumItem>> {
        @Override
        public final ArrayList<AlbumItem> doInBackground(Boolean[] params) {
            ArrayList<AlbumItem> items = new ArrayList<>();
            try {
                String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                File file = new File(absolutePath, "PhotoCollageBeautiStudio");
                // Creates the folder if it is missing; when mkdirs fails storageDir is null and
                // the next line falls back to an empty path, so the listing below runs only when
                // isDirectory holds.
                File storageDir = !file.exists() ? file.mkdirs() ? file : null : file;

                String dir = storageDir != null ? storageDir.getAbsolutePath() : "";

                File directory = new File(dir);
                if (directory.isDirectory()) {
                    items = new ArrayList<>();
                    String[] list = directory.list();
                    // Every name in the folder becomes an entry, subfolders included, since no
                    // type or extension check is made; a failure on one entry is logged and the
                    // remaining entries still load.
                    for (String fileName : list) {
                        try {
                            File itemFile = new File(directory, fileName);
                            AlbumItem albumItem = new AlbumItem();
                            albumItem.dateModified = itemFile.lastModified();
                            albumItem.path = itemFile.getAbsolutePath();
                            items.add(albumItem);
                        } catch (Exception e) {
                            LogUtils.logError(e.getMessage());
                        }
                    }
                    // The sort with AlbumItem.NEWEST_FIRST runs only when the folder could be
                    // listed; an exception before this point returns the entries unsorted.
                    Collections.sort(items, AlbumItem.NEWEST_FIRST);
                }
            } catch (Exception e) {
                LogUtils.logError(e.getMessage());
            }
            // items is never assigned null, so onPostExecute can call size() without a null
            // check. After an exception it holds whatever was collected before it.
            return items;
        }

        @Override
        public final void onPostExecute(ArrayList<AlbumItem> result) {
            super.onPostExecute(result);
            // Closes the dialog opened in onPreExecute whether or not anything was found.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.size() > 0) {
                creations = result;
                CreativeAdapter adapter = new CreativeAdapter(MyCreativeActivity.this, result);
                // spanCount fixes the grid at two vertical columns; the layout manager and adapter
                // are set only when there is something to show.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);
                // Reuse the click support already attached to the view, if any
                RecyclerClickSupport clickSupport = (RecyclerClickSupport) recyclerView.getTag(R.id.item_click_support);
                (clickSupport == null ? new RecyclerClickSupport(recyclerView) : clickSupport).onItemClickListener = new MyCreativeCallback(MyCreativeActivity.this);
                return;
            }
            // With no creations the grid is hidden rather than left empty.
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("");
        }
    }
}
