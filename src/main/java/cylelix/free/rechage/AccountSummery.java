/*
 * Shows an account summary screen inside an activity with a navigation drawer. The activity builds
 * the drawer from two resource arrays and, on a fresh start, places one fragment in the content
 * frame. Once the fragment has its view and the device is online, it starts three background
 * tasks. They fetch the balance, the earned offers and the redemptions from URLs made of a domain
 * string, a path string and the user id. Each task shows a progress dialog the user cannot cancel,
 * parses JSON off the UI thread into fields of the fragment, then fills a label or a list on the
 * UI thread. Two buttons switch which list is visible and show a no-data label when that list's
 * data is empty.
 */
package cylelix.free.rechage;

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
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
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

/**
 * Drawer clicks first go through DrawerItemClickListener; after the first selectItem call, a
 * listener that opens other screens replaces it.
 */
public class AccountSummery extends Activity {

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * drawerTitle keeps the activity title from creation and is shown while the drawer is open;
	 * mTitle is stored for the closed state, but setTitle below always shows fixed text.
	 */
	private CharSequence drawerTitle;
	private CharSequence mTitle;
	private String[] menuTitles;
	DrawerAdapter adepter;
	private TypedArray images_array;
	private StartAppAd startAppAd = new StartAppAd(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		// Sends an analytics event with category "UI", action "Open" and label "Account Summery"
		// each time onCreate runs.
		Application.tracker().send(
				new HitBuilders.EventBuilder("UI", "Open")
						.setLabel("Account Summery").build());
		drawerTitle = getTitle();
		mTitle = drawerTitle;
		// menuTitles feeds both the drawer rows and the title lookup by position in selectItem and
		// in the fragment.
		menuTitles = getResources().getStringArray(R.array.planets_array);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		images_array = getResources().obtainTypedArray(R.array.image_array);
		adepter = new DrawerAdapter(this, menuTitles, images_array);

		drawerList.setAdapter(adepter);

		// This listener only forwards to selectItem, and that call installs the navigating
		// listener in its place.
		drawerList.setOnItemClickListener(new DrawerItemClickListener());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// The toggle links the action bar home icon to the drawer; its overrides switch the title
		// between drawerTitle and mTitle and rebuild the options menu.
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

		// Without registering the toggle as the drawer listener, the title callbacks above would
		// never run.
		drawerLayout.setDrawerListener(drawerToggle);

		// Only on a fresh start; after a restore the FragmentManager re-adds the fragment itself,
		// so the forwarding listener stays until the first drawer click.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Builds a new fragment with the position in its arguments, replaces whatever is in
	 * content_frame, checks that row and sets the title; position must index menuTitles.
	 */
	private void selectItem(int position) {

		Fragment fragment = new AccountSummeryFragment(AccountSummery.this);
		Bundle args = new Bundle();
		args.putInt(AccountSummeryFragment.ARG_MENU_POSITION, position);
		fragment.setArguments(args);

		FragmentManager fragmentManager = getFragmentManager();
		// commit() only schedules the transaction, so the fragment's view, and with it the network
		// tasks, are created after this method returns.
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		drawerList.setItemChecked(position, true);
		// setTitle is overridden below, so this only stores the menu title in mTitle, and the next
		// step overwrites it.
		setTitle(menuTitles[position]);

		mTitle = "Account Summery";

		// From now on drawer clicks navigate instead of reloading the fragment; positions outside
		// 0 to 8 do nothing.
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				// Positions 0 and 1 both open MainActivity and finish this screen, so Back does
				// not return here.
				case 0:
					startActivity(new Intent(AccountSummery.this,
							MainActivity.class));
					finish();
					break;
				case 1:
					startActivity(new Intent(AccountSummery.this,
							MainActivity.class));
					finish();
					break;
				case 2:
					startActivity(new Intent(AccountSummery.this,
							Recharge.class));
					finish();
					break;
				case 3:
					startActivity(new Intent(AccountSummery.this,
							InviteFriends.class));
					finish();
					break;
				// Position 4 only closes the drawer and leaves this screen as it is.
				case 4:
					drawerLayout.closeDrawer(drawerList);
					break;
				// Positions 5 to 7 start another screen without finishing this one, so Back
				// returns here.
				case 5:
					startActivity(new Intent(AccountSummery.this,
							Profile.class));
					break;
				case 6:
					startActivity(new Intent(AccountSummery.this,
							Feedback.class));
					break;
				// Opens the store listing for this app's own package through a market: URI.
				case 7:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ getPackageName())));
					break;
				case 8:
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AccountSummery.this);
					builder.setTitle("NaYa Paisa");
					builder.setIcon(R.drawable.cylelix_icon);
					// Because the dialog cannot be cancelled, Back and touches outside it do
					// nothing; only Yes (which finishes) or No closes it.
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
				}
			}
		});
		drawerLayout.closeDrawer(drawerList);

	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			selectItem(position);
		}

	}

	/**
	 * Every title change, including the fragment's getActivity().setTitle call, lands here: the
	 * title is stored in mTitle but the action bar always shows the fixed text.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle("Account Summery");

	}

	/**
	 * syncState runs after the activity has restored its state, so the drawer indicator matches
	 * whether the drawer was left open.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	/**
	 * Passes configuration changes to the toggle so it can reload its resources.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	public static class AccountSummeryFragment extends Fragment {

		public static final String ARG_MENU_POSITION = "menu_position";
		Context context;
		private static final String TAG_BALANCE_EARN = "balanceearn";
		private static final String TAG_OFFER_NAME = "offerName";
		/**
		 * The earned and the redeemed date both read the same key, "createdon", from their own
		 * JSON rows.
		 */
		private static final String TAG_CREATE_DATE = "createdon";
		private static final String TAG_REDEEM_AMOUNT = "amount";
		private static final String TAG_REDEEM_DATE = "createdon";
		private static final String TAG_REDEEM_MOBILE_NO = "mobileno";
		private static final String TAG_REDEEM_SERVICE_PROVIDER = "serviceprovider";
		private static final String TAG_REDEEM_STATUS_ = "status";
		ListView listView_earn, listView_redeem;
		TextView lblMoney, lblNoData;
		public ProgressDialog pDialogMoney, pDialogAccountSummeryEarn,
				pDialogAccountSummeryRedeem;
		/**
		 * Two groups of parallel lists, one for earned rows and one for redemptions; background
		 * threads fill them and the UI thread reads them after onPostExecute.
		 */
		ArrayList<String> arrBalanceEarn, arrAmountRedeem, arrOfferName,
				arrServiceProvider, arrMobileNo, arrStatus, arrDate,
				arrCreateDate;
		Button btnEarn, btnRedeem;
		String strAccountSummeryURL_earn, responce, strAccountSummeryRedeemURL,
				strBalanceURL;
		JSONParser jparser = new JSONParser();
		JSONArray Campaign;
		ConnectionDetector cd;
		AccountSummeryAdapterReedeem adapterReedeem;
		private TypedArray images_array;
		DrawerAdapter adepter;
		AccountSummeryAdapterEarn adapter;
		/**
		 * Written by getBalance on its background thread and read on the UI thread; it keeps its
		 * old value, initially 0, when the request fails or does not return 200.
		 */
		int balance;

		/**
		 * The context is kept and used for resources, dialogs, adapters and the UI thread; it must
		 * be an Activity because it is cast to one below. A fragment the system restores is made
		 * with no context and takes its host Activity in onCreateView.
		 */
		public AccountSummeryFragment() {
		}

		public AccountSummeryFragment(Context context) {
			this.context = context;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The host activity replaces any context passed to the constructor; later code casts
			// it to Activity and calls runOnUiThread on it.
			context = getActivity();
			View rootView = inflater.inflate(R.layout.account_summery,
					container, false);
			// getArguments() must be non-null and the position must index planets_array;
			// selectItem(0) passes 0, which picks the first title.
			int i = getArguments().getInt(ARG_MENU_POSITION);
			String title = getResources().getStringArray(R.array.planets_array)[i];
			StartAppAd startAppAd = new StartAppAd(context);
			StartAppSDK.init(((Activity) context), "YOUR_STARTAPP_APP_ID", true);

			// A new ad object is made for each view creation, and onResume, showAd and loadAd are
			// called on it in that order.
			startAppAd.onResume();
			startAppAd.showAd();
			startAppAd.loadAd();
			listView_earn = (ListView) rootView.findViewById(R.id.listEarn);

			// The earned list starts visible; the redeem list's initial visibility comes from the
			// layout.
			listView_earn.setVisibility(View.VISIBLE);
			lblMoney = (TextView) rootView.findViewById(R.id.lblMoney);
			listView_redeem = (ListView) rootView.findViewById(R.id.listRedeem);
			lblNoData = (TextView) rootView.findViewById(R.id.lblNoData);
			// The lists are created anew with each view, so the append-only tasks start from empty
			// lists for this view.
			arrBalanceEarn = new ArrayList<String>();
			arrCreateDate = new ArrayList<String>();
			arrOfferName = new ArrayList<String>();
			arrAmountRedeem = new ArrayList<String>();
			arrServiceProvider = new ArrayList<String>();
			arrMobileNo = new ArrayList<String>();
			arrDate = new ArrayList<String>();
			arrStatus = new ArrayList<String>();
			btnEarn = (Button) rootView.findViewById(R.id.btnEarnAccount);
			btnRedeem = (Button) rootView.findViewById(R.id.btnRedeemAccount);
			// With domain string D, path string P and user id 7, the URL is D followed by P and
			// then "7"; no separator is added, so the resource strings must supply any slashes or
			// query parts.
			strAccountSummeryURL_earn = context.getResources().getString(
					R.string.domainname)
					+ context.getResources().getString(
							R.string.account_summery)
					+ Utils.getUserId(context);
			strAccountSummeryRedeemURL = context.getResources().getString(
					R.string.domainname)
					+ context.getResources().getString(
							R.string.account_summery_reedeem)
					+ Utils.getUserId(context);
			Log.i("TAG", "URL : " + strAccountSummeryURL_earn);
			cd = new ConnectionDetector(context);
			// When offline, only a toast appears and no task runs, so the lists stay empty and
			// either button shows the no-data label.
			if (!cd.isConnectingToInternet()) {
				Toast.makeText(context,
						context.getResources().getString(R.string.internet_connection_msg),
						300).show();
			} else {
				strBalanceURL = context.getResources().getString(
						R.string.domainname)
						+ context.getResources().getString(R.string.balance)
						+ Utils.getUserId(context);
				Log.i("TAG", "User ID :  " + Utils.getUserId(context));
				// On API 11 and later, execute() queues the tasks on one serial executor, so
				// balance, earned and redeemed load in that order, while all three dialogs open at
				// once.
				new getBalance().execute(strBalanceURL);
				new loadAccountSummeryEarn().execute(strAccountSummeryURL_earn);
				new loadAccountSummeryRedeem()
						.execute(strAccountSummeryRedeemURL);
			}
			// The no-data check for earned rows uses arrOfferName.
			btnEarn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listView_redeem.setVisibility(View.GONE);
					listView_earn.setVisibility(View.VISIBLE);
					if (arrOfferName.size() == 0)
						lblNoData.setVisibility(View.VISIBLE);
					else
						lblNoData.setVisibility(View.GONE);

				}
			});
			btnRedeem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					listView_redeem.setVisibility(View.VISIBLE);
					listView_earn.setVisibility(View.GONE);
					// arrMobileNo is the last list filled for each redeem row, so its size counts
					// complete rows.
					if (arrMobileNo.size() == 0)
						lblNoData.setVisibility(View.VISIBLE);
					else
						lblNoData.setVisibility(View.GONE);

				}
			});
			// This goes to the activity's overridden setTitle, which stores the title but shows
			// fixed text.
			getActivity().setTitle(title);

			return rootView;

		}

		/**
		 * doInBackground always returns null; the result reaches the UI through the balance field.
		 */
		class getBalance extends AsyncTask<String, String, JSONArray> {
			@Override
			protected void onPreExecute() {
				pDialogMoney = new ProgressDialog(context);
				pDialogMoney.setMessage("Loading Data...");
				pDialogMoney.setCancelable(false);
				pDialogMoney.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... arg0) {

				try {
					// Responce From URL
					URL url = new URL(arg0[0]);
					Log.i("TAG", "URL : " + url);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						// The body must be a JSON object with an integer "Balance"; for example,
						// an object whose Balance is 25 makes the label read "25".
						JSONObject jobj = new JSONObject(rsponcestring);

						balance = jobj.getInt("Balance");
					}
				} catch (Exception e) {
					pDialogMoney.dismiss();
					Log.i("TAG", "Exception" + e);
				}
				return null;
			}

			/**
			 * Joins lines with no separators, which JSON tolerates; on a read error it returns the
			 * text read so far, so a cut-off body fails later in the JSON parser.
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
			protected void onPostExecute(final JSONArray result) {
				super.onPostExecute(result);
				pDialogMoney.dismiss();

				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						// Concatenating with "" passes text; setText(int) would treat the number
						// as a resource id.
						lblMoney.setText("" + balance);
					}
				});
			}
		}

		class loadAccountSummeryEarn extends AsyncTask<String, String, JSONArray> {
			@Override
			protected void onPreExecute() {
				pDialogAccountSummeryEarn = new ProgressDialog(context);
				pDialogAccountSummeryEarn.setMessage("Loading Data...");
				pDialogAccountSummeryEarn.setCancelable(false);
				pDialogAccountSummeryEarn.show();

				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... arg0) {

				try {
					URL url = new URL(arg0[0]);
					Log.i("TAG", "URl : " + url);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					// On any code other than 200, the response code is only logged and the lists
					// stay as they were.
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						// The body must be a JSON array of objects; any other shape throws
						// JSONException, which is caught below.
						JSONArray responce = new JSONArray(rsponcestring);
						Log.i("TAG", "Responce Lenght : " + responce.length());
						// The three lists are parallel: index i in each belongs to the same row,
						// and the adapter relies on this. The list the adapter counts is filled
						// last, so a row that lacks a field is not shown. Rows are appended to the
						// shared lists, so each run of this task adds to whatever is already there.
						for (int i = 0; i < responce.length(); i++) {
							JSONObject offer = responce.getJSONObject(i);
							arrCreateDate.add(offer.getString(TAG_CREATE_DATE));
							arrOfferName.add(offer.getString(TAG_OFFER_NAME));
							arrBalanceEarn.add(offer
									.getString(TAG_BALANCE_EARN));
						}

					} else {
						Log.v("Responce String ", "Responce Code : "
								+ responcecode);
					}
				} catch (IOException e1) {
					pDialogAccountSummeryEarn.dismiss();
					e1.printStackTrace();
				} catch (JSONException e) {
					pDialogAccountSummeryEarn.dismiss();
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
			protected void onPostExecute(final JSONArray result) {
				super.onPostExecute(result);
				pDialogAccountSummeryEarn.dismiss();

				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						// A new adapter is built over the same list objects each run, and the
						// no-data label follows arrOfferName.
						adapter = new AccountSummeryAdapterEarn(context,
								arrOfferName, arrBalanceEarn, arrCreateDate);
						listView_earn.setAdapter(adapter);
						if (arrOfferName.size() == 0)
							lblNoData.setVisibility(View.VISIBLE);
						else
							lblNoData.setVisibility(View.GONE);

					}
				});

			}
		}

		/**
		 * Fills five parallel lists per row, in the order the loop adds them; arrMobileNo is added
		 * last.
		 */
		class loadAccountSummeryRedeem extends
				AsyncTask<String, String, JSONArray> {
			@Override
			protected void onPreExecute() {
				pDialogAccountSummeryRedeem = new ProgressDialog(context);
				pDialogAccountSummeryRedeem.setMessage("Loading Data...");
				pDialogAccountSummeryRedeem.setCancelable(false);
				pDialogAccountSummeryRedeem.show();

				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... arg0) {

				try {
					URL url = new URL(arg0[0]);
					Log.i("TAG", "URl : " + url);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					int responcecode = con.getResponseCode();
					if (responcecode == HttpURLConnection.HTTP_OK) {
						String rsponcestring = readStream(con.getInputStream());
						Log.i("Responce String", rsponcestring);
						JSONArray responce = new JSONArray(rsponcestring);
						Log.i("TAG", "Responce Lenght : " + responce.length());
						// For an array of two objects, each of the five lists gets two entries, so
						// Redeem later hides the no-data label.
						for (int i = 0; i < responce.length(); i++) {
							JSONObject offer = responce.getJSONObject(i);
							arrAmountRedeem.add(offer
									.getString(TAG_REDEEM_AMOUNT));
							arrDate.add(offer.getString(TAG_REDEEM_DATE));
							arrServiceProvider.add(offer
									.getString(TAG_REDEEM_SERVICE_PROVIDER));
							arrStatus.add(offer.getString(TAG_REDEEM_STATUS_));
							arrMobileNo.add(offer
									.getString(TAG_REDEEM_MOBILE_NO));
						}

					} else {
						Log.v("Responce String ", "Responce Code : "
								+ responcecode);
					}
				} catch (IOException e1) {
					pDialogAccountSummeryRedeem.dismiss();
					e1.printStackTrace();
				} catch (JSONException e) {
					pDialogAccountSummeryRedeem.dismiss();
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
			protected void onPostExecute(final JSONArray result) {
				super.onPostExecute(result);
				pDialogAccountSummeryRedeem.dismiss();

				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						// Unlike the earned task, this does not touch lblNoData; that label
						// changes for the redeem list only when the Redeem button is pressed.
						adapterReedeem = new AccountSummeryAdapterReedeem(
								context, arrAmountRedeem, arrDate,
								arrMobileNo, arrServiceProvider, arrStatus);
						listView_redeem.setAdapter(adapterReedeem);

					}
				});

			}
		}

	}
}
