/*
 * Checks the older home screen, MainActivity: which screen and extra each button starts, what the
 * items of the bottom bar do (camera capture into the photo editor, the more-apps link and the
 * rate dialog), and the dialog shown on back. Each click is checked right after it through the
 * started intent, before the next click.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.grantStorage;
import static support.TestSupport.nextStarted;
import static support.TestSupport.resetFileProvider;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.RateAppDialog;

/** The old home: its buttons, the creations item of its bottom bar and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsAndBottomBarOpenTheirScreens() throws Exception {
        grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.mainBtnEdit, R.id.mainBtnText, R.id.mainBtnCover};
        String[] actions = {"GO_EDIT", "GO_ADD_TEXT", "GO_EDIT_OVERLAY"};
        // The ids and the action names are parallel arrays: each button starts the photo picker
        // with the action at the same index.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(actions[i], nextStarted(activity, PhotoPickerActivity.class).getStringExtra("MAIN_ACTIVITY"));
        }
        activity.findViewById(R.id.mainBtnCollage).performClick();
        assertEquals("COLLAGE", nextStarted(activity, PickImageActivity.class).getStringExtra("KEY_STYLE"));
        activity.findViewById(R.id.mainBtnFreeStyle).performClick();
        // Free style accepts as few as one picked image.
        assertEquals(1, nextStarted(activity, PickImageActivity.class).getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        activity.findViewById(R.id.mainBtnFrame).performClick();
        assertEquals("GO_FRAME", nextStarted(activity, ChooseFrameActivity.class).getStringExtra("action_frame"));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.main_menu_my_creative);
        nextStarted(activity, MyCreativeActivity.class);
    }

    @Test
    public void bottomBarCaptureOpensTheEditorMoreAppsAndRate() throws Exception {
        // The file provider is reset before the capture, since the camera writes through a uri
        // that the activity makes.
        resetFileProvider();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.main_menu_camera);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The result carries no data; the editor gets the path that cameraHelper picked before
        // starting the camera.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(activity.cameraHelper.imagePath, nextStarted(activity, EditImageActivityOld.class).getStringExtra("SELECTED_PHOTOS"));
        bar.setSelectedItemId(R.id.main_menu_more_app);
        // More apps opens the address held in the base_more_apps_url string.
        assertEquals(activity.getString(R.string.base_more_apps_url), shadowOf(activity).getNextStartedActivity().getDataString());
        bar.setSelectedItemId(R.id.main_menu_rate);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // No permission is granted here, since leaving needs none.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The dialog kept from the first back press is clicked again, so the second back press
        // must show that same dialog.
        exit.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
