/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A feedback form; sending hands the text to the device's mail app. */
public class FeedbackActivity extends Activity {
    private static final String EXTRA_NIGHT_MODE = "night_mode";

    public static void launch(Context context, int nightMode) {
        Intent intent = new Intent(context, FeedbackActivity.class).putExtra(EXTRA_NIGHT_MODE, nightMode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setMinLines(5);
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getPackageName())
                    .putExtra(Intent.EXTRA_TEXT, text.getText().toString());
            try {
                startActivity(mail);
                finish();
            } catch (ActivityNotFoundException ignored) {
                // no mail app: the form stays open
            }
        });
        layout.addView(text);
        layout.addView(send);
        setContentView(layout);
    }
}
