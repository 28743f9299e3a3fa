package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OffersTest extends AppTest {

	@Test
	public void homeListsActiveOffersAndOpensOne() throws Exception {
		signIn("9111111111");
		// recreate right after setup makes the list come from the fragment the FragmentManager
		// restores, not from selectItem.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		// MainFragment's view is the ListView itself, so the fragment's root view can be cast
		// directly.
		ListView offers = (ListView) home.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		waitFor(() -> offers.getAdapter() != null);
		assertEquals(2, offers.getAdapter().getCount());
		// Position 1 is the second offer, so its id, name, money, image and description reach the
		// intent unchanged.
		offers.performItemClick(null, 1, 0);
		Intent intent = next(home);
		assertEquals(ApplicationDownload.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("Id"));
		assertEquals("Shop Easy", intent.getStringExtra("Name"));
		assertEquals("25", intent.getStringExtra("Money"));
		assertEquals("http://localhost:8080/image/2.png", intent.getStringExtra("Image"));
		// The description keeps its HTML tags in the extra; the offer screen shows it as plain
		// text, as the next test sees.
		assertEquals("<b>Install</b> Shop Easy and sign up.", intent.getStringExtra("Discription"));
	}

	private static Intent offer(String id, String name) {
		return new Intent(context(), ApplicationDownload.class).putExtra("Id", id).putExtra("Name", name)
				.putExtra("Money", "10").putExtra("Image", "http://localhost:8080/image/" + id + ".png")
				.putExtra("Discription", "<b>Install</b> it.");
	}

	private ApplicationDownload openOffer(String id, String name) {
		return Robolectric.buildActivity(ApplicationDownload.class, offer(id, name)).setup().get();
	}

	private static void loaded(ApplicationDownload screen) {
		ApplicationDownload.ApplicationDownloadFragment fragment = (ApplicationDownload.ApplicationDownloadFragment) screen
				.getFragmentManager().findFragmentById(R.id.content_frame);
		waitFor(() -> !fragment.pDialog.isShowing());
	}

	@Test
	public void offerDownloadRecordsClickAndCreditsOnce() throws Exception {
		String user = signIn("9111111112");
		ApplicationDownload offer = openOffer("1", "Quiz Master");
		ImageView image = (ImageView) offer.findViewById(R.id.imgViewAppDownload);
		// The image counts as loaded once a BitmapDrawable is set on the view.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		assertFalse(offer.isFinishing());
		assertEquals("Quiz Master", ((TextView) offer.findViewById(R.id.lblAppName)).getText().toString());
		assertEquals("10", ((TextView) offer.findViewById(R.id.lblMoney)).getText().toString());
		assertEquals("Install it.", ((TextView) offer.findViewById(R.id.lblDiscription)).getText().toString());

		offer.findViewById(R.id.btnDownload).performClick();
		Intent[] page = new Intent[1];
		// The one-element array lets the lambda hand the popped intent out, since a lambda may
		// only capture effectively final locals; the wait is needed because the link depends on a
		// backend call.
		waitFor(() -> (page[0] = next(offer)) != null);
		assertEquals(Intent.ACTION_VIEW, page[0].getAction());
		assertEquals("http://localhost:8080/runoffer?offerId=1&aff_id=0&profileId=" + user, page[0].getDataString());

		get(page[0].getDataString().substring("http://localhost:8080/".length()));
		get(page[0].getDataString().substring("http://localhost:8080/".length()));
		// The tracking link is requested twice, yet the balance is 10, the offer's money counted
		// once, so the backend credits a user only once per offer.
		assertEquals(10, new JSONObject(get("balance?id=" + user)).getInt("Balance"));
	}

	@Test
	public void endedOfferClosesTheScreen() throws Exception {
		signIn("9111111113");
		ApplicationDownload offer = openOffer("3", "Old Racer");
		// For offer 3 the backend replies with a failure, which the screen reports before closing
		// itself.
		waitForToast("PLease Try Again");
		assertTrue(offer.isFinishing());
	}

	@Test
	public void rotatedOfferReloadsAndAFailedClickOpensNothing() throws Exception {
		signIn("9111111114");
		ActivityController<ApplicationDownload> screen = Robolectric.buildActivity(ApplicationDownload.class,
				offer("1", "Quiz Master")).setup();
		loaded(screen.get());
		screen.recreate();
		ApplicationDownload offer = screen.get();
		loaded(offer);
		assertFalse(offer.isFinishing());
		assertEquals("Quiz Master", ((TextView) offer.findViewById(R.id.lblAppName)).getText().toString());

		// With the backend stopped the click cannot fetch the link, so only the retry message
		// appears and no intent is started; backendDown restarts the server afterwards.
		backendDown(() -> {
			offer.findViewById(R.id.btnDownload).performClick();
			waitForToast("PLease Try Again");
		});
		assertNull(next(offer));
	}
}
