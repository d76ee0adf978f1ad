/*
 * Builds a directory screen inside the host Activity: a filterable list of sections whose row
 * clicks open a key staff, after-hours, insurer or O'Brien Glass screen. The constructor fixes the
 * list entries. showDirectory must run before the other screens because it stores the screen size
 * they use to pick layouts and web view font sizes. Each sub-screen rebinds the back button of the
 * now-current layout so that it rebuilds the directory by calling showDirectory again, while the
 * directory's own back button switches to the R.layout.m layout.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;

import java.util.ArrayList;

public class DirectoryActivity {

	GlobalVariable globalVariable;
	/**
	 * Screen size is read in showDirectory and reused by the click handler and showOBrienView;
	 * webView_fontSize holds the size chosen by whichever web screen was opened last.
	 */
	int webView_fontSize, screenWidth, screenHeight;
	Button back_button;
	Context context;
	WebView after_hours_webView;
	/**
	 * Entry order matters: the click handler identifies sections by comparing a row's text with
	 * items.get(0), (1) and (2), and the optional O'Brien entry is always last, at index 3.
	 */
	ArrayList<String> items = new ArrayList<String>();
	int textlength;
	EditText searchItemEditText;
	DefaultMethods defaultMethods;
	TabHost tabHost;
	Button oriel_button;

	// Constructor
	public DirectoryActivity(Context con) {
		this.context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();
		items.add("Key Staff");
		items.add("After Hours Contacts");
		items.add("Insurers Assist Numbers");
		// The O'Brien entry is added only when the global flag equals "Yes" exactly, and the click
		// handler checks the same flag before opening that screen.
		if (globalVariable.obrien_value.equals("Yes")) {
			items.add("O'Brien Glass");
		}
		// The context must be an Activity whose parent is a TabActivity; otherwise a cast throws
		// ClassCastException, or a null parent makes the call throw NullPointerException.
		tabHost = ((TabActivity) ((Activity) context)
				.getParent()).getTabHost();
		
	}

	/**
	 * This method is used to show all the options that are available as list
	 * and has an edittext to filter the available list
	 */
	public void showDirectory() {

	    BitmapUtils bitmapUtils=new BitmapUtils();
	    bitmapUtils.updateLogFile("in directory ");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		 bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);

		((Activity) context).setContentView(R.layout.directory_activity);

		// Set up touch listener for non-text box views to hide keyboard.
		defaultMethods.setupUI(((Activity) context).findViewById(R.id.parentLayout), (Activity) context);

		ArrayAdapter<String> adapter;

		// Two exact resolutions, 540x960 and 400x800, get their own row layouts, and every other
		// size uses the default row. Each layout must hold a view with id item_directory, which
		// the click handler reads as a Button.
		if (screenWidth == 540 && screenHeight == 960) {
			adapter = new ArrayAdapter<String>(context,
					R.layout.single_item_directory_ascend,
					R.id.item_directory, items);
		} else {
			if (screenWidth == 400 && screenHeight == 800) {
				adapter = new ArrayAdapter<String>(context,
						R.layout.single_item_directory_bravo,
						R.id.item_directory, items);
			} else {
				adapter = new ArrayAdapter<String>(context,
						R.layout.single_item_directory, R.id.item_directory,
						items);
			}
		}

		final ListView lv = (ListView) ((Activity) context)
				.findViewById(R.id.directory_options_list);

		searchItemEditText = (EditText) ((Activity) context)
				.findViewById(R.id.search_editText);

		// A final copy, so the anonymous TextWatcher can reuse the adapter chosen above.
		final ArrayAdapter<String> currentAdapter = adapter;

		searchItemEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textlength = searchItemEditText.getText().length();
				ArrayList<String> arraycliSort = new ArrayList<String>();
				arraycliSort.clear();

				for (int i = 0; i < items.size(); i++) {
					if (textlength <= items.get(i).length()) {
						if (searchItemEditText
								.getText()
								.toString()
								.contains(
										searchItemEditText.getText().toString()
												.toLowerCase().trim())) {
							arraycliSort.add(items.get(i));
						}
					}
				}
				// Re-attaches the same adapter on each edit. The narrowing of the shown rows comes
				// from the adapter's filter in afterTextChanged, which runs after this method.
				lv.setAdapter(currentAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				((Filterable) lv.getAdapter()).getFilter().filter(s);
			}
		});

		lv.setItemsCanFocus(false);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				System.out.println("position : " + position);

				Button listButton = (Button) v
						.findViewById(R.id.item_directory);
				// Sections are matched by the row's text rather than by position, because once the
				// list is filtered a row's position no longer equals its index in items.
				String itemText = listButton.getText().toString();
				System.out.println("itemText : " + itemText);

				if (itemText.equals(items.get(0))) {
					KeyStaffActivity keyStaffActivity = new KeyStaffActivity(
							context);

					System.out.println("keyStaffActivity : "+keyStaffActivity);
					
					keyStaffActivity.showKeyStaffActivity("directory");

					// The back button is looked up after showKeyStaffActivity returns, so it is
					// found in whichever layout is current then, and it is rebound to rebuild the
					// directory.
					back_button = (Button) ((Activity) context)
							.findViewById(R.id.back_button);
					back_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDirectory();
						}
					});
				}

				else if (itemText.equals(items.get(1))) {

					((Activity) context).setContentView(R.layout.after_hours_contact);
					
					// Font size is 18 on 540x960 and 15 on 400x800. Otherwise it is the claims
					// heading dimension converted from pixels to dp and truncated; for example,
					// 27px at density 1.5 gives 18.
					if (screenWidth == 540 && screenHeight == 960) {
						webView_fontSize = 18;
					} else {
						if (screenWidth == 400 && screenHeight == 800) {
							webView_fontSize = 15;
						} else {
							webView_fontSize = (int) (context.getResources().getDimension(R.dimen.claims_heding_textSize) / context.getResources()
											.getDisplayMetrics().density);
						}
					}
					
					after_hours_webView = (WebView) ((Activity) context)
							.findViewById(R.id.after_hours_webView);
					after_hours_webView.setBackgroundColor(Color.TRANSPARENT);
					after_hours_webView.getSettings();
					WebSettings settings = after_hours_webView.getSettings();
					        settings.setDefaultFontSize(webView_fontSize);
					System.out.println("set the font size");
					settings.setDefaultTextEncodingName("utf-8");
					// The after-hours content is HTML text held by GlobalVariable, loaded with a
					// null base URL and UTF-8 encoding rather than from a file.
					after_hours_webView.loadDataWithBaseURL(null,globalVariable.getClaimsInstructions(), "text/html", "utf-8", null);
					

					// tel: URLs open the dialer with the number filled in, and URLs with a
					// non-empty host go to an external app through ACTION_VIEW. A URL whose host
					// is null returns false, so the WebView loads it itself. With an empty host no
					// intent starts, and the load is still reported as handled.
					after_hours_webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							
							System.out.println("set the telephone");

							if (url.startsWith("tel:")) {
								System.out.println("clicking on telephone number");
								Intent intent = new Intent(
										Intent.ACTION_DIAL, Uri.parse(url));
								context.startActivity(intent);
							}

							else {
								if (Uri.parse(url).getHost() != null) {
									
									System.out.println("1");
									if(Uri.parse(url).getHost().equals("")){
										System.out.println("2");
										if (url.startsWith("tel:")) {
											
											System.out.println("clicking on telephone number next");
											
											Intent intent = new Intent(
													Intent.ACTION_DIAL, Uri.parse(url));
											context.startActivity(intent);
										}
									} //Open links using the device's browser
									else {
										System.out.println("clicking on mail");
										Intent market_intent = new Intent(
												Intent.ACTION_VIEW, Uri.parse(url));
										context.startActivity(market_intent);
									}
								} else {
									// No host: let the WebView handle it
									return false;
								}

							}
							return true; // Return true to mean we handled it, return false
							        // to mean that the WebView should handle it
							}
					});

					back_button = (Button) ((Activity) context).findViewById(R.id.back_button);
					back_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDirectory();
						}
					});
				}

				else if (itemText.equals(items.get(2))) {
					InsurerAssistActivity insurerAssistActivity=new InsurerAssistActivity(context);
					insurerAssistActivity.showInsurersList();
					
					back_button = (Button) ((Activity) context).findViewById(R.id.back_button);
					back_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDirectory();
						}
					});
				}

				else if (globalVariable.obrien_value.equals("Yes")) {
					showOBrienView();
				}
			}
		});

		// The adapter is attached after the listeners are set. Each call of showDirectory builds a
		// new adapter over the same items list.
		lv.setAdapter(adapter);

		// On the directory itself, back replaces the content with R.layout.m and binds no
		// listeners to it.
		back_button = (Button) ((Activity) context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).setContentView(R.layout.m);

			}
		});
	}

	/**
	 * Needs screenWidth and screenHeight from an earlier showDirectory call; if they are still 0,
	 * the default layout and the dimension-based font size are used. Each size branch picks a
	 * matching layout as well as the font size.
	 */
	protected void showOBrienView() {
		if (screenWidth == 540 && screenHeight == 960) {
			// Set layout and web view font size for the screen
			((Activity) context).setContentView(R.layout.obrien_glass_ascend);

			this.webView_fontSize = 18;

		} else {
			if (screenWidth == 400 && screenHeight == 800) {
				// Set layout and web view font size for the screen
				((Activity) context)
						.setContentView(R.layout.obrien_glass_bravo);

				this.webView_fontSize = 15;

			} else {
				// Set layout for the other screens, font size from dimension resource
				((Activity) context).setContentView(R.layout.obrien_glass);

				this.webView_fontSize = (int) (context.getResources().getDimension(R.dimen.claims_heding_textSize) / context.getResources()
								.getDisplayMetrics().density);

			}
		}

		WebView description = (WebView) ((Activity) context)
				.findViewById(R.id.oBrienDescription);

		final WebSettings webSettings = description.getSettings();
		webSettings.setDefaultFontSize(this.webView_fontSize);

		description.setBackgroundColor(Color.TRANSPARENT);

		// The page is an HTML file in the app's assets, and its name comes from a string resource.
		String information_fileName = context.getResources().getString(R.string.obrien_file_name);
		description.loadUrl("file:///android_asset/" + information_fileName);
		final TextView phoneText = (TextView) ((Activity) context)
				.findViewById(R.id.phoneText);
		phoneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number passed to showCallingDialog is whatever text the phone view shows at
				// click time.
				defaultMethods.showCallingDialog(phoneText.getText().toString(), context);

			}
		});

		Button oBrienWebsite = (Button) ((Activity) context)
				.findViewById(R.id.oBrienWebsite);
		oBrienWebsite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The website address comes from a string resource and is opened in an external
				// app through ACTION_VIEW.
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(context.getResources()
								.getText(R.string.obrien_website_text)
								.toString()));
				context.startActivity(browserIntent);
			}
		});

		// Back from the O'Brien screen rebuilds the directory.
		back_button = (Button) ((Activity) context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirectory();
			}
		});
	}

}
