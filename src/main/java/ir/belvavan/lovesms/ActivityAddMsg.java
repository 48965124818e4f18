/*
 * Lets the user write a new message for one category and submit it to a server for approval. The
 * category id arrives as the "CATEGORY" string extra, and onCreate maps it to a title and wires
 * Save and Cancel. Save checks connectivity and non-empty text, then runs insert() on a worker
 * thread. insert() posts the fields as a UTF-8 form, reads the reply, and hands the parsing and
 * the toast to G.HANDLER. The fields cat_id, msg_text, code, is, result and line carry state
 * between the click handler, insert() and the posted runnables.
 */
package ir.belvavan.lovesms;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ActivityAddMsg extends Activity
{
	/**
	 * Numeric form of cat_id, used only to choose the category title.
	 */
	public int cat_number; 
	public String cat_id,msg_text;
	public int msg_length;
	/**
	 * Reply code from the server. It starts at 0 and is written only when a reply parses, so it
	 * can still hold the value from an earlier attempt.
	 */
	int code;
	/**
	 * Shared between insert()'s request step and its read step, which is why these are fields and
	 * not locals.
	 */
	InputStream is=null;
    String result = null;
    String line = null;
	@Override
	protected void onResume() {
		G.currentActivity=this;
		super.onResume();
		 // Reloaded on each resume, so the keep-screen-on choice from the settings screen applies
		 // here too.
		 ActivitySetting.shp=getSharedPreferences("sett", MODE_PRIVATE);
		 ActivitySetting.keepScreenOn=ActivitySetting.shp.getBoolean("chk", true);
		if(ActivitySetting.keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_out_left);
        setContentView(R.layout.addmsg);
		// CustomTitle's views are static and shared across screens, so each screen sets its own
		// title and chooses which title buttons to show.
		CustomTitle.title.setText("ایجاد پیام جدید");
        
        
        // The drawer and add-message buttons are hidden here because this screen has no drawer and
        // is itself the add-message screen.
        CustomTitle.drawer.setVisibility(View.GONE);
        CustomTitle.addmsg.setVisibility(View.GONE);
        TextView desc=(TextView)findViewById(R.id.desc);
        final TextView cat_title=(TextView)findViewById(R.id.txt_cat_title);
        desc.setText("پیام شما پس از تایید توسط مدیر، در برنامه قرار می گیرد. با سپاس فراوان...");
        final EditText msg=(EditText)findViewById(R.id.edt_msg);
        Button save=(Button)findViewById(R.id.btn_save);
        Button cancel=(Button)findViewById(R.id.btn_cancel);
        
        save.setTypeface(G.defaultFont);
        save.setTextSize(G.defaultFontSize);
        cancel.setTypeface(G.defaultFont);
        cancel.setTextSize(G.defaultFontSize);
        desc.setTypeface(G.defaultFont);
        desc.setTextSize(G.defaultFontSize);
        msg.setTypeface(G.defaultFont);
        msg.setTextSize(G.defaultFontSize);
        
        Bundle extras = getIntent().getExtras();
 	      if(extras !=null)
        {
           if(extras.containsKey("CATEGORY"))
            { 
	         
        	   cat_id= extras.getString("CATEGORY");
        	   
        	   // Throws NumberFormatException if the extra is not a whole number.
        	   cat_number=Integer.parseInt(cat_id);
        	   // Ids 10 and 11 have no title of their own, and any unlisted id falls to the last
        	   // branch. For example, the "17" sent by ActivityCategory's birthday button reaches
        	   // the final else.
        	   if(cat_number==1)
		         	cat_title.setText("عاشقانه");
		         else if(cat_number==2)
		         	cat_title.setText("دلتنگی");
		         else if(cat_number==3)
		         	cat_title.setText("تنهایی");
		         else if(cat_number==4)
		         	cat_title.setText("دوستت دارم");
		         else if(cat_number==5)
		         	cat_title.setText("احساسی و عاطفی");
		         else if(cat_number==6)
		         	cat_title.setText("دل شکسته");
		         else if(cat_number==7)
		         	cat_title.setText("خاص و جالب");
		         else if(cat_number==8)
		         	cat_title.setText("سنگین و تیکه دار");
		         else if(cat_number==9)
		         	cat_title.setText("جدایی و دوری");
		         else if(cat_number==12)
		         	cat_title.setText("طنـز");
		         else if(cat_number==13)
		         	cat_title.setText("سکوت");
		         else if(cat_number==14)
		         	cat_title.setText("ناامیدی");
		         else if(cat_number==15)
		         	cat_title.setText("بی وفایی");
		         else if(cat_number==16)
		         	cat_title.setText("صبح بخیر");
		         else
		         	cat_title.setText("تبریک تولد");
	       
           // Save and Cancel get listeners only inside this branch, so when the CATEGORY extra is
           // missing, both buttons do nothing.
           save.setOnClickListener(new OnClickListener() {
        	   
     			public void onClick(View arg0) {
     				
     				msg_text=msg.getText().toString();
     				// getActiveNetworkInfo returns null when no network is active, so the null
     				// check must come before isConnectedOrConnecting.
     				ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
             		NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
             		if (netInfo != null && netInfo.isConnectedOrConnecting())
             		{
             			// The text is not trimmed, so a message of only spaces passes this check
             			// and is sent.
             			if(!msg_text.equals(""))
            				 { 
             		 		 // insert() runs on a worker thread and posts its toast to the UI
             		 		 // thread; the check is posted after it, so code is already set when
             		 		 // it is checked. The screen closes only when the server answered 1.
             		 		 new Thread(new Runnable() {
             		 		  public void run() {
             		 		   insert();
             		 		   G.HANDLER.post(new Runnable() {
             		 		    public void run() {
             		 		     if(code==1)
             		 		     {
             		 		    	 finish();
             		 		    	 // Called right after finish() so the closing screen plays the
             		 		    	 // right-slide animation instead of the default one.
             		 		    	 overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
             		 		     }
             		 		    }
             		 		   });
             		 		  }
             		 		 }).start();
            				 }
            						
            			else
            				Toast.makeText(G.context, "متن پیام نمی تواند خالی باشد!", Toast.LENGTH_SHORT).show();

             		}
             		else
             		 	Toast.makeText(G.context, "لطفا اتصال به اینترنت خود را بررسی کنید", Toast.LENGTH_LONG).show();
             		    
             }
           });
       
           cancel.setOnClickListener(new OnClickListener() {
			
        			public void onClick(View arg0) {
        				
        				 finish();
        				 overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
        		
        			}
           });
        }
        }
    }
	
	// Posts the message to the server and shows a toast for the returned code
	public void insert()
	{ 
		 // The server reads these two form fields by name, so renaming either key breaks the
		 // insert.
		 ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		     nameValuePairs.add(new BasicNameValuePair("sms_category",cat_id));
		     nameValuePairs.add(new BasicNameValuePair("sms_text", msg_text));
		
	     HttpClient httpclient = new DefaultHttpClient();
	     try
	     {
	    	 HttpPost httppost = new HttpPost("http://webstudio.example/sms/insertsms.php");
	    	 // UTF-8 encoding keeps non-Latin message text intact in the form body.
	    	 httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
	    	 // execute blocks until the server answers, which is why insert() runs on a worker
	    	 // thread and not the UI thread.
	    	 HttpResponse response = httpclient.execute(httppost); 
	    	 HttpEntity entity = response.getEntity();
	    	 is = entity.getContent();
	    	
	    	     }catch(Exception e){}
	    
	 try 
	 {
		 // The 8 is the reader's buffer size in characters.
		 BufferedReader reader = new BufferedReader
		         (new InputStreamReader(is,"UTF-8"),8);
		 StringBuilder sb = new StringBuilder();
		 // Each line is rejoined with "\n", so result ends with a newline. JSONObject skips that
		 // trailing whitespace when parsing.
		 while ((line = reader.readLine()) != null) 
		 {
			 sb.append(line + "\n");
		 }
		 is.close();
		 result = sb.toString();
	 } catch (Exception e) {}
	 finally
	 {
		 HelperIO.closeStream(is);
		 // Releases the connections held by this client, which is created anew for every insert()
		 // call.
		 httpclient.getConnectionManager().shutdown();
	 }
	        
	 // insert() runs on a worker thread; the toast is shown on the UI thread.
	 G.HANDLER.post(new Runnable() {
	  public void run() {
	      try 
	      {
	    	 // The reply must be a JSON object with an integer "code". If result is null or not
	    	 // valid JSON, the failure toast is shown and code is left unchanged.
	    	 JSONObject json_data = new JSONObject(result);
	          // getInt throws when "code" is absent or not a number, and the catch below then
	          // shows the failure toast.
	          code=(json_data.getInt("code"));
	          	if(code==1)
	          		Toast.makeText(G.context, "پیام شما ارسال شد، پس از تایید منتشر خواهد شد", Toast.LENGTH_LONG).show();
		        else
		        	Toast.makeText(G.context, "متاسفانه پیام شما ارسال نشد، لطفا دوباره سعی کنید!", Toast.LENGTH_LONG).show();
	         } catch (Exception e) {
	        	 Toast.makeText(G.context, "متاسفانه پیام شما ارسال نشد، لطفا دوباره سعی کنید!", Toast.LENGTH_LONG).show();
	         }
	  }
	 });
	       
		     
	}
/**
 * Plays the same right-slide exit as Cancel when the user leaves with the Back key.
 */
public void onBackPressed()
{
	super.onBackPressed();
	overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
}
}
