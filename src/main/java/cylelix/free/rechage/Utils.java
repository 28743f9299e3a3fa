package cylelix.free.rechage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static accessors over one private preferences file named "myprefrences". Every getter and setter
 * must use this same file name and the same key string, since a mismatch in either silently reads
 * or writes a separate value. Keys are case-sensitive, so "gcmmessage" and "GCMID" are distinct
 * entries, as are "Network" and "NetworkOperator".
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
	        // A read may return fewer bytes than buffer_size. Only the returned count is written,
	        // so a short last chunk (for example 300 of 1024) does not carry stale bytes from the
	        // previous pass.
	        final int buffer_size=1024;
	        byte[] bytes=new byte[buffer_size];
	        while(true)
	        {
	          int count=is.read(bytes, 0, buffer_size);
	          // Only -1 marks end of stream. A count of 0 writes nothing and the loop reads again.
	          if(count==-1)
	              break;
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){ throw new RuntimeException(ex); }
	}
	// get sharedPreferences
	public static int getTotal(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns 0 when "total" has never been saved, so a stored 0 and a missing value look the
		// same to callers.
		int total = pref.getInt("total", 0);
		return total;
	}
	
	// set sharedPreferences
	public static boolean saveTotal(Context context, int total) {
		// The returned flag is always true and does not reflect the result of commit.
		boolean isSaved = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// commit writes to disk synchronously before returning, so the calling thread waits for
		// the file write. A later getTotal on any thread sees the new value.
		pref.edit().putInt("total", total).commit();
		return isSaved;
	}
	
	public static int getTotalCoin(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "totalCoin" is a key separate from "total". Returns 0 when it was never saved.
		int totalcoin = pref.getInt("totalCoin", 0);
		return totalcoin;
	}
	
	// set sharedPreferences
		public static boolean saveTotalCoin(Context context, int totalcoin) {
			// Always returns true, whatever commit reports.
			boolean isSaved = true;
			SharedPreferences pref = context.getSharedPreferences("myprefrences",
					Context.MODE_PRIVATE);
			// Synchronous write, as in saveTotal.
			pref.edit().putInt("totalCoin", totalcoin).commit();
			return isSaved;
		}
		
	public static String getUserId(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// An unset user id comes back as the empty string, never null, so callers cannot
		// distinguish "not saved" from a saved empty string.
		String strUserId = pref.getString("UserId", "");
		return strUserId;
	}
	
	/**
	 * Each string setter below follows the same pattern. It opens the shared file, stores one key
	 * with a blocking commit, and returns true regardless of the commit result. Passing null for
	 * the value removes the key, so the matching getter then returns "".
	 */
	public static boolean saveUserId(Context context, String strUserId) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("UserId", strUserId).commit();
		return isSavedCountry;
	}
	
	public static String getIMEI(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" until saveIMEI has stored a value.
		String strIMEI = pref.getString("IMEI", "");
		return strIMEI;
	}
	
	public static boolean saveIMEI(Context context, String strIMEI) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("IMEI", strIMEI).commit();
		return isSavedCountry;
	}
	
	public static String getGCMID(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" until saveGCMID has stored a value. The key is "GCMID", not "gcmmessage".
		String strGCMID = pref.getString("GCMID", "");
		return strGCMID;
	}
	
	public static boolean saveGCMID(Context context, String strGCMID) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("GCMID", strGCMID).commit();
		return isSavedCountry;
	}
	
	public static String getFname(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no first name is stored.
		String strFname = pref.getString("Fname", "");
		return strFname;
	}
	
	public static boolean saveFname(Context context, String strFname) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Fname", strFname).commit();
		return isSavedCountry;
	}
	
	public static String getLname(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no last name is stored.
		String strLname = pref.getString("Lname", "");
		return strLname;
	}
	
	public static boolean saveLname(Context context, String strLname) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Lname", strLname).commit();
		return isSavedCountry;
	}
	
	public static String getAge(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "Age" and "AgeValue" are separate keys. Writing one does not update the other.
		String strAge = pref.getString("Age", "");
		return strAge;
	}
	
	public static boolean saveAge(Context context, String strAge) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Age", strAge).commit();
		return isSavedCountry;
	}
	
	public static String getAgeValue(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when unset. It is independent of the "Age" entry.
		String strAgeValue = pref.getString("AgeValue", "");
		return strAgeValue;
	}
	
	public static boolean saveAgeValue(Context context, String strAgeValue) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("AgeValue", strAgeValue).commit();
		return isSavedCountry;
	}
	
	public static String getEmail(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no email is stored.
		String strEmail = pref.getString("Email", "");
		return strEmail;
	}
	
	public static boolean saveEmail(Context context, String strEmail) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Email", strEmail).commit();
		return isSavedCountry;
	}
	
	public static String getPhone(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Stored as a string, so any formatting the caller saved is returned unchanged.
		String strPhone = pref.getString("Phone", "");
		return strPhone;
	}
	
	public static boolean savePhone(Context context, String strPhone) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Phone", strPhone).commit();
		return isSavedCountry;
	}
	
	public static String getGender(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "Gender" and "GenderValue" are separate keys and must be kept in step by callers if both
		// are used.
		String strGender = pref.getString("Gender", "");
		return strGender;
	}
	
	public static boolean saveGender(Context context, String strGender) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Gender", strGender).commit();
		return isSavedCountry;
	}
	
	public static String getGenderValue(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when unset. It is independent of "Gender".
		String strGenderValue = pref.getString("GenderValue", "");
		return strGenderValue;
	}
	
	public static boolean saveGenderValue(Context context, String strGenderValue) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("GenderValue", strGenderValue).commit();
		return isSavedCountry;
	}
	
	public static String getMac(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" until saveMac has stored a value.
		String strMac = pref.getString("Mac", "");
		return strMac;
	}
	
	public static boolean saveMac(Context context, String strMac) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Mac", strMac).commit();
		return isSavedCountry;
	}
	
	public static String getIPAddress(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" until saveIPAddress has stored a value. The value is whatever string the
		// caller last saved, not a live lookup.
		String strIPAddress = pref.getString("IPAddress", "");
		return strIPAddress;
	}
	
	public static boolean saveIPAddress(Context context, String strIPAddress) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("IPAddress", strIPAddress).commit();
		return isSavedCountry;
	}
	
	public static String getNetwork(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Key "Network" is distinct from "NetworkOperator".
		String strNetwork = pref.getString("Network", "");
		return strNetwork;
	}
	
	public static boolean saveNetwork(Context context, String strNetwork) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Network", strNetwork).commit();
		return isSavedCountry;
	}
	
	public static String getModel(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no model string is stored.
		String strModel = pref.getString("Model", "");
		return strModel;
	}
	
	public static boolean saveModel(Context context, String strModel) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Model", strModel).commit();
		return isSavedCountry;
	}
	
	public static String getManufacturer(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no manufacturer string is stored.
		String strManufacturer = pref.getString("Manufacturer", "");
		return strManufacturer;
	}
	
	public static boolean saveManufacturer(Context context, String strManufacturer) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Manufacturer", strManufacturer).commit();
		return isSavedCountry;
	}
	
	public static String getVersion(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns the stored "Version" string, or "" if none was saved.
		String strVersion = pref.getString("Version", "");
		return strVersion;
	}
	
	public static boolean saveVersion(Context context, String strVersion) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Version", strVersion).commit();
		return isSavedCountry;
	}
	
	public static String getDevice(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "Device" and "DeviceValue" are separate keys.
		String strDevice = pref.getString("Device", "");
		return strDevice;
	}
	
	public static boolean saveDevice(Context context, String strDevice) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Device", strDevice).commit();
		return isSavedCountry;
	}
	
	public static String getDeviceValue(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when unset. It is independent of "Device".
		String strDeviceValue = pref.getString("DeviceValue", "");
		return strDeviceValue;
	}
	
	public static boolean saveDeviceValue(Context context, String strDeviceValue) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("DeviceValue", strDeviceValue).commit();
		return isSavedCountry;
	}
	
	public static String getDisplay(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no display string is stored.
		String strDisplay = pref.getString("Display", "");
		return strDisplay;
	}
	
	public static boolean saveDisplay(Context context, String strDisplay) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Display", strDisplay).commit();
		return isSavedCountry;
	}
	
	public static String getResolution(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Stored as a single string, so any width and height split is up to the caller.
		String strResolution = pref.getString("Resolution", "");
		return strResolution;
	}
	
	public static boolean saveResolution(Context context, String strResolution) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Resolution", strResolution).commit();
		return isSavedCountry;
	}
	
	public static String getLatitude(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Latitude is kept as a string. Callers needing a number must parse it and handle "" when
		// nothing was saved.
		String strLatitude = pref.getString("Latitude", "");
		return strLatitude;
	}
	
	public static boolean saveLatitude(Context context, String strLatitude) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Latitude", strLatitude).commit();
		return isSavedCountry;
	}
	
	public static String getLongitude(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Same as getLatitude. An unset value is "" and will fail numeric parsing.
		String strLongitude = pref.getString("Longitude", "");
		return strLongitude;
	}
	
	public static boolean saveLongitude(Context context, String strLongitude) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Longitude", strLongitude).commit();
		return isSavedCountry;
	}
	
	public static String getCity(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// "City" and "CityId" are separate keys.
		String strCity = pref.getString("City", "");
		return strCity;
	}
	
	public static boolean saveCity(Context context, String strCity) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("City", strCity).commit();
		return isSavedCountry;
	}
	
	public static String getCityId(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when unset. It is independent of "City".
		String strCityId = pref.getString("CityId", "");
		return strCityId;
	}
	
	public static boolean saveCityId(Context context, String strCityId) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("CityId", strCityId).commit();
		return isSavedCountry;
	}
	
	public static String getState(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no state is stored.
		String strState = pref.getString("State", "");
		return strState;
	}
	
	public static boolean saveState(Context context, String strState) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("State", strState).commit();
		return isSavedCountry;
	}
	
	public static String getNetworkOperator(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Key "NetworkOperator" is distinct from "Network".
		String strNetworkOperator = pref.getString("NetworkOperator", "");
		return strNetworkOperator;
	}
	
	public static boolean saveNetworkOperator(Context context, String strNetworkOperator) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("NetworkOperator", strNetworkOperator).commit();
		return isSavedCountry;
	}
	
	public static String getInterest(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no interest value is stored.
		String strInterest = pref.getString("Interest", "");
		return strInterest;
	}
	
	public static boolean saveInterest(Context context, String strInterest) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("Interest", strInterest).commit();
		return isSavedCountry;
	}
	
	public static String getGcmMEssage(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Key is lower-case "gcmmessage". It is separate from "GCMID".
		String strgcmmessage = pref.getString("gcmmessage", "");
		return strgcmmessage;
	}
	
	public static boolean saveGcmMEssage(Context context, String strgcmmessage) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("gcmmessage", strgcmmessage).commit();
		return isSavedCountry;
	}
	
	public static String getUserStatus(Context context) {

		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		// Returns "" when no status is stored, so callers should treat "" as "no status".
		String strUserStatus = pref.getString("UserStatus", "");
		return strUserStatus;
	}
	
	public static boolean saveUserStatus(Context context, String strUserStatus) {
		boolean isSavedCountry = true;
		SharedPreferences pref = context.getSharedPreferences("myprefrences",
				Context.MODE_PRIVATE);
		pref.edit().putString("UserStatus", strUserStatus).commit();
		return isSavedCountry;
	}

}
