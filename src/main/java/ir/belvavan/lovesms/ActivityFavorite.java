/*
 * Lists every message flagged as a favorite: onCreate fills the shared G.notes list from rows with
 * sms_fav=1 and shows it through AdapterNote. The static active flag is true only between onResume
 * and onPause, so other screens can tell whether this one is showing.
 */
package ir.belvavan.lovesms;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

public class ActivityFavorite extends Activity {


	public static StructNote sms;
	public static CheckBox fav;	
	public static boolean active;
	public static String AF;
	public ArrayAdapter<StructNote> adapter;
	public static Cursor cursor;
	public String cat_id;
	public static int favorite = 0;
	
	@Override
	protected void onResume() {
		G.currentActivity = this;
		super.onResume();
		// Applies the same keep-screen-on reload as the drawer screens, because this class does
		// not extend ActivityEnhanced.
		ActivitySetting.shp = getSharedPreferences("sett", MODE_PRIVATE);
		ActivitySetting.keepScreenOn = ActivitySetting.shp.getBoolean("chk", true);
		if (ActivitySetting.keepScreenOn) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		active = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		active = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smslist);
		CustomTitle.title.setText("علاقه مندی ها");
		CustomTitle.drawer.setBackgroundResource(R.drawable.fav);
		CustomTitle.addmsg.setVisibility(View.GONE);
		AF = ActivityFavorite.class.getSimpleName();
		fav = (CheckBox) findViewById(R.id.favorite_check);
		final ListView lstContent = (ListView) findViewById(R.id.lstContent);
		adapter = new AdapterNote(G.notes);
		lstContent.setAdapter(adapter);
		cursor = G.database.rawQuery("SELECT * FROM lovesms WHERE sms_fav=1",
				null);
		// G.notes is shared with the other lists, so it is cleared before loading. Every row read
		// here is a favorite, so done is set without checking sms_fav.
		G.notes.clear();
		while (cursor.moveToNext()) {
			sms = new StructNote();
			sms.sms_id = cursor.getInt(cursor.getColumnIndex("sms_id"));
			sms.sms_text = cursor.getString(cursor.getColumnIndex("sms_text"));
			sms.done = true;
			G.notes.add(sms);
		}
		cursor.close();
		adapter.notifyDataSetChanged();
		lstContent.setAdapter(adapter);
	}
	
}
