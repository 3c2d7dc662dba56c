/*
 * Every test starts from the @Before setup: storage is granted, a 300 x 200 all-blue photo is
 * written, and the add-text screen is built on it, waiting until the bitmap is loaded and the
 * editor view has a width. The helpers drive the UI as a user would: menu picks a bottom item and
 * drains the looper, openDialog taps add-text, type sets the text and waits for the preview to
 * mirror it, and swipeTo and tap send raw touches. The tests then read state that the activity,
 * the dialog and the stickers expose, and most end by saving or by checking the sticker list.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.grantStorage;
import static support.TestSupport.nextStarted;
import static support.TestSupport.photo;
import static support.TestSupport.savedPicture;
import static support.TestSupport.touch;
import static support.TestSupport.unwritableCache;
import static support.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.TextStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import crop.CropView;
import keyboard.KeyboardPopup;
import settings.AppSettings;
import sticker.DrawableSticker;
import sticker.Sticker;
import sticker.TextSticker;

/** Text and its dialog on the add-text screen, from a photo to the saved image. */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    /**
     * A new activity is built for each test in openOnPhoto, so state never carries over between
     * tests.
     */
    private AddTextActivity activity;

    @Before
    public void openOnPhoto() throws Exception {
        grantStorage();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTextActivity.class)
                .putExtra("SELECTED_PHOTOS", photo("photo.png", 300, 200, Color.BLUE, Color.BLUE).getPath());
        activity = Robolectric.buildActivity(AddTextActivity.class, intent).setup().get();
        // Both conditions are needed: the bitmap loads later, and the tests tap and read
        // coordinates on the editor view, which has no size before layout.
        waitUntil(() -> activity.loadedBitmap != null && activity.photoEditorView.getWidth() > 0);
    }

    private void menu(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_menu_add_text)).setSelectedItemId(itemId);
        // Picking an item posts its fragment and dialog work; idling the looper once runs that
        // work before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the add-text button and waits for the dialog's views. */
    private AddTextDialogFragment openDialog() throws InterruptedException {
        activity.findViewById(R.id.tv_add_text).performClick();
        // The dialog is read from the activity's field right after the click, so the click must
        // already have created it; its views come later, hence the wait.
        AddTextDialogFragment dialog = activity.textEditorDialog;
        waitUntil(() -> dialog.previewEffectText != null && dialog.previewEffectText.getWidth() > 0);
        return dialog;
    }

    private void type(AddTextDialogFragment dialog, String text) throws InterruptedException {
        dialog.addTextEditText.setText(text);
        // The preview copies the edit text; waiting for a measured width as well means later
        // measurements use the laid-out text.
        waitUntil(() -> dialog.previewEffectText.getText().toString().equals(text)
                && dialog.previewEffectText.getMeasuredWidth() > 0);
    }

    /** Swipes the carousel leftwards, stroke after stroke, until the swatch at the index comes to where the first one was. */
    private static void swipeTo(ViewPager carousel, int index) {
        // The width of the first child is taken as every swatch's width. For 100 px swatches and
        // index 3, the strokes stop once the scroll reaches 275, a quarter swatch short of 300.
        int swatch = carousel.getChildAt(0).getWidth();
        float x = carousel.getWidth() / 2f;
        touch(carousel, MotionEvent.ACTION_DOWN, x, 0);
        while (carousel.getScrollX() < index * swatch - swatch / 4) {
            // Each move goes 4 px left. No final ACTION_UP is sent, so the carousel stays where
            // the drag left it.
            touch(carousel, MotionEvent.ACTION_MOVE, x -= 4, 0);
            if (x <= 0) {
                // The finger lifts and starts again from the middle.
                touch(carousel, MotionEvent.ACTION_UP, x, 0);
                // x is reset to the middle in the same call, which gives the next stroke room to
                // move left again.
                touch(carousel, MotionEvent.ACTION_DOWN, x = carousel.getWidth() / 2f, 0);
            }
        }
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 10 ms apart make a single tap; two calls in a row are used as a
        // double tap.
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void addedTextIsInTheSavedImage() throws Exception {
        AddTextDialogFragment dialog = openDialog();
        type(dialog, "HELLO");
        // Apply turns the typed text into exactly one text sticker.
        dialog.saveChangeButton.performClick();
        assertEquals(1, activity.photoEditorView.getTextStickers().size());

        activity.findViewById(R.id.save).performClick();
        Bitmap saved = savedPicture(activity);
        // The width of the 300 px photo shows the image is saved at the photo's size, not the
        // view's.
        assertEquals(300, saved.getWidth());
        int white = 0;
        int blue = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                // A pixel counts as white when all three channels are above 200, and as blue when
                // red is under 60 and blue is above 200; edge pixels fall into neither.
                if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) {
                    white++;
                } else if (Color.red(p) < 60 && Color.blue(p) > 200) {
                    blue++;
                }
            }
        }
        // The white text stands on the blue photo.
        assertTrue("text pixels: " + white, white > 20);
        // For a 300 x 200 result this needs over 30 000 blue pixels, which shows the photo itself
        // is kept under the text.
        assertTrue(blue > saved.getWidth() * saved.getHeight() / 2);
    }

    @Test
    public void pickedFontIsTheStickersTypeface() throws Exception {
        AddTextDialogFragment dialog = openDialog();
        type(dialog, "iW");
        dialog.changeFontButton.performClick();
        waitUntil(() -> dialog.fontsRecyclerView.findViewHolderForAdapterPosition(2) != null);
        // The third font is the monospaced one: every letter is as wide as any other.
        dialog.fontsRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        TextView preview = dialog.previewEffectText;
        // Four i's and four W's measure the same, within half a pixel, only in a monospaced face.
        assertEquals(preview.getPaint().measureText("iiii"), preview.getPaint().measureText("WWWW"), 0.5f);
        dialog.saveChangeButton.performClick();

        TextSticker sticker = activity.photoEditorView.getTextStickers().get(0);
        // The sticker keeps the font by file name as well as in its paint.
        assertEquals("mono.ttf", sticker.textData.fontName);
        assertEquals(sticker.paint.measureText("iiii"), sticker.paint.measureText("WWWW"), 0.5f);
        TextSticker plain = new TextSticker(activity, TextStyle.createDefault());
        // The default style measures the two strings differently, so the equality above does not
        // hold by chance.
        assertNotEquals(plain.paint.measureText("iiii"), plain.paint.measureText("WWWW"), 0.5f);
    }

    @Test
    public void emptyTextIsCancelledAndAddsNothing() throws Exception {
        AddTextDialogFragment dialog = openDialog();
        boolean[] cancelled = {false};
        // The real listener is kept, so a save would still reach the activity, while a cancel is
        // recorded here instead of passed on.
        AddTextDialogFragment.OnTextActionListener added = dialog.textActionListener;
        dialog.textActionListener = new AddTextDialogFragment.OnTextActionListener() {
            @Override
            public void onTextSaved(TextStyle style) {
                added.onTextSaved(style);
            }

            @Override
            public void onTextCancelled() {
                cancelled[0] = true;
            }

            @Override
            public void onTextRendered(TextView textView) {
            }
        };
        // Applying with no text typed must take the cancel path and close the dialog.
        dialog.saveChangeButton.performClick();
        waitUntil(() -> !dialog.isAdded());
        assertTrue(cancelled[0]);
        assertTrue(activity.photoEditorView.getStickers().isEmpty());
    }

    @Test
    public void doubleTappedTextReopensItsStyleAndApplyReplacesIt() throws Exception {
        AddTextDialogFragment first = openDialog();
        type(first, "ONE");
        first.saveChangeButton.performClick();
        waitUntil(() -> !first.isAdded());
        Sticker one = activity.photoEditorView.getStickers().get(0);
        // The sticker's centre in view coordinates, where both taps have to land to hit it.
        float cx = one.getMappedCenterPoint().x;
        float cy = one.getMappedCenterPoint().y;

        tap(cx, cy);
        // The second tap makes a double tap, which opens a new dialog filled from that sticker.
        tap(cx, cy);
        AddTextDialogFragment edit = activity.textEditorDialog;
        assertNotEquals(first, edit);
        waitUntil(() -> edit.addTextEditText != null && edit.addTextEditText.getWidth() > 0);
        assertEquals("ONE", edit.addTextEditText.getText().toString());
        // While it is being edited, the original sticker is hidden, not removed.
        assertFalse(one.visible);
        type(edit, "TWO");
        edit.saveChangeButton.performClick();

        // Apply replaces rather than adds: one sticker, with the new text, and not the original
        // object.
        assertEquals(1, activity.photoEditorView.getStickers().size());
        assertEquals("TWO", activity.photoEditorView.getTextStickers().get(0).text);
        assertFalse(activity.photoEditorView.getStickers().contains(one));
    }

    @Test
    public void pickedStickerIsPlacedAndTheAlphaBarChangesIt() throws Exception {
        menu(R.id.btn_sticker);
        ViewPager pager = activity.findViewById(R.id.sticker_frame_viewpaper);
        // Sticker pages are built later; the wait lasts until the first page's grid has at least
        // two cells for the layout check.
        waitUntil(() -> pager.getChildCount() > 0
                && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv)).getChildCount() > 1);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.rv);
        // Four cells a row: the second starts where the first ends.
        assertEquals(grid.getChildAt(1).getLeft(), grid.getChildAt(0).getRight(), 1);
        grid.getChildAt(0).performClick();

        assertEquals(1, activity.photoEditorView.getDrawableStickers().size());
        DrawableSticker sticker = activity.photoEditorView.getDrawableStickers().get(0);
        assertTrue(sticker.getWidth() > 0);
        // The bar's progress becomes the sticker's alpha as is: 100 gives 100.
        activity.stickerAlphaSeekBar.setProgress(100);
        assertEquals(100, sticker.getAlpha());
    }

    @Test
    public void styleSetInTheMenusDialogReachesTheSticker() throws Exception {
        menu(R.id.btn_text);
        // Picking the text item opens the dialog without the add-text button.
        AddTextDialogFragment dialog = activity.textEditorDialog;
        waitUntil(() -> dialog.previewEffectText != null && dialog.previewEffectText.getWidth() > 0);
        type(dialog, "STYLE");
        dialog.changeFontButton.performClick();
        // The font panel also holds the shadow list; the second shadow is picked.
        waitUntil(() -> dialog.shadowsRecyclerView.findViewHolderForAdapterPosition(1) != null);
        dialog.shadowsRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Swatch 3 is taken for the text colour, and swatch 12 for the background once the
        // background switch is on.
        swipeTo(dialog.colorCarousel, 3);
        dialog.switchBackgroundTexture.setChecked(true);
        swipeTo(dialog.backgroundColorCarousel, 12);
        dialog.changeAlignButton.performClick();
        dialog.textSizeSeekBar.setProgress(40);
        dialog.saveChangeButton.performClick();

        TextSticker sticker = activity.photoEditorView.getTextStickers().get(0);
        assertEquals(Color.parseColor("#F44336"), sticker.paint.getColor());
        assertEquals(TextStyle.getShadows().get(1).radius, sticker.shadow.radius, 0);
        assertTrue(sticker.hasBackground);
        assertEquals(Color.parseColor("#4CAF50"), sticker.backgroundColor);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, sticker.alignment);
        // The size bar is read in sp: 40 gives 40 times scaledDensity, so 40 px at a density of 1.
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, sticker.paint.getTextSize(), 0.5f);
    }

    @Test
    public void highlightedSwatchIsTheColourApplied() throws Exception {
        AddTextDialogFragment dialog = openDialog();
        dialog.changeColorButton.performClick();
        swipeTo(dialog.colorCarousel, 5);
        // The highlight's centre in the carousel's scrolled content.
        int centre = dialog.highlightColor.getLeft() + dialog.highlightColor.getWidth() / 2
                - dialog.colorCarousel.getLeft() + dialog.colorCarousel.getScrollX();
        View highlighted = null;
        for (int i = 0; i < dialog.colorCarousel.getChildCount(); i++) {
            View swatch = dialog.colorCarousel.getChildAt(i);
            // The half-open range means a centre on a shared edge matches only the swatch that
            // starts there.
            if (swatch.getLeft() <= centre && centre < swatch.getRight()) {
                highlighted = swatch;
            }
        }
        assertEquals(((ColorDrawable) ((ImageView) highlighted).getDrawable()).getColor(), dialog.previewEffectText.getCurrentTextColor());
    }

    @Test
    public void loweredTransparencyStaysWhenTheColourChanges() throws Exception {
        AddTextDialogFragment dialog = openDialog();
        dialog.changeColorButton.performClick();
        // Transparency is set before the colour changes; progress 55 comes out as alpha 200, that
        // is 255 minus 55.
        dialog.textTransparentSeekBar.setProgress(55);
        swipeTo(dialog.colorCarousel, 5);
        // The alpha must survive the swipe that picks a new colour, both in the preview and in the
        // style.
        assertEquals(200, Color.alpha(dialog.previewEffectText.getCurrentTextColor()));
        assertEquals(200, dialog.textStyle.textAlpha);
    }

    @Test
    public void changedPhotoComesBackFromThePicker() throws Exception {
        menu(R.id.btn_change);
        // Change starts the picker, whose extra tells it to return its result to this screen.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("GO_ADD_TEXT_RESULT", pick.getStringExtra("MAIN_ACTIVITY"));
        // The answer is a 100 x 400 green photo; its height of 400 tells it apart from the 200 of
        // the original.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS", photo("other.png", 100, 400, Color.GREEN, Color.GREEN).getPath()));
        waitUntil(() -> activity.photoEditorView.getCurrentBitmap().getHeight() == 400);
        assertEquals(Color.GREEN, activity.photoEditorView.getCurrentBitmap().getPixel(50, 200));
    }

    @Test
    public void filterAndCropReplaceThePhoto() throws Exception {
        Bitmap original = activity.photoEditorView.getCurrentBitmap();
        menu(R.id.btn_filtter);
        // The wait looks for a new bitmap object from the filter's save, not for different pixels.
        activity.getSupportFragmentManager().findFragmentByTag("ImageEditor").requireView().findViewById(R.id.imgSave).performClick();
        waitUntil(() -> activity.photoEditorView.getCurrentBitmap() != original);

        menu(R.id.btn_crop);
        Fragment crop = activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        CropView cropView = crop.requireView().findViewById(R.id.cropView);
        // layoutImage runs first so the crop rectangle covers the image; moving its right edge to
        // the centre halves the width, 300 to 150.
        cropView.layoutImage();
        cropView.cropRect.right = cropView.cropRect.centerX();
        crop.requireView().findViewById(R.id.imgSave).performClick();
        assertEquals(150, activity.photoEditorView.getCurrentBitmap().getWidth());
    }

    @Test
    public void backAsksToSaveThenLeaves() throws Exception {
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // The first OK saves, going to Save & share instead of leaving.
        activity.exitDialog.okButton.performClick();
        nextStarted(activity, SaveAndShareActivity.class);

        activity.onBackPressed();
        // Now that the edit is saved, the same dialog's OK finishes the activity.
        activity.exitDialog.okButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveThatFailsLeavesTheEditUnsaved() throws Exception {
        // With a file in the cache's place, the working file cannot be written, so the save must
        // fail.
        unwritableCache();
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // After the failure toast, loading has ended and the edit is still marked unsaved.
        assertFalse(activity.isLoading());
        assertFalse(activity.isSaved);
        // Leaving through the exit dialog saves again rather than closing.
        activity.onBackPressed();
        activity.exitDialog.okButton.performClick();
        assertFalse(activity.isFinishing());
        // That save fails too; it ends here, not in the next test, where it would close a dialog.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void keyboardHeightSizesTheDialogsPanels() throws Exception {
        AddTextDialogFragment dialog = openDialog();
        // The keyboard popup's listeners are called directly with 300 px, as if a keyboard of that
        // height had opened.
        for (KeyboardPopup.OnKeyboardResizeListener observer : activity.keyboardPopup.listeners) {
            observer.onKeyboardResize(300);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, dialog.changeFontLayout.getLayoutParams().height);
        // The height is also stored in the settings, where the next dialog reads it.
        assertEquals(300, AppSettings.getKeyboardHeight(activity));
        // Closing this dialog lets the next one open fresh.
        dialog.saveChangeButton.performClick();

        // The next dialog starts at the stored height.
        AddTextDialogFragment next = openDialog();
        assertEquals(300, next.changeColorLayout.getLayoutParams().height);
    }
}
