/*
 * Sends an analytics open event, then shares a plain-text invitation carrying the app's Play Store
 * link, built from the package name.
 */
package cylelix.free.rechage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Shares an invitation with the app's store link, then goes back to the home screen.
 */
public class InviteFriends extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application.tracker().send(new HitBuilders.EventBuilder("UI", "Open").setLabel("Invite Friends").build());
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, "Get free mobile recharges with Cylelix - Free Recharge: "
				+ "http://play.google.com/store/apps/details?id=" + getPackageName());
		// Home is started before the chooser so the chooser sits on top of it, and finishing this
		// screen leaves the user on the home screen once sharing is done or cancelled.
		startActivity(new Intent(InviteFriends.this, MainActivity.class));
		startActivity(Intent.createChooser(share, "Invite Friends"));
		finish();
	}
}
