package app.callback;

import android.content.Context;
import android.content.Intent;

import app.ads.AdsManager;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.FrameDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;
import common.AppConstants;

/**
 * The meaning of holder and payload depends on which callback is used.
 */
public final class ShareResultHandler implements AdsManager.AdCallback, g8.a_2 {
    public final Object holder;
    public final Object payload;

    public ShareResultHandler(Object holder, Object payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onAdDone() {
        // For onAdDone they must be a FrameDelayedAction and a String path; the casts throw
        // otherwise.
        FrameDelayedAction holder = (FrameDelayedAction) this.holder;
        String payload = (String) this.payload;

        // Fails at once if holder is null.
        holder.getClass();

        FrameActivity.SaveFrameTask owner = holder.owner;
        Intent intent = new Intent(owner.frameActivity, SaveAndShareActivity.class);

        intent.putExtra(AppConstants.EXTRA_IMAGE_PATH, payload);

        owner.frameActivity.startActivity(intent);
    }

    @Override
    public final Object g(g8.i_2 result) {
        // For g they must be a Context and an Intent.
        Context context = (Context) this.holder;
        Intent intent = (Intent) this.payload;

        Object resultType = ab.n_2.c;

        // The result is replaced only when both conditions hold; otherwise it is returned
        // unchanged. result.j() must yield an Integer.
        if (o7.f_2.a() && ((Integer) result.j()).intValue() == 402) {
            return ab.n_2.a(context, intent).e(new ab.k_2(), new ab.m_2());
        } else {
            return result;
        }
    }
}
