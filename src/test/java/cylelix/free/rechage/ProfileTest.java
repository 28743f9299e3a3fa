package cylelix.free.rechage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTest {

	private Profile.ProfileFragment open() {
		return loaded(Robolectric.buildActivity(Profile.class).setup().get());
	}

	private static Profile.ProfileFragment loaded(Profile activity) {
		Profile.ProfileFragment form = (Profile.ProfileFragment) activity.getFragmentManager()
				.findFragmentById(R.id.content_frame);
		// The form is ready once the progress dialog for the city list has closed.
		waitFor(() -> !form.pDialogSelectCity.isShowing());
		return form;
	}

	private String submit(Profile.ProfileFragment form) {
		form.btnSubmit.performClick();
		// Returns the latest toast, which is where each validation message appears.
		return toast();
	}

	private static AlertDialog dialog() {
		// Idling the main looper lets the dialog opened by a click be shown before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newUserFillsAndSubmitsProfile() throws Exception {
		String id = signIn("9000000001");
		Profile.ProfileFragment form = open();
		// The checks run in the order first name, last name, age, email, phone, phone format,
		// city, gender, interest; each fill moves the message on to the next one.
		assertEquals("Enter First Name", submit(form));
		form.txtFname.setText("Asha");
		assertEquals("Enter Last Name", submit(form));
		form.txtLname.setText("Rao");
		assertEquals("Select Age", submit(form));

		form.txtAge.performClick();
		DatePickerDialog picker = (DatePickerDialog) dialog();
		// Months count from 0, so 0 is January: the field shows 15-01-2000, and the saved age
		// value is the current year minus 2000.
		picker.updateDate(2000, 0, 15);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("15-01-2000", form.txtAge.getText().toString());
		assertEquals("" + (Calendar.getInstance().get(Calendar.YEAR) - 2000), Utils.getAgeValue(form.context));

		assertEquals("Enter Email", submit(form));
		form.txtEmail.setText("asha@example.com");
		assertEquals("Enter Phone Number", submit(form));
		form.txtPhoneNo.setText("98765");
		// A five-digit number is refused; the ten-digit one set next passes.
		assertEquals("Enter currect mobile number", submit(form));
		form.txtPhoneNo.setText("9876543210");
		assertEquals("Select City", submit(form));

		form.txtCity.performClick();
		AlertDialog cities = dialog();
		ListView list = find(cities.getWindow().getDecorView(), ListView.class);
		assertEquals(3, list.getAdapter().getCount());
		// Typing PUN leaves only Pune of the three cities, so the filter ignores case.
		find(cities.getWindow().getDecorView(), EditText.class).setText("PUN");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("Pune", form.txtCity.getText().toString());
		// Choosing Pune saves its city id 3 and latitude 18.5204.
		assertEquals("3", Utils.getCityId(form.context));
		assertEquals("18.5204", Utils.getLatitude(form.context));

		assertEquals("Select Gender", submit(form));
		form.txtGender.performClick();
		// Item 1 of the gender list is Female.
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("Female", form.txtGender.getText().toString());

		assertEquals("Select Interest", submit(form));
		form.txtInterest.performClick();
		waitFor(() -> !form.pDialogInterest.isShowing());
		AlertDialog interests = dialog();
		assertEquals(3, interests.getListView().getCount());
		// Items 0 and 2 are Games and Shopping; the field joins the chosen names, each followed by
		// a comma.
		shadowOf(interests).clickOnItem(0);
		shadowOf(interests).clickOnItem(2);
		interests.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Games,Shopping,", form.txtInterest.getText().toString());

		form.btnSubmit.performClick();
		waitForToast("Submit Success");
		// Success saves the first name on the device as well as on the backend.
		assertEquals("Asha", Utils.getFname(form.context));
		// the backend now holds the profile, so a recharge is refused only for the balance
		assertTrue(get("recharge?profileId=" + id + "&balanceAmt=10&mobilenumber=9876543210&opcode=AT")
				.contains("Insufficient balance"));
	}

	/**
	 * Sets every field's text directly, skipping the dialogs, so values stored through Utils, such
	 * as the age value, are left as the test saved them.
	 */
	private void fillAllBut(Profile.ProfileFragment form) {
		form.txtFname.setText("Ravi");
		form.txtLname.setText("Kumar");
		form.txtAge.setText("01-01-2015");
		form.txtEmail.setText("ravi@example.com");
		form.txtPhoneNo.setText("9876543211");
		form.txtCity.setText("Mumbai");
		form.txtGender.setText("Male");
		form.txtInterest.setText("Music,");
	}

	@Test
	public void savedAgeOfTwelveOrLessIsRefused() throws Exception {
		signIn("9000000002");
		// The saved age value is what gets checked, not the date text: 12 is refused even though
		// the helper sets a date.
		Utils.saveAgeValue(context(), "12");
		Profile.ProfileFragment form = open();
		fillAllBut(form);
		assertEquals("Your age is less then 12 years", submit(form));
	}

	@Test
	public void unknownUserIsAskedToTryAgain() {
		// 999 is a user id the backend does not know, so the submit request fails.
		Utils.saveUserId(context(), "999");
		Utils.saveAgeValue(context(), "30");
		Profile.ProfileFragment form = open();
		fillAllBut(form);
		form.btnSubmit.performClick();
		waitForToast("Try again");
		// The gender value saved for Male is 1, even though the request failed.
		assertEquals("1", Utils.getGenderValue(form.context));
	}

	@Test
	public void formIsRebuiltAfterRotation() throws Exception {
		signIn("9000000003");
		ActivityController<Profile> screen = Robolectric.buildActivity(Profile.class).setup();
		loaded(screen.get());
		screen.recreate();
		Profile.ProfileFragment form = loaded(screen.get());
		// The recreated form loads its three cities again.
		assertEquals(3, form.arrcityName.size());
		assertEquals("Enter First Name", submit(form));
	}

	@Test
	public void introAndCityScreensLeadToProfile() {
		Information intro = Robolectric.buildActivity(Information.class).setup().get();
		intro.findViewById(R.id.btnRegister).performClick();
		assertEquals(Profile.class.getName(), next(intro).getComponent().getClassName());

		SelectCity cities = Robolectric.buildActivity(SelectCity.class).setup().get();
		waitFor(() -> cities.listViewCity.getAdapter() != null);
		// Lowercase delhi still matches New Delhi, so this search also ignores case.
		cities.txtCitySearch.setText("delhi");
		assertEquals(1, cities.listViewCity.getAdapter().getCount());
		cities.listViewCity.performItemClick(null, 0, 0);
		Intent profile = next(cities);
		// The chosen city goes out as CityName and CityID extras on the started intent.
		assertEquals("New Delhi", profile.getStringExtra("CityName"));
		assertEquals("2", profile.getStringExtra("CityID"));
	}
}
