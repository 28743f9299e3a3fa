/*
 * Holds one static, changeable string, SENDER_ID, readable anywhere in the app.
 */
package cylelix.free.rechage;

public class Config 
{
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
