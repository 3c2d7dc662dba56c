/*
 * Switches the mirror screen's bottom panels from the navigation bar. The chosen panel is shown,
 * every other view in the activity's panels is hidden, and currentPanel remembers the choice.
 */
package callback;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

/**
 * Bottom menu of the mirror screen: shows the style or the ratio panel and hides the other.
 */
public final class MirrorMenuListener implements NavigationBarView.OnItemSelectedListener {
    public final MirrorEffectActivity activity;

    public MirrorMenuListener(MirrorEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any item other than the ratio button picks the style panel.
        LinearLayout panel = item.getItemId() == R.id.btn_ratio ? activity.ratioView : activity.styleView;
        for (View view : activity.panels) {
            view.setVisibility(view == panel ? View.VISIBLE : View.GONE);
        }
        activity.currentPanel = panel;
        // Returning true lets the bar show the item as selected.
        return true;
    }
}
