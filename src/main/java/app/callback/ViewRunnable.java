package app.callback;

import android.view.View;

import java.util.List;

/**
 * Type 0 shows one view from a list.
 */
public final class ViewRunnable
implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public ViewRunnable(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    List views = (List) first;
                    View shownView = (View) second;
                    // only the given view stays visible
                    for (View view : (List<View>) views) {
                        // A null shownView hides every view.
                        // Alpha is reset to 1 so no faded view is left.
                        view.setVisibility(shownView != null && view == shownView ? View.VISIBLE : View.GONE);
                        view.setAlpha(1.0F);
                    }
                    return;
                }
        }
    }
}
