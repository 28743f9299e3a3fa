/*
 * Shows the information layout with a register button that opens Profile. Back presses keep the
 * default behavior, since the override only calls super.
 */
package cylelix.free.rechage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Information extends Activity{
	
	Button btnRegister;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
 {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.information);
		
		btnRegister = (Button)findViewById(R.id.btnRegister);
		
		btnRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(Information.this, Profile.class));
				// Finishing here means Back from Profile does not return to this screen.
				finish();
			}
		});
 	}
  
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
