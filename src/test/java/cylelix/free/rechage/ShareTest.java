package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareTest extends AppTest {

	@Test
	public void inviteSharesStoreLinkAndReturnsHome() {
		Activity invite = Robolectric.buildActivity(InviteFriends.class).setup().get();
		Intent share = next(invite).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=cylelix.free.rechage"));
		// home is opened first, so the share sheet returns to it
		assertEquals(MainActivity.class.getName(), next(invite).getComponent().getClassName());
		assertTrue(invite.isFinishing());
	}

	@Test
	public void feedbackOpensAnEmail() {
		Activity feedback = Robolectric.buildActivity(Feedback.class).setup().get();
		Intent mail = next(feedback).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback"));
		assertTrue(feedback.isFinishing());
	}
}
