/*
 * Sets up process-wide state in static fields when the application starts: context, inflater,
 * preferences, the chosen font and its size, and an open SQLite database. On first start it copies
 * smsdata.sqlite from the assets into a folder on external storage through HelperIO. It then opens
 * that file read-write for the other classes to use. Any code reading these fields depends on
 * onCreate having run.
 */
package ir.belvavan.lovesms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class G extends Application {

	public static ArrayList<StructNote> notes = new ArrayList<StructNote>();
	/**
	 * Created at class initialization; the no-argument Handler binds to the looper of the thread
	 * that loads this class.
	 */
	public static final Handler HANDLER = new Handler();
	public static Context context;
	public static Activity currentActivity;
	public static LayoutInflater inflater;
	public static boolean FS_Radio;

	public static int defaultFontSize;
	public static Typeface defaultFont;
	public static String defaultFontName;

	/**
	 * Resolved once at class initialization; the leading dot in DIR_APP follows the convention for
	 * a hidden folder.
	 */
	public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String DIR_APP = DIR_SDCARD + "/.SmsLove";
	public static SharedPreferences preference;
	public static SQLiteDatabase database;
	public static int fav_done;



	@Override
	public void onCreate() {
		super.onCreate();


		context = getApplicationContext();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preference = getSharedPreferences(G.this.getPackageName(), MODE_PRIVATE);

		// Falls back to DroidNaskh.ttf when no font is saved; the name is looked up under fonts/
		// in the assets.
		defaultFontName = preference.getString("default_font", "DroidNaskh.ttf");
		defaultFont = Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName);

		// Example: the default DroidNaskh.ttf gives size 15, and any other stored font gives 14.
		if ("DroidNaskh.ttf".equals(defaultFontName))
			defaultFontSize = 15;
		else
			defaultFontSize = 14;


		// Creates the folder and any missing parents; when it already exists this does nothing.
		new File(DIR_APP).mkdirs();


		// Copy the bundled database out of the assets on first run
		File check = new File(DIR_APP + "/smsdata.sqlite");
		if (!check.exists()) copydb();


		// Opened without creating it: after a failed copy the start fails, and the next start
		// copies again, instead of keeping an empty database without the messages table.
		database = SQLiteDatabase.openDatabase(DIR_APP + "/smsdata.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
	}

	private void copydb() 
	{		

		// Reads the static context, so copydb must be called after onCreate assigns it.
		final AssetManager assets = context.getAssets();
		InputStream fromAsset;
		try {
			fromAsset = assets.open("smsdata.sqlite");
			HelperIO.copyFile(fromAsset, G.DIR_APP + "/smsdata.sqlite");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
