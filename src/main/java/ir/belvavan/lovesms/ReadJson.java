/*
 * Downloads a JSON array of messages on a background thread and adds to the lovesms table each one
 * whose text is not stored yet. ReadFromServer starts the thread and returns at once, so callers
 * cannot tell when the import has finished.
 */
package ir.belvavan.lovesms;

import android.app.ProgressDialog;
import android.database.Cursor;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadJson {
	
	
	static ProgressDialog update_dialog;
	
	
	
	
	public static void ReadFromServer() {
		
		Thread newthread = new Thread(new Runnable() {

			public void run() {

				// parameters
				String url = "http://sms-service.example/sms/service.php";
				ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("action", "read"));

				// fetch the message list from the server
				String jsonString = Webservice.readUrl(url, param);

				try {

					// A null reply is skipped without any message, so nothing is imported.
					if (jsonString != null) {

						// The reply must be a top-level array, and each entry needs all three
						// keys; any parse error jumps to the catch below and drops the remaining
						// entries, while rows already inserted stay.
						JSONArray jarray = new JSONArray(jsonString);
						
						for (int i = 0; i < jarray.length(); i++) {

							
							JSONObject jobj = jarray.getJSONObject(i);
							
							
							String sms_category = jobj.getString("sms_category");
							String sms_text = jobj.getString("sms_text");
							int sms_fav = jobj.getInt("sms_fav");
							
													

							// insert only messages not already stored
							Cursor cur = G.database.rawQuery(
									"SELECT * FROM lovesms WHERE sms_text=? ",
									new String[] { sms_text });
							// Duplicates are matched on exact text alone, so an existing message
							// with another category or favourite value is not updated; two entries
							// with the same text in one reply give one row.
							if (!cur.moveToFirst()) {

								G.database.execSQL("INSERT INTO lovesms (sms_category,sms_text ,sms_fav) VALUES(?,?,?)",
										new Object[] { sms_category, sms_text, String.valueOf(sms_fav) });
							}
							cur.close();
						}
	

					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
		newthread.start();
		
		

	}
	
	
	
	

}
