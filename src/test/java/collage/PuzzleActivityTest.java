/*
 * Robolectric tests that open the grid collage on red, green and blue photo files and drive its
 * tool bars, dialogs and touch handling. Each test then saves through the save button and checks
 * colours sampled from the saved picture. open waits for all three pieces and a laid-out view, so
 * later touches and saves work with real sizes. save reads back, through TestSupport, the file
 * handed to Save and share.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.assertColor;
import static support.TestSupport.datedPhoto;
import static support.TestSupport.grantStorage;
import static support.TestSupport.savedPicture;
import static support.TestSupport.touch;
import static support.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;

import keyboard.KeyboardPopup;
import settings.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** The grid collage on three photos of different colours. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PuzzleActivity open() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(
                datedPhoto(folder.getRoot(), "r.png", Color.RED, 1000L),
                datedPhoto(folder.getRoot(), "g.png", Color.GREEN, 1000L),
                datedPhoto(folder.getRoot(), "b.png", Color.BLUE, 1000L)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class).putStringArrayListExtra("KEY_DATA_RESULT", paths);
        final PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // A width above 0 shows that layout has run; before that, the piece areas have no size.
        waitUntil(() -> activity.puzzleView.getPuzzlePieces().size() == 3 && activity.puzzleView.getWidth() > 0);
        return activity;
    }

    /** Saves through the save button and reads back the file that Save and share receives. */
    private Bitmap save(final PuzzleActivity activity) throws Exception {
        activity.findViewById(R.id.btnSave).performClick();
        return savedPicture(activity);
    }

    @Test
    public void savedCollageHasEachPhotoInItsArea() throws Exception {
        Bitmap saved = save(open());
        int w = saved.getWidth(), h = saved.getHeight();
        // The first layout for three photos: three columns.
        assertColor(Color.RED, saved.getPixel(w / 6, h / 2));
        assertColor(Color.GREEN, saved.getPixel(w / 2, h / 2));
        assertColor(Color.BLUE, saved.getPixel(w * 5 / 6, h / 2));
    }

    @Test
    public void templateSwitchMovesPhotos() throws Exception {
        final PuzzleActivity activity = open();
        activity.findViewById(R.id.toolLayout).performClick();
        final RecyclerView templates = activity.findViewById(R.id.puzzleList);
        // Templates load into the list after the layout tool opens, so the test waits for a second
        // cell.
        waitUntil(() -> templates.getChildCount() > 1);
        templates.getChildAt(1).performClick();
        activity.findViewById(R.id.btnCloseLayout).performClick();

        Bitmap saved = save(activity);
        int w = saved.getWidth(), h = saved.getHeight();
        // Two photos in the top row, the third under them.
        assertColor(Color.RED, saved.getPixel(w / 4, h / 4));
        assertColor(Color.GREEN, saved.getPixel(w * 3 / 4, h / 4));
        assertColor(Color.BLUE, saved.getPixel(w / 2, h * 3 / 4));
    }

    @Test
    public void backgroundAndTextAreSaved() throws Exception {
        final PuzzleActivity activity = open();
        activity.findViewById(R.id.toolBackground).performClick();
        final RecyclerView backgrounds = activity.findViewById(R.id.backgroundList);
        waitUntil(() -> backgrounds.getChildCount() > 1);
        // The palette's second colour: black.
        backgrounds.getChildAt(1).performClick();
        activity.findViewById(R.id.btnCloseBackground).performClick();
        // Closing the background panel brings the main tools back, and the text tool is opened
        // only once they show.
        waitUntil(() -> activity.toolsLayout.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.toolText).performClick();
        final AddTextDialogFragment dialog = activity.addTextFragment;
        // The dialog's views exist only after it is shown, so the test waits for its edit field.
        waitUntil(() -> dialog.addTextEditText != null);
        dialog.addTextEditText.setText("HI");
        // The preview is measured before saving, so the text has a size when it becomes a sticker.
        waitUntil(() -> dialog.previewEffectText.getMeasuredWidth() > 0);
        dialog.saveChangeButton.performClick();
        assertEquals(1, activity.puzzleView.getStickers().size());

        Bitmap saved = save(activity);
        // The gaps show the background; the white text is the only near-white.
        assertColor(Color.BLACK, saved.getPixel(2, 2));
        int white = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                // The mask keeps the top three bits of each colour channel and drops alpha, so a
                // pixel counts only when red, green and blue are all at least 0xE0: 0xFFF0F0F0
                // counts, while 0xFFD0F0F0 does not.
                white += (saved.getPixel(x, y) & 0xE0E0E0) == 0xE0E0E0 ? 1 : 0;
            }
        }
        // More than 20 such pixels are taken as evidence of the drawn text.
        assertTrue(white > 20);
    }

    @Test
    public void keyboardHeightIsOffsetPlusMeasureEachTime() throws Exception {
        final PuzzleActivity activity = open();
        activity.findViewById(R.id.toolText).performClick();
        final AddTextDialogFragment dialog = activity.addTextFragment;
        waitUntil(() -> dialog.changeFontLayout != null);
        // Closed, the keyboard measures -40; opened twice, 300 each time.
        for (int height : new int[]{-40, 300, 300}) {
            for (KeyboardPopup.OnKeyboardResizeListener listener : activity.keyboardPopup.listeners) {
                listener.onKeyboardResize(height);
            }
            // Work that the listeners post to the main looper runs before the next reading is
            // sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(340, AppSettings.getKeyboardHeight(activity));
        assertEquals(340, dialog.changeFontLayout.getLayoutParams().height);
    }

    @Test
    public void tappedPieceIsReplacedThroughPicker() throws Exception {
        // Storage permission is granted before the replace tool is used.
        grantStorage();
        PuzzleActivity activity = open();
        int w = activity.puzzleView.getWidth(), h = activity.puzzleView.getHeight();
        // The centre of the view falls in the middle column, so the green piece is selected.
        touch(activity.puzzleView, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        assertEquals(View.VISIBLE, activity.pieceToolsLayout.getVisibility());

        activity.findViewById(R.id.toolReplace).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("GO_COLLAGE", picker.intent.getStringExtra("MAIN_ACTIVITY"));
        // The started intents are cleared so the picker intent is not read back later as a started
        // activity.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS", datedPhoto(folder.getRoot(), "y.png", Color.YELLOW, 1000L)));

        Bitmap saved = save(activity);
        // The left piece stays red, while the selected middle piece now shows yellow.
        assertColor(Color.RED, saved.getPixel(saved.getWidth() / 6, saved.getHeight() / 2));
        assertColor(Color.YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
