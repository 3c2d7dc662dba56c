package app.dispatch;

import android.os.Handler;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import java.util.List;

import deferred.DeferredProvider;
import listeners.Listener;
import provision.Provided;
import provision.Provider;
import tasks.PostedRunnable;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;

    @Override
    public final void run() {
        // Mode 0 notifies listeners, mode 1 posts to a handler, and any other mode delivers a
        // deferred value.
        switch (this.mode) {
            default: {
                DeferredProvider deferredProvider = (DeferredProvider)this.payload;
                Provided late = (Provided)this.target;
                // A second provide on the same provider throws here, before anything is stored.
                if (deferredProvider.provided != DeferredProvider.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Provider.ProvideCallback provideCallback;
                // Take the pending callback and store the provided value atomically
                synchronized (deferredProvider) {
                    provideCallback = deferredProvider.pendingCallback;
                    deferredProvider.pendingCallback = null;
                    deferredProvider.provided = late;
                }
                // The callback runs outside the lock, after the value is stored, so it never runs
                // while holding the provider's monitor.
                provideCallback.onProvided(late);
                return;
            }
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
