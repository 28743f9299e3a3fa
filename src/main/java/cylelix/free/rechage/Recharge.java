/*
 * Hosts a recharge screen inside an activity with a navigation drawer: the activity sets up the
 * drawer, ads and analytics, then places a RechargeFragment in the content frame. The fragment's
 * form collects a 10-digit number (typed, or picked from device contacts), an operator and an
 * amount. Each of these lists is fetched by its own AsyncTask, which fills fragment fields and
 * then shows a picker dialog. A recharge runs in a fixed order: confirmation dialog, balance
 * request, checks against that balance and the stored profile, then a GET request whose result
 * text is shown in a toast.
 */
package cylelix.free.rechage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class Recharge extends Activity {
	public static final int PICK_CONTACT = 1;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * drawerTitle keeps the activity label and is shown while the drawer is open; mTitle is what
	 * onDrawerClosed writes back to the action bar.
	 */
	private CharSequence drawerTitle;
	private CharSequence mTitle;
	private String[] menuTitles;
	/**
	 * Icons for the drawer rows, handed to DrawerAdapter together with menuTitles.
	 */
	private TypedArray images_array;
	DrawerAdapter adepter;
	
	 /**
	  * Built when the field is initialised, so it exists before onCreate runs and lives as long as
	  * the activity.
	  */
	 private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Create StartAppAd object at class level to avoid garbage collection
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
	
		// One analytics event (category UI, action Open, label Recharge) is sent each time the
		// activity is created, including after recreation.
		Application.tracker().send(new HitBuilders.EventBuilder("UI", "Open").setLabel("Recharge").build());

		// Both titles start as the activity label; the drawer-open callback keeps using this value
		// for drawerTitle.
		mTitle = drawerTitle = getTitle();
		menuTitles = getResources().getStringArray(R.array.planets_array);
		// Goes through the overridden setTitle, so mTitle becomes "Recharge" and the action bar
		// shows "Recharge".
		setTitle("Recharge");
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		// Side menu
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		images_array = getResources().obtainTypedArray(R.array.image_array);

		adepter = new DrawerAdapter(this, menuTitles, images_array);
		drawerList.setAdapter(adepter);
		// This listener is only active until the first selectItem call, which swaps in the
		// navigation listener.
		drawerList.setOnItemClickListener(new DrawerItemClickListener());

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// The toggle links the home button to the drawer and swaps the action bar title when the
		// drawer opens or closes.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(drawerTitle);
				invalidateOptionsMenu();
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);

		// Only on first creation; after recreation the FragmentManager restores the fragment, and
		// the drawer keeps DrawerItemClickListener until a click calls selectItem.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Shows a fresh RechargeFragment for the given menu position, marks that row checked, stores
	 * its title and closes the drawer. It also replaces the drawer click listener, so from the
	 * first call on, drawer clicks navigate to other screens instead of calling selectItem again.
	 */
	private void selectItem(int position) {
		// The fragment also reads its context again from getActivity in onCreateView, so a
		// fragment rebuilt by the framework through the empty constructor still gets one.
		Fragment fragment = new RechargeFragment(this);
		Bundle args = new Bundle();
		args.putInt(RechargeFragment.ARG_MENU_POSITION, position);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		drawerList.setItemChecked(position, true);
		// position must be a valid index into planets_array; the override then keeps the action
		// bar at "Recharge".
		setTitle(menuTitles[position]);
		
		// Drawer click listener
				drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions 0 to 3 start the target screen and finish this activity.
						// Positions 4 to 7 leave it on the back stack. Position 8 asks before
						// finishing. Position 2 starts a new Recharge and finishes this one.
						switch (position) {
						case 0:
							startActivity(new Intent(Recharge.this,
									MainActivity.class));
							finish();
							break;
						case 1:
							startActivity(new Intent(Recharge.this,
									MainActivity.class));
							finish();
							break;
						case 2:
							startActivity(new Intent(Recharge.this,
									Recharge.class));
							finish();
							break;
						case 3: // Invite Friends
							startActivity(new Intent(Recharge.this,
									InviteFriends.class));
							finish();
							break;
						case 4:
							startActivity(new Intent(Recharge.this,
									AccountSummery.class));
							break;
						case 5:
							startActivity(new Intent(Recharge.this,
									Profile.class));
							break;
						case 6:
							startActivity(new Intent(Recharge.this,
									Feedback.class));
							break;
						case 7:
							// Opens the store listing for this app's own package name.
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ getPackageName())));
							break;
						case 8:
							AlertDialog.Builder builder = new AlertDialog.Builder(
									Recharge.this);
							builder.setTitle("NaYa Paisa");
							builder.setIcon(R.drawable.cylelix_icon);
							// The dialog cannot be dismissed by tapping outside it; Yes finishes
							// the activity and No only closes the dialog.
							builder.setMessage("Are you sure you want to exit?")
									.setCancelable(false)
									.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													finish();

												}
											})
									.setNegativeButton(
											"No",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						default:
							break;
						}
					}
				});
				
		// The drawer is closed after every selection, including the one made in onCreate.
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle("Recharge");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restore so the drawer indicator matches whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Without this, the toggle would not update its indicator after a rotation or other
		// configuration change.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity, and MainActivity is then started, so Back leads to the main
		// screen instead of whatever was below.
		super.onBackPressed();
		startActivity(new Intent(this, MainActivity.class));
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		/**
		 * Only in use before the first selectItem call, for example after recreation when
		 * selectItem(0) is skipped.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	/**
	 * 
	 * Fragment that appears in the "content_frame", shows the recharge form
	 */
	public static class RechargeFragment extends Fragment {
		/**
		 * Bundle key written by selectItem and read in onCreateView; a missing argument bundle
		 * would fail there.
		 */
		public static final String ARG_MENU_POSITION = "menu_position";
		/**
		 * Set by the one-argument constructor and reset from getActivity in onCreateView; every
		 * task and dialog uses it as an Activity.
		 */
		Context context;
		EditText txtMobileNumber, txtOperator, txtRechargeAmount;
		FrameLayout frameMobile;
		Button btnRecharge, btnMobile, btnContact, btnProfile, btnContacts;
		/**
		 * JSON field names read from the operator and recharge responses.
		 */
		private static final String TAG_SERVICE_PROVIDER_ID = "opcode";
		private static final String TAG_SERVICE_PROVIDER_NAME = "serviceprovidername";
		private static final String TAG_IS_ACTIVE = "isactive";
		private static final String TAG_RECHARGE_RESULT = "result";

		ConnectionDetector cd;
		/**
		 * arrSPID and arrSPName are parallel lists, and so are arrRSlotID and arrRSlotAmt; an
		 * index in one refers to the same entry in the other.
		 */
		ArrayList<String> arrSPID, arrSPName, arrRSlotAmt, arrRSlotID;
		/**
		 * Static, so these URLs are shared by every fragment instance and overwritten by whichever
		 * one built them last.
		 */
		static String strServiceProviderURL, strRechargeURL;
		ArrayList<String> arr_cont_Name, arr_cont_Phone;

		/**
		 * pDialog is shared by getBalance and getContact, and pDialogSP by loadSPName and
		 * rechargeSlots; each onPreExecute replaces the field, so onPostExecute dismisses the
		 * dialog created last.
		 */
		public ProgressDialog pDialogSP, pDialog, pDialogRecharge;
		/**
		 * strServiceProviderFID holds the opcode of the operator picked in the dialog and is sent
		 * as the opcode parameter of the recharge request.
		 */
		String strServiceProviderFID, strIsActive, strRechargeResult;
		String[] strarrServiceProviderName, strarrServiceProviderId,
				strarrRechargeSlots;
		String strSelectSPName, strSelectSPId;
		String strBalanceURL, strSlotURL;
		String responce;
		/**
		 * Written by getBalance on a successful response and read by its onPostExecute; it stays 0
		 * until the first success.
		 */
		int balance;
		public static ListView listView;
		ListView listViewContacts;
		ContactAdapter adapter;

		JSONArray Campaign;
		JSONParser jparser = new JSONParser();

		/**
		 * Needed by the framework to recreate the fragment; context is then null until
		 * onCreateView sets it.
		 */
		public RechargeFragment() {
		}

		public RechargeFragment(Context context) {
			this.context = context;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			// Every later listener and task relies on this being the hosting activity.
			context = getActivity();
			View rootView = inflater.inflate(R.layout.recharge_fragment,
					container, false);
			int i = getArguments().getInt(ARG_MENU_POSITION);
			String title = getResources().getStringArray(R.array.planets_array)[i];
			
			// A new ad object is created and an ad shown every time the view is inflated.
			StartAppAd startAppAd = new StartAppAd(context);
			StartAppSDK.init((Activity) context, "YOUR_STARTAPP_APP_ID", true);
			startAppAd.onResume();
			startAppAd.showAd();
			startAppAd.loadAd();
			
			btnRecharge = (Button) rootView.findViewById(R.id.btnRecharge);
			btnContacts = (Button) rootView.findViewById(R.id.btnContacts);
			
			txtMobileNumber = (EditText) rootView
					.findViewById(R.id.txtMobile);
			btnContact = (Button) rootView.findViewById(R.id.btnContacts);
			// The number field starts with the phone stored through Utils.
			txtMobileNumber.setText(Utils.getPhone(context));
			listViewContacts = (ListView) rootView
					.findViewById(R.id.listViewContacts);
			
			// Hidden until the balance check finds an empty first name; it opens the Profile
			// screen.
			btnProfile = (Button) rootView.findViewById(R.id.btnProfile);
			btnProfile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, Profile.class));
				}
			});
			
			
			// All contacts
			arr_cont_Name = new ArrayList<String>();
			arr_cont_Phone = new ArrayList<String>();
			// Balance endpoint is the domain plus the balance path plus the user id, fixed when
			// the view is created.
			strBalanceURL = context.getResources().getString(R.string.domainname)+context.getResources().getString(R.string.balance)+Utils.getUserId(context);
			
			btnContact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing first keeps repeated taps from appending the same contacts again.
					arr_cont_Name.clear();
					arr_cont_Phone.clear();
					new getContact().execute();
				}
			});
			listViewContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Trims the number to fit the 10-digit check: "+919876543210" drops its first
					// three characters to "9876543210", and "09876543210" drops the leading zero
					// to "9876543210".
					String temp = arr_cont_Phone.get(position);
					if (temp.startsWith("+")) {
						temp = temp.substring(3, temp.length());
					}
					if (temp.startsWith("0")) {
						temp = temp.substring(1, temp.length());
					}
					txtMobileNumber.setText(temp);
					// The list is hidden once a number is chosen; the next Contacts tap shows it
					// again.
					listViewContacts.setVisibility(View.GONE);
				}
			});
			// Recharge slot amount
			strSlotURL = context.getResources().getString(R.string.domainname)
					+ context.getResources().getString(R.string.recharge_slot);

			arrSPID = new ArrayList<String>();
			arrSPName = new ArrayList<String>();
			arrRSlotAmt = new ArrayList<String>();
			arrRSlotID = new ArrayList<String>();
			
			
			txtOperator = (EditText) rootView
					.findViewById(R.id.txtSelectOperator);
			btnMobile = (Button) rootView.findViewById(R.id.btnMobile);
			txtRechargeAmount = (EditText) rootView
					.findViewById(R.id.txtAmount);
			
			frameMobile = (FrameLayout) rootView.findViewById(R.id.frameMobile);

			// URL
			strServiceProviderURL = context.getResources().getString(R.string.domainname)+context.getResources().getString(R.string.service_provider);
			
			txtRechargeAmount.setOnClickListener(new View.OnClickListener() {	
				// Recharge slots
				@Override
				public void onClick(View v) {
					// Connectivity is checked on each tap, and nothing is requested while offline.
					cd = new ConnectionDetector(context);
					if (!cd.isConnectingToInternet()) 
					{
						Toast.makeText(context, context.getResources().getString(R.string.internet_connection_msg),300).show();
					} else {
						// Both slot lists are emptied so the new response does not append to the
						// previous one.
						arrRSlotAmt.clear();
						arrRSlotID.clear();
						new rechargeSlots().execute(strSlotURL);
					}
				}
			});
			
			
			btnRecharge.setOnClickListener(new View.OnClickListener() {
				// Recharge
				@Override
				public void onClick(View v) {
					cd = new ConnectionDetector(context);
					if (!cd.isConnectingToInternet()) {
						Toast.makeText(context,context.getResources().getString(R.string.internet_connection_msg), 300).show();
					} else { 
						// Confirmation comes first; the balance request and everything after it
						// run only when Yes is tapped.
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("Cylelix - Free Recharge");
						builder.setIcon(R.drawable.cylelix_icon);
						builder.setMessage("Is this your prepaid Number :" + txtMobileNumber.getText().toString()+ "\n")
								.setCancelable(false)
								.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) {
												// Starts the chain balance, validation,
												// ApplyRecharge; the form is validated only after
												// the balance arrives.
												new getBalance().execute(strBalanceURL);
											}
										})
								.setNegativeButton("No",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			});
			txtOperator.setOnClickListener(new View.OnClickListener() {

				// Service provider name
				@Override
				public void onClick(View v) {
					cd = new ConnectionDetector(context);
					if (!cd.isConnectingToInternet()) 
					{
						Toast.makeText(context, context.getResources().getString(R.string.internet_connection_msg),300).show();
					} else {
						// Lists and the chosen name and id are reset before reloading, but
						// strServiceProviderFID keeps the previous pick until a new one is made.
						arrSPID.clear();
						arrSPName.clear();
						strSelectSPId = "";
						strSelectSPName = "";
						new loadSPName().execute(strServiceProviderURL);
					}
				}
			});
			
			// Passes through Recharge.setTitle, which stores the title but leaves the bar showing
			// "Recharge".
			getActivity().setTitle(title);
			return rootView;
		}
		// ==== Apply Recharge ===

		class ApplyRecharge extends AsyncTask<String, String, JSONArray> {

			@Override
			protected void onPreExecute() {
				// Not cancelable, so the user waits for onPostExecute to dismiss it.
				pDialogRecharge = new ProgressDialog(context);
				pDialogRecharge.setMessage("Loading Data...");
				pDialogRecharge.setCancelable(false);
				pDialogRecharge.show();
				super.onPreExecute();
			}
			@Override
			protected JSONArray doInBackground(String... urls) {
				// Shown unless the server answers HTTP 200 with a JSON object holding a result
				// field.
				strRechargeResult = "Please try again";
				try {

					URL url = new URL(urls[0]);
					Log.i("TAG", "URl : " + url);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						String rsponcestringRecharge = readStream(con.getInputStream());
						JSONObject jobj = new JSONObject(rsponcestringRecharge);
						// The message travels to onPostExecute through this field; the returned
						// value is always null.
						strRechargeResult = jobj.getString(TAG_RECHARGE_RESULT);

					} else {
						Log.v("Responce String ", "Responce Code : "+ responcecode);
					}
				} catch (IOException e1) {
					pDialogRecharge.dismiss();
					e1.printStackTrace();
				} catch (JSONException e) {
					pDialogRecharge.dismiss();
					e.printStackTrace();
				}
				return null;
			}
			/* Reads the response stream into a String */
			private String readStream(InputStream in) {
				BufferedReader reader = null;
				// Lines are appended with no separator, so a response split over "{"result":" and
				// ""ok"}" is read as one JSON object.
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

			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				// Runs on the main thread after doInBackground, whatever the outcome.
				pDialogRecharge.dismiss();
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shows the server's result text or the default "Please try again".
						Toast.makeText(context, ""+strRechargeResult, 300).show();

					}
				});
			}
		}

		// ====== Balance Class ====

		class getBalance extends AsyncTask<String, String, JSONArray> {

			@Override
			protected void onPreExecute() {
				// Replaces the shared pDialog field, which getContact also uses.
				pDialog = new ProgressDialog(context);
				pDialog.setMessage("Loading Data...");
				pDialog.setCancelable(false);
				pDialog.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... urls) {
				try {
					URL url = new URL(urls[0]);
					Log.i("TAG", "URL : " + url);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();

					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// Read stream and convert to json object
						String rsponcestring = readStream(con
								.getInputStream());
						Log.i("Responce String", rsponcestring);
						JSONObject jobj = new JSONObject(rsponcestring);
						// The response must be a JSON object with an integer Balance; on any other
						// code or an exception, balance keeps its previous value.
						balance = jobj.getInt("Balance");
					}
				} catch (Exception e) {
					// Catches every exception, so a failed request still reaches onPostExecute and
					// the checks run on the old balance.
					pDialog.dismiss();
					Log.i("TAG", "Exception" + e);
				}

				return null;
			}

			/* Reads the response stream into a String */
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

			
			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				pDialog.dismiss();

				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.i("TAG", "Current Balance : " + balance);
						// Validate the form and the balance
						cd = new ConnectionDetector(context);
						if (!cd.isConnectingToInternet()) {
							Toast.makeText(context,context.getResources().getString(R.string.internet_connection_msg),300).show();
						} else if (txtMobileNumber.getText().toString().equalsIgnoreCase("")) {
							Toast.makeText(context,"Enter Mobile Number", 300).show();

						} else if (txtMobileNumber.getText().toString().length() != 10) {
							Toast.makeText(context,"Please enter currect mobile number",300).show();

						} else if (txtOperator.getText().toString().equalsIgnoreCase("")) {
							Toast.makeText(context, "Select Operator", 300).show();

						} else if (txtRechargeAmount.getText().toString().equalsIgnoreCase("")) {
							Toast.makeText(context, "Select Amount", 300).show();
						} else {
							Log.i("TAG", "Select Recharge Amt : "+ Integer.parseInt(txtRechargeAmount.getText().toString()));
							// With balance 50, an amount of "20" goes on to the profile check,
							// while "100" shows the low-balance toast with 50 in it.
							if (balance >= Integer.parseInt(txtRechargeAmount.getText().toString())) { 
								// A recharge needs a stored first name; without one, the profile
								// button is revealed and no request is sent.
								if (Utils.getFname(context).equalsIgnoreCase("")) {
									Toast.makeText(context,"Please complete your profile.", 300).show();
									btnProfile.setVisibility(View.VISIBLE);
								}else {
									// Call Recharge
									btnProfile.setVisibility(View.GONE);						    
									// Only the mobile number, city and operator name are
									// Uri-encoded; the other values are appended as they come from
									// Utils. The amount is the chosen slot text and the offer id
									// is always 0.
									strRechargeURL = context.getResources().getString(R.string.domainname) + context.getResources().getString(R.string.recharge)+"profileId="+Utils.getUserId(context)+"&balanceAmt="+txtRechargeAmount
											.getText().toString()
											+ "&mobilenumber="
											+ Uri.encode(txtMobileNumber.getText().toString())
											+ "&opcode="
											+ strServiceProviderFID
											+ "&imei="
											+ Utils.getIMEI(context)
											+ "&latitude="
											+ Utils.getLatitude(context)
											+ "&longitude="
											+ Utils.getLongitude(context)
											+ "&city="
											+ Uri.encode(Utils.getCity(context))
											+ "&ipaddress="
											+ Utils.getIPAddress(context)
											+ "&network="
											+ Utils.getNetwork(context)
											+ "&serviceprovider="
											+ Uri.encode(txtOperator.getText()
													.toString())
											+ "&offerid=" + "0";
									// Turns any space left in the unencoded parts into %20 so the
									// URL can be opened.
									strRechargeURL = strRechargeURL.replaceAll(" ",
											"%20");
									Log.i("TAG", "Recharge URL : "+strRechargeURL);
									new ApplyRecharge().execute(strRechargeURL);
								}
							} else {
								Toast.makeText(context,"Please earn more money to recharge. \n Your Balance is : "+balance,300).show();
							}
						}
					}
				});
			}
		}


		class getContact extends AsyncTask<String, String, JSONArray> {
			@Override
			protected void onPreExecute() {
				pDialog = new ProgressDialog(context);
				pDialog.setMessage("Loading...");
				pDialog.setCancelable(false);
				pDialog.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... arg0) {
				try {
					// Reads only the display name and number columns from the phone data table.
					String[] mProjection = new String[] {
							ContactsContract.Contacts.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER };
					Cursor curPhoneContacts;
					// Rows come sorted by display name, ascending, which sets the order shown in
					// the list.
					curPhoneContacts = context.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							mProjection, null, null,
							ContactsContract.Contacts.DISPLAY_NAME + " Asc");
					curPhoneContacts.moveToFirst();
					do {
						String strName = curPhoneContacts
								.getString(curPhoneContacts
										.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

						String strPhoneNumber = curPhoneContacts
								.getString(curPhoneContacts
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						// Name and number are added together, so both lists stay index-aligned for
						// the click handler that reads arr_cont_Phone by position.
						arr_cont_Name.add(strName);
						arr_cont_Phone.add(strPhoneNumber);
					} while (curPhoneContacts.moveToNext());
					// Any exception in the query or loop skips to the empty catch, and the cursor
					// is not closed on that path; whatever was collected so far is still shown.
					curPhoneContacts.close();
				} catch (Exception e) {
				}
				return null;
			}

			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				pDialog.dismiss();
				adapter = new ContactAdapter(context,
						arr_cont_Name, arr_cont_Phone);
				// The adapter is rebuilt on every load and the list is made visible again.
				listViewContacts.setAdapter(adapter);
				listViewContacts.setVisibility(View.VISIBLE);
			}
		}

		class loadSPName extends AsyncTask<String, String, JSONArray> {

			@Override
			protected void onPreExecute() {
				pDialogSP = new ProgressDialog(context);
				pDialogSP.setMessage("Loading Data...");
				pDialogSP.setCancelable(false);
				pDialogSP.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... urls) {
				try {

					URL url = new URL(urls[0]);
					Log.i("TAG", "URl : " + url);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						// Read stream and convert to json array
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						JSONArray responce = new JSONArray(rsponcestring);
						Log.i("TAG", "Responce Lenght : " + responce.length());
						for (int i = 0; i < responce.length(); i++) {
							JSONObject item = responce.getJSONObject(i);
							// Each item must carry isactive, opcode and serviceprovidername; a
							// missing key raises JSONException and ends the loop.
							strIsActive = item.getString(TAG_IS_ACTIVE);
							Log.i("TAG", "IS Active : " + strIsActive);

							// Only rows flagged Y (any case) are kept, added to both lists at the
							// same index.
							if (strIsActive.equalsIgnoreCase("Y")) {
								arrSPID.add(item.getString(TAG_SERVICE_PROVIDER_ID));
								arrSPName.add(item.getString(TAG_SERVICE_PROVIDER_NAME));

							}
						}
					} else {

						Log.v("Responce String ","Responce Code : " + responcecode);
					}
				} catch (IOException e1) {
					Log.i("TAG", "Exception" + e1);
					e1.printStackTrace();
				} catch (JSONException e) {
					Log.i("TAG", "Exception" + e);
					e.printStackTrace();
				}
				return null;
			}

			/* Reads the response stream into a String */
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

			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				pDialogSP.dismiss();
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// An empty list, whether from failure or no active rows, gives a toast and
						// no picker.
						if (arrSPName.isEmpty()) {
							Toast.makeText(context, "Please try again", 300).show();
							return;
						}
						// The first active entry is dropped from both lists together, so names and
						// ids stay aligned; with a single active row the picker opens empty.
						arrSPName.remove(0);
						arrSPID.remove(0);
						strarrServiceProviderName = new String[arrSPName.size()];
						strarrServiceProviderName = arrSPName
								.toArray(strarrServiceProviderName);

						strarrServiceProviderId = new String[arrSPID.size()];
						strarrServiceProviderId = arrSPID
								.toArray(strarrServiceProviderId);

						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
								context);
						dialogBuilder.setTitle("Select Operator");

						dialogBuilder.setItems(strarrServiceProviderName,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
										txtOperator
												.setText(strarrServiceProviderName[item]);
										// The id at the same index as the tapped name becomes the
										// opcode for the recharge.
										strServiceProviderFID = strarrServiceProviderId[item];

									}
								});
						AlertDialog alertDialogObject = dialogBuilder.create();
						alertDialogObject.show();

					}
				});
			}
		}

		// Recharge Slots

		class rechargeSlots extends AsyncTask<String, String, JSONArray> {

			@Override
			protected void onPreExecute() {
				// Shares pDialogSP with loadSPName, so the last task started owns the field.
				pDialogSP = new ProgressDialog(context);
				pDialogSP.setMessage("Loading Data...");
				pDialogSP.setCancelable(false);
				pDialogSP.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... urls) {
				try {

					URL url = new URL(urls[0]);
					Log.i("TAG", "URl : " + url);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						// Read stream and convert to json array
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						JSONArray responce = new JSONArray(rsponcestring);
						Log.i("TAG", "Responce Lenght : " + responce.length());
						for (int i = 0; i < responce.length(); i++) {
							JSONObject item = responce.getJSONObject(i);
							// Each item needs rechargeslotsId and amont; the ids are collected,
							// but only the amounts are offered in the picker.
							arrRSlotID.add(item.getString("rechargeslotsId"));
							arrRSlotAmt.add(item.getString("amont"));
						}
					} else {

						Log.v("Responce String ","Responce Code : " + responcecode);
					}
				} catch (IOException e1) {
					Log.i("TAG", "Exception" + e1);
					e1.printStackTrace();
				} catch (JSONException e) {
					Log.i("TAG", "Exception" + e);
					e.printStackTrace();
				}
				return null;
			}

			/* Reads the response stream into a String */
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

			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				pDialogSP.dismiss();
				try {
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// If the request failed, the list is empty and the dialog opens with a
							// title and no items.
							strarrRechargeSlots = new String[arrRSlotAmt.size()];
							strarrRechargeSlots = arrRSlotAmt
									.toArray(strarrRechargeSlots);
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									context);
							dialogBuilder.setTitle("Select Amount");
							dialogBuilder.setItems(strarrRechargeSlots,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int item) {
											// The chosen text is later parsed as an int and
											// compared with the balance.
											txtRechargeAmount
													.setText(strarrRechargeSlots[item]);

										}
									});
							AlertDialog alertDialogObject = dialogBuilder
									.create();
							alertDialogObject.show();

						}
					});

				} catch (Exception e) {
					// Any exception while posting the dialog is logged and the picker is skipped.
					Log.i("TAG", "Crash");
				}
			}
		}
	}
}
