/*
 * Base screen for the app's drawer navigation: onCreate shows the shared root layout, keeps its
 * DrawerLayout in mDrawer and wires each drawer row to close the drawer and move to another
 * screen. onResume records the instance in G.currentActivity and reapplies the keep-screen-on
 * setting from the "sett" preferences. Subclasses such as ActivitySmsList call super.onCreate
 * first and then add their own content into mDrawer, so mDrawer must be set before any subclass
 * code runs. Drawer handlers read the static active flags of ActivitySmsList and ActivityCategory
 * to decide whether to finish the current screen, open a fresh category screen or only close the
 * drawer.
 */
package ir.belvavan.lovesms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public class ActivityEnhanced extends Activity {

	protected DrawerLayout mDrawer;
	
	@Override
	protected void onResume() {
		// Set before super.onResume so that the click handlers and the static exit_dialog act on
		// this screen.
		G.currentActivity = this;
		super.onResume();
		// Reread on every resume because the settings screen may have changed it; a missing "chk"
		// key counts as true, so the screen stays on by default.
		ActivitySetting.shp = getSharedPreferences("sett", MODE_PRIVATE);
		ActivitySetting.keepScreenOn = ActivitySetting.shp.getBoolean("chk", true);
		if (ActivitySetting.keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_root);
		
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		LinearLayout home = (LinearLayout) findViewById(R.id.layout_home);
		LinearLayout favorite = (LinearLayout) findViewById(R.id.layout_fav);
		LinearLayout send = (LinearLayout) findViewById(R.id.layout_send);
		LinearLayout vote = (LinearLayout) findViewById(R.id.layout_vote);
		LinearLayout about = (LinearLayout) findViewById(R.id.layout_about);
		LinearLayout setting = (LinearLayout) findViewById(R.id.layout_setting);
		LinearLayout exit = (LinearLayout) findViewById(R.id.layout_exit);

		// home
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// From the SMS list, finishing it uncovers the screen beneath it in the back
				// stack. On the category screen there is nothing to open, so only the drawer
				// closes. Any other screen is finished and replaced by a new category screen.
				if (ActivitySmsList.active) {
					G.currentActivity.finish();
				} else if (ActivityCategory.active) {
					mDrawer.closeDrawers();
				} else {
					mDrawer.closeDrawers();
					G.currentActivity.finish();
					Intent intent_home = new Intent(G.currentActivity, ActivityCategory.class);
					G.currentActivity.startActivity(intent_home);
				}
			}
		});

		// Favorite
		favorite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The SMS list is finished before favorites opens, so going back from favorites
				// does not return to it.
				if (ActivitySmsList.active) {
					G.currentActivity.finish();
				}
				mDrawer.closeDrawers();
				Intent intent_favorite = new Intent(G.currentActivity, ActivityFavorite.class);
				G.currentActivity.startActivity(intent_favorite);
			}
		});

		// Vote
		vote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawer.closeDrawers();
				// The market app link is tried first; if starting it throws, the same ACTION_EDIT
				// intent is sent again with a web address.
				String url = "bazaar://details?id=ir.exampledev.lovesms";
				Intent bazaar_intent = new Intent();
		        bazaar_intent.setAction(Intent.ACTION_EDIT); 				
				 try { 
			            bazaar_intent.setData(Uri.parse(url));
			            G.currentActivity.startActivity(bazaar_intent);
			        } catch(Exception e) { 
			            bazaar_intent.setData(Uri.parse("http://cafebazaar.ir/")); 
			            G.currentActivity.startActivity(bazaar_intent);
			        }
			}
		});

		// Send
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawer.closeDrawers();
					// Shares the app's own installed package file, found through publicSourceDir,
					// through a chooser with no title. If building or starting the intent throws,
					// the same file is offered again with the package-archive MIME type instead of
					// zip.
					try {
						ArrayList<Uri> uris = new ArrayList<Uri>();
						Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						sendIntent.setType("application/zip");
						File file = new File(getApplicationInfo().publicSourceDir);
						uris.add(Uri.fromFile(file));
						sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris); 
						startActivity(Intent.createChooser(sendIntent, null));	   
					} catch (Exception e) {
						ArrayList<Uri> uris = new ArrayList<Uri>();
						Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						sendIntent.setType("application/vnd.android.package-archive");
						File file = new File(getApplicationInfo().publicSourceDir);
						uris.add(Uri.fromFile(file));
						sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris); 
						startActivity(Intent.createChooser(sendIntent, null));
					}	
			}
		});
		
		// About
		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawer.closeDrawers();
				Intent intent_about = new Intent(G.currentActivity, ActivityAbout.class);
				G.currentActivity.startActivity(intent_about);
			}
		});
		
		// Setting
		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawer.closeDrawers();
				Intent intent_setting = new Intent(G.currentActivity, ActivitySetting.class);
				G.currentActivity.startActivity(intent_setting);
				
				 // Unlike the other rows, this one also finishes the current screen after starting
				 // settings, but only when the SMS list is active.
				 if (ActivitySmsList.active) {
					finish();
				 } 
			}
		});

		// Exit 
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing category screen to the top and
				// removes the screens above it; the EXIT extra is passed along to that screen.
				Intent exit_intent = new Intent(G.currentActivity, ActivityCategory.class);
				exit_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				exit_intent.putExtra("EXIT", true);
				G.currentActivity.startActivity(exit_intent);
				G.currentActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
 
		});
	}
	
	/**
	 * Public with a single View parameter, so a layout can name it as an onClick handler; opens
	 * the drawer from the left edge.
	 */
	public void left(View v) {
		mDrawer.openDrawer(Gravity.LEFT);
	}
	
	/**
	 * Static, so any screen can call it; it builds the dialog on G.currentActivity, which an
	 * earlier onResume must have set. Yes finishes that screen with the zoom animation, No only
	 * dismisses the dialog, and Rate uses the same market-link fallback as the drawer's vote row.
	 */
	public static void exit_dialog() {
		final Dialog dialog = new Dialog(G.currentActivity);
		// requestFeature has to run before setContentView, because the window rejects feature
		// requests once content has been added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.exit_dialog);
		LinearLayout yes = (LinearLayout) dialog.findViewById(R.id.layout_yes);
		LinearLayout no = (LinearLayout) dialog.findViewById(R.id.layout_no);
		LinearLayout rate = (LinearLayout) dialog.findViewById(R.id.layout_rate);

		final OnClickListener btnClick = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				G.currentActivity.finish();
				G.currentActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		};

		yes.setOnClickListener(btnClick);

		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String url = "bazaar://details?id=ir.exampledev.lovesms";
				Intent bazaar_intent = new Intent();
		        bazaar_intent.setAction(Intent.ACTION_EDIT); 				
				 try { 
			            bazaar_intent.setData(Uri.parse(url));
			            G.currentActivity.startActivity(bazaar_intent);
			        } catch(Exception e) { 
			            bazaar_intent.setData(Uri.parse("http://cafebazaar.ir/")); 
			            G.currentActivity.startActivity(bazaar_intent);
			        }
			}
		});

		dialog.show();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key opens the drawer and reports the event as handled; every other key goes to
		// the default handling.
		boolean returnValue = true;
		 if (keyCode ==  KeyEvent.KEYCODE_MENU) {
		       mDrawer.openDrawer(Gravity.LEFT);
		 } else {
		    returnValue = super.onKeyUp(keyCode, event);
		 }
		 return returnValue;
	}

}
