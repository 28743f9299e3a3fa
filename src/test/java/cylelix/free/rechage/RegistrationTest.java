package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistrationTest extends AppTest {

	@Test
	public void newUserSeesRegistrationForm() {
		Registration activity = Robolectric.buildActivity(Registration.class).setup().get();
		assertNotNull(activity.findViewById(R.id.btnSubmitRegistration));
		assertEquals("", ((EditText) activity.findViewById(R.id.txtMobileNumber)).getText().toString());
	}
}
