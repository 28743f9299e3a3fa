/*
 * Asks a server for a one-time password (OTP) for the phone number this screen was started with,
 * then checks the user's entry against it. onCreate builds the request URL from the stored
 * push-registration id and the phone number, and runs getOTP off the main thread. getOTP writes
 * the reply's result, OTP and id into fields of the activity. onPostExecute reads them back: it
 * saves the id and starts a countdown, or returns to Registration when no id arrived. The submit
 * button compares the typed text with strOTP; on a match it marks the user as "old" and opens
 * MainActivity.
 */
package cylelix.free.rechage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTP extends Activity{
	
	int OTPCount=0;
	TextView lblTimer;
	/**
	 * strOTP starts as "" until a reply arrives, and empty input is rejected before the
	 * comparison, so no entry can match before the server has answered.
	 */
	String strOTPURL,strID,strOTP="",responce;
	Button btnSubmit;
	EditText txtEnterOTP;
	String strResult,strPhoneNo;
	JSONArray Campaign;
	JSONParser jparser=new JSONParser();
	private static final String TAG_RESULT = "result";
	private static final String TAG_ID = "id";
	private static final String TAG_OTP = "OTP";
	ConnectionDetector cd;
	public ProgressDialog pDialogOTP;
	String TAG="GCM Android";
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp_fragment);
		Application.tracker().send(new HitBuilders.EventBuilder("UI", "Open").setLabel("OTP").build());
		lblTimer=(TextView)findViewById(R.id.lblTimer);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		// getExtras() is null when the Intent carries no extras, so this screen must be started
		// with the "PhoneNo" extra that Registration puts in.
		strPhoneNo=getIntent().getExtras().getString("PhoneNo");
		Log.i("TAG", "Phone No : " +strPhoneNo);
		txtEnterOTP=(EditText)findViewById(R.id.txtEnterOTP);
		
		cd=new ConnectionDetector(OTP.this);
		if(!cd.isConnectingToInternet()) {
			Toast.makeText(OTP.this, getResources().getString(R.string.internet_connection_msg), Toast.LENGTH_SHORT).show();
		} 
		else{
			// An empty stored push id means registration has not finished, so no request is sent
			// and the user goes back to Registration.
			if("".equals(Utils.getGCMID(OTP.this))){
				Toast.makeText(OTP.this, "Try again", 300).show();
				startActivity(new Intent(OTP.this,Registration.class));
				finish();
			}
			else{
				// Request an OTP for this device and phone number
				strOTPURL=getResources().getString(R.string.domainname)+getResources().getString(R.string.OTP)+"gcmid="+Utils.getGCMID(OTP.this)+"&phone="+strPhoneNo;
				Log.i("TAG", strOTPURL);
				new getOTP().execute(strOTPURL);
			}
		}
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(txtEnterOTP.getText().toString().equals("")){
					Toast.makeText(OTP.this, "Please enter OTP", 300).show();
				}
				else{
					// The comparison ignores case. The "old" status saved next is what makes
					// Registration skip straight to MainActivity on later launches.
					if (strOTP.equalsIgnoreCase(txtEnterOTP.getText().toString())) {
						startActivity(new Intent(OTP.this,MainActivity.class));
						Utils.saveUserStatus(OTP.this, "old");
						finish();
					} else {
						Toast.makeText(OTP.this,
								"Wrong OTP \n Please check and try again."
								, 300).show();
					}
				}
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always leads to Registration rather than just closing this screen.
		startActivity(new Intent(OTP.this,Registration.class));
		finish();
	}
	
	/**
	 * The task's result is never used; doInBackground returns null on every path. Success is
	 * passed through strResult, strOTP and strID instead, and onPostExecute decides from strID
	 * alone.
	 */
	class getOTP extends AsyncTask<String, String, JSONArray> {
		
		@Override
		protected void onPreExecute() {
			pDialogOTP = new ProgressDialog(OTP.this);
			pDialogOTP.setMessage("Loading Data...");
			pDialogOTP.setCancelable(false);
			pDialogOTP.show();
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {
			try{
				URL url=new URL(params[0]);
				Log.i("TAG", "URL : " +url);
				HttpURLConnection  con = (HttpURLConnection) url.openConnection();
				// Any status other than 200 leaves every field untouched, so strID stays null and
				// onPostExecute sends the user back.
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK){
					String rsponcestring = readStream(con.getInputStream());
					Log.i("Responce String", rsponcestring);
					JSONObject jobj=new JSONObject(rsponcestring);
					// getString throws when a key is missing and the catch below swallows it. Keys
					// are read in the order result, OTP, id, so strID is set only when all three
					// are present.
					strResult=jobj.getString(TAG_RESULT);
					strOTP =jobj.getString(TAG_OTP);
					strID=jobj.getString(TAG_ID);
				}

			}
			catch(Exception e){
				Log.i("TAG", "Exception e : " +e);
				pDialogOTP.dismiss();
			}
			return null;
		}


		/**
		 * The lines are joined with no separators, which does not change a JSON body. After an
		 * IOException it returns whatever was read up to that point.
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
			pDialogOTP.dismiss();
			// strID is non-null only when the whole reply parsed.
			if(strID!=null){
				Utils.saveUserId(OTP.this, strID);
				Log.i("TAG", "GetUserID : " +Utils.getUserId(OTP.this));
				// The timer runs 30 seconds and ticks once a second. The label shows whole seconds
				// left, e.g. 12500 ms left shows 12.
				new CountDownTimer(30000, 1000) {
					public void onTick(long millisUntilFinished) {
						lblTimer.setText("Wait for OTP message: " + millisUntilFinished / 1000);
					}

					public void onFinish() {
						// When the countdown ends, the received OTP is placed in the entry field;
						// the user still has to press submit.
						txtEnterOTP.setText(strOTP);
					}
				}.start();
			}
			else{
				Toast.makeText(OTP.this, "Please try again", 300).show();
				startActivity(new Intent(OTP.this,Registration.class));
				finish();
			}
		}
		
	}

}
