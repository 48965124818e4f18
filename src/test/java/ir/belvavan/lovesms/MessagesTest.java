package ir.belvavan.lovesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Categories, the message list, its row actions and the favourites. */
public class MessagesTest extends AppTest {

	private void addMessages(String category, int count) {
		for (int i = 1; i <= count; i++)
			G.database.execSQL("INSERT INTO lovesms (sms_category, sms_text, sms_fav) VALUES (?, ?, 0)",
					new Object[] { category, "message " + i });
	}

	private long favourites() {
		return DatabaseUtils.queryNumEntries(G.database, "lovesms", "sms_fav=1");
	}

	private ListView openList(ActivityCategory categories, int button) {
		categories.findViewById(button).performClick();
		return (ListView) follow(ActivitySmsList.class).findViewById(R.id.lstContent);
	}

	@Test
	public void eachCategoryButtonOpensItsTitledList() {
		int[] buttons = { R.id.btn_asheghane, R.id.btn_deltangi, R.id.btn_tanhai, R.id.btn_doosetdaram,
				R.id.btn_ehsasi, R.id.btn_delshekaste, R.id.btn_khas, R.id.btn_sangin, R.id.btn_jodaee,
				R.id.btn_tanz, R.id.btn_sokoot, R.id.btn_naomidi, R.id.btn_bivafai, R.id.btn_sobhbekheir,
				R.id.btn_tavallod };
		String[] ids = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "12", "13", "14", "15", "16", "17" };
		ActivityCategory categories = start();
		for (int i = 0; i < buttons.length; i++) {
			String label = ((Button) categories.findViewById(buttons[i])).getText().toString();
			ListView list = openList(categories, buttons[i]);
			assertEquals(ids[i], ActivitySmsList.cat_id);
			assertEquals(label, CustomTitle.title.getText().toString());
			assertEquals(DatabaseUtils.queryNumEntries(G.database, "lovesms", "sms_category=?",
					new String[] { ids[i] }), list.getAdapter().getCount());
		}
	}

	@Test
	public void listShowsNewestFiftyThenFiftyMoreNearTheEndUntilAllAreShown() {
		ActivityCategory categories = start();
		addMessages("3", 120);
		ListView list = openList(categories, R.id.btn_tanhai);
		assertEquals(50, list.getAdapter().getCount());
		assertEquals("message 120", G.notes.get(0).sms_text);
		list.setSelection(40);
		idle(100);
		assertEquals(50, list.getAdapter().getCount());
		list.setSelection(49);
		idle(100);
		assertEquals(100, list.getAdapter().getCount());
		list.setSelection(99);
		idle(100);
		assertEquals(120, list.getAdapter().getCount());
		assertEquals("message 1", G.notes.get(119).sms_text);
	}

	@Test
	public void rowSendsSharesCopiesAndTogglesFavourite() {
		ActivityCategory categories = start();
		View row = openList(categories, R.id.btn_doosetdaram).getChildAt(0);
		String text = G.notes.get(0).sms_text;

		row.findViewById(R.id.imgMsg).performClick();
		Intent sms = started();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(text, sms.getStringExtra("sms_body"));

		row.findViewById(R.id.imgShare).performClick();
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

		row.findViewById(R.id.imgCopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) G.context.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getText().toString());
		assertEquals(1, ShadowToast.shownToastCount());

		CheckBox favourite = (CheckBox) row.findViewById(R.id.favorite_check);
		favourite.performClick();
		assertEquals(1, favourites());
		favourite.performClick();
		assertEquals(0, favourites());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void favouritesListsTickedMessagesAndUntickingRemovesOne() {
		ActivityCategory categories = start();
		G.database.execSQL("UPDATE lovesms SET sms_fav=1 WHERE sms_category='2'");
		categories.findViewById(R.id.layout_fav).performClick();
		ListView list = (ListView) follow(ActivityFavorite.class).findViewById(R.id.lstContent);
		assertEquals(2, list.getAdapter().getCount());

		CheckBox favourite = (CheckBox) list.getChildAt(0).findViewById(R.id.favorite_check);
		assertTrue(favourite.isChecked());
		favourite.performClick();
		assertFalse(favourite.isChecked());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, favourites());
	}
}
