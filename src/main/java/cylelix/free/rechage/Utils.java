/*
 * Stores and reads a flat set of user and device values in one private SharedPreferences file
 * named "myprefrences", and also offers a helper that copies a stream. Each value has a static
 * getter and setter that share one key string, so the string is the only link between a write and
 * a later read. The class holds no state of its own: every call reopens the preferences through
 * the given Context. A getter returns "" or 0 when its key was never written, and every setter
 * writes with commit and then returns true.
 */
package cylelix.free.rechage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Declares no fields and only static methods, so callers use it without an instance and nothing is
 * shared between calls except the preferences file itself.
 */
public class Utils {
	
	/**
	 * Copies every byte from is to os until is reports end of stream. Neither stream is closed
	 * here, so the caller owns both and must close them. An exception from read or write ends the
	 * copy and is thrown on, unchecked, so a caller never takes a partial copy for a full one.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
	{
	    try
	    {
	        // Sets the chunk size for each read, so memory use stays fixed however long the stream
	        // is. A 2500-byte stream might arrive as reads of 1024, 1024 and 452 bytes and then
	        // -1, giving three writes.
	        final int buffer_size=1024;
	        byte[] bytes=new byte[buffer_size];
	        while(true)
	        {
	          // read may return fewer bytes than buffer_size, and may even return 0. That is why
	          // count, not buffer_size, decides how much is written on each pass.
	          int count=is.read(bytes, 0, buffer_size);
	          // A return of -1 is the only way out of the loop. A stream that never reaches its
	          // end keeps this method blocked inside read.
	          if(count==-1)
	              break;
	          // Writes only the first count bytes. Bytes left in the array from an earlier, longer
	          // read are never copied again.
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){ throw new RuntimeException(ex); }
	}
	// get sharedPreferences
	public static int getTotal(Context context) {

		// The file name and mode are repeated in every method. They must match exactly across all
		// of them, or a value saved by one method will not be seen by its paired getter.
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns 0 when "total" was never saved. A caller cannot tell a stored 0 apart from a
		// missing value.
		return pref.getInt("total", 0);
	}
	
	// set sharedPreferences
	public static boolean saveTotal(Context context, int total) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// commit writes to storage before it returns. Its boolean result is not used, so the true
		// on the next line does not show whether the write succeeded.
		pref.edit().putInt("total", total).commit();
		return true;
	}
	
	public static int getTotalCoin(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "totalCoin" is a separate key from "total", and both hold ints. If a String were ever
		// stored under this key, getInt would throw ClassCastException.
		return pref.getInt("totalCoin", 0);
	}
	
	// set sharedPreferences
		public static boolean saveTotalCoin(Context context, int totalcoin) {
			SharedPreferences pref = context.getSharedPreferences("myprefrences",
					Context.MODE_PRIVATE);
			// Overwrites any earlier coin count under "totalCoin". Writing 5 and then 3 leaves 3,
			// because no value is added to the old one.
			pref.edit().putInt("totalCoin", totalcoin).commit();
			return true;
		}
		
	public static String getUserId(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// The default is "", so a missing id and a saved empty id look the same. Passing null to
		// the setter removes the key, and this getter then returns "".
		return pref.getString("UserId", "");
	}
	
	public static boolean saveUserId(Context context, String strUserId) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Replaces any earlier id. Calling this with "abc" and then with "" leaves "" stored, and
		// getUserId returns "" from then on.
		pref.edit().putString("UserId", strUserId).commit();
		return true;
	}
	
	public static String getIMEI(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Reads only what saveIMEI stored under "IMEI". Nothing in this class fills that key by
		// itself.
		return pref.getString("IMEI", "");
	}
	
	public static boolean saveIMEI(Context context, String strIMEI) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Stores the string exactly as given, with no check of its length or format.
		pref.edit().putString("IMEI", strIMEI).commit();
		return true;
	}
	
	public static String getGCMID(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// The key is "GCMID" in upper case. Keys are case sensitive, so "GcmId" would be a
		// different entry.
		return pref.getString("GCMID", "");
	}
	
	public static boolean saveGCMID(Context context, String strGCMID) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("GCMID", strGCMID).commit();
		return true;
	}
	
	public static String getFname(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "Fname" and "Lname" are kept under separate keys. Each is saved and read on its own, and
		// this class never combines them.
		return pref.getString("Fname", "");
	}
	
	public static boolean saveFname(Context context, String strFname) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Fname", strFname).commit();
		return true;
	}
	
	public static String getLname(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Lname", "");
	}
	
	public static boolean saveLname(Context context, String strLname) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Lname", strLname).commit();
		return true;
	}
	
	public static String getAge(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Age is stored as a String, not an int, so callers must parse it themselves. A value such
		// as "twenty" is saved and returned unchanged.
		return pref.getString("Age", "");
	}
	
	public static boolean saveAge(Context context, String strAge) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Age", strAge).commit();
		return true;
	}
	
	public static String getAgeValue(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "AgeValue" is a key separate from "Age". Saving one does not change the other, so the
		// two can hold different values.
		return pref.getString("AgeValue", "");
	}
	
	public static boolean saveAgeValue(Context context, String strAgeValue) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("AgeValue", strAgeValue).commit();
		return true;
	}
	
	public static String getEmail(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Email", "");
	}
	
	public static boolean saveEmail(Context context, String strEmail) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Email", strEmail).commit();
		return true;
	}
	
	public static String getPhone(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Phone", "");
	}
	
	public static boolean savePhone(Context context, String strPhone) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Phone", strPhone).commit();
		return true;
	}
	
	public static String getGender(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "Gender" and "GenderValue" are stored independently, in the same way as the Age pair.
		return pref.getString("Gender", "");
	}
	
	public static boolean saveGender(Context context, String strGender) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Gender", strGender).commit();
		return true;
	}
	
	public static String getGenderValue(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("GenderValue", "");
	}
	
	public static boolean saveGenderValue(Context context, String strGenderValue) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("GenderValue", strGenderValue).commit();
		return true;
	}
	
	public static String getMac(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Like every String getter here, this returns "" when "Mac" is absent rather than null.
		return pref.getString("Mac", "");
	}
	
	public static boolean saveMac(Context context, String strMac) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Mac", strMac).commit();
		return true;
	}
	
	public static String getIPAddress(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("IPAddress", "");
	}
	
	public static boolean saveIPAddress(Context context, String strIPAddress) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("IPAddress", strIPAddress).commit();
		return true;
	}
	
	public static String getNetwork(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "Network" and "NetworkOperator" are distinct keys, and writing one leaves the other as
		// it was.
		return pref.getString("Network", "");
	}
	
	public static boolean saveNetwork(Context context, String strNetwork) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Network", strNetwork).commit();
		return true;
	}
	
	public static String getModel(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Model", "");
	}
	
	public static boolean saveModel(Context context, String strModel) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Model", strModel).commit();
		return true;
	}
	
	public static String getManufacturer(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Manufacturer", "");
	}
	
	public static boolean saveManufacturer(Context context, String strManufacturer) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Manufacturer", strManufacturer).commit();
		return true;
	}
	
	public static String getVersion(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns only the version string that saveVersion stored earlier. This class reads
		// nothing from the device or the package.
		return pref.getString("Version", "");
	}
	
	public static boolean saveVersion(Context context, String strVersion) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Version", strVersion).commit();
		return true;
	}
	
	public static String getDevice(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Device", "");
	}
	
	public static boolean saveDevice(Context context, String strDevice) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Device", strDevice).commit();
		return true;
	}
	
	public static String getDeviceValue(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "Device" and "DeviceValue" are another independent pair of keys.
		return pref.getString("DeviceValue", "");
	}
	
	public static boolean saveDeviceValue(Context context, String strDeviceValue) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("DeviceValue", strDeviceValue).commit();
		return true;
	}
	
	public static String getDisplay(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Display", "");
	}
	
	public static boolean saveDisplay(Context context, String strDisplay) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Display", strDisplay).commit();
		return true;
	}
	
	public static String getResolution(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Resolution is kept as one opaque String. Any split into width and height is left to
		// callers.
		return pref.getString("Resolution", "");
	}
	
	public static boolean saveResolution(Context context, String strResolution) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Resolution", strResolution).commit();
		return true;
	}
	
	public static String getLatitude(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Latitude and Longitude are saved as Strings under separate keys. Each setter commits on
		// its own, so a reader can see a new latitude before the matching longitude is saved.
		return pref.getString("Latitude", "");
	}
	
	public static boolean saveLatitude(Context context, String strLatitude) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Latitude", strLatitude).commit();
		return true;
	}
	
	public static String getLongitude(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("Longitude", "");
	}
	
	public static boolean saveLongitude(Context context, String strLongitude) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// This is a separate commit from saveLatitude, so the pair is not written as a single
		// step.
		pref.edit().putString("Longitude", strLongitude).commit();
		return true;
	}
	
	public static String getCity(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("City", "");
	}
	
	public static boolean saveCity(Context context, String strCity) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("City", strCity).commit();
		return true;
	}
	
	public static String getCityId(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "City" and "CityId" are stored separately. Nothing here keeps the name and the id
		// consistent with each other.
		return pref.getString("CityId", "");
	}
	
	public static boolean saveCityId(Context context, String strCityId) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("CityId", strCityId).commit();
		return true;
	}
	
	public static String getState(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// The key "State" is an ordinary preference name and does not hold any state of this
		// class.
		return pref.getString("State", "");
	}
	
	public static boolean saveState(Context context, String strState) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("State", strState).commit();
		return true;
	}
	
	public static String getNetworkOperator(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		return pref.getString("NetworkOperator", "");
	}
	
	public static boolean saveNetworkOperator(Context context, String strNetworkOperator) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("NetworkOperator", strNetworkOperator).commit();
		return true;
	}
	
	public static String getInterest(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns whatever saveInterest stored, as one String. Any list held inside it is left for
		// callers to encode and decode.
		return pref.getString("Interest", "");
	}
	
	public static boolean saveInterest(Context context, String strInterest) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Interest", strInterest).commit();
		return true;
	}
	
	public static String getGcmMEssage(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// The key is the lower-case "gcmmessage", not the casing of the method name. The getter
		// and setter must keep this exact string to stay paired.
		return pref.getString("gcmmessage", "");
	}
	
	public static boolean saveGcmMEssage(Context context, String strgcmmessage) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("gcmmessage", strgcmmessage).commit();
		return true;
	}
	
	public static String getUserStatus(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" until saveUserStatus has been called, so callers should treat "" as an
		// unknown status.
		return pref.getString("UserStatus", "");
	}
	
	public static boolean saveUserStatus(Context context, String strUserStatus) {
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// This is the last setter in the class. Like the others, it replaces the old value,
		// commits it and returns true.
		pref.edit().putString("UserStatus", strUserStatus).commit();
		return true;
	}

}
