/*
 * Shows a dialog with no title and a transparent window that offers to send feedback by email.
 * Confirming dismisses the dialog and opens a chooser for a send intent. The intent carries the
 * given address, the given subject and a prefilled body. Declining only dismisses the dialog. If
 * no app can handle the intent, a short toast is shown instead of the exception propagating.
 */
package app.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.prinetro.ai.photoeditor.R;

public final class FeedbackDialog extends Dialog {
    public final Context context;
    public final String email;
    public final String subject;

    public FeedbackDialog(Context context, String email, String subject) {
        super(context);
        this.context = context;
        this.email = email;
        this.subject = subject;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background removes the default dialog frame, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_feedback);
        // Both buttons must exist in dialog_feedback, or the listener setup below throws
        // NullPointerException.
        Button btnOk = findViewById(R.id.btn_ok);
        Button btnNo = findViewById(R.id.btn_no);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so it closes whether or not an email app is
                // found.
                FeedbackDialog.this.dismiss();
                String[] recipients = new String[]{email};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                // setType clears the mailto data set just above, so the intent is matched by MIME
                // type; the recipient comes from EXTRA_EMAIL.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter your FeedBack");
                try {
                    // The chooser lets the user pick an email app. If no activity can handle the
                    // intent, ActivityNotFoundException is caught below.
                    context.startActivity(Intent.createChooser(emailIntent, "Send FeedBack..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackDialog.this.dismiss();
            }
        });
    }
}
