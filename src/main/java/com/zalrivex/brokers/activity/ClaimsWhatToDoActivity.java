/*
 * Shows the claims guidance page from a local HTML asset in a WebView and routes link taps from
 * it. Tapped tel: links open the dialer, mailto: links open an email chooser, and keystaff: links
 * show the key staff screen. Other links that have a host go either to the claims and photos
 * screen or to an external viewer. Each route swaps the content of the same host Activity, so the
 * back button is looked up and rewired after every swap.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TabHost;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;

public class ClaimsWhatToDoActivity {
	
	Context context;
	GlobalVariable globalVariable;
	int screenWidth, screenHeight;
	TabHost tabHost;
	WebView web_view;
	ClaimsAndPhotosActivity claimsAndPhotosActivity;
	Button back_button;
	/**
	 * to is the fixed recipient for mailto links; the address written in the tapped link is never
	 * read.
	 */
	String information_fileName, to="claims@broker.example";
	int webView_fontSize;
	
	public ClaimsWhatToDoActivity(Context con) {
		
		context=con;
		globalVariable = (GlobalVariable) context.getApplicationContext();
		// The parent is cast to TabActivity, so construction only works for an Activity hosted
		// inside a tab.
		tabHost = ((TabActivity)((Activity)context).getParent()).getTabHost();
	}
	
	public void showWhatToDo(){
		
		BitmapUtils bitmapUtils = new BitmapUtils();

		bitmapUtils.updateLogFile("claims what to do ");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();

		bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
		((Activity)context).setContentView(R.layout.claims_what_to_do_activity);
		
		// Same font rule as the claims and photos screen: two exact sizes are fixed, and any other
		// size converts the dimension resource to dp.
		if(screenWidth == 540 && screenHeight == 960){
			webView_fontSize =18;
		}
		else if(screenWidth == 400 && screenHeight == 800){
			webView_fontSize =15;
		}
		else {
			webView_fontSize = (int) (context.getResources().getDimension(R.dimen.claims_heding_textSize) / context.getResources().getDisplayMetrics().density);	
		}

		web_view = (WebView) ((Activity)context).findViewById(R.id.webView2);
		information_fileName = context.getResources().getString(R.string.claims_what_to_do_file_name);
		web_view.loadUrl("file:///android_asset/"+information_fileName);
		web_view.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = web_view.getSettings();

		webSettings.setDefaultFontSize(webView_fontSize);

		web_view.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url){

				// Stays false only when a URL matches none of the branches below, which lets the
				// WebView load that URL itself.
				boolean return_screen = false;

				// ACTION_DIAL only fills in the number; the user still places the call.
				if(url.startsWith("tel:")){
					System.out.println("3");
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url)); 
					context.startActivity(intent);
					return_screen = true;
				}

				else if(url.startsWith("mailto:")){

					System.out.println("3");

					// The intent carries to as the recipient, ignoring the tapped link's address,
					// and the chooser lets the user pick an email app.
					Intent gmail_intent = new Intent(android.content.Intent.ACTION_SEND);
					gmail_intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
					gmail_intent.setType("message/rfc822");
					context.startActivity(Intent.createChooser(gmail_intent, "Select your Email Provider :"));

					return_screen = true;
				}

				else if(url.startsWith("keystaff:")){

					// The key staff screen replaces this content, so the back button must be
					// looked up again from the new layout.
					KeyStaffActivity keyStaffActivity = new KeyStaffActivity(context);
					keyStaffActivity.showKeyStaffActivity("keystaff");                

					//KEY STAFF BACK FROM HERE **********************************************
					back_button = (Button)((Activity)context).findViewById(R.id.back_button);
					back_button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Rebuilding this screen installs the default back listener; the inner
							// listener then replaces it so back goes to the main layout.
							showWhatToDo();                       
							back_button = (Button)((Activity)context).findViewById(R.id.back_button);
							back_button.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									((Activity)context).setContentView(R.layout.m);
								}
							});                     
						}
					});

					return_screen = true;                
				} 

				else if(Uri.parse(url).getHost()!=null) {			  
					System.out.println("1");
					if(Uri.parse(url).getHost().equals(""))
					{
						System.out.println("2");
						if(url.startsWith("tel:")){
							System.out.println("3");
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url)); 
							context.startActivity(intent);
						}else if(url.startsWith("mailto:")){

							System.out.println("3");

							Intent gmail_intent = new Intent(android.content.Intent.ACTION_SEND);
							gmail_intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
							gmail_intent.setType("message/rfc822");
							context.startActivity(Intent.createChooser(gmail_intent, "Select your Email Provider :"));

							return_screen = true;
						}else if(url.startsWith("keystaff:")){

							KeyStaffActivity keyStaffActivity = new KeyStaffActivity(context);
							keyStaffActivity.showKeyStaffActivity("keystaff");                

							//KEY STAFF BACK FROM HERE **********************************************
							back_button = (Button)((Activity)context).findViewById(R.id.back_button);
							back_button.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									showWhatToDo();                       
									back_button = (Button)((Activity)context).findViewById(R.id.back_button);
									back_button.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											((Activity)context).setContentView(R.layout.m);
										}
									});                     
								}
							});

							return_screen = true;
						}else{

							System.out.println("4");
							// Opened with page "whattodo", but the listener installed next
							// replaces that screen's own back handling and rebuilds this screen
							// instead.
							claimsAndPhotosActivity  = new ClaimsAndPhotosActivity(context);
							claimsAndPhotosActivity.showClaimsAndPhotos("whattodo");

							back_button = (Button) ((Activity)context).findViewById(R.id.back_button);
							back_button.setOnClickListener(new View.OnClickListener() {  

								@Override
								public void onClick(View v) {

									showWhatToDo();

									back_button = (Button) ((Activity)context).findViewById(R.id.back_button);
									back_button.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											((Activity)context).setContentView(R.layout.m);
										}
									});
								}
							});
						}
						return_screen = true;
					}
					else{
						// A non-empty host is handed to the system with ACTION_VIEW, so a web
						// address opens outside the app.
						Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						context.startActivity(marketIntent);
						return_screen = true;
					}
				}		
				return return_screen;
			}
		});

		// Default back for this screen shows the main layout m; link branches above replace it
		// after they swap screens.
		back_button = (Button) ((Activity)context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((Activity)context).setContentView(R.layout.m);
			}
		});   	
	}	
}
