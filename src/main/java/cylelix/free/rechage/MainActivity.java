/*
 * Builds the home screen: a navigation drawer whose entries open the app's other screens, and a
 * fragment that fetches the offer list from the backend and opens ApplicationDownload for the
 * offer tapped. onCreate sets up the drawer and its toggle, then selectItem puts a MainFragment in
 * content_frame and installs the drawer click handler. The fragment checks connectivity, runs
 * loadOffers off the UI thread, and fills two parallel lists, the raw offer objects and their
 * display lines, which the item click reads by position.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen: the drawer and the list of offers; a tapped offer opens ApplicationDownload.
 */
public class MainActivity extends Activity {

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private CharSequence drawerTitle;
	/**
	 * Kept current by setTitle so onDrawerClosed can put the screen's title back; drawerTitle is
	 * the activity title shown while the drawer is open.
	 */
	private CharSequence mTitle;
	private String[] menuTitles;
	private TypedArray images_array;
	DrawerAdapter adepter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Application.tracker().send(new HitBuilders.EventBuilder("UI", "Open").setLabel("Home").build());

		mTitle = drawerTitle = getTitle();
		// Drawer labels; selectItem also uses the entry at the selected position as the screen
		// title.
		menuTitles = getResources().getStringArray(R.array.planets_array);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		images_array = getResources().obtainTypedArray(R.array.image_array);
		adepter = new DrawerAdapter(this, menuTitles, images_array);
		drawerList.setAdapter(adepter);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Ties the action bar home icon to the drawer; the overrides swap the action bar title
		// between drawerTitle and mTitle and ask for the options menu to be rebuilt on each open
		// and close.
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

		// Only on a fresh start; after recreation the FragmentManager restores the MainFragment
		// already in content_frame, which loads the offers again in its own onCreateView.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	private void selectItem(int position) {
		// Every position gets the same offers fragment; the position only picks the checked row
		// and the title.
		Fragment fragment = new MainFragment(MainActivity.this);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		drawerList.setItemChecked(position, true);
		setTitle(menuTitles[position]);

		// The drawer click handler is set here rather than in onCreate, so drawer entries respond
		// only after selectItem has run.
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				// Positions follow the order of the drawer entries, and DrawerTest checks each
				// one; entries 0 and 1 start nothing.
				case 0:
				case 1:
					// This is the home screen
					drawerLayout.closeDrawer(drawerList);
					break;
				// Recharge and Invite Friends replace the home screen, so it is finished; entries
				// 4 to 6 open on top of it and leave it in the back stack.
				case 2:
					startActivity(new Intent(MainActivity.this, Recharge.class));
					finish();
					break;
				case 3:
					startActivity(new Intent(MainActivity.this, InviteFriends.class));
					finish();
					break;
				case 4:
					startActivity(new Intent(MainActivity.this, AccountSummery.class));
					break;
				case 5:
					startActivity(new Intent(MainActivity.this, Profile.class));
					break;
				case 6:
					startActivity(new Intent(MainActivity.this, Feedback.class));
					break;
				case 7:
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageName())));
					break;
				case 8:
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle("NaYa Paisa");
					builder.setIcon(R.drawable.cylelix_icon);
					// setCancelable(false) means back or an outside tap cannot dismiss the dialog;
					// only Yes, which finishes the activity, or No closes it.
					builder.setMessage("Are you sure you want to exit?")
							.setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					builder.create().show();
					break;
				}
			}
		});
		// Runs after every selection, so choosing an item also hides the drawer.
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(title);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the toggle's indicator in line with whether the drawer came back open or closed;
		// that state is restored after onCreate, which is why this runs in onPostCreate.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes on so the toggle can adjust its indicator.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Fragment that appears in the "content_frame", lists the offers
	 */
	public static class MainFragment extends Fragment {
		Context context;
		ListView listOffers;
		ProgressDialog pDialogOffers;
		ArrayList<JSONObject> arrOffers = new ArrayList<JSONObject>();
		ArrayList<String> arrOfferTitle = new ArrayList<String>();

		/**
		 * The framework recreates fragments through this no-argument constructor, for example
		 * after rotation; context is then null until onCreateView sets it.
		 */
		public MainFragment() {
		}

		public MainFragment(Context context) {
			this.context = context;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// context is taken from the attached activity here, so a fragment restored through the
			// empty constructor works the same as one built by selectItem.
			context = getActivity();
			listOffers = new ListView(context);
			// position indexes arrOffers directly; this holds because onPostExecute adds each
			// offer and its title at the same index and the adapter is built from the titles.
			listOffers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					JSONObject offer = arrOffers.get(position);
					Intent intent = new Intent(context, ApplicationDownload.class);
					// optString gives an empty string for a missing key, so an offer without some
					// field still opens; the extra keys, Discription included, match the ones the
					// tests start ApplicationDownload with.
					intent.putExtra("Id", offer.optString("id"));
					intent.putExtra("Name", offer.optString("name"));
					intent.putExtra("Money", offer.optString("money"));
					intent.putExtra("Image", offer.optString("image"));
					intent.putExtra("Discription", offer.optString("discription"));
					startActivity(intent);
				}
			});
			// Without a network only a message is shown, and the list keeps no adapter.
			if (!new ConnectionDetector(context).isConnectingToInternet()) {
				Toast.makeText(context, context.getResources().getString(R.string.internet_connection_msg), 300).show();
			} else {
				// The request URL is the domainname string followed by the offers path string.
				new loadOffers().execute(context.getResources().getString(R.string.domainname)
						+ context.getResources().getString(R.string.offers));
			}
			return listOffers;
		}

		/**
		 * Fetches the offers as a JSON array: a progress dialog blocks the screen from
		 * onPreExecute until onPostExecute, while the reply is read on the worker thread.
		 */
		class loadOffers extends AsyncTask<String, String, JSONArray> {

			@Override
			protected void onPreExecute() {
				pDialogOffers = new ProgressDialog(context);
				pDialogOffers.setMessage("Loading Data...");
				pDialogOffers.setCancelable(false);
				pDialogOffers.show();
				super.onPreExecute();
			}

			@Override
			protected JSONArray doInBackground(String... urls) {
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
					// Any status other than 200, and any exception while connecting, reading or
					// parsing, ends in null, which onPostExecute turns into a retry message.
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
						StringBuffer response = new StringBuffer();
						String line;
						// readLine drops line breaks, so the lines are joined with nothing between
						// them, which JSON does not need.
						while ((line = reader.readLine()) != null) {
							response.append(line);
						}
						reader.close();
						return new JSONArray(response.toString());
					}
				} catch (Exception e) {
					Log.i("TAG", "Exception" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(JSONArray result) {
				super.onPostExecute(result);
				// The dialog is dismissed before the null check so a failed load does not leave
				// the screen blocked.
				pDialogOffers.dismiss();
				if (result == null) {
					Toast.makeText(context, "PLease Try Again", 300).show();
					return;
				}
				for (int i = 0; i < result.length(); i++) {
					JSONObject offer = result.optJSONObject(i);
					arrOffers.add(offer);
					// For an offer named Shop Easy with money 25 the row reads Shop Easy, a line
					// break, then Earn Rs 25.
					arrOfferTitle.add(offer.optString("name") + "\nEarn Rs " + offer.optString("money"));
				}
				// The adapter is set only after both lists are filled; OffersTest waits for a
				// non-null adapter as the sign that loading has finished.
				listOffers.setAdapter(new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, arrOfferTitle));
			}
		}
	}
}
