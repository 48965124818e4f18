/*
 * Shows the messages of one category inside the drawer layout of ActivityEnhanced, whose onCreate
 * must run first so that mDrawer exists. The category id comes from the CATEGORY extra; without it
 * the screen finishes itself. Rows are read newest first into the shared G.notes, 50 at first, and
 * a scroll listener raises limit and rereads the whole range when the list nears its end. The
 * static active flag, true between onResume and onPause, is what the drawer handlers check to
 * decide whether to finish this screen.
 */
package ir.belvavan.lovesms;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ActivitySmsList extends ActivityEnhanced {

	public static StructNote sms;
	public static SmsTextView smsfont;
	public static boolean active;
	public static ArrayAdapter<StructNote> adapter;
	public static Cursor cursor;
	public static String cat_id;
	public static ViewGroup home;
	public static View view;
	public static ListView lstContent;

	@Override
	protected void onResume() {
		G.currentActivity = this;
		super.onResume();
		active = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		active = false;
	}

	public int limit = 50;
	public int lastItemPosition = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.enter_from_left, R.anim.exit_out_left);		
		final View contentView = G.inflater.inflate(R.layout.smslist, null,	false);
		// Index 0 puts this content beneath the drawer panel, because DrawerLayout treats its
		// first child as the main content.
		mDrawer.addView(contentView, 0);
		
		CustomTitle.drawer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDrawer.openDrawer(Gravity.LEFT);
			}
		});
		
		// The server read runs on its own thread only when SplashScreen recorded a connection, and
		// this screen goes on without waiting for it.
		if (SplashScreen.intrnet_state) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					ReadJson.ReadFromServer();
				}
			});
			thread.start();
		}

		final ListView lstContent = (ListView) findViewById(R.id.lstContent);
		adapter = new AdapterNote(G.notes);
		lstContent.setAdapter(adapter);
		
		Animation animation = AnimationUtils.loadAnimation(G.currentActivity,R.anim.push_up_in);
		lstContent.startAnimation(animation);

		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("CATEGORY")) {
			cat_id = b.getString("CATEGORY");
			// cat_id must be a decimal number or parseInt throws. Ids 1 to 9 and 12 to 16 each get
			// their own title, and every other id, including 10 and 11, falls through to the last
			// title.
			int cat_number = Integer.parseInt(cat_id);
			if (cat_number == 1) {
				CustomTitle.title.setText("عاشقانه");
			} else if (cat_number == 2) {
				CustomTitle.title.setText("دلتنگی");
			} else if (cat_number == 3) {
				CustomTitle.title.setText("تنهایی");
			} else if (cat_number == 4) {
				CustomTitle.title.setText("دوستت دارم");
			} else if (cat_number == 5) {
				CustomTitle.title.setText("احساسی و عاطفی");
			} else if (cat_number == 6) {
				CustomTitle.title.setText("دل شکسته");
			} else if (cat_number == 7) {
				CustomTitle.title.setText("خاص و جالب");
			} else if (cat_number == 8) {
				CustomTitle.title.setText("سنگین و تیکه دار");
			} else if (cat_number == 9) {
				CustomTitle.title.setText("جدایی و دوری");
			} else if (cat_number == 12) {
				CustomTitle.title.setText("طنـز");
			} else if (cat_number == 13) {
				CustomTitle.title.setText("سکوت");
			} else if (cat_number == 14) {
				CustomTitle.title.setText("ناامیدی");
			} else if (cat_number == 15) {
				CustomTitle.title.setText("بی وفایی");
			} else if (cat_number == 16) {
				CustomTitle.title.setText("صبح بخیر");
			} else {
				CustomTitle.title.setText("تبریک تولد");
			}
			// The first page holds the 50 newest rows of the category; done is set only for rows
			// whose sms_fav is 1.
			cursor = G.database.rawQuery("SELECT * FROM lovesms WHERE sms_category='" + cat_id + "' Order By sms_id DESC LIMIT 50", null);
			G.notes.clear();
			while (cursor.moveToNext()) {
				G.fav_done = cursor.getInt(cursor.getColumnIndex("sms_fav"));
				sms = new StructNote();
				sms.sms_id = cursor.getInt(cursor.getColumnIndex("sms_id"));
				sms.sms_text = cursor.getString(cursor.getColumnIndex("sms_text"));
				if(G.fav_done == 1){
					sms.done = true;
				}
				G.notes.add(sms);
			}
			cursor.close();
			adapter.notifyDataSetChanged();
			// Load more items when the list is scrolled near its end
		     lstContent.setOnScrollListener(new OnScrollListener() {
			     	
		             private boolean isLoading;
		             
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		                 
		                 // Example: with limit 50 and 50 rows loaded, firstVisibleItem 40 with 8
		                 // visible gives lastVisibleItem 48, which is above 47. So limit becomes
		                 // 100, and because 48 is past lastItemPosition, that position moves to 50
		                 // and receivedData rereads up to 100 rows. Once a query returns fewer
		                 // rows than limit, the adapter count stays below limit and loading stops.
		                 int lastVisibleItem = firstVisibleItem + visibleItemCount;                    
		                 if(adapter.getCount() >= limit){
			                 if(lastVisibleItem > adapter.getCount() - 3){
			                 	limit +=50;
			                     if(!isLoading && lastVisibleItem > lastItemPosition){
			                         lastItemPosition = adapter.getCount();
			                         // load data every time is called
			                         receivedData();    
			                     }
			                 }
		                 }
					}
								
			});
		} else {
			this.finish();
		}

		// Flips the add-message button in over one second; a click on it opens the add screen for
		// the same cat_id.
		final Animation anim = new Rotate3dAnimation(90, 0, 400, false,CustomTitle.addmsg);
		anim.setDuration(1000);
		CustomTitle.addmsg.startAnimation(anim);
		CustomTitle.addmsg.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				final Intent addmsg_intent = new Intent(G.currentActivity,ActivityAddMsg.class);
				addmsg_intent.putExtra("CATEGORY", cat_id);
				G.currentActivity.startActivity(addmsg_intent);
			}
		});
	}
	
    /**
     * Rereads the category from the first row up to the current limit rather than appending, so
     * G.notes is replaced as a whole. Favorites are marked the same way as in onCreate.
     */
    public void receivedData(){
       	cursor = G.database.rawQuery("SELECT * FROM lovesms WHERE sms_category='" + cat_id + "' Order By sms_id DESC LIMIT '" + limit + "'", null);
		G.notes.clear();
     	while (cursor.moveToNext()) {
    		G.fav_done = cursor.getInt(cursor.getColumnIndex("sms_fav"));
    		sms = new StructNote();
    		sms.sms_id = cursor.getInt(cursor.getColumnIndex("sms_id"));
    		sms.sms_text = cursor.getString(cursor.getColumnIndex("sms_text"));
    		if(G.fav_done == 1){
    			sms.done = true;
    		}
    		G.notes.add(sms);
    	}
    	cursor.close();
    	adapter.notifyDataSetChanged();
    }
	
	@Override
	public void onBackPressed() {
	  // Back first closes an open drawer and only otherwise leaves the screen; the reverse slide
	  // is applied in both cases.
	  if (mDrawer.isDrawerOpen(Gravity.START)) {
	    mDrawer.closeDrawers();
	  } else {
	    super.onBackPressed();
	  }
	    overridePendingTransition(R.anim.enter_from_right,R.anim.exit_out_right);	
	}

}
