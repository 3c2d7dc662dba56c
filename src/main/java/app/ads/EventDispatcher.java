/*
 * Adapts one target object to three listener interfaces. Each callback casts target to the type it
 * needs and forwards the event. A dismissal reloads a native ad for the puzzle screen. A
 * confirmation runs a free-style task behind the storage permission gate. A reward is logged and
 * passed on to the reward callback.
 */
package app.ads;

import android.util.Log;

import androidx.core.content.ContextCompat;

import app.callback.FreeStyleTask;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import dialogs.RewardHandler;
import gate.ActionGate;
import listeners.AdDismissListener;

/**
 * target must match the callback that fires: a PuzzleActivity for dismissal, a MainActivity for
 * onConfirm, a RewardCallback for rewards. Otherwise the cast throws ClassCastException.
 */
public final class EventDispatcher implements AdDismissListener, RewardHandler.RewardListener, ActionGate.Listener {
    public final Object target;

    public EventDispatcher(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        PuzzleActivity activity = (PuzzleActivity) target;
        AdsManager manager = AdsManager.getInstance();
        // After a dismissal, a fresh native ad is requested through the shared AdsManager, with
        // the accent background drawable passed along.
        manager.loadNativeAd(activity, ContextCompat.getDrawable(activity, R.drawable.bg_main_accent_ads));
    }

    @Override
    public final void onConfirm() {
        MainActivity activity = (MainActivity) this.target;
        FreeStyleTask task = new FreeStyleTask(activity);
        // The task is not run directly; it goes to runTask together with the storage permission
        // list.
        activity.runTask(task, ActionGate.storagePermissions());
    }

    @Override
    public final void onUserEarnedReward() {
        AdsManager.RewardCallback rewardCallback = (AdsManager.RewardCallback) this.target;
        Log.d("TAG", "The user earned the reward.");
        rewardCallback.onRewarded();
    }
}
