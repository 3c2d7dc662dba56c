/*
 * Static visibility helpers for the editors' bottom panels: show hands the group, 0 and the chosen
 * view to ViewRunnable before making the chosen view visible, while hide and fadeIn act on one
 * view. All three ignore a null view.
 */
package panel;

import android.view.View;

import java.util.List;

import app.callback.ViewRunnable;

/**
 * Switches the editors' bottom panels: one panel shows, the others of its group hide.
 */
public final class PanelUtils {
    public static void show(View view, List<View> views) {
        new ViewRunnable(views, 0, view).run();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void fadeIn(View view) {
        if (view != null) {
            // Alpha is reset to 0 before the view is shown, so the 200 ms fade always starts from
            // transparent, even when the view was already visible.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(200L);
        }
    }
}
