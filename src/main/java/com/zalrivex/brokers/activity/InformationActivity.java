/*
 * Shows a full-screen information page: an HTML file from the app's assets, named by a string
 * resource, in a transparent WebView whose default font size depends on the screen resolution. Any
 * link tapped in the page is handed to an external app instead of loading in the WebView.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;

/**
 * This activity is used to show the information page loaded from an HTML
 * file in the app's assets
 */
public class InformationActivity extends Activity {

	String information_fileName;
	String html_data;
	WebView web_view;
	int screenHeight, screenWidth;
	GlobalVariable globalVariable;
	int webView_fontSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BitmapUtils bitmapUtils=new BitmapUtils();
		bitmapUtils.updateLogFile("on create method of information activity");
		super.onCreate(savedInstanceState);
		// Requesting no title must happen before setContentView; Android throws if a window
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		globalVariable = (GlobalVariable) getApplicationContext();
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		 bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
		setContentView(R.layout.information_activity);
		if (screenWidth == 540 && screenHeight == 960) {
			System.out.println("going in if");

		} else {
			if (screenWidth == 400 && screenHeight == 800) {

			} else {
				System.out.println("going in else");
				setContentView(R.layout.information_activity);

			}
		}

		// Pick the web view font size for the screen
		if (screenWidth == 540 && screenHeight == 960) {
			// Font size is 18 on 540x960 and 15 on 400x800. Otherwise it is the claims heading
			// dimension in pixels divided by density and truncated to an int; for example, 32px at
			// density 2.0 gives 16.
			webView_fontSize = 18;

		} else {
			if (screenWidth == 400 && screenHeight == 800) {
				webView_fontSize = 15;

			} else {
				webView_fontSize = (int) (getResources().getDimension(R.dimen.claims_heding_textSize) / getResources()
								.getDisplayMetrics().density);

			}
		}

		web_view = (WebView) this.findViewById(R.id.webView1);

		// Load static HTML from asset folder

		information_fileName = getResources().getString(R.string.information_file_name);
		web_view.loadUrl("file:///android_asset/" + information_fileName);

		// set the background transparent
		web_view.setBackgroundColor(Color.TRANSPARENT);
		// set the font_size of the webView
		final WebSettings webSettings = web_view.getSettings();
		// The default font size only affects text that the page's HTML does not size itself.
		webSettings.setDefaultFontSize(this.webView_fontSize);

		// Returning true after starting ACTION_VIEW keeps the WebView on the information page for
		// every link, whatever its scheme. A URL that no installed app can open makes
		// startActivity throw ActivityNotFoundException.
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Open links in the device's browser
				Intent market_intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(market_intent);
				return true;
			}
		});

	}

}
