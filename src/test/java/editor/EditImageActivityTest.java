/*
 * Runs the old edit-image activity under Robolectric on a generated photo and checks that each
 * tool's result reaches the editor's history or the saved picture. open writes the photo to a PNG
 * in the temporary folder, passes its path as the SELECTED_PHOTOS extra and can add an action
 * extra that starts a tool directly. tool picks an entry from the tools list by its enum ordinal,
 * and dialog then waits for that tool's fragment to be laid out. saveDialog presses the dialog's
 * save button and waits for a second history entry. Idling the main looper after clicks lets
 * posted work run before the asserts read views or pixels.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.assertColor;
import static support.TestSupport.grantStorage;
import static support.TestSupport.savedPicture;
import static support.TestSupport.touch;
import static support.TestSupport.waitUntil;
import static support.TestSupport.writePng;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.splash.SplashDialog;
import crop.CropDialogFragment;
import crop.CropView;
import editor.ImageEditor;
import image.BitmapUtils;
import instagram.InstagramEditDialog;
import instagram.PagerFrameAdapter;
import palette.ColorPalette;
import tools.ToolType;

/** The photo editor on a plain blue photo made here. */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    /**
     * Each test gets a new directory, so open can always create "photo.png".
     * TemporaryFolder.newFile throws if the file already exists, so open may run only once per
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditImageActivityOld open(String action) throws Exception {
        // A solid blue 200x150 photo lets the tests spot untouched pixels by exact equality with
        // Color.BLUE, and its 4:3 shape is checked again after saving.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        return open(action, photo);
    }

    /**
     * Both overloads end here, so every test starts from a file on disk rather than from a bitmap
     * in memory.
     */
    private EditImageActivityOld open(String action, Bitmap photo) throws Exception {
        File file = writePng(folder.newFile("photo.png"), photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivityOld.class)
                .putExtra("SELECTED_PHOTOS", file.getPath());
        // With a null action the editor opens with no tool chosen; strings such as GO_EDIT_STICKER
        // open that tool's panel at once.
        if (action != null) {
            intent.putExtra("action", action);
        }
        // setup() takes the activity through create, start and resume before the wait below.
        EditImageActivityOld activity = Robolectric.buildActivity(EditImageActivityOld.class, intent).setup().get();
        // The photo and the main image view's layout are waited for together, because later steps
        // read view sizes and pixels that exist only once both are ready.
        waitUntil(() -> activity.photoEditorView.getCurrentBitmap() != null && activity.mainImageView.getWidth() > 0);
        return activity;
    }

    /**
     * Assumes the tools list shows the tools in ToolType declaration order, so an ordinal is also
     * the adapter position.
     */
    private static void tool(EditImageActivityOld activity, ToolType tool) throws Exception {
        RecyclerView tools = activity.toolsLayout;
        // RecyclerView binds holders only for rows on screen, so findViewHolderForAdapterPosition
        // would return null for a row that was never scrolled into view.
        tools.scrollToPosition(tool.ordinal());
        waitUntil(() -> tools.findViewHolderForAdapterPosition(tool.ordinal()) != null);
        tools.findViewHolderForAdapterPosition(tool.ordinal()).itemView.performClick();
        // The 100 ms idle lets delayed work from the click, such as a panel opening, finish before
        // the caller checks visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens a tool whose dialog hands back a new photo, and waits until the dialog is laid out. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(EditImageActivityOld activity, ToolType tool, String tag) throws Exception {
        tool(activity, tool);
        // A non-zero view width is required, not just the fragment, so that views such as the crop
        // view are measured before tests touch them by their size.
        waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.getView().getWidth() > 0;
        });
        // The caller's declared type decides T; a tag naming a different dialog class fails with a
        // ClassCastException at the caller's assignment.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A history size of 2 means the original plus this one result, so this helper works only for
     * the first edit after open.
     */
    private static Bitmap saveDialog(EditImageActivityOld activity, Fragment dialog) throws Exception {
        dialog.getView().findViewById(R.id.imgSave).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);
        return activity.photoEditorView.getCurrentBitmap();
    }

    /** Taps the blur stepper's "+" and waits for the new blur. */
    private static void plus(SplashDialog dialog) throws Exception {
        // Each call steps the stepper once and waits for the loading view to hide, so the next tap
        // or read sees the finished blur.
        dialog.blurNumber.plusView.performClick();
        waitUntil(() -> dialog.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void strokeIsInTheSavedImage() throws Exception {
        // Storage permission is granted up front because the test ends by saving.
        grantStorage();
        EditImageActivityOld activity = open(null);
        tool(activity, ToolType.BRUSH);
        assertEquals(View.VISIBLE, activity.drawPanel.getVisibility());
        View canvas = activity.drawingView;
        int w = canvas.getWidth(), h = canvas.getHeight();
        // The brush stroke runs across the middle row, from a quarter to three quarters of the
        // canvas width.
        touch(canvas, MotionEvent.ACTION_DOWN, w / 4f, h / 2f);
        touch(canvas, MotionEvent.ACTION_MOVE, w / 2f, h / 2f);
        touch(canvas, MotionEvent.ACTION_UP, w * 3 / 4f, h / 2f);
        // The eraser takes the stroke's left end away again, not the photo under it. Its
        // shorter panel gives the photo more room: the stroke keeps its place on the photo.
        activity.eraseButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The canvas size is read again because the eraser's shorter panel changes the canvas;
        // with the old w and h the touches would land on other photo points.
        w = canvas.getWidth();
        h = canvas.getHeight();
        touch(canvas, MotionEvent.ACTION_DOWN, w / 8f, h / 2f);
        touch(canvas, MotionEvent.ACTION_UP, w * 3 / 8f, h / 2f);
        activity.findViewById(R.id.drawApply).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);

        activity.findViewById(R.id.save).performClick();
        Bitmap saved = savedPicture(activity);
        // The saved picture keeps the photo's shape: 200/150 is about 1.333, and a 0.02 tolerance
        // allows for rounding in the saved size.
        assertEquals(200 / 150f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        int stroke = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The centre lies on the kept right half of the stroke, so it must be strongly red with
        // little blue.
        assertTrue(Color.red(stroke) > 200 && Color.blue(stroke) < 60);
        // One eighth down is off the stroke; a quarter across was drawn over and then erased, so
        // both points must be the original blue.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 8));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
    }

    @Test
    public void stickerActionOpensStickerPanelAndAddsSticker() throws Exception {
        // The action extra alone sets currentMode to STICKER and shows the panel, without a tap on
        // the tools list.
        EditImageActivityOld activity = open("GO_EDIT_STICKER");
        assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
        assertEquals(ToolType.STICKER, activity.currentMode);

        ViewPager pager = activity.findViewById(R.id.stickerPager);
        // Both the pager's first page and its grid fill in asynchronously, so the wait checks both
        // before the first sticker is clicked.
        waitUntil(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv)).getChildCount() > 0);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv)).getChildAt(0).performClick();
        assertEquals(1, activity.photoEditorView.getDrawableStickers().size());
        assertEquals(View.VISIBLE, activity.opacitySeekBar.getVisibility());
        // A progress of 100 reads back as an alpha of 100, so the bar's value is passed to the
        // sticker unscaled.
        activity.opacitySeekBar.setProgress(100);
        assertEquals(100, activity.photoEditorView.getCurrentSticker().getAlpha());
    }

    @Test
    public void stickerKeepsItsPlaceWhenThePanelCloses() throws Exception {
        grantStorage();
        // A 300x200 photo puts its centre at (150, 100), which the pixel checks below use.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        EditImageActivityOld activity = open("GO_EDIT_STICKER", photo);
        ViewPager pager = activity.findViewById(R.id.stickerPager);
        waitUntil(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv)).getChildCount() > 0);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv)).getChildAt(0).performClick();
        // The expected colour comes from the sticker's own bitmap, so the check does not depend on
        // which asset is first.
        Bitmap sticker = ((BitmapDrawable) activity.photoEditorView.getDrawableStickers().get(0).drawable).getBitmap();
        int height = activity.photoEditorView.getHeight();
        activity.findViewById(R.id.stickerDone).performClick();
        // Closing the panel makes the editor view taller. Saving only after that relayout checks
        // that the sticker stays at its place on the photo, not at its place in the view.
        waitUntil(() -> activity.photoEditorView.getHeight() > height);

        activity.findViewById(R.id.save).performClick();
        Bitmap saved = savedPicture(activity);
        // A disc half the photo's height across, at the photo's centre: at the centre and 40 px right of it.
        int colour = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        assertColor(colour, saved.getPixel(150, 100));
        assertColor(colour, saved.getPixel(190, 100));
    }

    @Test
    public void textToolAddsTextSticker() throws Exception {
        EditImageActivityOld activity = open(null);
        tool(activity, ToolType.TEXT);
        // The text fragment is created and laid out after the tool click, so both the field and
        // its view are waited for.
        waitUntil(() -> activity.addTextFragment != null && activity.addTextFragment.getView() != null);
        View dialog = activity.addTextFragment.getView();
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText("Hello");
        dialog.findViewById(R.id.saveChange).performClick();
        // Saving the text adds exactly one text sticker; a different count would keep the wait
        // from finishing.
        waitUntil(() -> activity.photoEditorView.getTextStickers().size() == 1);
    }

    @Test
    public void undoGoesBackToTheOriginal() throws Exception {
        // GO_EDIT_OVERLAY opens the option layout; applying it with its default choice must change
        // pixel (10, 10) away from blue.
        EditImageActivityOld activity = open("GO_EDIT_OVERLAY");
        assertEquals(View.VISIBLE, activity.optionLayout.getVisibility());
        activity.findViewById(R.id.optionApply).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);
        Bitmap overlaid = activity.photoEditorView.getCurrentBitmap();
        assertNotEquals(Color.BLUE, overlaid.getPixel(10, 10));

        // Undo moves historyIndex back to 0 and shows the first entry again, the untouched blue
        // photo.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(0, activity.photoEditorView.historyIndex);
        assertEquals(Color.BLUE, activity.photoEditorView.getCurrentBitmap().getPixel(10, 10));
        // Nothing before the original: a second undo changes nothing.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(0, activity.photoEditorView.historyIndex);
    }

    @Test
    public void beautyLookIsPreviewedThenApplied() throws Exception {
        // The beauty action opens the option list, so its rows can be clicked without choosing a
        // tool.
        EditImageActivityOld activity = open("GO_EDIT_BEAUTY");
        RecyclerView looks = activity.findViewById(R.id.optionList);
        looks.getChildAt(1).performClick(); // Brighten
        // The look is previewed in effectBitmap only: red rising above 0 in the preview shows it
        // has been rendered, while the editor's current bitmap stays pure blue.
        waitUntil(() -> activity.effectBitmap != null && Color.red(activity.effectBitmap.getPixel(10, 10)) > 0);
        assertEquals(Color.BLUE, activity.photoEditorView.getCurrentBitmap().getPixel(10, 10));
        activity.findViewById(R.id.optionApply).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);
        int pixel = activity.photoEditorView.getCurrentBitmap().getPixel(10, 10);
        // After apply the pixel keeps its full blue and gains some red, the preview's change now
        // in history, and the mode goes back to NONE.
        assertTrue(Color.red(pixel) > 0 && Color.blue(pixel) == 255);
        assertEquals(ToolType.NONE, activity.currentMode);
    }

    @Test
    public void filterIsAppliedWithItsStrength() throws Exception {
        EditImageActivityOld activity = open("GO_EDIT_FILTER");
        // The filter action opens an ImageEditor fragment tagged "ImageEditor"; both the fragment
        // and its view appear asynchronously.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ImageEditor") != null);
        ImageEditor dialog = (ImageEditor) activity.getSupportFragmentManager().findFragmentByTag("ImageEditor");
        waitUntil(() -> dialog.getView() != null);
        RecyclerView filters = dialog.getView().findViewById(R.id.filterList);
        waitUntil(() -> filters.getChildCount() > 1);
        filters.getChildAt(1).performClick();
        // A bar progress of 40 reads back as an intensity of 0.4 on the GL view.
        dialog.intensityBar.setProgress(40);
        // Idling runs the posted updates before the filter config and intensity are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Filter row 1 maps to the config string FILTERS[1][1].
        assertEquals(ImageEditor.FILTERS[1][1], dialog.glSurfaceView.filterConfig);
        assertEquals(0.4f, dialog.glSurfaceView.filterIntensity, 0.001f);

        dialog.getView().findViewById(R.id.imgSave).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);
    }

    @Test
    public void adjustSendsTheDraggedValueAndApplies() throws Exception {
        EditImageActivityOld activity = open("GO_EDIT_ADJUST");
        assertEquals(View.VISIBLE, activity.adjustPanel.getVisibility());
        View bar = activity.degreeSeekBar;
        // The drag starts at the middle of the degree bar and moves to a quarter of its width; y=5
        // keeps the touches inside the bar.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 4f, 5);
        // The dragged value reaches the renderer's filterConfig while dragging, before any apply.
        assertTrue(activity.filterView.renderer.filterConfig.startsWith("@adjust brightness 0.1"));
        activity.findViewById(R.id.adjustApply).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);
        // Apply returns the activity to no tool and shows the tools list again.
        assertEquals(ToolType.NONE, activity.currentMode);
        assertEquals(View.VISIBLE, activity.toolsLayout.getVisibility());
    }

    @Test
    public void instaDialogSetsRatioPatternAndBorder() throws Exception {
        EditImageActivityOld activity = open(null);
        InstagramEditDialog dialog = dialog(activity, ToolType.INSTA, "InstagramEditDialog");
        dialog.ratioList.getChildAt(4).performClick(); // 9:16
        // Each tab switch is followed by an idle so the pattern and colour lists are filled in
        // before their rows are clicked.
        dialog.getView().findViewById(R.id.background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.pagerFramesList.getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.border).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView borders = dialog.getView().findViewById(R.id.rv_colors);
        borders.getChildAt(2).performClick();
        ((SeekBar) dialog.getView().findViewById(R.id.paddingInsta)).setProgress(10);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap framed = saveDialog(activity, dialog);
        // The framed picture takes the chosen 9:16 shape within 0.02.
        assertEquals(9 / 16f, framed.getWidth() / (float) framed.getHeight(), 0.02f);
        // The pattern's expected colour is the top-left pixel of PATTERNS[0], so that colour must
        // appear in the background beside the photo.
        int pattern = BitmapFactory.decodeResource(activity.getResources(), PagerFrameAdapter.PATTERNS[0]).getPixel(0, 0);
        int border = Color.parseColor(ColorPalette.getColorCodes().get(2));
        // The middle row goes from the pattern, through the border, into the blue photo; a set of
        // its colours must hold all three.
        Set<Integer> row = new HashSet<>();
        for (int x = 0; x < framed.getWidth(); x++) {
            row.add(framed.getPixel(x, framed.getHeight() / 2));
        }
        assertTrue(row.containsAll(Arrays.asList(pattern, border, Color.BLUE)));
        assertEquals(ToolType.NONE, activity.currentMode);
    }

    @Test
    public void splashKeepsColourInTheShapeOnly() throws Exception {
        EditImageActivityOld activity = open(null);
        // Saving straight away uses the splash dialog's default shape without any touches.
        Bitmap splashed = saveDialog(activity, dialog(activity, ToolType.SPLASH, "SplashDialog"));
        // The centre lies inside the shape and keeps its colour; the corner outside it turns grey,
        // with equal red, green and blue.
        assertEquals(Color.BLUE, splashed.getPixel(splashed.getWidth() / 2, splashed.getHeight() / 2));
        int corner = splashed.getPixel(1, 1);
        assertTrue(Color.red(corner) == Color.blue(corner) && Color.green(corner) == Color.blue(corner));
    }

    @Test
    public void blurKeepsTheShapeSharp() throws Exception {
        // The stripes are 4 px black and 4 px white, repeating every 8 px, so any blur mixes them
        // toward grey.
        Bitmap stripes = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        stripes.eraseColor(Color.WHITE);
        Paint black = new Paint();
        for (int x = 0; x < 200; x += 8) {
            new Canvas(stripes).drawRect(x, 0, x + 4, 150, black);
        }
        EditImageActivityOld activity = open(null, stripes);
        SplashDialog dialog = dialog(activity, ToolType.BLUR, "SplashDialog");
        for (int i = 0; i < 9; i++) {
            plus(dialog); // the stepper at 9 blurs with radius 10
        }
        Bitmap blurred = saveDialog(activity, dialog);
        int corner = Color.red(blurred.getPixel(2, 2));
        // A red value strictly between 60 and 200 at the corner shows that the stripes outside the
        // shape were blurred into grey.
        assertTrue(corner > 60 && corner < 200);
        int darkest = 255, lightest = 0;
        // For a width of 200 this scans x from 80 to 119 on the middle row, inside the shape,
        // where black and white must stay near their extremes.
        for (int x = blurred.getWidth() * 2 / 5; x < blurred.getWidth() * 3 / 5; x++) {
            int red = Color.red(blurred.getPixel(x, blurred.getHeight() / 2));
            darkest = Math.min(darkest, red);
            lightest = Math.max(lightest, red);
        }
        assertTrue(darkest < 30 && lightest > 225);
    }

    @Test
    public void blurOpensAtTheStepperRadiusAndPlusBlursMore() throws Exception {
        Bitmap line = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        line.eraseColor(Color.BLUE);
        // A one-pixel white column at x=100 on blue, so the blur spreads its red into the
        // neighbouring pixels.
        for (int y = 0; y < 150; y++) {
            line.setPixel(100, y, Color.WHITE);
        }
        EditImageActivityOld activity = open(null, line);
        SplashDialog dialog = dialog(activity, ToolType.BLUR, "SplashDialog");
        Bitmap opened = ((BitmapDrawable) dialog.splashView.getDrawable()).getBitmap();
        // The preview opened from the dialog is the current photo blurred with the stepper's
        // number plus one; sameAs requires equal pixels.
        assertTrue(opened.sameAs(BitmapUtils.blur(activity.photoEditorView.getCurrentBitmap(), dialog.blurNumber.number + 1)));
        plus(dialog);
        Bitmap plus = ((BitmapDrawable) dialog.splashView.getDrawable()).getBitmap();
        // A wider blur spreads the white line further, so the red on the line at (100, 75) drops
        // after one plus.
        assertTrue(Color.red(plus.getPixel(100, 75)) < Color.red(opened.getPixel(100, 75)));
    }

    @Test
    public void cropKeepsThePartInTheFrame() throws Exception {
        EditImageActivityOld activity = open(null);
        CropDialogFragment dialog = dialog(activity, ToolType.CROP, "CropDialogFragment");
        CropView crop = dialog.cropView;
        // One draw pass on an off-screen canvas comes before cropRect is read, since the test
        // takes the frame from the crop view as drawn.
        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF frame = new RectF(crop.cropRect);
        // The touch starts 2 px inside the bottom-right corner so it grabs that corner, and drags
        // it to just up and left of the frame's centre.
        touch(crop, MotionEvent.ACTION_DOWN, frame.right - 2, frame.bottom - 2);
        touch(crop, MotionEvent.ACTION_MOVE, frame.centerX() - 2, frame.centerY() - 2);
        Bitmap cropped = saveDialog(activity, dialog);
        // Only about the top-left quarter remains: 200x150 becomes about 100x75, within 3 px.
        assertEquals(100, cropped.getWidth(), 3);
        assertEquals(75, cropped.getHeight(), 3);
    }
}
