/*
 * Shows the category menu as the main content of ActivityEnhanced's drawer layout. Each of its
 * fifteen buttons opens ActivitySmsList with that category's id as the "CATEGORY" string extra. On
 * creation, if SplashScreen.intrnet_state is set, ReadJson.ReadFromServer runs on a new thread.
 * The static active flag is true only between onResume and onPause. An "EXIT" extra makes the
 * screen finish right after setup, and Back closes an open drawer before it shows the exit dialog.
 */
package ir.belvavan.lovesms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class ActivityCategory extends ActivityEnhanced
{
	/**
	 * Static and public, so it reflects whether this screen is resumed without needing a reference
	 * to it.
	 */
	public static boolean active=false;
	 static  ProgressDialog update_dialog;
static String sms_text,sms_category;
static int sms_fav;


@Override
protected void onResume() 
{
	// Set before the button handlers run, so the first handler can use G.currentActivity as its
	// context and still get this activity.
	G.currentActivity=this;
	super.onResume();
	active=true;
	
}
@Override 
public void onPause()
{	
	super.onPause();
	active=false;
}
@Override
public void onCreate(Bundle savedInstanceState)
{
	
	super.onCreate(savedInstanceState);
	// Inflated with no parent. Adding it at index 0 places it before the drawer layout's existing
	// children.
	View contentView=G.inflater.inflate(R.layout.category, null, false);
	mDrawer.addView(contentView,0);
	
	CustomTitle.title.setText("موضوعات");
	
	// The title bar's drawer button is shared, so this screen sets its own listener that opens the
	// left drawer.
	CustomTitle.drawer.setOnClickListener(new OnClickListener() {
		
		public void onClick(View arg0) {
			mDrawer.openDrawer(Gravity.LEFT);
			
		}
	});
	// Adding a message requires a chosen category, so the title button is hidden on this menu.
	CustomTitle.addmsg.setVisibility(View.GONE);
    
    // The fetch runs only when the splash screen recorded a connection, and it runs on its own
    // thread because network reads must stay off the UI thread.
    if(SplashScreen.intrnet_state)  
    	new Thread(new Runnable()
    	{
			
			public void run() 
			{
				ReadJson.ReadFromServer();
			}
		}).start();
    
    
    final  Button btn_asheghane=(Button)findViewById(R.id.btn_asheghane);
    final  Button btn_doosetdaram=(Button)findViewById(R.id.btn_doosetdaram);
    final  Button btn_ehsasi=(Button)findViewById(R.id.btn_ehsasi);
    final  Button btn_deltangi=(Button)findViewById(R.id.btn_deltangi);
    final  Button btn_tanhai=(Button)findViewById(R.id.btn_tanhai);
    final  Button btn_sokoot=(Button)findViewById(R.id.btn_sokoot);
    final  Button btn_khas=(Button)findViewById(R.id.btn_khas);
    final  Button btn_tanz=(Button)findViewById(R.id.btn_tanz);
    final  Button btn_delshekaste=(Button)findViewById(R.id.btn_delshekaste);
    final  Button btn_bivafai=(Button)findViewById(R.id.btn_bivafai);
    final  Button btn_naomidi=(Button)findViewById(R.id.btn_naomidi);
    final  Button btn_jodaee=(Button)findViewById(R.id.btn_jodaee);
    final  Button btn_tavallod=(Button)findViewById(R.id.btn_tavallod);
    final  Button btn_sobhbekheir=(Button)findViewById(R.id.btn_sobhbekheir);
    final  Button btn_sangin=(Button)findViewById(R.id.btn_sangin);
    
    btn_asheghane.setTypeface(G.defaultFont);
    btn_doosetdaram.setTypeface(G.defaultFont);
    btn_ehsasi.setTypeface(G.defaultFont);
    btn_deltangi.setTypeface(G.defaultFont);
    btn_tanhai.setTypeface(G.defaultFont);
    btn_sokoot.setTypeface(G.defaultFont);
    btn_khas.setTypeface(G.defaultFont);
    btn_tanz.setTypeface(G.defaultFont);
    btn_delshekaste.setTypeface(G.defaultFont);
    btn_bivafai.setTypeface(G.defaultFont);
    btn_naomidi.setTypeface(G.defaultFont);
    btn_jodaee.setTypeface(G.defaultFont);
    btn_tavallod.setTypeface(G.defaultFont);
    btn_sobhbekheir.setTypeface(G.defaultFont);
    btn_sangin.setTypeface(G.defaultFont);
    
    btn_asheghane.setOnClickListener(new View.OnClickListener() 
    {
		
		public void onClick(View view)
		{
			// These ids match ActivityAddMsg's title mapping. For example, "1" there shows the
			// first title, and "4" from the next button shows the fourth.
			String cat_id="1";
			Intent i =new Intent (G.currentActivity,ActivitySmsList.class);
			i.putExtra("CATEGORY", cat_id);
			startActivity(i);	  
		}
	});
    
    btn_doosetdaram.setOnClickListener(new OnClickListener() 
    {
		
		public void onClick(View view) 
		{
			 String cat_id="4";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_ehsasi.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="5";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
		
	});
    
    btn_deltangi.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view)
		{
			 String cat_id="2";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_tanhai.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="3";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_sokoot.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="13";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
		
	});
    
    btn_khas.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view)
		{
			 String cat_id="7";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_tanz.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="12";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_delshekaste.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view)
		{
			 String cat_id="6";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_bivafai.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="15";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_naomidi.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="14";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_jodaee.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="9";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    // Birthday is sent as "17", an id with no branch of its own in ActivityAddMsg, so that screen
    // reaches its final else for it. Ids 10 and 11 are used by no button.
    btn_tavallod.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="17";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_sobhbekheir.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="16";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
    
    btn_sangin.setOnClickListener(new OnClickListener() {
		
		public void onClick(View view) 
		{
			 String cat_id="8";
			 Intent i =new Intent (ActivityCategory.this,ActivitySmsList.class);
	         i.putExtra("CATEGORY", cat_id);
	         startActivity(i);	  
		}
	});
             
           
          
    // Defaults to false, so a normal launch keeps the screen open. When a caller sets EXIT to
    // true, the screen finishes as soon as setup ends.
    boolean close = getIntent().getBooleanExtra("EXIT", false);

    if (close == true) 
    {
        finish();
    }
             
       
}
@Override
public void onBackPressed()
{
	// Back first closes an open drawer. Only when the drawer is already closed does it call
	// exit_dialog().
	if(mDrawer.isDrawerOpen(Gravity.START))
		mDrawer.closeDrawers();
else
		exit_dialog();
}
 
}
