package ir.belvavan.lovesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The drawer menu, the exit dialog and the about screen. */
public class MenuTest extends AppTest {

	private static final String STORE = "bazaar://details?id=ir.exampledev.lovesms";

	private ActivityCategory openDrawer() {
		ActivityCategory categories = start();
		CustomTitle.drawer.performClick();
		slide(categories);
		assertTrue(categories.mDrawer.isDrawerOpen(Gravity.LEFT));
		return categories;
	}

	@Test
	public void titleButtonAndMenuKeyOpenTheDrawerAndHomeClosesIt() {
		ActivityCategory categories = openDrawer();
		categories.findViewById(R.id.layout_home).performClick();
		slide(categories);
		assertFalse(categories.mDrawer.isDrawerOpen(Gravity.LEFT));
		assertFalse(categories.isFinishing());

		categories.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		categories.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		slide(categories);
		assertTrue(categories.mDrawer.isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void homeAndFavouritesFromAListLeaveTheList() {
		ActivityCategory categories = start();
		categories.findViewById(R.id.btn_khas).performClick();
		ActivitySmsList list = follow(ActivitySmsList.class);
		list.findViewById(R.id.layout_home).performClick();
		assertTrue(list.isFinishing());

		categories.findViewById(R.id.btn_khas).performClick();
		list = follow(ActivitySmsList.class);
		list.findViewById(R.id.layout_fav).performClick();
		assertTrue(list.isFinishing());
		follow(ActivityFavorite.class);
	}

	@Test
	public void sendVoteAndExitEntries() {
		ActivityCategory categories = openDrawer();
		categories.findViewById(R.id.layout_send).performClick();
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Uri.fromFile(new File(categories.getApplicationInfo().publicSourceDir)),
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));

		categories.findViewById(R.id.layout_vote).performClick();
		assertEquals(Uri.parse(STORE), started().getData());

		categories.findViewById(R.id.layout_exit).performClick();
		assertTrue(follow(ActivityCategory.class).isFinishing());
	}

	@Test
	public void aboutOpensTheWebsiteAndEmail() {
		start().findViewById(R.id.layout_about).performClick();
		ActivityAbout about = follow(ActivityAbout.class);
		about.findViewById(R.id.layout_url).performClick();
		assertEquals(Uri.parse("http://www.webstudio.example"), started().getData());
		about.findViewById(R.id.layout_email).performClick();
		assertEquals(Intent.ACTION_SEND, started().getAction());
	}

	@Test
	public void voteFallsBackToTheWebWhenNoStoreIsInstalled() {
		ActivityCategory categories = start();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_EDIT, Uri.parse("http://cafebazaar.ir/"));
		shadowOf(categories.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		categories.findViewById(R.id.layout_vote).performClick();
		assertEquals(web.getData(), started().getData());
	}

	@Test
	public void backClosesTheDrawerThenAsksBeforeLeaving() {
		ActivityCategory categories = openDrawer();
		categories.onBackPressed();
		slide(categories);
		assertFalse(categories.mDrawer.isDrawerOpen(Gravity.LEFT));
		assertEquals(null, ShadowDialog.getLatestDialog());

		categories.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.layout_no).performClick();
		assertFalse(exit.isShowing());

		categories.onBackPressed();
		exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.layout_rate).performClick();
		assertEquals(Uri.parse(STORE), started().getData());
		exit.findViewById(R.id.layout_yes).performClick();
		assertTrue(categories.isFinishing());
	}
}
