/*
 * Turns a tap on the pattern grid into a tiled background. The tap position indexes the textures
 * of the selected pattern set, and that resource is decoded and handed to the collage view.
 */
package callback;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

/**
 * The pattern grid of the free-style collage: the pattern tapped in the shown set tiles the
 * collage background.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final FreeStyleActivity activity;

    public GridItemClickListener(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no collage view yet, the tap is ignored.
        if (activity.collageView != null) {
            int pattern = activity.selectedPattern.textures[position];
            activity.collageView.setPattern(BitmapFactory.decodeResource(activity.getResources(), pattern));
        }
    }
}
