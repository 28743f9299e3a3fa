/*
 * Records an analytics open event, offers a chooser of mail apps for a message whose subject names
 * the app, and finishes at once so no screen of its own stays behind.
 */
package cylelix.free.rechage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Opens an e-mail to send feedback.
 */
public class Feedback extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application.tracker().send(new HitBuilders.EventBuilder("UI", "Open").setLabel("Feedback").build());
		// ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps; no recipient is
		// set, so the user fills one in.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback - " + getResources().getString(R.string.app_name));
		startActivity(Intent.createChooser(mail, "Send Feedback"));
		finish();
	}
}
