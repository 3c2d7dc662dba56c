/*
 * Shows a rating prompt with three choices. Rating stores Show_rate as true in the default shared
 * preferences, opens the store page and thanks the user with a toast. Feedback stores the same
 * flag and then opens a FeedbackDialog addressed to the built-in address. Later only dismisses the
 * prompt. The constructor leaves step at 1, and every step value loads the same layout.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetro.ai.photoeditor.R;

import rate.RateHelper;

public final class RateAppDialog extends Dialog {
    public final Context context;
    /**
     * This is the recipient passed to the FeedbackDialog opened by the done button.
     */
    public final String email;
    public final boolean skipRate;
    /**
     * onCreate uses step to choose the content view; the constructor sets it to 1 before onCreate
     * runs.
     */
    public int step;

    public RateAppDialog(Context context) {
        super(context);
        step = 0;
        this.context = context;
        this.email = "feedback@mail.example";
        step = 1;
        this.skipRate = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (step == 0) {
            setContentView(R.layout.dialog_rate_app);
        }
        if (step == 1) {
            setContentView(R.layout.dialog_rate_app);
        }
        if (step == 2) {
            setContentView(R.layout.dialog_rate_app);
        }
        final TextView btnOk = findViewById(R.id.btn_ok);
        final TextView btnDone = findViewById(R.id.btn_done);
        TextView btnLater = findViewById(R.id.btn_later);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RateAppDialog.this.context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("Show_rate", true);
                // commit writes synchronously, so the flag is saved before the store page opens.
                editor.commit();
                Context context = RateAppDialog.this.context;
                // The store page opens before the dialog is dismissed. The toast uses the same
                // context as the store page.
                RateHelper.openStorePage(context);
                Toast.makeText(context, "Thanks for rate and review!", Toast.LENGTH_LONG).show();
                RateAppDialog.this.dismiss();
                // skipRate is always false, so this is never reached
                if (RateAppDialog.this.skipRate) {
                    throw null;
                }
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RateAppDialog.this.context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("Show_rate", true);
                editor.commit();
                // The subject comes from the title_email string resource.
                FeedbackDialog dialog = new FeedbackDialog(RateAppDialog.this.context, RateAppDialog.this.email, RateAppDialog.this.context.getString(R.string.title_email));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The animation style is set on the window before show, so opening the dialog uses
                // it.
                attributes.windowAnimations = R.style.DialogTheme;
                dialog.show();
                // The feedback dialog is shown first and the rating dialog is dismissed after it,
                // so the screen is not left without a dialog in between.
                RateAppDialog.this.dismiss();
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other two buttons, Later does not store Show_rate.
                RateAppDialog.this.dismiss();
                if (RateAppDialog.this.skipRate) {
                    throw null;
                }
            }
        });
    }
}
