/*
 * Builds a free-style collage in FreeStyleActivity from photo paths passed in KEY_DATA_RESULT,
 * then drives its tool bars, background and ratio tabs, sticker and text dialogs, and checks the
 * pictures handed out by the save button. Every test goes through open, which grants storage,
 * passes the is_scrap_book flag and waits until collageView exists, so the helpers below may
 * assume a built collage. save clicks the save button and reads the saved picture, and share and
 * near measure how much of it has a colour, allowing a small difference per channel.
 */
package freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static support.TestSupport.grantStorage;
import static support.TestSupport.nextStarted;
import static support.TestSupport.photo;
import static support.TestSupport.savedPicture;
import static support.TestSupport.touch;
import static support.TestSupport.unwritableCache;
import static support.TestSupport.waitUntil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import asset.AssetBitmapLoader;
import collage.PieceDrawable;
import palette.ColorPalette;
import textures.TextureResources;
import tool.ToolAdapter;
import tool.ToolType;

/** Free-style collage from picked photos, saved and handed to Save & share. */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleActivityTest {

    @Test
    public void savedCollageHoldsThePhotosOnTheChosenColour() throws Exception {
        FreeStyleActivity activity = open(true, photo("red.png", 240, 160, Color.RED, Color.RED),
                photo("blue.png", 160, 240, Color.BLUE, Color.BLUE));
        // The palette is searched for the green entry by its hex text, ignoring case; if it is not
        // there, green stays -1.
        ArrayList<CarouselPicker.PickerItem> colors = ColorPalette.getColors();
        int green = -1;
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).getColorHex().equalsIgnoreCase("#4CAF50")) {
                green = i;
            }
        }
        ((CarouselPicker) activity.findViewById(R.id.colorCarousel)).setCurrentItem(green);

        Bitmap saved = save(activity);
        // Each photo must still cover more than 5% of the saved picture, and the chosen colour
        // more than 10%.
        assertTrue(share(saved, Color.RED) > 0.05);
        assertTrue(share(saved, Color.BLUE) > 0.05);
        assertTrue(share(saved, Color.parseColor("#4CAF50")) > 0.1);
    }

    @Test
    public void flipMirrorsTheSelectedPhotoAndRatioShapesTheSave() throws Exception {
        FreeStyleActivity activity = open(true, photo("halves.png", 200, 200, Color.RED, Color.BLUE));
        selectPiece(activity);
        // selectPiece must come first, because the piece tool bar acts on the selected photo.
        tool(activity, R.id.rvPieceTool, ToolType.FLIP_HORIZONTAL);
        // The 16:9 preset.
        ((TabLayout) activity.findViewById(R.id.tabsRatio)).getTabAt(7).select();

        Bitmap saved = save(activity);
        // Width over height must be 16/9 within 0.02, for example 960 by 540.
        assertEquals(16 / 9f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        int cx = saved.getWidth() / 2;
        int cy = saved.getHeight() / 2;
        // The two points lie an eighth of the height on each side of the centre, so a 540-high
        // save gives dx = 67.
        int dx = saved.getHeight() / 8;
        assertTrue(near(Color.BLUE, saved.getPixel(cx - dx, cy)));
        // Blue now lies left of the centre and red right of it, so the photo's halves are swapped.
        assertTrue(near(Color.RED, saved.getPixel(cx + dx, cy)));

        selectPiece(activity);
        tool(activity, R.id.rvPieceTool, ToolType.ZOOM_OUT);
        // The card shrinks by 1.1 on each side.
        assertEquals(share(saved, Color.RED) / 1.21f, share(save(activity), Color.RED), 0.01f);
    }

    @Test
    public void collageFitsTheRoomLeftByTheBanner() throws Exception {
        FreeStyleActivity activity = open(false, photo("red.png", 200, 200, Color.RED, Color.RED),
                photo("green.png", 200, 200, Color.GREEN, Color.GREEN), photo("blue.png", 200, 200, Color.BLUE, Color.BLUE));
        // The headline view exists only once the banner is inflated, and only then has the collage
        // its final room.
        waitUntil(() -> activity.findViewById(R.id.ad_headline) != null);
        // The 3:4 preset fills the room's height.
        ((TabLayout) activity.findViewById(R.id.tabsRatio)).getTabAt(2).select();
        // With the banner in place, the saved height equals the height of the edit area.
        assertEquals(activity.findViewById(R.id.rlMainMainViewEdit).getHeight(), save(activity).getHeight());
    }

    @Test
    public void blurAndPatternFillTheBackground() throws Exception {
        FreeStyleActivity activity = open(true, photo("red.png", 200, 200, Color.RED, Color.RED),
                photo("blue.png", 200, 200, Color.BLUE, Color.BLUE));
        tool(activity, R.id.rvConstraintTools, ToolType.BLUR);
        // Blur builds its background from the first photo off the main flow, so the test waits for
        // the bitmap.
        waitUntil(() -> activity.collageView.backgroundBitmap != null);
        assertTrue(near(Color.RED, save(activity).getPixel(1, 1)));
        RecyclerView photos = activity.findViewById(R.id.backgroundList);
        // The background list shows one entry per photo, two here.
        waitUntil(() -> photos.getChildCount() == 2);
        Bitmap first = activity.collageView.backgroundBitmap;
        photos.getChildAt(1).performClick();
        // The new background is noticed by reference, since a new bitmap replaces the first one.
        waitUntil(() -> activity.collageView.backgroundBitmap != first);
        assertTrue(near(Color.BLUE, save(activity).getPixel(1, 1)));

        tool(activity, R.id.rvConstraintTools, ToolType.PATTERN);
        ((GridView) activity.findViewById(R.id.gridPageFragment)).performItemClick(null, 0, 0);
        Bitmap pattern = BitmapFactory.decodeResource(activity.getResources(), TextureResources.texturePatternNew[0]);
        // The corner pixel of the save must match the pattern image's pixel at the same spot.
        assertTrue(near(pattern.getPixel(1, 1), save(activity).getPixel(1, 1)));
    }

    @Test
    public void spacingCornersAndSizeBareTheGridBackground() throws Exception {
        FreeStyleActivity activity = open(false, photo("red.png", 200, 200, Color.RED, Color.RED),
                photo("blue.png", 200, 200, Color.BLUE, Color.BLUE));
        tool(activity, R.id.rvConstraintTools, ToolType.SPACE);
        // Without spacing, white covers under 10% of the save.
        float white = share(save(activity), Color.WHITE);
        ((SeekBar) activity.findViewById(R.id.sb_padding)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.sb_round)).setProgress(100);
        float spaced = share(save(activity), Color.WHITE);
        ((SeekBar) activity.findViewById(R.id.sb_size)).setProgress(0);
        // Each step must add more than 20 points of white; for example 0.05 goes above 0.25 and
        // then above 0.45.
        assertTrue(white < 0.1f && spaced > white + 0.2f && share(save(activity), Color.WHITE) > spaced + 0.2f);
    }

    @Test
    public void textAndStickerLieOverTheSavedCollage() throws Exception {
        FreeStyleActivity activity = open(true, photo("red.png", 200, 200, Color.RED, Color.RED));
        tool(activity, R.id.rvConstraintTools, ToolType.TEXT);
        AddTextDialogFragment dialog = activity.addTextDialog;
        // The preview must exist and be laid out before the text is typed into it.
        waitUntil(() -> dialog.previewEffectText != null && dialog.previewEffectText.getWidth() > 0);
        dialog.addTextEditText.setText("HELLO");
        // The preview must show the typed text before the dialog is saved.
        waitUntil(() -> dialog.previewEffectText.getText().toString().equals("HELLO"));
        dialog.saveChangeButton.performClick();
        // The text counts as placed only once its view in stickerContainer has a width.
        waitUntil(() -> activity.stickerContainer.getChildAt(0).getWidth() > 0);
        Bitmap saved = save(activity);
        int w = saved.getWidth();
        int h = saved.getHeight();
        // White text on the red photo in the middle.
        assertTrue(share(Bitmap.createBitmap(saved, w * 2 / 5, h * 2 / 5, w / 5, h / 5), Color.WHITE) > 0.005);

        tool(activity, R.id.rvConstraintTools, ToolType.STICKER);
        ViewPager pager = activity.findViewById(R.id.sticker_collage_viewpaper);
        waitUntil(() -> pager.getChildCount() > 0);
        RecyclerView stickers = pager.getChildAt(0).findViewById(R.id.rv);
        waitUntil(() -> stickers.getChildCount() > 0);
        stickers.getChildAt(0).performClick();
        // Child 1 of stickerContainer is the sticker; child 0 is the text added before.
        waitUntil(() -> activity.stickerContainer.getChildAt(1).getWidth() > 0);
        Bitmap sticker = AssetBitmapLoader.load(activity, AssetBitmapLoader.stickerGroups().get(0).paths.get(0));
        // The centre of the save must match the centre pixel of the first sticker in the first
        // group.
        assertTrue(near(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), save(activity).getPixel(w / 2, h / 2)));
    }

    @Test
    public void backAsksToSaveThenLeaves() throws Exception {
        FreeStyleActivity activity = open(true, photo("red.png", 200, 200, Color.RED, Color.RED));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        // The first back press offers to save, and confirming saves and opens Save & share.
        nextStarted(activity, SaveAndShareActivity.class);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        // After that save, confirming the dialog on back finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filesThatAreNoImagesAreDropped() throws Exception {
        File notAnImage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.png");
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        FreeStyleActivity activity = open(false, photo("red.png", 200, 200, Color.RED, Color.RED), notAnImage);
        // The file that is no image is dropped, so only one shape item remains.
        assertEquals(1, activity.shapeItems.length);

        // With no photo left there is nothing to lay out, and the screen closes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class)
                .putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<>(Arrays.asList(notAnImage.getPath())));
        FreeStyleActivity empty = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().get();
        waitUntil(empty::isFinishing);
        // The screen finishes before it builds a collage view.
        assertNull(empty.collageView);
    }

    @Test
    public void aSaveThatFailsLeavesTheCollageUnsaved() throws Exception {
        FreeStyleActivity activity = open(true, photo("red.png", 200, 200, Color.RED, Color.RED));
        unwritableCache();
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isLoading());
        assertFalse(activity.saved);
    }

    /**
     * Pressing and releasing on the centre of the first piece of the first shape layout selects
     * that piece, so piece tools act on it.
     */
    static void selectPiece(FreeStyleActivity activity) {
        PieceDrawable piece = activity.collageView.getShapeLayoutList().get(0).pieces[0];
        touch(activity.collageView, MotionEvent.ACTION_DOWN, piece.centerX, piece.centerY);
        touch(activity.collageView, MotionEvent.ACTION_UP, piece.centerX, piece.centerY);
    }

    /** Clicks the tool's button in the tool bar. */
    static void tool(FreeStyleActivity activity, int bar, ToolType tool) throws Exception {
        RecyclerView tools = activity.findViewById(bar);
        waitUntil(() -> tools.getChildCount() > 0);
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView button = (TextView) tools.getChildAt(i);
            if (button.getText().toString().equals(activity.getString(ToolAdapter.labelOf(tool)))) {
                button.performClick();
                return;
            }
        }
        fail("no " + tool);
    }

    /**
     * Returns only after collageView is built, so callers can touch it at once.
     */
    static FreeStyleActivity open(boolean scrapBook, File... photos) throws Exception {
        grantStorage();
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class)
                .putStringArrayListExtra("KEY_DATA_RESULT", paths).putExtra("is_scrap_book", scrapBook);
        FreeStyleActivity activity = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().get();
        waitUntil(() -> activity.collageView != null);
        return activity;
    }

    /**
     * Each call saves again and returns the new picture, so changes made since the last save show
     * up in it.
     */
    static Bitmap save(FreeStyleActivity activity) throws Exception {
        activity.findViewById(R.id.save).performClick();
        return savedPicture(activity);
    }

    /** The part of the picture's pixels that have the colour. */
    static float share(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (near(color, bitmap.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count / (float) (bitmap.getWidth() * bitmap.getHeight());
    }

    /**
     * Alpha is ignored, and each of red, green and blue must differ by less than 30; (200, 10, 10)
     * is not near red, since red differs by 55.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 30
                && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }
}
