/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void loadAd() {
	}

	public void showAd() {
	}
}
