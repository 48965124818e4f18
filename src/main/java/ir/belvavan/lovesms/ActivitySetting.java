/*
 * Settings screen for keeping the screen on, choosing the text font and choosing the text size.
 * The keep-screen-on choice is stored as "chk" in the "sett" preferences and applied to this
 * window at once. The font dialog stores the chosen asset file name as "default_font" in
 * G.preference and reloads G.defaultFont. The size radio group stores its checked view id in the
 * default preferences and sets G.defaultFontSize. The sample views and the font button are static
 * so the static dialog can retype them; onCreate assigns them before onResume reads them.
 */
package ir.belvavan.lovesms;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class ActivitySetting extends Activity {
	/**
	 * keepScreenOn and shp are also reassigned by the other screens on each resume, so they hold
	 * whatever the last resumed screen read.
	 */
	static boolean keepScreenOn;
	public static SharedPreferences shp;
	private static final String SELECTED_INDEX = "SelectedIndex";
	private RadioGroup radioGroup;
	public static MyTextView small, normal, big;
	public static Button btnFont;

	@Override
	protected void onResume() {
		G.currentActivity = this;
		super.onResume();
		small.setTypeface(G.defaultFont);
		normal.setTypeface(G.defaultFont);
		big.setTypeface(G.defaultFont);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.enter_from_left,R.anim.exit_out_left);
		setContentView(R.layout.setting);
		final CheckBox chb = (CheckBox) findViewById(R.id.chkBR);
		shp = getSharedPreferences("sett", MODE_PRIVATE);
		keepScreenOn = shp.getBoolean("chk", true);
		chb.setChecked(keepScreenOn);
		chb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CheckBox checkbox = (CheckBox) view;
				// keepScreenOn takes the new state, and the same value is committed under "chk"
				// before the window flag changes, so other screens pick it up on their next
				// resume.
				keepScreenOn = checkbox.isChecked();
				Editor shpE = shp.edit();
				shpE.putBoolean("chk", chb.isChecked());
				shpE.commit();
				if (keepScreenOn) {
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
		// Applies the saved state when the screen opens, before any click.
		if (keepScreenOn) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		small = (MyTextView) findViewById(R.id.small);
		normal = (MyTextView) findViewById(R.id.normal);
		big = (MyTextView) findViewById(R.id.big);
		
		btnFont = (Button) findViewById(R.id.btn_select_font);
		btnFont.setTypeface(G.defaultFont);
		btnFont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectFontDialog();
			}							
		});
		
		radioGroup = (RadioGroup) findViewById(R.id.RadioSizeGroup);
		radioGroup.setOnCheckedChangeListener(checkedChangedListener);

		// The saved id is looked up inside the group. With nothing saved, the default -1 finds no
		// view, no button is checked and G.defaultFontSize keeps its value. Otherwise setChecked
		// fires checkedChangedListener, which is already attached, so the size is set again and
		// the id is saved again.
		RadioButton rbtn = (RadioButton) radioGroup
				.findViewById(getSelectedValue());

		if (rbtn != null)
			rbtn.setChecked(true);
		
	}

	
	
	public static void showSelectFontDialog() {
		  final Dialog dialog = new Dialog(G.currentActivity);
		  dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);      
		    dialog.setContentView(R.layout.dialog_font);
		    ArrayList<RadioButton> radioBtns = new ArrayList<RadioButton>();
		    radioBtns.add((RadioButton) dialog.findViewById(R.id.radioFontYekan));
		    radioBtns.add((RadioButton) dialog.findViewById(R.id.radioFontKoodak));
		    radioBtns.add((RadioButton) dialog.findViewById(R.id.radioFontMitra));
		    radioBtns.add((RadioButton) dialog.findViewById(R.id.radioFontDroidNaskh));
		 	    
		    // Each option's tag is its font file name under the assets "fonts/" folder. The font
		    // is loaded to preview the option, and the tag is compared with G.defaultFontName to
		    // check the current choice.
		    for (final RadioButton radio : radioBtns) {
		    	Typeface tff = Typeface.createFromAsset(G.context.getAssets(), "fonts/"+ radio.getTag());
	         	radio.setTypeface(tff);
	         	if(radio.getTag().equals(G.defaultFontName)){
	         		radio.setChecked(true);
	         	}
	         	radio.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					   	// The tag is saved and G.defaultFont is rebuilt, then the sample views and
					   	// the button are retyped so the preview matches the choice. The static
					   	// views are those of the most recently created settings screen.
					   	G.defaultFontName =(String) radio.getTag();
	          			SharedPreferences.Editor editor = G.preference.edit();
	          			editor.putString("default_font", G.defaultFontName);
	          			editor.commit();
	          			G.defaultFont = Typeface.createFromAsset(G.context.getAssets(),"fonts/" + G.defaultFontName);
	          			small.setTypeface(G.defaultFont);
	          			normal.setTypeface(G.defaultFont);
	          			big.setTypeface(G.defaultFont);
	          			btnFont.setTypeface(G.defaultFont);
	          			dialog.dismiss();
					}
				});
		    }
		    
		    dialog.show();
		}
	
	
	private RadioGroup.OnCheckedChangeListener checkedChangedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			saveSelectedIndex(checkedId);
			
			// The small size depends on the font: 15 with DroidNaskh.ttf and 14 otherwise. Medium
			// is 18 and large is 24. The size is fixed when a button becomes checked, so choosing
			// a font later leaves the small size as it was.
			switch (checkedId) {
			case R.id.radio0:
				if("DroidNaskh.ttf".equals(G.defaultFontName)) {
					G.defaultFontSize = 15;
				}
				else {
					G.defaultFontSize = 14;
				}
				break;

			case R.id.radio1:
				G.defaultFontSize = 18;
				break;

			case R.id.radio2:
				G.defaultFontSize = 24;
				break;
			}
		}

	};
	
	private int getSelectedValue() {
		return PreferenceManager.getDefaultSharedPreferences(this).getInt(
				SELECTED_INDEX, -1);
	}

	private void saveSelectedIndex(int value) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putInt(SELECTED_INDEX, value);
		editor.commit();
	}

	/**
	 * The reverse slide runs after the default back handling has finished the screen.
	 */
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.enter_from_right,R.anim.exit_out_right);	
		}
	
}
