/*
 * Shows a list of four share channels and sends a tap, by its list position, to SMS, email,
 * Facebook or Twitter helpers in DefaultMethods. Facebook and Twitter first open a dialog holding
 * editable prefilled text and post only when Ok is pressed. The Facebook object given to
 * showShareOptions is captured by the dialog's Ok handler. A new Twitter client is built and
 * stored in a field each time Twitter is chosen.
 */
package com.zalrivex.brokers.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.Twitter.TwitterApp;
import com.zalrivex.brokers.facebook.Facebook;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;
import com.zalrivex.brokers.util.ShareAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareActivity {
	Context context;
	DefaultMethods default_methods;
	GlobalVariable globalVariable;
	ShareAdapter shareAdapter;
	int screenWidth, screenHeight;
	TwitterApp twitter;
	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	String[] items;
	List<Map<String,String>> shareOptionsList = new ArrayList<Map<String, String>>();

	public ShareActivity(Context con)
	{
		context = con;
		// The order here fixes the list positions that the switch in showShareOptions tests.
		// Adding or reordering an entry needs a matching case.
		items=new String[]{"Text","Email","Facebook","Twitter"};
		default_methods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();
	}
	
	@SuppressLint("NewApi")
	public void showShareOptions(final Facebook facebook)
	{
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on create method of share option");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
		
		((Activity) context).setContentView(R.layout.share_activity);
			ListView lv=(ListView)((Activity) context).findViewById(R.id.share_options_list);
			shareAdapter=new ShareAdapter(context);
			// Items are added in array order before the adapter is attached, so list position i
			// shows items[i].
			for(int i  = 0; i < items.length; i++){
				shareAdapter.addItem(items[i]);
			}
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
					// For example, position 2 is "Facebook" and opens the Facebook text dialog.
					// Any position outside 0–3 does nothing.
					switch(position)
					{
					case 0:
						default_methods.sendSms(context);
						break;
					case 1:
						String subject= context.getString(R.string.email_subject);
						String message=context.getString(R.string.email_message);
						default_methods.sendEmail(context, subject, message);
						break;
					case 2:
						setShareTextFromUserToFb(facebook);
						break;
					case 3:
						setShareTextFromUserToTwitter();
						break;
					default:
						break;
					}
				}
			});
			lv.setAdapter(shareAdapter);
	}
	
	protected void setShareTextFromUserToFb(final Facebook facebook){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Share on Facebook"); 
		alert.setMessage("This message will be posted to your wall.");
		// Set an EditText view to get user input 
		final EditText input = new EditText(context);	
		// The message starts as a resource text that the user can edit; whatever the box holds
		// when Ok is pressed is what gets posted.
		input.setText(context.getString(R.string.facebook_share_text));
		alert.setView(input);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			String text = input.getText().toString(); 	
			default_methods.shareOnFacebook(context, facebook, text);
		  }
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    // Canceled.
		  }
		});
		alert.show();
	}
	
	@SuppressLint("NewApi")
	protected void setShareTextFromUserToTwitter(){
		// Turns off all StrictMode thread checks for the calling thread on Gingerbread and later,
		// before the Twitter client is built.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Built before the dialog is shown and kept in the field, so the Ok handler uses this
		// instance. Each new Twitter pick replaces it.
		twitter = new TwitterApp((Activity) context, CONSUMER_KEY,
						CONSUMER_SECRET);
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("Share on Twitter");
			alert.setMessage("This message will be posted to your wall.");
			// Set an EditText view to get user input
			final EditText input = new EditText(context);
			// Prefilled from the same facebook_share_text resource that the Facebook dialog uses.
			input.setText(context.getString(R.string.facebook_share_text));
			alert.setView(input);
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String text = input.getText().toString();
					default_methods.shareOnTwitter(text, context,twitter);
				}
			});
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});
			alert.show();
	}
}
