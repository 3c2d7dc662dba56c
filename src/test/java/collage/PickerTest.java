/*
 * Robolectric tests that fill a fake media store with coloured photo files and open the single
 * picker or the album picker with the extras the app sends. They tap through the grids, then check
 * which activity starts next and with which paths. Each test waits on visible state, such as child
 * counts or finishing, because loading does not complete within the calling step. openAlbum is the
 * shared path into the album picker for the collage tests.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.datedPhoto;
import static support.TestSupport.nextStarted;
import static support.TestSupport.waitUntil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import adapter.PhotoGridAdapter;
import support.TestSupport.MediaStoreProvider;

/** The single picker and the multi picker, on photos in the test's media store. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The provider's photo list is static, so it is emptied before each test to keep files
        // from earlier tests out of the grid.
        MediaStoreProvider.photos.clear();
        // The provider is registered under the media authority so that the pickers' media store
        // queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void pickedPhotoOpensEditor() throws Exception {
        String path = datedPhoto(folder.getRoot(), "a.png", Color.RED, 1000L);
        MediaStoreProvider.photos.add(path);
        // What the home screen sends for its photo edit button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                .putExtra("MAX_COUNT", 1).putExtra("PREVIEW_ENABLED", false).putExtra("SHOW_CAMERA", false)
                .putExtra("MAIN_ACTIVITY", "GO_EDIT");
        final PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        // Photos load after setup, so the test waits for the single cell to be laid out before
        // tapping it.
        waitUntil(() -> grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        // Starting the editor finishes the picker, and waiting for that makes the started intent
        // readable.
        waitUntil(activity::isFinishing);
        Intent next = nextStarted(activity, EditImageActivityOld.class);
        // With a maximum of 1, the pick goes on at once and is sent as one path in a string extra.
        assertEquals(path, next.getStringExtra("SELECTED_PHOTOS"));
    }

    private PickImageActivity openAlbum(int max, String... names) throws Exception {
        File album = new File(folder.getRoot(), "Holiday");
        for (int i = 0; i < names.length; i++) {
            // Timestamps rise with the index, so the last name is the newest: names a, b, c load
            // in the order c, b, a.
            MediaStoreProvider.photos.add(datedPhoto(album, names[i], Color.BLUE, 1000000L * (i + 1)));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class)
                .putExtra("KEY_LIMIT_MAX_IMAGE", max).putExtra("KEY_LIMIT_MIN_IMAGE", 2).putExtra("KEY_STYLE", "COLLAGE");
        final PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        // All photos are in the one folder, so a single album cell appears.
        waitUntil(() -> activity.albumGrid.getChildCount() == 1);
        activity.albumGrid.getChildAt(0).performClick();
        waitUntil(() -> activity.photoGrid.getVisibility() == View.VISIBLE && activity.photoGrid.getChildCount() == names.length);
        return activity;
    }

    @Test
    public void trayAddRemoveThenDoneOpensCollage() throws Exception {
        final PickImageActivity activity = openAlbum(9, "a.png", "b.png", "c.png");
        // Newest first: c, b, a. Each tap is counted before the next, as a person taps.
        for (int i = 0; i < 3; i++) {
            final int count = i + 1;
            activity.photoGrid.getChildAt(i).performClick();
            // Waiting on the count after each tap keeps the tray order the same as the tap order.
            waitUntil(() -> activity.selectedItems.size() == count);
        }
        // Tray index 1 holds b, the second tap, so the tray drops to c and a.
        activity.selectedLayout.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        assertEquals(2, activity.selectedLayout.getChildCount());

        activity.findViewById(R.id.btnDone).performClick();
        waitUntil(activity::isFinishing);
        Intent next = nextStarted(activity, PuzzleActivity.class);
        File album = new File(folder.getRoot(), "Holiday");
        // The result keeps the tray order, so the removed b is absent and c stays before a.
        assertEquals(Arrays.asList(new File(album, "c.png").getAbsolutePath(), new File(album, "a.png").getAbsolutePath()),
                next.getStringArrayListExtra("KEY_DATA_RESULT"));
    }

    @Test
    public void sortByNameReordersPhotos() throws Exception {
        // Oldest first: c, a, b; newest first: b, a, c.
        final PickImageActivity activity = openAlbum(9, "c.png", "a.png", "b.png");
        final PhotoGridAdapter before = activity.photoAdapter;
        activity.findViewById(R.id.btn_gallery_sort).performClick();
        // Item 0 of the sort dialog sorts by name; this replaces the adapter with a new one, so
        // the wait compares identities.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> activity.photoAdapter != before && activity.photoGrid.getChildCount() == 3);
        activity.photoGrid.getChildAt(0).performClick();
        waitUntil(() -> activity.selectedItems.size() == 1);
        // After the name sort the first cell is a.png, whereas newest first would put b.png there.
        assertEquals("a.png", activity.selectedItems.get(0).name);
    }

    @Test
    public void limitsHold() throws Exception {
        final PickImageActivity activity = openAlbum(2, "a.png", "b.png", "c.png");
        activity.photoGrid.getChildAt(0).performClick();
        waitUntil(() -> activity.selectedItems.size() == 1);

        // A single photo is below the minimum of 2.
        activity.findViewById(R.id.btnDone).performClick();
        // Past the interstitial's 20 s limit: nothing goes on below the minimum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The maximum keeps a third photo out of the tray.
        activity.photoGrid.getChildAt(1).performClick();
        // Once the maximum of 2 is reached, the third tap adds nothing, so the count settles at 2.
        activity.photoGrid.getChildAt(2).performClick();
        waitUntil(() -> activity.selectedItems.size() == 2);
        assertEquals(2, activity.selectedLayout.getChildCount());
    }
}
