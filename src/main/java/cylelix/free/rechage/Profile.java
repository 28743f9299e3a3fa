/*
 * Runs a profile screen: an activity with a side navigation drawer, and a fragment in
 * content_frame holding a profile form. On first launch onCreate calls selectItem(0), which builds
 * the fragment. After that, drawer taps start other activities. When the form's view is created it
 * fetches the active cities in the background. Interests are fetched each time their field is
 * tapped, and the chosen ids are kept in strid. Submit checks the fields in a fixed order and
 * sends them, with device values from Utils, as one GET query string. It then saves the form
 * values locally through Utils and shows a toast based on the server's "result" field.
 */
package cylelix.free.rechage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity: it owns the drawer and toggle and swaps a ProfileFragment into content_frame.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class Profile extends Activity {

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	/**
	 * The toggle needs syncState from onPostCreate and every configuration change passed to it, or
	 * its icon can disagree with the drawer's real state.
	 */
	private ActionBarDrawerToggle drawerToggle;

	// nav drawer title
	private CharSequence drawerTitle;

	// used to store app title
	private CharSequence mTitle;
	// slide menu items
	private String[] menuTitles;
	/**
	 * Drawer icons, paired by index with menuTitles inside DrawerAdapter.
	 */
	private TypedArray images_array;
	DrawerAdapter adepter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Application.tracker().send(new HitBuilders.EventBuilder("UI", "Open")
				.setLabel("Profile").build());

		// Both titles start as the activity title. The toggle callbacks switch the action bar
		// between them as the drawer closes and opens.
		mTitle = drawerTitle = getTitle();

		// drawer menu titles
		menuTitles = getResources().getStringArray(R.array.planets_array);

		// getting reference to drawers layout an list
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		images_array = getResources().obtainTypedArray(R.array.image_array);
		adepter = new DrawerAdapter(this, menuTitles, images_array);

		drawerList.setAdapter(adepter);
		// selectItem replaces this listener after the first call.
		drawerList.setOnItemClickListener(new DrawerItemClickListener());

		// Needed so the home button shows and forwards taps to the drawer toggle.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// setting app drawer toggle

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				// Rebuilds the options menu so it can reflect the drawer's closed state.
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(drawerTitle);
				// Rebuilds the options menu so it can reflect the drawer's open state.
				invalidateOptionsMenu();
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);

		// Skipped on recreation, so selectItem, and the navigation listener it installs, run only
		// on a fresh launch.
		if (savedInstanceState == null) {
			selectItem(0);
		}

	}

	/**
	 * Only serves the first tap. It routes that tap to selectItem, which fills content_frame.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	/**
	 * Shows the profile fragment for a row. It then turns every later drawer tap into navigation,
	 * so the fragment swap happens only once per activity instance.
	 */
	private void selectItem(int position) {

		// A new ProfileFragment is built on every call and replaces whatever is in content_frame.
		// Its row index goes into the arguments under ARG_MENU_POSITION.
		Fragment fragment = new ProfileFragment(Profile.this);
		Bundle args = new Bundle();
		args.putInt(ProfileFragment.ARG_MENU_POSITION, position);
		fragment.setArguments(args);

		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		// Marks the row as checked in the drawer list. position must be a valid row, or
		// menuTitles[position] on the next line throws.
		drawerList.setItemChecked(position, true);
		// Goes through the override below, so mTitle takes the menu title while the action bar
		// shows fixed text.
		setTitle(menuTitles[position]);

		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Row positions 0 to 8 each have a case, and any other position does nothing. Rows
				// 0 to 3 finish this activity after starting the target. Rows 4 to 7 leave it on
				// the back stack.
				switch (position) {
				case 0:
					startActivity(new Intent(Profile.this, MainActivity.class));
					finish();
					break;

				case 1:
					startActivity(new Intent(Profile.this, MainActivity.class));
					finish();
					break;

				case 2:
					startActivity(new Intent(Profile.this, Recharge.class));
					finish();
					break;

				case 3:
					startActivity(new Intent(Profile.this, InviteFriends.class));
					finish();
					break;

				case 4:
					startActivity(new Intent(Profile.this,
							AccountSummery.class));
					break;

				case 5:
					// View profile
				    startActivity(new Intent(Profile.this, Profile.class));
					break;

				case 6:
					startActivity(new Intent(Profile.this, Feedback.class));
					break;
					
				case 7:

					// The market scheme asks the device's store app to open the page for this
					// package's own name.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + getPackageName())));
					break;

				case 8:

					// A confirmation that can't be dismissed by back or an outside tap. "Yes"
					// finishes only this activity, and "No" just cancels the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Profile.this);
					builder.setTitle("NaYa Paisa");
					builder.setIcon(R.drawable.cylelix_icon);
					builder.setMessage("Are you sure you want to exit?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											Profile.this.finish();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();

				}

			}
		});

		 // Also runs on the first call from onCreate, so the drawer starts closed.
		 drawerLayout.closeDrawer(drawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle("User Profile");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after any restored state is applied, so the drawer indicator matches whether the
		// drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Fragment that appears in the "content_frame", shows the user profile form
	 */
	@SuppressLint("ValidFragment")
	public static class ProfileFragment extends Fragment {
		/**
		 * Key for the drawer row index in the arguments. onCreateView reads it to pick the title
		 * from planets_array.
		 */
		public static final String ARG_MENU_POSITION = "menu_position";

		JSONArray Campaign;
		public static ListView listViewCity;
		SelectCityAdapter adapter_City;
		String[] strarr_Gender;
		/**
		 * The form fields. Submit reads them, and submitProfile's onPostExecute saves their text.
		 */
		EditText txtFname, txtLname, txtEmail, txtCity, txtAge, txtPhoneNo,
				txtInterest, txtGender;
		/**
		 * strInterest is built and emptied within one "Done" click. strid keeps the selected
		 * interest ids joined with trailing commas, such as "3,7,", until the next "Done".
		 */
		String strFname, strLname, strAge, strEmail, strPhone, strCity,
				strGender, strInterest = "", strid = "";

		Button btnSubmit;
		private static final String TAG_ISACTIVE = "isactive";
		private static final String TAG_CITY_ID = "cityId";
		private static final String TAG_CITY_NAME = "cityName";
		private static final String TAG_LATITUDE = "latitude";
		private static final String TAG_LONGITUDE = "longitude";
		private static final String TAG_STATE = "state";
		private static final String TAG_IS_ACTIVE_INTEREST = "isactive";
		private static final String TAG_ID_INTEREST = "idinterests";
		private static final String TAG_NAME_INTEREST = "interestname";
		private static final String TAG_RESULT = "result";
		ArrayAdapter<String> gender_adepter;
		/**
		 * Length of the current city search text. Names shorter than this are skipped without
		 * testing.
		 */
		int searchCount;
		ConnectionDetector cd;
		private TypedArray images_array;
		ArrayList<String> arrcityName_search;
		ArrayList<String> arr_list = null;
		ArrayList<String> arr_list_id = null;
		/**
		 * Parallel lists: index i in each of the five lists describes the same city. getCityList
		 * appends to all five together, and only for active cities.
		 */
		ArrayList<String> arrcityId;
		ArrayList<String> arrcityName;
		ArrayList<String> arrlatitude;
		ArrayList<String> arrlongitude;
		ArrayList<String> arrstate;
		/**
		 * Parallel id and name lists for interests, emptied before each fetch and filled by
		 * getInterestList.
		 */
		ArrayList<String> arr_interest_Id;
		ArrayList<String> arr_interest_Name;
		String strURLSelectCity, strResult,
				strProfileURL, strInterestURL, strIsActive, strIsActiveInterest;
		String[] strarr_interestName, strarr_interestId;
		DatePickerDialog fromDatePickerDialog;
		SimpleDateFormat dateFormatter;
		public ProgressDialog pDialogSelectCity, pDialogInterest, pDialogProfile;
		JSONParser jparser = new JSONParser();
		String responce;
		AlertDialog myalertDialog = null;
		/**
		 * Whole years from the date picker or from the saved value. Submit requires more than 12.
		 */
		int age;
		/**
		 * Positions checked in the interest dialog, in the order they were checked. "Done" empties
		 * it after use.
		 */
		ArrayList<Integer> selectItemIndex;
		/**
		 * Values of the last city chosen in the city dialog. They are saved through Utils, not
		 * sent from these fields.
		 */
		String strSelectID, strSelectLatidude, strSelectLongitude, strSelectState;
		String strCityID, strLatitude, strLongitude, strState;
		Context context;

		/**
		 * The context is used to build dialogs, toasts and URLs, and is cast to Activity in
		 * several places. It must therefore be the host Activity, which a fragment the system
		 * restores takes in onCreateView.
		 */
		public ProfileFragment() {
		}

		/**
		 * Keeps the given context until onCreateView replaces it with getActivity().
		 */
		public ProfileFragment(Context con) {
			context = con;
		}

		/**
		 * URLEncoder produces form encoding, where a space becomes "+". Swapping that for "%20"
		 * gives plain percent encoding, so "New Delhi" becomes "New%20Delhi", while a literal "+"
		 * is already "%2B" and stays. On the exception the raw value is returned.
		 */
		private static String encodeParam(String value) {
			try {
				return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				return value;
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			context = getActivity();
			View rootView = inflater.inflate(R.layout.profile_fragment,
					container, false);
			int i = getArguments().getInt(ARG_MENU_POSITION);
			String title = getResources()
					.getStringArray(R.array.planets_array)[i];
			
			// The StartApp SDK is set up and an ad shown and loaded on every view creation, each
			// time the form appears.
			StartAppAd startAppAd = new StartAppAd(context);
			StartAppSDK.init((Activity) context, "YOUR_STARTAPP_APP_ID", true);
			startAppAd.onResume();
			startAppAd.showAd(); // show the ad
			startAppAd.loadAd();

			
			// New lists on each view creation, so a second fetch can't append duplicates to
			// earlier results.
			arrcityId = new ArrayList<String>();
			arrcityName = new ArrayList<String>();
			arrlatitude = new ArrayList<String>();
			arrlongitude = new ArrayList<String>();
			arrstate = new ArrayList<String>();
			// The city endpoint is the shared domain string followed by the select_city path.
			strURLSelectCity = getResources().getString(R.string.domainname)+ getResources().getString(R.string.select_city);
			// Age starts from the value saved earlier, 0 when none was saved yet. The date picker
			// below replaces it.
			age = "".equals(Utils.getAgeValue(context)) ? 0 : Integer.parseInt(Utils.getAgeValue(context));
			cd = new ConnectionDetector(context);
			// When offline no fetch starts, so the city lists stay empty and the city dialog shows
			// no entries.
			if (!cd.isConnectingToInternet()) {
				Toast.makeText(context,	getResources().getString(R.string.internet_connection_msg), 300).show();
			} else {
				new getCityList().execute(strURLSelectCity);
			}

			strarr_Gender = new String[] { "Male", "Female" };
			arr_interest_Id = new ArrayList<String>();
			arr_interest_Name = new ArrayList<String>();
			arr_list = new ArrayList<String>();
			arr_list_id = new ArrayList<String>();

			txtFname = (EditText) rootView.findViewById(R.id.txtFname);
			txtLname = (EditText) rootView.findViewById(R.id.txtLname);
			txtEmail = (EditText) rootView.findViewById(R.id.txtEmail);
			txtPhoneNo = (EditText) rootView.findViewById(R.id.txtPhone);
			txtAge = (EditText) rootView.findViewById(R.id.txtAge);
			txtCity = (EditText) rootView.findViewById(R.id.txtCity);
			txtGender = (EditText) rootView.findViewById(R.id.txtGender);
			txtInterest = (EditText) rootView.findViewById(R.id.txtInterest);
			// Shared by the interest dialog's check listener and its "Done" button.
			selectItemIndex = new ArrayList<Integer>();

			txtAge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens on today's date. The picked date is written as dd-MM-yyyy, and that
					// text is what submit sends as "age".
					dateFormatter = new SimpleDateFormat("dd-MM-yyyy",
							Locale.US);
					final Calendar newCalendar = Calendar.getInstance();
					fromDatePickerDialog = new DatePickerDialog(context,
							new DatePickerDialog.OnDateSetListener() {
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									Calendar newDate = Calendar.getInstance();
									newDate.set(year, monthOfYear, dayOfMonth);
									txtAge.setText(dateFormatter
											.format(newDate.getTime()));
									// Only years are subtracted, so month and day are ignored. A
									// date in the year 20 before the current one gives 20 whether
									// or not that birthday has passed. The value is saved so a
									// later view starts from it.
									age = newCalendar.get(Calendar.YEAR) - year;
									Utils.saveAgeValue(context, "" + age);
								}

							}, newCalendar.get(Calendar.YEAR), newCalendar
									.get(Calendar.MONTH), newCalendar
									.get(Calendar.DAY_OF_MONTH));
					fromDatePickerDialog.show();
				}
			});

			txtCity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Each tap builds a new dialog: a search box above a list. myalertDialog keeps
					// the shown dialog so an item click can dismiss it.
					AlertDialog.Builder myDialog = new AlertDialog.Builder(
							context);
					final EditText editText = new EditText(context);
					final ListView listview = new ListView(context);
					editText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.cylelix_icon, 0, 0, 0);
					LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.addView(editText);
					layout.addView(listview);
					myDialog.setView(layout);

					// The list starts with every active city. The text watcher below replaces its
					// adapter with filtered ones.
					adapter_City = new SelectCityAdapter(context, arrcityName);
					listview.setAdapter(adapter_City);
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long l) {

							// The name comes from whichever adapter is showing, possibly a
							// filtered one. It is therefore matched back by name to find the index
							// in the parallel lists.
							String strSelectCityName = (String) adapter_City
									.getItem(position);
							Log.i("TAG", "Select CityName : "+ strSelectCityName);
							// The saves, text update and dismiss sit inside the loop, so they run
							// once per city. The values saved on the last pass are those of the
							// matching city. If names repeat, the last match wins.
							for (int i = 0; i < arrcityName.size(); i++) {
								try {
									if (arrcityName.get(i).compareTo(strSelectCityName) == 0) {
										strSelectID = arrcityId.get(i);
										strSelectLatidude = arrlatitude.get(i);
										strSelectLongitude = arrlongitude.get(i);
										strSelectState = arrstate.get(i);

									}
								} catch (Exception e) {
								}
								Utils.saveCityId(context, strSelectID);
								Utils.saveLatitude(context, strSelectLatidude);
								Utils.saveLongitude(context,strSelectLongitude);
								Utils.saveState(context, strSelectState);
								txtCity.setText(strSelectCityName);
								myalertDialog.dismiss();

							}

						}

					});

					// On each change the list is rebuilt with a case-insensitive substring match
					// on the trimmed text. "del" matches "New Delhi", and an empty box matches
					// every city.
					editText.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							arrcityName_search = new ArrayList<String>();
							searchCount = editText.getText().length();
							arrcityName_search.clear();
							for (int i = 0; i < arrcityName.size(); i++) {
								// Length check before the substring test: a name shorter than the
								// raw typed text, trailing spaces included, is never listed.
								if (searchCount <= arrcityName.get(i).length()) {
									if (arrcityName
											.get(i)
											.toLowerCase()
											.contains(
													editText.getText()
															.toString()
															.toLowerCase().trim())) {
										arrcityName_search.add(arrcityName
												.get(i));

									}
								}

							}

							adapter_City = new SelectCityAdapter(context,
									arrcityName_search);
							listview.setAdapter(adapter_City);
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					// show() returns the dialog, which is kept so the item listener above can
					// dismiss it.
					myalertDialog = myDialog.show();

				}
			});

			txtGender.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
							context);
					dialogBuilder.setTitle("Select Gender");
					dialogBuilder.setIcon(R.drawable.cylelix_icon);
					// The tapped index selects from strarr_Gender, and that text is what submit
					// later maps to "1" or "2".
					dialogBuilder.setItems(strarr_Gender,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {
									txtGender
											.setText(strarr_Gender[item]);
								}

							});
					AlertDialog alertDialogObject = dialogBuilder.create();
					alertDialogObject.show();

				}
			});

			btnSubmit = (Button) rootView.findViewById(R.id.btnSubmitProfile);
			// Checks run in order, and the first one that fails shows its toast and stops. The
			// phone must be exactly 10 characters of any kind. age must be above 12, so a picked
			// date giving exactly 12 is rejected.
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (txtFname.getText().toString().equalsIgnoreCase("")) {
						Toast.makeText(context, "Enter First Name", 300).show();
					} else if (txtLname.getText().toString()
							.equalsIgnoreCase("")) {
						Toast.makeText(context, "Enter Last Name", 300).show();
					} else if (txtAge.getText().toString().equalsIgnoreCase("")) {
						Toast.makeText(context, "Select Age", 300).show();
					} else if (txtEmail.getText().toString()
							.equalsIgnoreCase("")) {
						Toast.makeText(context, "Enter Email", 300).show();
					} else if (txtPhoneNo.getText().toString()
							.equalsIgnoreCase("")) {
						Toast.makeText(context, "Enter Phone Number", 300)
								.show();
					}

					else if (txtPhoneNo.getText().toString().length() != 10) {
						Toast.makeText(context,
								"Enter currect mobile number", 300).show();
					} else if (txtCity.getText().toString()
							.equalsIgnoreCase("")) {
						Toast.makeText(context, "Select City", 300).show();
					} else if (txtGender.getText().toString()
							.equalsIgnoreCase("")) {
						Toast.makeText(context, "Select Gender", 300).show();
					} else if (txtInterest.getText().toString()
							.equalsIgnoreCase("")) {
						Toast.makeText(context, "Select Interest", 300).show();
					} else if (age <= 12) {
						Toast.makeText(context,
								"Your age is less then 12 years", 300).show();
					} else {
						// Gender is stored as a code: "Male" becomes "1" and "Female" becomes "2".
						// The URL reads that code back from Utils.
						if (txtGender.getText().toString()
								.equalsIgnoreCase("Male")) {
							Utils.saveGenderValue(context, "1");
						} else if (txtGender.getText().toString()
								.equalsIgnoreCase("Female")) {
							Utils.saveGenderValue(context, "2");
						}

						cd = new ConnectionDetector(context);
						if (!cd.isConnectingToInternet()) {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.internet_connection_msg),
									Toast.LENGTH_SHORT).show();
						} else {

							// The query starts with "id=" right after the profile path string.
							// Typed text goes through encodeParam, while values from Utils are
							// appended as they are. strid keeps its trailing comma.
							strProfileURL = context.getResources()
									.getString(R.string.domainname)
									+ context.getResources().getString(R.string.profile)
									+ "id="
									+ Utils.getUserId(context)
									+ "&fname="
									+ encodeParam(txtFname.getText().toString())
									+ "&lname="
									+ encodeParam(txtLname.getText().toString())
									+ "&age="
									+ encodeParam(txtAge.getText().toString())
									+ "&email="
									+ encodeParam(txtEmail.getText().toString())
									+ "&phone="
									+ encodeParam(txtPhoneNo.getText().toString())
									+ "&gender="
									+ Utils.getGenderValue(context)
									+ "&city="
									+ encodeParam(txtCity.getText().toString())
									+ "&latitude="
									+ Utils.getLatitude(context)
									+ "&longitude="
									+ Utils.getLongitude(context)
									+ "&interestid="
									+ encodeParam(strid)
									+ "&ipaddress="
									+ Utils.getIPAddress(context)
									+ "&macaddress="
									+ Utils.getMac(context)
									+ "&imei="
									+ Utils.getIMEI(context)
									+ "&network="
									+ Utils.getNetwork(context)
									+ "&serviceprovider="
									+ Utils.getNetworkOperator(context)
									+ "&model="
									+ Utils.getModel(context)
									+ "&manufacturer="
									+ Utils.getManufacturer(context)
									+ "&version="
									+ Utils.getVersion(context)
									+ "&device="
									+ Utils.getDeviceValue(context)
									+ "&display="
									+ Utils.getDisplay(context)
									+ "&resolution="
									+ Utils.getResolution(context);

							// Turns any spaces left in the Utils values into %20. The encoded
							// fields no longer contain spaces.
							strProfileURL = strProfileURL.replaceAll(" ", "%20");
							new submitProfile().execute(strProfileURL);

						}

					}
				}
			});
			// Fetches the interests again on every tap. The lists are cleared first so repeated
			// taps don't duplicate entries.
			txtInterest.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					cd = new ConnectionDetector(context);
					strInterestURL = context.getResources().getString(
							R.string.domainname)
							+ context.getResources().getString(R.string.interest);

					if (!cd.isConnectingToInternet()) {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.internet_connection_msg),
								Toast.LENGTH_SHORT).show();
					} else {
						arr_interest_Id.clear();
						arr_interest_Name.clear();
						new getInterestList().execute(strInterestURL);

					}

				}
			});
			// Sets the activity title, and Profile's override replaces the displayed text.
			getActivity().setTitle(title);
			return rootView;
		}

		/**
		 * Fetches the city JSON array off the UI thread and appends active entries to the five
		 * parallel lists. It always returns null, and onPostExecute only closes the progress
		 * dialog.
		 */
		class getCityList extends AsyncTask<String, String, JSONArray> {
			@Override
			protected void onPreExecute() {
				pDialogSelectCity = new ProgressDialog(context);
				pDialogSelectCity.setMessage("Loading Data...");
				pDialogSelectCity.setCancelable(false);
				pDialogSelectCity.show();
				super.onPreExecute();
			}

			protected JSONArray doInBackground(String... params) {
				JSONArray responce;
				try {

					URL url = new URL(params[0]);
					Log.i("TAG", "URl : " + url);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					// Codes other than 200 are only logged, leaving the lists empty.
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						responce = new JSONArray(rsponcestring);
						Log.i("TAG", "Responce Lenght : " + responce.length());
						for (int i = 0; i < responce.length(); i++) {
							JSONObject object = responce.getJSONObject(i);
							strIsActive = object.getString(TAG_ISACTIVE);
							// only active cities are listed
							if (strIsActive.equalsIgnoreCase("Y")) {
								arrcityId.add(object.getString(TAG_CITY_ID));
								arrcityName.add(object.getString(TAG_CITY_NAME));
								arrlatitude.add(object.getString(TAG_LATITUDE));
								arrlongitude
										.add(object.getString(TAG_LONGITUDE));
								arrstate.add(object.getString(TAG_STATE));
							}

						}
					} else
						Log.v("Responce String ", "Responce Code : "
								+ responcecode);
				} catch (IOException e) {
					// After an IO or parse error the lists keep whatever was added before it. The
					// dialog is dismissed here and again in onPostExecute.
					pDialogSelectCity.dismiss();
					e.printStackTrace();
				} catch (JSONException e) {
					pDialogSelectCity.dismiss();
					e.printStackTrace();
				}
				return null;
			}
			/**
			 * Joins the lines without line breaks, which is enough for JSON. The stream is read in
			 * the platform's default charset.
			 */
			private String readStream(InputStream in) {
				BufferedReader reader = null;
				StringBuffer response = new StringBuffer();
				try {
					reader = new BufferedReader(new InputStreamReader(in));
					String line = "";
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return response.toString();
			}
			
			@Override
			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				pDialogSelectCity.dismiss();
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}

		/**
		 * Fetches the active interests. onPostExecute then shows them as a multi-choice dialog
		 * whose "Done" fills txtInterest and strid.
		 */
		class getInterestList extends AsyncTask<String, String, JSONArray> {

			@Override
			protected void onPreExecute() {
				pDialogInterest = new ProgressDialog(context);
				pDialogInterest.setMessage("Loading Data...");
				pDialogInterest.setCancelable(false);
				pDialogInterest.show();
				super.onPreExecute();
			}

			/**
			 * Same request and parse pattern as getCityList. Each entry adds its id and name only
			 * when "isactive" equals "Y", ignoring case.
			 */
			protected JSONArray doInBackground(String... params) {
				JSONArray responce;
				try {

					URL url = new URL(params[0]);
					Log.i("TAG", "URl : " + url);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						responce = new JSONArray(rsponcestring);
						Log.i("TAG", "Responce Lenght : " + responce.length());
						for (int i = 0; i < responce.length(); i++) {
							JSONObject object = responce.getJSONObject(i);
							strIsActiveInterest = object
									.getString(TAG_IS_ACTIVE_INTEREST);
							// only active interests are listed
							if (strIsActiveInterest.equalsIgnoreCase("Y")) {
								arr_interest_Id.add(object
										.getString(TAG_ID_INTEREST));
								arr_interest_Name.add(object
										.getString(TAG_NAME_INTEREST));
							}

						}
					} else
						Log.v("Responce String ", "Responce Code : "
								+ responcecode);
				} catch (IOException e) {
					pDialogInterest.dismiss();
					e.printStackTrace();
				} catch (JSONException e) {
					pDialogInterest.dismiss();
					e.printStackTrace();
				}
				return null;
			}

			private String readStream(InputStream in) {
				BufferedReader reader = null;
				StringBuffer response = new StringBuffer();
				try {
					reader = new BufferedReader(new InputStreamReader(in));
					String line = "";
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return response.toString();
			}
			@Override
			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				pDialogInterest.dismiss();
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					@SuppressWarnings("unchecked")
					public void run() {

						// FOR GET INTEREST

						strarr_interestName = new String[arr_interest_Name
								.size()];
						strarr_interestName = arr_interest_Name
								.toArray(strarr_interestName);
						
						strarr_interestId = new String[arr_interest_Id.size()];
						strarr_interestId = arr_interest_Id
								.toArray(strarr_interestId);

						AlertDialog.Builder d = new AlertDialog.Builder(context);
						d.setMultiChoiceItems(strarr_interestName, null,
								new DialogInterface.OnMultiChoiceClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which, boolean isChecked) {

										// remove(Integer.valueOf(which)) removes by value, not by
										// index: unchecking position 2 removes the element 2
										// wherever it sits.
										if (isChecked)
											selectItemIndex.add(which);
										else if (selectItemIndex
												.contains(which))

											selectItemIndex.remove(Integer
													.valueOf(which));

									}
								});

						// The dialog can't be cancelled, so "Done" is its only exit. Names and ids
						// are joined in the order they were checked. Checking position 1 and then
						// 0 gives "B,A," and the ids in the same order.
						d.setCancelable(false).setPositiveButton("Done",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										for (int c = 0; c < selectItemIndex
												.size(); c++) {
											arr_list.add(strarr_interestName[selectItemIndex
													.get(c)]);

											arr_list_id
													.add(strarr_interestId[selectItemIndex
															.get(c)]);
										}
										for (String t : arr_list) {
											strInterest += t + ",";
										}
										strid = "";
										for (String id : arr_list_id) {
											strid += id + ",";
										}

										txtInterest.setText(strInterest);
										// Reset after display so the next "Done" builds from
										// empty. strid keeps its value for submit.
										strInterest = "";
										arr_list.clear();
										arr_list_id.clear();
										selectItemIndex.clear();

									}
								});

						AlertDialog dialog = d.create();
						dialog.show();

					}
				});
			}
		}

		/**
		 * Sends the profile URL and reads the "result" field of the reply into strResult.
		 * onPostExecute then saves the form and reports the outcome.
		 */
		class submitProfile extends AsyncTask<String, String, JSONArray> {
			@Override
			protected void onPreExecute() {
				pDialogProfile = new ProgressDialog(context);
				pDialogProfile.setMessage("Loading Data...");
				pDialogProfile.setCancelable(false);
				pDialogProfile.show();

				super.onPreExecute();
			}

			/**
			 * The reply must be a JSON object with a "result" field. On any failure strResult
			 * stays null.
			 */
			protected JSONArray doInBackground(String... params) {
				strResult = null;
				try {

					URL url = new URL(params[0]);
					Log.i("TAG", "URL : " + url);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						JSONObject jobj = new JSONObject(rsponcestring);
						strResult = jobj.getString(TAG_RESULT);

					}
				} catch (Exception e) {
					Log.i("TAG", "Exception" + e);
					// Dismisses on failure. onPostExecute calls dismiss again regardless.
					pDialogProfile.dismiss();
				}
				return null;
			}

			/**
			 * Same line-joining reader as the other tasks.
			 */
			private String readStream(InputStream in) {
				BufferedReader reader = null;
				StringBuffer response = new StringBuffer();
				try {
					reader = new BufferedReader(new InputStreamReader(in));
					String line = "";
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return response.toString();
			}

			@Override
			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pDialogProfile.dismiss();
						Log.i("TAG", "Result : " + strResult);

						Utils.saveFname(context, txtFname.getText().toString());
						Utils.saveLname(context, txtLname.getText().toString());
						Utils.saveAge(context, txtAge.getText().toString());
						Utils.saveEmail(context, txtEmail.getText().toString());
						Utils.saveGender(context, txtGender.getText()
								.toString());
						Utils.savePhone(context, txtPhoneNo.getText()
								.toString());
						Utils.saveCity(context, txtCity.getText().toString());
						Utils.saveInterest(context, txtInterest.getText()
								.toString());

						// The comparison is case-insensitive. A null strResult, left by any
						// failure, shows "Try again".
						if ("Success".equalsIgnoreCase(strResult)) {
							Toast.makeText(context, "Submit Success", 300)
									.show();
						} else
							Toast.makeText(context, "Try again", 300).show();
					}
				});
			}

		}

	}
	

}
