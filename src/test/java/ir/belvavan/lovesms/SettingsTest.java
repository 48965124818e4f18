package ir.belvavan.lovesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, opened from the drawer. */
public class SettingsTest extends AppTest {

	private ActivitySetting openSettings(ActivityEnhanced screen) {
		screen.findViewById(R.id.layout_setting).performClick();
		return follow(ActivitySetting.class);
	}

	private static boolean keepsScreenOn(Activity screen) {
		return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void keepScreenOnIsSavedAndAppliedByTheOtherScreens() {
		ActivityCategory categories = start();
		assertTrue(keepsScreenOn(categories));
		ActivitySetting settings = openSettings(categories);
		CheckBox keepOn = (CheckBox) settings.findViewById(R.id.chkBR);
		assertTrue(keepOn.isChecked());
		keepOn.performClick();
		assertFalse(keepsScreenOn(settings));
		categories.findViewById(R.id.btn_asheghane).performClick();
		assertFalse(keepsScreenOn(follow(ActivitySmsList.class)));
		keepOn.performClick();
		assertTrue(keepsScreenOn(settings));
	}

	@Test
	public void sizeChoiceSizesMessagesAndIsTickedAgain() {
		ActivityCategory categories = start();
		ActivitySetting settings = openSettings(categories);
		settings.findViewById(R.id.radio2).performClick();
		assertEquals(24, G.defaultFontSize);
		settings.onBackPressed();
		categories.findViewById(R.id.btn_asheghane).performClick();
		ActivitySmsList list = follow(ActivitySmsList.class);
		TextView text = (TextView) list.findViewById(R.id.lstContent).findViewById(R.id.txtDescription);
		assertEquals(24f, text.getTextSize(), 0.01f);

		settings = openSettings(list);
		assertTrue(((RadioButton) settings.findViewById(R.id.radio2)).isChecked());
		settings.findViewById(R.id.radio0).performClick();
		assertEquals(15, G.defaultFontSize);
	}

	@Test
	public void pickedFontIsSavedAppliedAndLoadedAtTheNextStart() {
		ActivitySetting settings = openSettings(start());
		Typeface before = G.defaultFont;
		settings.findViewById(R.id.btn_select_font).performClick();
		Dialog fonts = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) fonts.findViewById(R.id.radioFontDroidNaskh)).isChecked());
		fonts.findViewById(R.id.radioFontYekan).performClick();
		assertFalse(fonts.isShowing());
		assertEquals("Yekan.ttf", G.preference.getString("default_font", null));
		assertNotSame(before, G.defaultFont);
		assertEquals(G.defaultFont, ActivitySetting.small.getTypeface());

		settings.findViewById(R.id.radio0).performClick();
		assertEquals(14, G.defaultFontSize);

		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("Yekan.ttf", G.defaultFontName);
		assertEquals(14, G.defaultFontSize);
	}
}
