/*
 * Checks the OTP screen: it registers the phone with the backend on opening, refuses an empty or
 * wrong code, and returns to Registration when registration fails or no GCM id is stored.
 */
package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OtpTest extends AppTest {

	private OTP open(String phone) {
		// A stored GCM id is needed before the screen opens, as noGcmIdReturnsToRegistration
		// shows.
		Utils.saveGCMID(context(), "APA91test");
		Intent intent = new Intent(context(), OTP.class).putExtra("PhoneNo", phone);
		return Robolectric.buildActivity(OTP.class, intent).setup().get();
	}

	@Test
	public void emptyOrWrongCodeIsRefused() {
		OTP otp = open("9123456780");
		// A saved user id marks the registration request as done.
		waitFor(() -> !Utils.getUserId(otp).isEmpty());
		otp.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please enter OTP", toast());
		((EditText) otp.findViewById(R.id.txtEnterOTP)).setText("99999");
		otp.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Wrong OTP \n Please check and try again.", toast());
		// After a refused code the user status is still empty.
		assertEquals("", Utils.getUserStatus(otp));
	}

	@Test
	public void backendFailureReturnsToRegistration() {
		// A five-digit phone number makes the backend fail the registration.
		OTP otp = open("12345");
		waitForToast("Please try again");
		assertEquals(Registration.class.getName(), next(otp).getComponent().getClassName());
		assertTrue(otp.isFinishing());
	}

	@Test
	public void noGcmIdReturnsToRegistration() {
		Intent intent = new Intent(context(), OTP.class).putExtra("PhoneNo", "9123456780");
		OTP otp = Robolectric.buildActivity(OTP.class, intent).setup().get();
		assertEquals("Try again", toast());
		assertEquals(Registration.class.getName(), next(otp).getComponent().getClassName());
	}
}
