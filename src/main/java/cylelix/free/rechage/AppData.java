/*
 * Holds a user's account numbers as ints and profile and device details as Strings, exposing each
 * through a getter and setter that read or assign the field with no checks or conversion. Fields
 * are package-private, so classes in the same package can also reach them directly.
 */
package cylelix.free.rechage;

public class AppData {
	/**
	 * Read and written through getID and setID, whose names differ from the field's.
	 */
	int userId;
	/**
	 * Plain ints: the setters accept any value, including negatives, with no bound or overflow
	 * check.
	 */
	int balance,coin,gcmid;
	String strFname,strLname,strAge,strEmail,strPhone,strGender;
	/**
	 * Device details kept as strings with no format check; strnetwork and strServiceProvider are
	 * reached through getNetwork and getServiceProider, whose spelling differs from the fields.
	 */
	String strimei,strnetwork,strMac,strServiceProvider,strModel,strManufacturer,strVersion,strDisplay,strDevice,strResolution;
	public AppData(int userID,int balance,int coin,String Fname,String Lname,String Age,String Email,String Phone,String strGender){
		
	}

	public AppData(int userID,int balance,int coin,String Mac,String strimei,String strNetwork,String ServiceProvider,String strModel,String strManufacturer,String Version,String strDevice,String strDisplay,String strResolution){
		
	}
	public AppData(int userID,int balance,int coin){
			
	}


	public int getID() {
		return userId;
	}
	public void setID(int id) {
		this.userId = id;
	}
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public int getCoin() {
		return coin;
	}
	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getGcmId(){
		return gcmid;
	}
	public void setGcmId(int gcmid){
		this.gcmid=gcmid;
	}
	
	public String getFname(){
		return strFname;
	}
	
	public void setFname(String strFname){
		this.strFname=strFname;
	}

	public String getLname(){
		return strLname;
	}
	
	public void setLname(String strLname){
		this.strLname=strLname;
	}

	public String getAge(){
		return strAge;
	}
	
	public void setAge(String strAge){
		this.strAge=strAge;
	}
	
	public String getEmail(){
		return strEmail;
	}
	
	public void setEmail(String strEmail){
		this.strEmail=strEmail;
	}
	
	public String getPhone(){
		return strPhone;
	}
	
	public void setPhone(String strPhone){
		this.strPhone=strPhone;
	}
	
	public String getGender(){
		return strGender;
	}
	
	public void setGender(String strGender){
		this.strGender=strGender;
	}

	public String getImei(){
		return strimei;
	}
	public void setImei(String strimei){
		this.strimei=strimei;
	}

	public String getNetwork(){
		return strnetwork;
	}
	
	/**
	 * Stores into strnetwork; the parameter name differs from the field only in case.
	 */
	public void setNetwork(String strNetwork){
		this.strnetwork=strNetwork;
	}

	/**
	 * Returns strServiceProvider, the same field setServiceProider assigns, despite the differing
	 * spelling.
	 */
	public String getServiceProider(){
		return strServiceProvider;
	}
	public void setServiceProider(String strServiceProider){
		this.strServiceProvider=strServiceProider;
	}
	
	public String getModel(){
		return strModel;
	}
	public void setModel(String strModel){
		this.strModel=strModel;
	}
	
	public String getManufacturer(){
		return strManufacturer;
	}
	public void setManufacturer(String strManufacturer){
		this.strManufacturer=strManufacturer;
	}

	public String getVersion(){
		return strVersion;
	}
	public void setVersion(String strVersion){
		this.strVersion=strVersion;
	}

	public String getDevice(){
		return strDevice;
	}
	public void setDevice(String strDevice){
		this.strDevice=strDevice;
	}

	public String getDisplay(){
		return strDisplay;
	}
	public void setDisplay(String strDisplay){
		this.strDisplay=strDisplay;
	}
	
	/**
	 * Resolution is stored as a free-form string, not as separate width and height numbers.
	 */
	public String getResolution(){
		return strResolution;
	}
	public void setResolution(String strResolution){
		this.strResolution=strResolution;
	}
}
