/*
 * Opens MirrorEffectActivity on a photo whose path is passed in the SELECTED_PHOTOS extra, picks a
 * mirror mode and a ratio from its lists, saves, and checks the saved bitmap pixel by pixel. The
 * open helper grants storage before building the activity, so every test starts from a loaded
 * screen. Two more tests cover a file that cannot be decoded and a save that cannot write its
 * file.
 */
package frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static support.TestSupport.assertColor;
import static support.TestSupport.grantStorage;
import static support.TestSupport.photo;
import static support.TestSupport.savedPicture;
import static support.TestSupport.unwritableCache;
import static support.TestSupport.waitUntil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A mirror mode and a ratio picked on a photo are saved, the halves mirroring each other. */
@RunWith(RobolectricTestRunner.class)
public class MirrorEffectActivityTest {

    /**
     * Granting storage first matters because the activity loads the photo from the path as it is
     * set up.
     */
    private static MirrorEffectActivity open(String path) {
        grantStorage();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorEffectActivity.class)
                .putExtra("SELECTED_PHOTOS", path);
        return Robolectric.buildActivity(MirrorEffectActivity.class, intent).setup().get();
    }

    @Test
    public void savedPictureHalvesMirrorEachOther() throws Exception {
        MirrorEffectActivity activity = open(photo("photo.png", 200, 100, Color.RED, Color.BLUE).getPath());
        // The mode list is the first child of styleView.
        RecyclerView modes = (RecyclerView) activity.styleView.getChildAt(0);
        // At least two modes must be laid out so that child 1 can be clicked.
        waitUntil(() -> modes.getChildCount() > 1);
        // Mode 1 mirrors the right (blue) half onto the left.
        modes.getChildAt(1).performClick();
        // The ratio panel sets the box to 9:16, the fifth preset.
        ((BottomNavigationView) activity.findViewById(R.id.bottom_menu_edit)).setSelectedItemId(R.id.btn_ratio);
        RecyclerView ratios = (RecyclerView) activity.ratioView.getChildAt(0);
        // At least five presets must be laid out so that child 4, the fifth, exists.
        waitUntil(() -> ratios.getChildCount() > 4);
        ratios.getChildAt(4).performClick();
        // The content box is taller than wide only once the 9:16 preset has been laid out, so the
        // save waits for it.
        waitUntil(() -> activity.contentLayout.getHeight() > activity.contentLayout.getWidth());

        activity.findViewById(R.id.save).performClick();
        Bitmap saved = savedPicture(activity);
        int w = saved.getWidth();
        // Height over width must be near 16/9, about 1.78, within 0.05; for example 540 by 960
        // gives 1.777.
        assertEquals(16f / 9f, saved.getHeight() / (float) w, 0.05f);
        // Rows are stepped by a quarter of the height, so 960 rows give y = 0, 240, 480 and 720.
        for (int y = 0; y < saved.getHeight(); y += saved.getHeight() / 4) {
            // Columns stop 4 pixels short of the middle and step by 9, and each is compared with
            // its mirror column w - 1 - x, so the whole picture must be blue.
            for (int x = 0; x < w / 2 - 4; x += 9) {
                assertColor(saved.getPixel(w - 1 - x, y), saved.getPixel(x, y));
                assertColor(Color.BLUE, saved.getPixel(x, y));
            }
        }
    }

    @Test
    public void aFileThatIsNoImageShowsTheError() throws Exception {
        File notAnImage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.png");
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        MirrorEffectActivity activity = open(notAnImage.getPath());
        assertEquals("Images error", ShadowToast.getTextOfLatestToast());
        // The screen reports the error and never builds its mirror view.
        assertNull(activity.mirrorView);
    }

    @Test
    public void aSaveThatFailsHidesTheLoadingAndTellsTheUser() throws Exception {
        MirrorEffectActivity activity = open(photo("photo.png", 200, 100, Color.RED, Color.BLUE).getPath());
        // The content must have a width before saving, so the save has something to draw.
        waitUntil(() -> activity.contentLayout.getWidth() > 0);
        unwritableCache();
        activity.findViewById(R.id.save).performClick();
        // The test waits for the toast, which comes only after the failed save has finished.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isLoading());
        // Neither the loading state nor the saved flag may remain after the failure.
        assertFalse(activity.saved);
    }
}
