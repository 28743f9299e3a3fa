/*
 * Fetches a city list from a server address built from two string resources, keeps only cities
 * marked active and lets the user filter and pick one. The background task fills five parallel
 * lists in which one index describes one city. The names are shown in the list view, and each
 * keystroke in the search box swaps in an adapter over a filtered copy of the names. A tap finds
 * the tapped name in the parallel lists and sends its id, coordinates and state to the profile
 * screen. If no connection is detected, nothing is fetched and the lists stay empty.
 */
package cylelix.free.rechage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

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

@SuppressLint("DefaultLocale")
public class SelectCity extends Activity {
	EditText txtCitySearch;
	public ListView listViewCity;
	private TypedArray images_array;
	private static final String TAG_CITY_ID = "cityId";
	private static final String TAG_CITY_NAME = "cityName";
	private static final String TAG_LATITUDE = "latitude";
	private static final String TAG_LONGITUDE = "longitude";
	private static final String TAG_STATE = "state";
	private static final String TAG_ISACTIVE = "isactive";
	String strCityID;
	JSONArray Campaign;
	String strSelectID, strSelectLatidude, strSelectLongitude, strSelectState;
	JSONParser jparser = new JSONParser();
	/**
	 * These lists run in parallel: index i in each holds one field of the same active city,
	 * because all five are appended together.
	 */
	ArrayList<String> arrcityId;
	ArrayList<String> arrcityName;
	/**
	 * Rebuilt on every text change and used only as the filtered source for the list adapter.
	 */
	ArrayList<String> arrcityName_search;
	ArrayList<String> arrlatitude;
	ArrayList<String> arrlongitude;
	ArrayList<String> arrstate;
	ConnectionDetector cd;
	public ProgressDialog pDialogSelectCity;
	SelectCityAdapter adapter_City;
	String strIsActive;
	String strURLSelectCity;
	String responce;
	String strSelectIsActive, strLatitude, strLongitude, strState;

	/**
	 * Length of the raw search text, counting surrounding spaces.
	 */
	int searchCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		listViewCity = (ListView) findViewById(R.id.list_view);
		txtCitySearch = (EditText) findViewById(R.id.txtInputSearch);

		arrcityId = new ArrayList<String>();
		arrcityName = new ArrayList<String>();
		arrlatitude = new ArrayList<String>();
		arrlongitude = new ArrayList<String>();
		arrstate = new ArrayList<String>();

		// The address is the domain resource followed directly by the select_city path resource,
		// with nothing added between them.
		strURLSelectCity = getResources().getString(R.string.domainname)
				+ getResources().getString(R.string.select_city);
		cd = new ConnectionDetector(SelectCity.this);
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(SelectCity.this,getResources().getString(R.string.internet_connection_msg),300).show();
		} else {
			new getCityList().execute(strURLSelectCity);
		}
		
		// The position indexes the current adapter, which may hold a filtered list, so it cannot
		// index the parallel lists directly; the name is looked up instead.
		listViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				final String strSelectCityName = (String) adapter_City.getItem(position);
				Log.i("TAG", "Select CityName : " + strSelectCityName);

				// The name must match exactly, case included; if several cities share a name, the
				// last one wins, and if none matches, the selection fields keep their earlier
				// values.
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
				}
				
				// Calling finish after the start removes this screen, so going back from the
				// profile screen skips the city picker.
				Intent intent = new Intent(SelectCity.this, Profile.class);
				intent.putExtra("CityName", strSelectCityName);
				intent.putExtra("CityID", strSelectID);
				intent.putExtra("Latitude", strSelectLatidude);
				intent.putExtra("Longitude", strSelectLongitude);
				intent.putExtra("State", strSelectState);
				startActivity(intent);
				finish();

			}
		});
		
		txtCitySearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 // On an empty search every name passes the contains test, so clearing the box
				 // brings back the full list.
				 arrcityName_search = new ArrayList<String>();
				    searchCount = txtCitySearch.getText().length();				 
				    arrcityName_search.clear();
				    for (int i = 0; i < arrcityName.size(); i++)
					 {
						 // Names shorter than the typed text are skipped; the length counts
						 // untrimmed input, so "Pune " (5 characters) skips a 4-letter "Pune" even
						 // though the trimmed search would match it.
						 if(searchCount <= arrcityName.get(i).length())
						 	{	
								 String strCity_List = arrcityName.get(i).toLowerCase();
								 // The match is a case-insensitive substring test on the trimmed
								 // input, so "ne" matches "Pune".
								 boolean iscontain = strCity_List.contains( txtCitySearch.getText().toString().toLowerCase().trim());
								 if (iscontain)
								 {
									arrcityName_search.add(arrcityName.get(i));
								 }
						 	}
					}
				    
				adapter_City = new SelectCityAdapter(SelectCity.this,arrcityName_search);
				listViewCity.setAdapter(adapter_City);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}

	/**
	 * Loads the city list off the UI thread under a progress dialog, then shows it.
	 */
	class getCityList extends AsyncTask<String, String, JSONArray> {

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until it is dismissed
			// after the load or on an error.
			pDialogSelectCity = new ProgressDialog(SelectCity.this);
			pDialogSelectCity.setMessage("Loading Data...");
			pDialogSelectCity.setCancelable(false);
			pDialogSelectCity.show();
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... urls) {
			try {
				URL url = new URL(urls[0]);
				Log.i("TAG", "URl : " + url);

				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				// Only a 200 response is parsed; any other code is just logged, and the lists stay
				// as they were.
				int responcecode = con.getResponseCode();
				if (responcecode == HttpURLConnection.HTTP_OK) {

					String rsponcestring = readStream(con.getInputStream());
					Log.i("Responce String", rsponcestring);

					// The body must be a JSON array of objects; a missing field makes getString
					// throw, which ends the loop, and cities added before that point remain.
					JSONArray responce = new JSONArray(rsponcestring);
					Log.i("TAG", "Responce Lenght : " + responce.length());

					for (int i = 0; i < responce.length(); i++) {
						JSONObject cityObject = responce.getJSONObject(i);
						/*************** check "Is Active" value Y / N ***************/
						strIsActive = cityObject.getString(TAG_ISACTIVE);
						/**************** if Y then get all cityID,CityName,Latitude,Longitude,State Values  ****************/
						if (strIsActive.equalsIgnoreCase("Y")) {
							// All five fields are added together so the lists keep the same length
							// and stay aligned by index.
							arrcityId.add(cityObject.getString(TAG_CITY_ID));
							arrcityName.add(cityObject.getString(TAG_CITY_NAME));
							arrlatitude.add(cityObject.getString(TAG_LATITUDE));
							arrlongitude.add(cityObject.getString(TAG_LONGITUDE));
							arrstate.add(cityObject.getString(TAG_STATE));
						}
					}
				}
				else 
					Log.v("Responce String ", "Responce Code : " + responcecode);
			} catch (IOException e1) {
				pDialogSelectCity.dismiss();
				e1.printStackTrace();

			} catch (JSONException e) {
				pDialogSelectCity.dismiss();
				e.printStackTrace();
			}
			// The result is always null; the data reaches the UI through the shared list fields
			// instead.
			return null;
		}
		

		/**
		 * Joins all lines with no separators between them, which is harmless for JSON.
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
			// Shows the full unfiltered name list, which is empty if the fetch failed.
			pDialogSelectCity.dismiss();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter_City = new SelectCityAdapter(SelectCity.this,
							arrcityName);
					listViewCity.setAdapter(adapter_City);
					
				}
			});
		}

	}
	
}
