/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): nothing to set up.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
