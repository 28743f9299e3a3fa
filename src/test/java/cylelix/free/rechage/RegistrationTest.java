package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RegistrationTest extends AppTest {

	private Registration open() {
		return Robolectric.buildActivity(Registration.class).setup().get();
	}

	private void submit(Registration activity, String phone, boolean terms) {
		((EditText) activity.findViewById(R.id.txtMobileNumber)).setText(phone);
		((CheckBox) activity.findViewById(R.id.termscheckBox)).setChecked(terms);
		activity.findViewById(R.id.btnSubmitRegistration).performClick();
	}

	@Test
	public void newUserRegistersAndConfirmsOtp() {
		Registration activity = open();
		submit(activity, "9876543210", true);

		Intent otpIntent = next(activity);
		assertEquals(OTP.class.getName(), otpIntent.getComponent().getClassName());
		assertEquals("9876543210", otpIntent.getStringExtra("PhoneNo"));
		assertFalse(Utils.getGCMID(activity).isEmpty());
		assertEquals(Build.MODEL, Utils.getModel(activity));
		assertEquals(Build.MANUFACTURER, Utils.getManufacturer(activity));

		OTP otp = Robolectric.buildActivity(OTP.class, otpIntent).setup().get();
		waitFor(() -> !Utils.getUserId(otp).isEmpty());
		EditText code = (EditText) otp.findViewById(R.id.txtEnterOTP);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(4, code.getText().length());

		otp.findViewById(R.id.btnSubmit).performClick();
		assertEquals(MainActivity.class.getName(), next(otp).getComponent().getClassName());
		assertEquals("old", Utils.getUserStatus(otp));
	}

	@Test
	public void numberAndTermsAreChecked() {
		Registration activity = open();
		submit(activity, "", true);
		assertEquals("Please Enter Mobile Number", toast());
		submit(activity, "987654321", true);
		assertEquals("Plese enter currect mobile no", toast());
		submit(activity, "9876543210", false);
		assertEquals("Please accept privacy policy", toast());
		assertNull(next(activity));
	}

	@Test
	public void registeredUserGoesStraightHome() {
		Utils.saveUserStatus(context(), "old");
		Registration activity = open();
		assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noConnectionShowsDialogAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Registration activity = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please check your internet connection.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void termsOpenFromTheForm() {
		Registration activity = open();
		activity.findViewById(R.id.lblTerms).performClick();
		Intent terms = next(activity);
		assertEquals(TermsAndConditions.class.getName(), terms.getComponent().getClassName());
		TermsAndConditions screen = Robolectric.buildActivity(TermsAndConditions.class, terms).setup().get();
		assertTrue(find(screen.getWindow().getDecorView(), TextView.class).getText().toString()
				.startsWith("Terms and Conditions"));
	}
}
