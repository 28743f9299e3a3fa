package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountSummeryTest extends AppTest {

	private AccountSummery.AccountSummeryFragment open() {
		return loaded(Robolectric.buildActivity(AccountSummery.class).setup().get());
	}

	/**
	 * Waits on the fragment in content_frame until both list adapters are set and the money
	 * progress dialog is closed, which marks every load as finished.
	 */
	private static AccountSummery.AccountSummeryFragment loaded(AccountSummery activity) {
		AccountSummery.AccountSummeryFragment summary = (AccountSummery.AccountSummeryFragment) activity
				.getFragmentManager().findFragmentById(R.id.content_frame);
		waitFor(() -> summary.listView_redeem.getAdapter() != null && !summary.pDialogMoney.isShowing()
				&& summary.listView_earn.getAdapter() != null);
		return summary;
	}

	@Test
	public void showsBalanceEarnAndRedeemRows() throws Exception {
		// Two completed offers credit 10 and 25 and a recharge spends 20, so 10 + 25 - 20 gives
		// the balance of 15 checked below; the profile is saved before the recharge, as the
		// backend wants one for a recharge.
		String user = signIn("9333333331");
		get("runoffer?offerId=1&aff_id=0&profileId=" + user);
		get("runoffer?offerId=2&aff_id=0&profileId=" + user);
		get("profile?id=" + user + "&fname=Asha");
		get("recharge?profileId=" + user + "&balanceAmt=20&mobilenumber=9876543210&opcode=VF");
		AccountSummery.AccountSummeryFragment summary = open();
		assertEquals("15", summary.lblMoney.getText().toString());
		assertEquals(2, summary.listView_earn.getAdapter().getCount());
		assertEquals(View.GONE, summary.lblNoData.getVisibility());

		// Redeem shows only the redeem list, which holds the one recharge.
		summary.btnRedeem.performClick();
		assertEquals(View.VISIBLE, summary.listView_redeem.getVisibility());
		assertEquals(View.GONE, summary.listView_earn.getVisibility());
		assertEquals(1, summary.listView_redeem.getAdapter().getCount());
		assertEquals(View.GONE, summary.lblNoData.getVisibility());
		summary.btnEarn.performClick();
		assertEquals(View.VISIBLE, summary.listView_earn.getVisibility());
	}

	@Test
	public void newUserSeesNoData() throws Exception {
		signIn("9333333332");
		AccountSummery.AccountSummeryFragment summary = open();
		// A user with no history has a zero balance, and the no-data label stays visible on both
		// lists.
		assertEquals("0", summary.lblMoney.getText().toString());
		assertEquals(View.VISIBLE, summary.lblNoData.getVisibility());
		summary.btnRedeem.performClick();
		assertEquals(View.VISIBLE, summary.lblNoData.getVisibility());
	}

	@Test
	public void summaryIsRebuiltAfterRotation() throws Exception {
		signIn("9333333333");
		ActivityController<AccountSummery> screen = Robolectric.buildActivity(AccountSummery.class).setup();
		loaded(screen.get());
		// recreate builds a new activity and fragment, so loaded must wait again on the new
		// instance.
		screen.recreate();
		assertEquals("0", loaded(screen.get()).lblMoney.getText().toString());
	}
}
