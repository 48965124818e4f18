/*
 * Binds each StructNote in a list to a row with its text, a favorite checkbox, and send, share and
 * copy buttons. getView reuses recycled rows through a ViewHolder kept in the view's tag, refills
 * it, and plays a 3D rotation unless ActivityFavorite.active is set. The favorite toggle reads the
 * row's sms_fav from G.database and flips it. On the favorites screen it also removes an
 * unfavorited note from the adapter. Everything here relies on G.context, G.inflater, G.database
 * and G.currentActivity being set before the first row is drawn.
 */
package ir.belvavan.lovesms;

import android.content.Intent;
import android.database.Cursor;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AdapterNote extends ArrayAdapter<StructNote> {

	/**
	 * Holds the last sms_fav value read by any row's favorite click; being static, it is shared by
	 * all rows and adapters.
	 */
	public static int favorite ;

	public AdapterNote(ArrayList<StructNote> notes) {
		// Uses the application context from G, so G.onCreate must have run first; the given list
		// is the backing store, so remove() changes it.
		super(G.context, R.layout.adapter_notes, notes);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final StructNote item = getItem(position);

		ViewHolder holder;

		// A null convertView means there is no row to recycle, so one is inflated and given a new
		// holder; otherwise the holder stored in the tag is reused and only its contents change.
		if (convertView == null) {

			convertView = G.inflater.inflate(R.layout.adapter_notes, parent,false);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// fill runs on every bind, including reused rows, so the listeners are attached again for
		// the current item rather than the one the row showed before.
		holder.fill(this, item, position);
		

		// Outside the favorites screen every bind replays the animation, including rows that
		// scroll back into view.
		if (!ActivityFavorite.active)
		{
			Animation anim = new Rotate3dAnimation(45, 0, 200, false, convertView);
			anim.setDuration(800);
			convertView.startAnimation(anim);
		}	
		
		return convertView;
	}



	public static class ViewHolder {
		public TextView txtDescription;
		public ViewGroup layoutRoot;
		public ImageView msg;
		public CheckBox fav;
		public ImageView share;
		public ImageView copy;

		public ViewHolder(View vg) {
			txtDescription = (TextView) vg.findViewById(R.id.txtDescription);

			layoutRoot = (ViewGroup) vg.findViewById(R.id.layoutRoot);
			
			msg = (ImageView) vg.findViewById(R.id.imgMsg);
			fav = (CheckBox) vg.findViewById(R.id.favorite_check);
			share = (ImageView) vg.findViewById(R.id.imgShare);
			copy = (ImageView) vg.findViewById(R.id.imgCopy);
			
			// The checkbox drawable is chosen once, when the holder is created, from
			// ActivityFavorite.active at that moment; recycled rows keep it.
			if(ActivityFavorite.active) fav.setButtonDrawable(R.drawable.smsicon_delete);
			else fav.setButtonDrawable(R.drawable.smsicon_favorite);
		}

		public void fill(final ArrayAdapter<StructNote> adapter, final StructNote item, int position) {

			txtDescription.setText(item.sms_text);
			fav.setChecked(item.done);

			// The root is left unclickable and disabled; only the buttons below get listeners.
			layoutRoot.setClickable(false);
			layoutRoot.setEnabled(false);

			msg.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Opens the messaging app with the text prefilled through sms_body and the
					// mms-sms type; no recipient is set.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", item.sms_text);
					sendIntent.setType("vnd.android-dir/mms-sms");
					G.currentActivity.startActivity(sendIntent);

				}
			});

			fav.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					CheckBox checkbox = (CheckBox) v;
					// The checkbox has already toggled when onClick runs, so item.done takes the
					// new state, but the stored sms_fav decides the database write below.
					item.done = checkbox.isChecked();
					String[] idArgs = new String[] { String.valueOf(item.sms_id) };
					// The loop leaves favorite at the sms_fav of the last row matching this
					// sms_id.
					Cursor c = G.database.rawQuery("SELECT * FROM lovesms WHERE sms_id=?", idArgs);
					while (c.moveToNext())
					{
						favorite = c.getInt(c.getColumnIndex("sms_fav"));
					}
					// Flips the stored flag: 0 becomes 1, any other value becomes 0. Example:
					// sms_fav 1 is set to 0, and inside ActivityFavorite the note then leaves the
					// list.
					if(favorite == 0)
					{
						G.database.execSQL("UPDATE lovesms" + " SET sms_fav=1" + " WHERE sms_id=?", idArgs);
						Toast.makeText(G.context, "\u067e\u06cc\u0627\u0645 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
					}
					else 
					{
						G.database.execSQL("UPDATE lovesms" + " SET sms_fav=0" + " WHERE sms_id=?", idArgs);
						Toast.makeText(G.context, "\u067e\u06cc\u0627\u0645 \u0627\u0632 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u062d\u0630\u0641 \u06af\u0631\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
						// ArrayAdapter.remove drops the item from the backing list and notifies
						// the list so it redraws without that row.
						if(ActivityFavorite.active) adapter.remove(item);
						
					}
					c.close();
				}
			});

			share.setOnClickListener(new View.OnClickListener() {



				@Override
				public void onClick(View v) {
					// A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target
					// app each time.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");

					intent.putExtra(Intent.EXTRA_TEXT, item.sms_text);
					G.currentActivity.startActivity(Intent.createChooser(intent, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0632 \u0637\u0631\u06cc\u0642 :"));

				}
			});

			copy.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings({ "deprecation" })
				@Override
				public void onClick(View v) {
					// The legacy android.text.ClipboardManager is used, hence the deprecation
					// suppression; setText replaces whatever the clipboard held.
					ClipboardManager clipboard = (ClipboardManager) G.context.getSystemService(G.CLIPBOARD_SERVICE);
					clipboard.setText(item.sms_text);

					Toast.makeText(G.context,"\u067e\u06cc\u0627\u0645 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u06a9\u067e\u06cc \u0634\u062f",Toast.LENGTH_LONG).show();
				}
			});
		}
	}	

}
