/*
 * Shows the about screen with two tappable rows: one opens a web page through an ACTION_VIEW
 * intent, and the other starts an ACTION_SEND intent typed as plain text. On every resume it
 * registers itself as G.currentActivity and rereads the keep-screen-on setting from the "sett"
 * preferences, so a change made in the settings screen takes effect on return.
 */
package ir.belvavan.lovesms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ActivityAbout extends Activity{
	@Override
	protected void onResume() {
		G.currentActivity=this;
		super.onResume();
		ActivitySetting.shp=getSharedPreferences("sett", MODE_PRIVATE);
		// Defaults to true when "chk" was never saved, so the screen stays on unless the user
		// switched it off.
		ActivitySetting.keepScreenOn=ActivitySetting.shp.getBoolean("chk", true);
		if(ActivitySetting.keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		LinearLayout url=(LinearLayout)findViewById(R.id.layout_url);
		LinearLayout gmail=(LinearLayout)findViewById(R.id.layout_email);
		
		url.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent browser_intent =new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.webstudio.example"));
				startActivity(browser_intent);
			}
		});
		gmail.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);  
                emailIntent.setType("text/plain"); 
				startActivity(emailIntent);
			}
		});
	}
}
