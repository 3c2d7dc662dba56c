package app.dispatch;

import android.os.Handler;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import java.util.List;

import listeners.Listener;
import tasks.PostedRunnable;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;

    @Override
    public final void run() {
        // Mode 0 notifies listeners, mode 1 posts to a handler.
        switch (this.mode) {
            case 1: {
                PickImageActivity pickImageActivity = (PickImageActivity)this.payload;
                Handler handler = (Handler)this.target;
                handler.post(new PostedRunnable(2, pickImageActivity));
                return;
            }
            case 0: {
                List listenersList = (List)this.payload;
                ListenerHolder listenerHolder = (ListenerHolder)this.target;
                for (Listener listener : (List<Listener>)listenersList) {
                    // The holder's state is read again for each listener.
                    listener.onChanged(listenerHolder.state);
                }
                return;
            }
        }
    }

    /**
     * The argument order is payload, mode, then target.
     */
    public DispatchRunnable(Object object, int n, Object object2) {
        this.mode = n;
        this.payload = object;
        this.target = object2;
    }
}
