/*
 * Builds the settings screen, checks the version and save-location labels, then presses each
 * action button in turn. Each outgoing intent is read from the shadow's queue right after its own
 * click, so the intents never mix. The rate button opens a dialog: its OK leads to the store page
 * of this package, while its done button opens a second dialog whose OK sends feedback by mail
 * through a chooser.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the version and save location, sharing the app, the policy, rating, feedback and more apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsTheAppsFactsAndOpensEachAction() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Version 18.6.8", ((TextView) activity.findViewById(R.id.tv_setting_version)).getText().toString());
        // The save location shown is the relative path under Pictures that the gallery helper also
        // builds.
        assertEquals("Pictures/PhotoCollageBeautiStudio",
                ((TextView) activity.findViewById(R.id.tv_setting_save_location)).getText().toString());

        activity.findViewById(R.id.settingBtnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store id of this package, so the link points at the
        // installed app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        activity.findViewById(R.id.settingBtnPolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.settingBtnRate).performClick();
        // Rate shows a dialog first; only that dialog's OK starts the store intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // Done in the rate dialog leads to the feedback mail.
        activity.findViewById(R.id.settingBtnRate).performClick();
        // Done closes the rate dialog and opens another, so the next latest dialog is the new one,
        // not the rate dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Mail is offered through a chooser, so the mail intent is the chooser's EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.settingBtnMoreApp).performClick();
        // The more-apps link is compared against its string resource rather than a literal, so
        // changing the resource keeps the test valid.
        assertEquals(activity.getString(R.string.base_more_apps_url), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
