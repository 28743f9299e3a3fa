package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RechargeTest extends AppTest {

	/** The phone's contacts. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "Anil", "+919812345678" });
			cursor.addRow(new Object[] { "Bela", "09876501234" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Recharge.RechargeFragment open() {
		return form(Robolectric.buildActivity(Recharge.class).setup().get());
	}

	private static Recharge.RechargeFragment form(Recharge activity) {
		return (Recharge.RechargeFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a picker field and, once its list has loaded, the item. */
	private static void pick(Recharge.RechargeFragment form, View field, int item) {
		field.performClick();
		waitFor(() -> !form.pDialogSP.isShowing());
		shadowOf(dialog()).clickOnItem(item);
	}

	/** Taps Recharge, answers Yes, and waits for the toast. */
	private static void recharge(Recharge.RechargeFragment form, String toast) {
		form.btnRecharge.performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast(toast);
	}

	private static void pickContact(Recharge.RechargeFragment form, int row) {
		form.btnContacts.performClick();
		waitFor(() -> form.listViewContacts.getVisibility() == View.VISIBLE);
		form.listViewContacts.performItemClick(null, row, 0);
	}

	@Test
	public void rechargeFromContactIsPerformedAndDebited() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		String user = signIn("9222222221");
		get("profile?id=" + user + "&fname=Asha");
		Utils.saveFname(context(), "Asha");
		get("runoffer?offerId=2&aff_id=0&profileId=" + user);
		Recharge.RechargeFragment form = open();

		pickContact(form, 0);
		assertEquals("9812345678", form.txtMobileNumber.getText().toString());
		assertEquals(View.GONE, form.listViewContacts.getVisibility());

		pick(form, form.txtOperator, 0);
		assertEquals("Airtel", form.txtOperator.getText().toString());
		assertEquals(3, form.strarrServiceProviderName.length);
		pick(form, form.txtRechargeAmount, 1);
		assertEquals("20", form.txtRechargeAmount.getText().toString());

		form.btnRecharge.performClick();
		assertEquals("Is this your prepaid Number :9812345678\n", shadowOf(dialog()).getMessage().toString());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("Recharge of Rs 20 on 9812345678 is successful");
		assertEquals(5, new JSONObject(get("balance?id=" + user)).getInt("Balance"));
	}

	@Test
	public void checksRunInOrderUntilTheBackendRefuses() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		String user = signIn("9222222222");
		Recharge.RechargeFragment form = open();
		recharge(form, "Enter Mobile Number");
		pickContact(form, 1);
		assertEquals("9876501234", form.txtMobileNumber.getText().toString());
		form.txtMobileNumber.setText("98765");
		recharge(form, "Please enter currect mobile number");
		form.txtMobileNumber.setText("9876501234");
		recharge(form, "Select Operator");
		form.txtOperator.setText("Airtel");
		recharge(form, "Select Amount");
		form.txtRechargeAmount.setText("10");
		recharge(form, "Please earn more money to recharge. \n Your Balance is : 0");

		get("runoffer?offerId=1&aff_id=0&profileId=" + user);
		recharge(form, "Please complete your profile.");
		assertEquals(View.VISIBLE, form.btnProfile.getVisibility());
		form.btnProfile.performClick();
		assertEquals(Profile.class.getName(), next(form.getActivity()).getComponent().getClassName());

		// typed, not picked: no operator code reaches the backend
		Utils.saveFname(context(), "Ravi");
		get("profile?id=" + user + "&fname=Ravi");
		recharge(form, "Invalid operator");
		assertEquals(View.GONE, form.btnProfile.getVisibility());
	}

	@Test
	public void rotatedFormPicksOperatorsAndSurvivesAFailedList() throws Exception {
		signIn("9222222223");
		Recharge.RechargeFragment form = form(Robolectric.buildActivity(Recharge.class).setup().recreate().get());
		pick(form, form.txtOperator, 1);
		assertEquals("Vodafone", form.txtOperator.getText().toString());

		backendDown(() -> {
			form.txtOperator.performClick();
			waitForToast("Please try again");
		});
	}
}
