/*
 * Tests FrameActivity with frames made here. frame writes a 64 px square PNG of one colour with a
 * transparent middle into the app's files directory. open launches the activity with the green
 * frame's path as "name_frame" and waits for the frame view to show it, and pickPhoto answers the
 * PhotoPickerActivity request with a red 80x80 photo. Robolectric shadows answer started
 * activities, and savedPicture returns the written picture for pixel checks.
 */
package frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.assertColor;
import static support.TestSupport.grantStorage;
import static support.TestSupport.photo;
import static support.TestSupport.savedPicture;
import static support.TestSupport.touch;
import static support.TestSupport.unwritableCache;
import static support.TestSupport.waitUntil;
import static support.TestSupport.writePng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import crop.CropDialogFragment;
import crop.CropView;
import dialogs.ConfirmDialog;

/** The frame editor: a photo under the frame, change frame, crop and filter, stickers, save. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /** A 64 px frame of the colour with a transparent window from 8 to 56. */
    private static File frame(String name, int color) throws Exception {
        // The window covers x and y from 8 to 55, so the border is 8 px wide, one eighth of the
        // side.
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        for (int y = 8; y < 56; y++) {
            for (int x = 8; x < 56; x++) {
                frame.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        // Each call writes into the files directory under the given name, replacing any earlier
        // file of that name.
        return writePng(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), frame);
    }

    private static FrameActivity open() throws Exception {
        // Storage is granted before launch because several tests save the picture.
        grantStorage();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class).putExtra("name_frame", frame("green.png", Color.GREEN).getPath());
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        ImageView frameView = activity.findViewById(R.id.ivFrame);
        waitUntil(() -> frameView.getDrawable() != null);
        return activity;
    }

    /** Picks a red photo through the picker that the add-photo prompt opens. */
    private static void pickPhoto(FrameActivity activity) throws Exception {
        File file = photo("photo.png", 80, 80, Color.RED, Color.RED);
        // Tapping the add-image prompt starts the picker for a result; the intent is checked
        // before the photo is returned.
        activity.findViewById(R.id.rl_add_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", file.getPath()));
        // Clearing the started activities means the next getNextStartedActivityForResult in a test
        // sees only its own request.
        shadowOf(activity).clearNextStartedActivities();
        // The prompt hides once the photo is placed, so the test waits for that.
        waitUntil(() -> activity.findViewById(R.id.rl_add_image).getVisibility() == View.GONE);
    }

    @Test
    public void savedPictureShowsTheChangedFrameOverThePhoto() throws Exception {
        FrameActivity activity = open();
        pickPhoto(activity);

        activity.findViewById(R.id.btn_frame).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFrameActivity.class.getName(), choose.getComponent().getClassName());
        // Changing the frame opens the chooser with GO_FRAME_RESULT, so it hands back a path
        // instead of opening a new editor.
        assertEquals("GO_FRAME_RESULT", choose.getStringExtra("action_frame"));
        ImageView frameView = activity.findViewById(R.id.ivFrame);
        Object green = frameView.getDrawable();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("name_frame", frame("blue.png", Color.BLUE).getPath()));
        shadowOf(activity).clearNextStartedActivities();
        // Waiting for a drawable that is a different object from the green one shows the blue
        // frame has loaded.
        waitUntil(() -> frameView.getDrawable() != null && frameView.getDrawable() != green);

        activity.findViewById(R.id.save).performClick();
        Bitmap saved = savedPicture(activity);
        int side = saved.getWidth();
        assertEquals(side, saved.getHeight());
        // x = side/64 falls inside the border, which is side/8 wide: for a side of 640 that is
        // x=10, inside 0 to 79. The centre shows the red photo through the window.
        assertColor(Color.BLUE, saved.getPixel(side / 64, side / 2));
        assertColor(Color.RED, saved.getPixel(side / 2, side / 2));
    }

    @Test
    public void stickerFromThePanelIsSavedThroughTheBackDialog() throws Exception {
        FrameActivity activity = open();
        pickPhoto(activity);

        activity.findViewById(R.id.btn_sticker).performClick();
        assertEquals(View.VISIBLE, activity.stickerLayoutCollage.getVisibility());
        ViewPager pages = activity.findViewById(R.id.sticker_frame_viewpaper);
        waitUntil(() -> pages.getChildCount() > 0);
        RecyclerView stickers = pages.getChildAt(0).findViewById(R.id.rv);
        waitUntil(() -> stickers.getChildCount() > 0);
        stickers.getChildAt(0).performClick();
        // Clicking one sticker adds exactly one child view to the sticker layout; its non-zero
        // width is waited for before saving.
        assertEquals(1, activity.stickerLayout.getChildCount());
        waitUntil(() -> activity.stickerLayout.getChildAt(0).getWidth() > 0);
        // Back with unsaved work shows a confirm dialog, and its OK saves the picture.
        activity.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        Bitmap saved = savedPicture(activity);
        Bitmap sticker;
        try (InputStream in = activity.getAssets().open("stickers/shapes/shape_1.png")) {
            sticker = BitmapFactory.decodeStream(in);
        }
        int side = saved.getWidth();
        // The sticker sits at the centre, so the centre pixel takes its colour from the asset,
        // while a quarter across is still the red photo.
        assertColor(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), saved.getPixel(side / 2, side / 2));
        assertColor(Color.RED, saved.getPixel(side / 4, side / 2));
    }

    @Test
    public void aSaveThatFailsHidesTheLoadingAndTellsTheUser() throws Exception {
        FrameActivity activity = open();
        pickPhoto(activity);
        // The cache is made unwritable after the photo is picked, so only the save fails.
        unwritableCache();
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // A failed save must both hide the loading view and leave isSaved false.
        assertFalse(activity.isLoading());
        assertFalse(activity.isSaved);
    }

    @Test
    public void cropAndFilterNeedAPhotoAndReplaceIt() throws Exception {
        FrameActivity activity = open();
        activity.findViewById(R.id.btn_crop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a photo, crop shows a notice toast and opens no crop dialog.
        assertEquals(activity.getString(R.string.frame_str_notice_select_image), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment"));

        pickPhoto(activity);
        activity.findViewById(R.id.btn_crop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CropDialogFragment cropDialog = (CropDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        CropView crop = cropDialog.cropView;
        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888)));
        // Drags the crop box's bottom-right corner to the middle: the left half is kept.
        RectF box = new RectF(crop.cropRect);
        // Dragging the bottom-right corner to the box's horizontal centre halves the width: the 80
        // px photo becomes 40 px, within 2.
        touch(crop, MotionEvent.ACTION_DOWN, box.right, box.bottom);
        touch(crop, MotionEvent.ACTION_MOVE, box.centerX(), box.bottom);
        cropDialog.requireView().findViewById(R.id.imgSave).performClick();
        assertEquals(40, activity.currentBitmap.getWidth(), 2);
        // The cropped bitmap is both the activity's current bitmap and the very object the cropper
        // view shows.
        assertSame(activity.currentBitmap, ((BitmapDrawable) activity.cropperView.getDrawable()).getBitmap());

        Bitmap cropped = activity.currentBitmap;
        activity.findViewById(R.id.btn_filtter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("ImageEditor").requireView()
                .findViewById(R.id.imgSave).performClick();
        // Saving the filter dialog replaces currentBitmap with a new object, which the cropper
        // view then shows.
        waitUntil(() -> activity.currentBitmap != cropped);
        assertSame(activity.currentBitmap, ((BitmapDrawable) activity.cropperView.getDrawable()).getBitmap());
    }
}
