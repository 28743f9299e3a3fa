/*
 * Shows the terms and conditions layout and sends one analytics event labelled for it each time
 * the screen is created.
 */
package cylelix.free.rechage;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;

public class TermsAndConditions extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_condition);
		Application.tracker().send(new HitBuilders.EventBuilder().setCategory("UI").setAction("Open").setLabel("Terms And Condition").build());

	}

	
}
