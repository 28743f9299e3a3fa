/*
 * Taps every drawer entry on each screen that has the drawer and checks what gets started: the
 * activity named in OPENS for entries 0 to 6, the store page for entry 7, and an exit dialog for
 * entry 8 whose Yes finishes the screen.
 */
package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DrawerTest extends AppTest {

	/**
	 * Each screen's index here is its row in OPENS, so the two arrays must stay in the same order.
	 */
	private static final Class<?>[] SCREENS = { MainActivity.class, Recharge.class, AccountSummery.class,
			Profile.class, ApplicationDownload.class };

	/** What entries 0 to 6 open on each screen; null where the entry stays on the screen. */
	private static final Class<?>[][] OPENS = {
			{ null, null, Recharge.class, InviteFriends.class, AccountSummery.class, Profile.class, Feedback.class },
			{ MainActivity.class, MainActivity.class, Recharge.class, InviteFriends.class, AccountSummery.class,
					Profile.class, Feedback.class },
			{ MainActivity.class, MainActivity.class, Recharge.class, InviteFriends.class, null, Profile.class,
					Feedback.class },
			{ MainActivity.class, MainActivity.class, Recharge.class, InviteFriends.class, AccountSummery.class,
					Profile.class, Feedback.class },
			{ MainActivity.class, MainActivity.class, Recharge.class, InviteFriends.class, AccountSummery.class,
					Profile.class, Feedback.class } };

	private static Activity open(Class<?> screen) {
		// Every screen gets the offer extras that ApplicationDownload is opened with, so one
		// helper can open all five.
		Intent intent = new Intent(context(), screen).putExtra("Id", "1").putExtra("Name", "Quiz Master")
				.putExtra("Money", "10").putExtra("Image", "").putExtra("Discription", "");
		return (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * performItemClick calls the drawer's item click listener with the entry's position, as a real
	 * tap would.
	 */
	private static void tap(Activity activity, int entry) {
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, entry, 0);
	}

	@Test
	public void everyEntryOpensWhatItNames() throws Exception {
		signIn("9444444441");
		for (int s = 0; s < SCREENS.length; s++) {
			Activity activity = open(SCREENS[s]);
			for (int entry = 0; entry < 7; entry++) {
				tap(activity, entry);
				// next pops the next started intent, so each tap is checked on its own; null means
				// the entry started nothing.
				Intent opened = next(activity);
				String where = SCREENS[s].getSimpleName() + " entry " + entry;
				if (OPENS[s][entry] == null) {
					assertNull(where, opened);
				} else {
					assertEquals(where, OPENS[s][entry].getName(), opened.getComponent().getClassName());
				}
			}
			tap(activity, 7);
			// cylelix.free.rechage is the package name that the market link appends.
			assertEquals("market://details?id=cylelix.free.rechage", next(activity).getDataString());
		}
	}

	@Test
	public void exitAsksThenCloses() throws Exception {
		signIn("9444444442");
		for (Class<?> screen : SCREENS) {
			Activity activity = open(screen);
			tap(activity, 8);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The Yes click is delivered through the main looper, so the looper is run before
			// checking that finish was called.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}
}
