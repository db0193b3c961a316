/*
 * Wraps one ACTION_SEND intent and the activity that will start it. The builder holds a mime type
 * and an optional stream Uri until build() turns them into a new Intent. Setters called after
 * build() therefore do not change a helper that was already built.
 */
package app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file through the system share sheet: ShareIntentBuilder collects the type and the
 * content Uri, build() gives the helper and share() opens the chooser.
 */
public final class ShareHelper {
    private final Activity activity;
    private final Intent intent;

    private ShareHelper(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void share() {
        try {
            // The chooser has no title. If starting it throws ActivityNotFoundException, the
            // exception is only logged and nothing opens.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final class ShareIntentBuilder {
        private final Activity activity;
        /**
         * Defaults to any type, so a builder that never calls setType still produces a sendable
         * intent.
         */
        private String type = "*/*";
        private Uri stream;

        public ShareIntentBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareIntentBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public ShareIntentBuilder setStream(Uri uri) {
            this.stream = uri;
            return this;
        }

        public ShareHelper build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            // Without a stream the intent carries only its type. The read grant is added only
            // together with a Uri, so the receiving app can open that content Uri.
            if (stream != null) {
                intent.putExtra(Intent.EXTRA_STREAM, stream);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return new ShareHelper(activity, intent);
        }
    }
}
