/*
 * Relays download results for home-screen frames back to MainNewActivity. A success or a failure
 * refreshes the row at itemPos through updateFrameState, but only when the activity's frameAdapter
 * exists. A failure also shows a toast.
 */
package com.prinetro.ai.photoeditor.activity;

import com.prinetro.ai.photoeditor.R;

import lanmevik.FrameAdapter;
import download.FrameDownloadCallback;
import base.ToastUtils;

public final class FrameDownloadListener implements FrameDownloadCallback {

    private final MainNewActivity activity;

    public FrameDownloadListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess(int itemPos, String path) {
        FrameAdapter adapter = activity.frameAdapter;
        if (adapter != null) {
            // updateFrameState sets loading only for state 3, so both 1 here and 2 below clear it.
            MainNewActivity.updateFrameState(activity, adapter, itemPos, /* DOWNLOADED */ 1);
        }
    }

    @Override
    public void onDownloadFailed(int itemPos) {
        FrameAdapter adapter = activity.frameAdapter;
        if (adapter != null) {
            MainNewActivity.updateFrameState(activity, adapter, itemPos, /* FAILED */ 2);
        }
        ToastUtils.show(activity, activity.getString(R.string.frame_download_failed));
    }
}
