/*
 * Shows one offer passed in through intent extras inside a screen with a navigation drawer, and
 * links the drawer to the app's other screens. onCreate builds the drawer list and toggle, then on
 * a fresh start calls selectItem(0). selectItem places an ApplicationDownloadFragment and swaps
 * the drawer's click listener for one that launches other activities. The fragment builds the
 * request URLs, and loadOffer checks the offer, finishing the activity unless the server answers
 * "Success". Pressing the button runs ClickonOffer, which opens strURL only when it also gets a
 * non-empty tid. Both tasks pass results through the static strResult and strtid.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the drawer views, titles and toggle as fields because the toggle callbacks and selectItem
 * read them after onCreate returns.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ApplicationDownload extends Activity {

	/**
	 * Turns menuTitles and images_array into drawer rows, matched by the same position.
	 */
	DrawerAdapter adepter;
	private DrawerLayout drawerLayout;
	private String[] menuTitles;
	private ListView mDrawerList;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * drawerTitle keeps the label from before onCreate's setTitle call, while mTitle follows every
	 * later setTitle.
	 */
	private CharSequence drawerTitle;
	private CharSequence mTitle;
	private TypedArray images_array;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Read before the setTitle call below, so drawerTitle keeps the activity's own label
		// rather than "Application Download".
		mTitle = drawerTitle = getTitle();
		// The same string array supplies the fragment title and the title in selectItem, so drawer
		// positions must stay inside its length.
		menuTitles = getResources().getStringArray(R.array.planets_array);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// Goes through the overridden setTitle, so mTitle becomes this text and the action bar
		// shows the fixed text.
		setTitle("Application Download");
		// set a custom shadow that overlays the main content when the drawer
		// opens
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// set up the drawer's list view with items and click listener
		images_array = getResources().obtainTypedArray(R.array.image_array);
		adepter = new DrawerAdapter(this, menuTitles, images_array);

		mDrawerList.setAdapter(adepter);
		// This listener routes the first click to selectItem; on a fresh start selectItem(0)
		// replaces it at once.
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// enable ActionBar app icon to behave as action to toggle nav drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		drawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		drawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			// After closing, the action bar shows mTitle, which is the last value given to
			// setTitle.
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			// While the drawer is open the action bar shows the original label kept in
			// drawerTitle.
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(drawerTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};
		// Without this registration the toggle's open and close callbacks above would never run.
		drawerLayout.setDrawerListener(drawerToggle);

		// When recreated, the fragment manager restores the existing fragment, so none is added,
		// and the drawer keeps DrawerItemClickListener until its first click.
		if (savedInstanceState == null) {
			selectItem(0);
		}

	}

	/**
	 * Puts a new fragment for position in content_frame, checks that row, then sets the title and
	 * closes the drawer; for example, selectItem(0) shows the fragment titled with
	 * planets_array[0].
	 */
	private void selectItem(int position) {

		// update the main content by replacing fragments
		Fragment fragment = new ApplicationDownloadFragment(this);
		// The fragment reads the position from its arguments in onCreateView; with no arguments
		// getArguments() returns null and that read would throw.
		Bundle args = new Bundle();
		args.putInt(ApplicationDownloadFragment.ARG_MENU_POSITION, position);
		fragment.setArguments(args);

		FragmentManager fragmentManager = getFragmentManager();
		// replace removes any fragment already in content_frame, so only one offer view is
		// attached at a time.
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		// update selected item and title, then close the drawer
		mDrawerList.setItemChecked(position, true);
		// Updates only mTitle; the action bar text stays fixed until the drawer closes.
		setTitle(menuTitles[position]);

		// from now on drawer clicks navigate to the other screens
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Positions 0 and 1 both open MainActivity, and 0 to 3 also finish this screen.
				// Positions 4 to 6 leave this screen on the back stack. Position 7 opens the store
				// page for this package, position 8 asks before exiting, and any other position
				// does nothing.
				switch (position) {

				case 0:
					Intent arg0Intent = new Intent(ApplicationDownload.this,
							MainActivity.class);
					startActivity(arg0Intent);
					finish();
					break;

				case 1:
					Intent arg1Intent = new Intent(ApplicationDownload.this,
							MainActivity.class);
					startActivity(arg1Intent);
					finish();
					break;

				case 2:
					Intent arg2Intent = new Intent(ApplicationDownload.this,
							Recharge.class);
					startActivity(arg2Intent);
					finish();
					break;

				case 3:
					Intent arg3Intent = new Intent(ApplicationDownload.this,
							InviteFriends.class);
					startActivity(arg3Intent);
					finish();
					break;

				case 4:
					Intent arg4Intent = new Intent(ApplicationDownload.this,
							AccountSummery.class);
					startActivity(arg4Intent);
					break;

				case 5:
					Intent arg5Intent = new Intent(ApplicationDownload.this,
							Profile.class);
					startActivity(arg5Intent);
					break;

				case 6:
					Intent arg6Intent = new Intent(ApplicationDownload.this,
							Feedback.class);
					startActivity(arg6Intent);
					break;

				case 7:
					Intent arg7Intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ getPackageName()));
					startActivity(arg7Intent);
					break;

				case 8:

					AlertDialog.Builder builder = new AlertDialog.Builder(
							ApplicationDownload.this);
					builder.setTitle("NaYa Paisa");
					builder.setIcon(R.drawable.cylelix_icon);

					// Not cancelable, so back or an outside tap leaves it open; only Yes (finish)
					// or No (cancel) closes it.
					builder.setMessage("Are you sure you want to exit?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											finish();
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
					break;

				default:
					break;
				}
			}
		});
		// Only this path closes the drawer; the replacement click handler above starts activities
		// without closing it.
		drawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Keeps the requested title in mTitle for onDrawerClosed while the action bar always shows the
	 * fixed text; the fragment's setTitle call also comes here.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle("Application Download");
	}

	/**
	 * syncState runs after the saved state is restored, so the drawer indicator matches whether
	 * the drawer was left open.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	/**
	 * Forwards the change so the toggle can reload its configuration-dependent resources.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * The first click handler, kept until selectItem installs the navigation listener.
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
	 * Uses the host Activity, passed in or taken in onCreateView when the system restores the
	 * fragment, since it reads that activity's intent extras and uses it for dialogs and toasts.
	 */
	public static class ApplicationDownloadFragment extends Fragment {

		/**
		 * Key shared by selectItem, which writes the drawer position, and onCreateView, which
		 * reads it.
		 */
		public static final String ARG_MENU_POSITION = "menu_position";
		JSONParser jparser = new JSONParser();
		Context context;
		public ProgressDialog pDialog;
		String singleOffer, responce, strId, strName, strPrice, strImage,
				strDiscription, strURL;
		/**
		 * Static, so the click URL built in onCreateView is shared by every instance and read when
		 * the button is pressed.
		 */
		static String strclickoffer;
		public ImageLoader imageLoader;
		ConnectionDetector cd;
		/**
		 * Shared by both tasks: each resets it in doInBackground and reads it in onPostExecute to
		 * decide success.
		 */
		static String strResult;
		static String strtid;
		ImageView imgView;
		TextView lblName, lblDiscription, lblMoney;
		public Button btnDownload;

		public ApplicationDownloadFragment() {
		}

		public ApplicationDownloadFragment(Context context) {
			this.context = context;
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// Replaces any context given to the constructor with the current host activity, so
			// dialogs and toasts use the attached activity.
			context = getActivity();
			View rootView = inflater.inflate(
					R.layout.application_download_fragment, container, false);
			// The position picks the title from planets_array, e.g. 0 gives its first entry.
			int i = getArguments().getInt(ARG_MENU_POSITION);

			String title = getResources()
					.getStringArray(R.array.planets_array)[i];

			// getExtras() returns null when the intent has no extras, and each of these reads
			// would then throw.
			strId = ((Activity) context).getIntent().getExtras()
					.getString("Id");
			strName = ((Activity) context).getIntent().getExtras()
					.getString("Name");
			strPrice = ((Activity) context).getIntent().getExtras()
					.getString("Money");
			strImage = ((Activity) context).getIntent().getExtras()
					.getString("Image");
			strDiscription = ((Activity) context).getIntent().getExtras()
					.getString("Discription");

			// Builds the offer-details request from user, location and network values. The offer
			// id, city and operator are encoded; in the others only spaces are escaped.
			singleOffer = getResources().getString(R.string.domainname)
					+ getResources().getString(R.string.singleofferurl)
					+ "?offerid=" + Uri.encode(strId) + "&profileid="
					+ Utils.getUserId(context) + "&latitude="
					+ Utils.getLatitude(context) + "&longitude="
					+ Utils.getLongitude(context) + "&city="
					+ Uri.encode(Utils.getCity(context)) + "&ipaddress="
					+ Utils.getIPAddress(context) + "&serviceprovider="
					+ Uri.encode(Utils.getNetworkOperator(context)) + "&connectiontype="
					+ Utils.getNetwork(context);
			// Catches spaces in the unencoded values, e.g. "a b" becomes "a%20b"; values already
			// encoded by Uri.encode hold no spaces.
			singleOffer = singleOffer.replaceAll(" ", "%20");

			// Same parameters as the offer request but sent to the click-offer path; sent only
			// when the button is pressed.
			strclickoffer = getResources().getString(R.string.domainname)
					+ getResources().getString(R.string.clickofferurl)
					+ "?offerid=" + Uri.encode(strId) + "&profileid="
					+ Utils.getUserId(context) + "&latitude="
					+ Utils.getLatitude(context) + "&longitude="
					+ Utils.getLongitude(context) + "&city="
					+ Uri.encode(Utils.getCity(context)) + "&ipaddress="
					+ Utils.getIPAddress(context) + "&serviceprovider="
					+ Uri.encode(Utils.getNetworkOperator(context)) + "&connectiontype="
					+ Utils.getNetwork(context);
			strclickoffer = strclickoffer.replaceAll(" ", "%20");

			cd = new ConnectionDetector(context);

			// Offline, only a toast appears: the offer is not checked, yet the page still fills in
			// and the button still works.
			if (!cd.isConnectingToInternet()) {
				Toast.makeText(context,
						"Please Check your internet connection.", 300).show();
			} else {
				// Runs in the background; its onPostExecute may finish the activity after the page
				// has been drawn.
				new loadOffer().execute(singleOffer);
			}

			// The parameters follow the run_offer resource with no separator added here, and
			// aff_id is always 0. The page opens only after ClickonOffer succeeds.
			strURL = context.getResources().getString(R.string.domainname)
					+ context.getResources().getString(R.string.run_offer)
					+ "offerId=" + Uri.encode(strId) + "&aff_id=" + 0 + "&profileId="
					+ Utils.getUserId(context) + "";

			imgView = (ImageView) rootView.findViewById(R.id.imgViewAppDownload);
			imageLoader = new ImageLoader(context);
			imageLoader.DisplayImage(strImage, imgView);

			lblName = (TextView) rootView.findViewById(R.id.lblAppName);
			lblDiscription = (TextView) rootView
					.findViewById(R.id.lblDiscription);
			lblMoney = (TextView) rootView.findViewById(R.id.lblMoney);

			btnDownload = (Button) rootView.findViewById(R.id.btnDownload);

			lblName.setText(strName);

			// The description is parsed as HTML, so its markup is rendered instead of shown as
			// text.
			lblDiscription.setText(Html.fromHtml(strDiscription));
			lblMoney.setText(strPrice);

			btnDownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// An AsyncTask can execute only once, so each press creates a new
					// ClickonOffer.
					new ClickonOffer().execute(strclickoffer);

				}
			});

			// Goes to the activity's setTitle override, which stores the title but leaves the
			// action bar text fixed.
			getActivity().setTitle(title);
			return rootView;
		}

		/**
		 * Checks the offer: it shows a modal progress dialog, requests singleOffer, and stores the
		 * reply's "result" in strResult. The returned value is always null.
		 */
		class loadOffer extends AsyncTask<String, String, JSONArray> {

			@Override
			protected void onPreExecute() {

				// context is set in onCreateView before execute, so the dialog attaches to the
				// host activity.
				pDialog = new ProgressDialog(context);
				pDialog.setMessage("Loading Data...");
				pDialog.setCancelable(false);
				pDialog.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... url1) {

				// Resets the result so a value left by an earlier request cannot pass as success.
				strResult = null;

				try {

					URL url = new URL(url1[0]);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();

					// Non-200 responses leave strResult null, so the load counts as failed.
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

						final String rsponcestring = readStream(con
								.getInputStream());

						Log.i("Responce String", rsponcestring);

						// A body that is not a JSON object throws JSONException, which is caught
						// and leaves strResult null.
						JSONObject jobj = new JSONObject(rsponcestring);

						// getString throws when "result" is absent, again leaving strResult null.
						strResult = jobj.getString("result");

						Log.i("Result", strResult);

					}

				} catch (IOException e) {

					e.printStackTrace();
				} catch (JSONException e) {

					e.printStackTrace();
				}

				return null;
			}

			/**
			 * Joins the lines with no separator, so "a\nb" becomes "ab"; closing the reader also
			 * closes the connection's stream.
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

				pDialog.dismiss();

				// Constant-first comparison handles null: "success" passes, while null or any
				// other text shows a toast and finishes the activity.
				if (!"Success".equalsIgnoreCase(strResult)) {
					Toast.makeText(context, "PLease Try Again", 300).show();
					((Activity) context).finish();
				}

			}

		}

		/**
		 * Records the click: it requests strclickoffer and needs both a "Success" result and a tid
		 * before opening the offer URL.
		 */
		class ClickonOffer extends AsyncTask<String, String, JSONArray> {

			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {

				dialog = new ProgressDialog(context);
				dialog.setMessage("Loading Data...");
				dialog.setCancelable(false);
				dialog.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... url1) {

				strResult = null;
				// Empty tid marks a missing value, so onPostExecute treats any failed or partial
				// reply as unsuccessful.
				strtid = "";

				try {

					URL url = new URL(url1[0]);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();

					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

						final String rsponcestring = readStream(con
								.getInputStream());

						Log.i("Responce String", rsponcestring);

						JSONObject jobj = new JSONObject(rsponcestring);

						strResult = jobj.getString("result");
						// getString throws if tid is absent, which skips the result log and leaves
						// strtid empty.
						strtid = jobj.getString("tid");

						Log.i("Result", strResult);
						Log.i("tid", strtid);
					}

				} catch (IOException e) {

					e.printStackTrace();
				} catch (JSONException e) {

					e.printStackTrace();
				}

				return null;
			}

			/**
			 * Works the same way as loadOffer's readStream, joining lines with no separator.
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

				dialog.dismiss();

				// Both conditions are required; for example, result "Success" with tid "" still
				// shows the retry toast.
				if ("Success".equalsIgnoreCase(strResult)
						&& !"".equals(strtid)) {

					// Opens strURL in whatever app handles a VIEW intent for it; the tid is not
					// added to the URL.
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse(strURL));
					startActivity(i);

				} else {
					Toast.makeText(context, "PLease Try Again", 300).show();
				}

			}

		}

	}

}
