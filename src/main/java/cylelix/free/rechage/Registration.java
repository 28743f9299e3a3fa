/*
 * First-run registration screen for collecting a phone number and sending the user on to OTP
 * verification. onCreate jumps to MainActivity once a user status has been saved (OTP saves it
 * after a match). Without an internet connection it shows a blocking dialog and stops. Otherwise
 * it starts push registration with GCMRegistrar and records device details through Utils: screen
 * resolution, manufacturer, model, API level, IMEI, network operator, MAC address, IP address,
 * network type and a phone/tablet class. Submit requires a 10-character number and the terms box
 * checked. It then saves the phone number and push id and opens OTP, or reopens this screen while
 * the id is still empty.
 */
package cylelix.free.rechage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;

public class Registration extends Activity {
	TextView lblTerms;
	CheckBox termscheckBox;
	EditText txtPhoneNumber;
	String strResolution,strManufacturer,strModel,strIMEI,strNetworkOperatorName,strMacAddress;
	String strAppVertionName,strVertionCode;
	int appVertionNumber;
	String TAG="GCM Android";
	Button btnSubmit;
	ConnectionDetector cd;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		cd=new ConnectionDetector(Registration.this);
		// An empty status means the number has not been verified yet. finish() does not leave
		// onCreate, so the code below still runs for this instance.
		if(Utils.getUserStatus(Registration.this).equals("")){
		}
		else{
			startActivity(new Intent(Registration.this,MainActivity.class));
			finish();
		}
		
		if(!cd.isConnectingToInternet()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(Registration.this);
			builder.setTitle("Cylelix - Free Recharge");
			builder.setIcon(R.drawable.cylelix_icon);
			builder.setMessage("Please check your internet connection.")
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			// Returning here skips setContentView and every findViewById below, so OK in the
			// dialog is the only way out.
			return;
		}
		else{
			setContentView(R.layout.registration);
		}
		
		GCMRegistrar.checkDevice(Registration.this);
		GCMRegistrar.checkManifest(Registration.this);
		// An empty id means the device is not registered yet. A fresh register call may not have
		// produced an id by the time submit is pressed, which is why the submit handler reads it
		// again.
		final String regId = GCMRegistrar.getRegistrationId(Registration.this);
		Log.v(TAG, "Run GCMRegistrar.getRegistrationId(), regId=" + regId);
		if (regId.equals("")) {
			Log.v(TAG, "Run GCMRegistrar.register(), SENDER_ID=" + Config.SENDER_ID);
			GCMRegistrar.register(Registration.this, Config.SENDER_ID);
		} else {
			Log.v(TAG, "Already registered, try to unregister");
		}
		
		Application.tracker().send(new HitBuilders.EventBuilder("UI", "Open").setLabel("Registration").build());
		lblTerms=(TextView)findViewById(R.id.lblTerms);
		termscheckBox=(CheckBox)findViewById(R.id.termscheckBox);
		txtPhoneNumber=(EditText)findViewById(R.id.txtMobileNumber);
		Log.i("TAG", "USER ID : " +Utils.getUserId(Registration.this));
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// For example, a 1080 by 1920 display is stored as "1080x1920".
		strResolution=(width+"x"+height);
		Utils.saveResolution(Registration.this, strResolution);
		Log.i("TAG","Resolution : "+strResolution);

		strManufacturer=android.os.Build.MANUFACTURER;
		Utils.saveManufacturer(Registration.this, strManufacturer);
		Log.i("TAG", "Manufacturer : " +strManufacturer);
		
		strModel=android.os.Build.MODEL;
		Utils.saveModel(Registration.this, strModel);
		Log.i("TAG", "Model : " +strModel);
		
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		Log.i("TAG", "API Verstion : " +currentapiVersion);
		Utils.saveVersion(Registration.this, currentapiVersion+"");

		TelephonyManager tmanager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		strIMEI = tmanager.getDeviceId();
		strNetworkOperatorName=tmanager.getNetworkOperatorName();
		Utils.saveIMEI(Registration.this, strIMEI);
		// An operator name equal to this literal, ignoring case, is stored under a corrected
		// spelling; any other name is stored as reported.
		if(strNetworkOperatorName.equalsIgnoreCase("!dea")){
			Utils.saveNetworkOperator(Registration.this, "idea");
		}
		else{
			Utils.saveNetworkOperator(Registration.this, strNetworkOperatorName);
		}


		Log.i("TAG", "Network Operator : " +strNetworkOperatorName);
		Log.i("TAG", "IMEI : " +strIMEI);
		Log.i("TAG", "Device ID : " +strIMEI);
		
		final WifiManager wifimanager = (WifiManager) getSystemService(WIFI_SERVICE);
		strMacAddress=wifimanager.getConnectionInfo().getMacAddress();
		String ip = Formatter.formatIpAddress(wifimanager.getConnectionInfo().getIpAddress());
		Utils.saveIPAddress(Registration.this, ip);
		Utils.saveMac(Registration.this, strMacAddress);
		
		ConnectivityManager cmanager = (ConnectivityManager) getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cmanager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cmanager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		final int networktype = cmanager.getActiveNetworkInfo().getSubtype();		
		// Wi-Fi takes precedence. Only the UMTS subtype counts as "3G" and every other mobile
		// subtype is saved as "GPRS". With neither connected, no network type is saved.
		if (wifi.isConnected()) {
			  Utils.saveNetwork(Registration.this, "Wifi");
		} else if (mobile.isConnected()) {
			if( networktype == TelephonyManager.NETWORK_TYPE_UMTS ){
				Utils.saveNetwork(Registration.this, "3G");
			}
			else{
				Utils.saveNetwork(Registration.this, "GPRS");
			}
		} 
		
		try {
		    // Compute screen size
		    DisplayMetrics dm = getResources().getDisplayMetrics();
		    // Pixels divided by dots per inch gives inches. For example, 1080/400 = 2.7 and
		    // 1920/400 = 4.8, so the diagonal is sqrt(7.29 + 23.04) ≈ 5.51, below 6, and the
		    // device is stored as Phone.
		    float screenWidth  = dm.widthPixels / dm.xdpi;
		    float screenHeight = dm.heightPixels / dm.ydpi;
		    double size1 = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

		    // Screens of at least 6 inches are treated as tablets
		    if (size1 >= 6) {

		    	Utils.saveDevice(Registration.this, "Tablet");
		    	// The numeric value "2" is paired with Tablet and "1" with Phone.
		    	Utils.saveDeviceValue(Registration.this, "2");
		    }
		    else{
		    	Utils.saveDevice(Registration.this, "Phone");
		    	Utils.saveDeviceValue(Registration.this, "1");
		    }
		} catch(Throwable t) {

		}
		
		
		lblTerms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Registration.this,TermsAndConditions.class));
			}
		});
		
		btnSubmit=(Button)findViewById(R.id.btnSubmitRegistration);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(txtPhoneNumber.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(Registration.this, "Please Enter Mobile Number", 300).show();
				}
				else if(txtPhoneNumber.getText().toString().length()!=10){
					Toast.makeText(Registration.this, "Plese enter currect mobile no", 300).show();
				}
				else{
					if(termscheckBox.isChecked()){
						GCMRegistrar.checkDevice(Registration.this);
						GCMRegistrar.checkManifest(Registration.this);
						// The id is read again because the registration started in onCreate may
						// have completed since.
						String regId = GCMRegistrar.getRegistrationId(Registration.this);
						Log.v(TAG, "Run GCMRegistrar.getRegistrationId(), regId=" + regId);
						if (regId.equals("")) {
							Log.v(TAG, "Run GCMRegistrar.register(), SENDER_ID=" + Config.SENDER_ID);
							GCMRegistrar.register(Registration.this, Config.SENDER_ID);
						} 
						else {
							Log.v(TAG, "Already registered, try to unregister");
						}
						
						Utils.savePhone(Registration.this, txtPhoneNumber.getText().toString());
						// The id is saved even when empty; the check below reads the stored value
						// back to decide.
						Utils.saveGCMID(Registration.this, regId);
						
						Log.i("TAG", "GCM ID : " +Utils.getGCMID(Registration.this));
						if("".equals(Utils.getGCMID(Registration.this))){
							Toast.makeText(Registration.this, "Try again", 300).show();
							// Reopening this screen returns the user to the form so they can
							// submit again after registration completes.
							startActivity(new Intent(Registration.this,Registration.class));
							finish();
						}
						else{
							Intent OTPPage=new Intent(Registration.this,OTP.class);
							// The "PhoneNo" key must match the one OTP reads from its extras.
							OTPPage.putExtra("PhoneNo", txtPhoneNumber.getText().toString().trim());
							startActivity(OTPPage);
							finish();
						}
					}
					else{
						Toast.makeText(Registration.this, "Please accept privacy policy", 300).show();
					}
				}
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// finish() runs before the default back handling, so the activity closes and nothing is
		// started.
		finish();
		super.onBackPressed();
	}


}
