/*
 * Checks the saved-images screen end to end: three PNGs with different file dates are written into
 * the gallery folder, and the activity is built and made visible. The test then waits until all
 * three grid cells exist before it checks the two-column layout and the order. Tapping the first
 * cell must start Save & share on the newest file, marked as an image that is already saved.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.datedPhoto;
import static support.TestSupport.gallery;
import static support.TestSupport.nextStarted;
import static support.TestSupport.waitUntil;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.AppConstants;

/** My creations: the saved images, newest first, in two columns; a tap opens Save & share. */
@RunWith(RobolectricTestRunner.class)
public class MyCreativeActivityTest {

    @Test
    public void savedImagesShowNewestFirstAndOpenSaveAndShare() throws Exception {
        // The dates go in out of order (1 000 000, then 3 000 000, then 2 000 000 ms), so only a
        // sort by modification time, not by name or write order, puts b.png first.
        datedPhoto(gallery(), "a.png", Color.RED, 1000000L);
        String newest = datedPhoto(gallery(), "b.png", Color.BLUE, 3000000L);
        datedPhoto(gallery(), "c.png", Color.GREEN, 2000000L);
        MyCreativeActivity activity = Robolectric.buildActivity(MyCreativeActivity.class).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Loading finishes later, so the looper runs until the adapter is set and all three items
        // are laid out; children read earlier would not be there.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(newest, activity.creations.get(0).path);
        grid.getChildAt(0).performClick();
        Intent share = nextStarted(activity, SaveAndShareActivity.class);
        assertEquals(newest, share.getStringExtra(AppConstants.EXTRA_PATH));
        assertTrue(share.getBooleanExtra(AppConstants.EXTRA_EXTERNAL_IMAGE, false));
    }
}
