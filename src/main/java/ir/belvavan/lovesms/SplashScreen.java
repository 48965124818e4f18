/*
 * Shows the splash layout for two seconds, then opens the category screen with a fade and closes
 * itself. Meanwhile it records whether a network connection is active and, if so, starts the
 * message import.
 */
package ir.belvavan.lovesms;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class SplashScreen extends Activity {
	

	static String sms_text, sms_category;
	static int sms_fav;
	static boolean intrnet_state;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		
		setContentView(R.layout.main);
		
		
		// The two-second switch runs whether or not the import started here has finished.
		G.HANDLER.postDelayed(new Runnable() {
			
			@Override
			public void run() {

				
				
				
						
						Intent i=new Intent(SplashScreen.this,ActivityCategory.class);
						startActivity(i);
						
						finish();
						overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
						
					
				
				
				
				
				
				
				
			}
		},2000);	
		
		
		
		
		ConnectivityManager cm = (ConnectivityManager) SplashScreen.this.getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A connection that is still being set up also counts as online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	    	intrnet_state=true;
	    	
	    	ReadJson.ReadFromServer();
	    }
	    else {
	    	intrnet_state=false;
	    	
	    	
	    	
	    		
	     }	
		
		
		
		
	}

	@Override
	public void onBackPressed() {
		// do nothing
	}

}
