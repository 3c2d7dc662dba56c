/*
 * Checks the current home screen, MainNewActivity: the screen and extras each button starts, the
 * dialog asking for storage first, the camera capture passed on to the editor, and the album strip
 * of saved pictures opening Save & share. home() builds the activity up to visible, and each test
 * grants the permissions it needs before building it.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.datedPhoto;
import static support.TestSupport.gallery;
import static support.TestSupport.grantStorage;
import static support.TestSupport.nextStarted;
import static support.TestSupport.resetFileProvider;
import static support.TestSupport.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;
import com.prinetro.ai.photoeditor.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import base.AppConstants;

/** The home screen: its buttons, the camera and the album strip. */
@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    /**
     * visible() attaches the window, so views are laid out and the visibility checks and clicks
     * act on real sizes.
     */
    private static MainNewActivity home() {
        return Robolectric.buildActivity(MainNewActivity.class).setup().visible().get();
    }

    @Test
    public void eachButtonOpensItsFlow() throws Exception {
        grantStorage();
        MainNewActivity activity = home();
        int[] ids = {R.id.mainBtnPhotoEdit, R.id.tvEditNow, R.id.mainBtnBeauty, R.id.mainBtnFilter, R.id.mainBtnAdjust,
                R.id.mainBtnOverlay, R.id.mainBtnSticker, R.id.mainBtnMosaic, R.id.mainBtnBlur, R.id.mainBtnBrush,
                R.id.mainBtnSplash, R.id.mainBtnText, R.id.mainBtnMirror};
        String[] actions = {"GO_EDIT", "GO_EDIT", "GO_EDIT_BEAUTY", "GO_EDIT_FILTER", "GO_EDIT_ADJUST", "GO_EDIT_OVERLAY",
                "GO_EDIT_STICKER", "GO_EDIT_MOSAIC", "GO_EDIT_BLUR", "GO_EDIT_BRUSH", "GO_EDIT_SPLASH", "GO_ADD_TEXT", "GO_MIRROR"};
        // Every single-photo flow starts the picker with its own action name and a limit of one
        // photo; both edit buttons share GO_EDIT.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            Intent picker = nextStarted(activity, PhotoPickerActivity.class);
            assertEquals(actions[i], picker.getStringExtra("MAIN_ACTIVITY"));
            assertEquals(1, picker.getIntExtra("MAX_COUNT", 0));
        }
        activity.findViewById(R.id.mainBtnCollage).performClick();
        Intent collage = nextStarted(activity, PickImageActivity.class);
        assertEquals("COLLAGE", collage.getStringExtra("KEY_STYLE"));
        // A collage needs at least two photos, free style at least one.
        assertEquals(2, collage.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        activity.findViewById(R.id.mainBtnFreeStyle).performClick();
        Intent freeStyle = nextStarted(activity, PickImageActivity.class);
        assertEquals("FREE_STYLE", freeStyle.getStringExtra("KEY_STYLE"));
        assertEquals(1, freeStyle.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        activity.findViewById(R.id.mainBtnFrame).performClick();
        assertEquals("GO_FRAME", nextStarted(activity, ChooseFrameActivity.class).getStringExtra("action_frame"));
        activity.findViewById(R.id.btn_setting_main).performClick();
        nextStarted(activity, SettingActivity.class);
        activity.findViewById(R.id.tvMyAlbumMore).performClick();
        nextStarted(activity, MyCreativeActivity.class);
    }

    @Test
    public void withoutStorageTheDialogAsksBeforeTheCollage() throws Exception {
        MainNewActivity activity = home();
        activity.findViewById(R.id.mainBtnCollage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Without storage the click only shows the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        grantStorage();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // After the grant, confirming the dialog goes straight on to the collage picker.
        assertEquals("COLLAGE", nextStarted(activity, PickImageActivity.class).getStringExtra("KEY_STYLE"));
    }

    @Test
    public void aCaptureOpensTheEditorOnThePhoto() throws Exception {
        resetFileProvider();
        grantStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainNewActivity activity = home();
        activity.findViewById(R.id.mainBtnCamera).performClick();
        // A one-element array holds the intent, since the lambda can assign only into an
        // effectively final variable; the assignment in the condition keeps the intent when it
        // appears.
        final Intent[] capture = new Intent[1];
        waitUntil(() -> (capture[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture[0].getAction());
        Uri output = capture[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri belongs to the app's own file provider authority.
        assertEquals("com.prinetro.ai.photoeditor.provider", output.getAuthority());
        // The camera writes the photo into the file behind that uri.
        try (FileOutputStream out = new FileOutputStream(activity.cameraHelper.imagePath)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(capture[0], Activity.RESULT_OK, null);
        String path = nextStarted(activity, EditImageActivityOld.class).getStringExtra("SELECTED_PHOTOS");
        // The editor gets the very file the camera wrote, three bytes long.
        assertEquals(3, new File(path).length());
    }

    @Test
    public void theAlbumStripShowsSavedImagesAndOpensSaveAndShare() throws Exception {
        grantStorage();
        datedPhoto(gallery(), "old.png", Color.RED, 1000000L);
        // The two photos get different dates, so the newer one must come first in the strip.
        String newest = datedPhoto(gallery(), "new.png", Color.BLUE, 2000000L);
        MainNewActivity activity = home();
        RecyclerView strip = activity.findViewById(R.id.rvMyAlBum);
        waitUntil(() -> strip.getAdapter() != null && strip.getChildCount() == 2);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // With saved images present, the empty placeholder is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutPhotoEmpty).getVisibility());
        strip.getChildAt(0).performClick();
        Intent share = nextStarted(activity, SaveAndShareActivity.class);
        assertEquals(newest, share.getStringExtra(AppConstants.EXTRA_PATH));
        // Save & share is told that the image lies outside the app.
        assertTrue(share.getBooleanExtra(AppConstants.EXTRA_EXTERNAL_IMAGE, false));
    }
}
