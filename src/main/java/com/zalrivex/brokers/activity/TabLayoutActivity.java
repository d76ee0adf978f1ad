/*
 * Hosts two tabs: Menu, which runs HomeActivity, and Information, which runs InformationActivity.
 * It opens on the tab named by the launching intent's "tag_name" extra. Both the host layout and
 * each tab's indicator are chosen by an exact screen-size match (540x960, 400x800, or a default),
 * using sizes read in showUI. After the UI is built, onCreate overwrites mysdfile.txt in external
 * storage with a single newline, or creates it if missing. saveTag follows the selected tab.
 */
package com.zalrivex.brokers.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class TabLayoutActivity extends TabActivity implements TabHost.OnTabChangeListener,TabHost.TabContentFactory{
	TextView tv;
	String tabTag, saveTag;
	View view;
	int screenWidth, screenHeight;
	Bundle extras;
	GlobalVariable globalVariable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on create method of tab layout");
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which showUI calls; the title bar can't be removed
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		globalVariable = (GlobalVariable) getApplicationContext();
		showUI();
		File sdCard = Environment.getExternalStorageDirectory();
		File myFile = new File(sdCard, "mysdfile.txt");
		if(myFile.exists()){			
				// Overwrite the existing file with a single newline
				try{
					// Opening without append truncates the file, so any earlier content is
					// replaced by one newline.
					FileOutputStream fOut = new FileOutputStream(myFile);
					try {
						OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
						myOutWriter.append("\n");
						myOutWriter.close();
					} finally {
						fOut.close();
					}
				}catch(Exception e)
				{
				
				}
				
		}
		else{
			try {
			myFile.createNewFile();
				} catch (IOException e) {
				 e.printStackTrace();
				}
		}
	}
	
	private void showUI() {
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on create method of show activity");
		extras = getIntent().getExtras();
		// The launching intent must carry extras, or this throws. The tag should be "Menu" or
		// "Information" to select a tab.
		tabTag = extras.getString("tag_name");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
		
		// Only exact pairs match: a 540x961 screen falls through to the default tabs_layout.
		// prepareTabView repeats this test, so the size fields must be set before the indicators
		// are built.
		if (screenWidth == 540 && screenHeight == 960) {
			System.out.println("going in if");
			setContentView(R.layout.tabs_layout_ascend);

		} else if (screenWidth == 400 && screenHeight == 800) {
			System.out.println("going in if");
			setContentView(R.layout.tabs_layout_bravo);
		} else {
			System.out.println("going in else of navigation bar");

			setContentView(R.layout.tabs_layout);

		}

		TabHost tabHost = getTabHost();
		TabHost.TabSpec menu_spec = tabHost.newTabSpec("Menu");
		TabHost.TabSpec information_spec = tabHost.newTabSpec("Information");
		menu_spec.setIndicator(prepareTabView("Menu"));
		information_spec.setIndicator(prepareTabView("Information"));

		
		
		Intent menuIntent = new Intent(this, HomeActivity.class);
		menu_spec.setContent(menuIntent);
		Intent informationIntent = new Intent(this, InformationActivity.class);
		information_spec.setContent(informationIntent);

		tabHost.addTab(menu_spec);
		tabHost.addTab(information_spec);

		tabHost.setCurrentTabByTag(tabTag);

		saveTag = tabTag;
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Only the two known tags update saveTag; any other tag leaves the previous value
				// in place.
				String cur_tab_tag = tabHost.getCurrentTabTag();
				if (cur_tab_tag.equals("Information")) {
					saveTag = cur_tab_tag;
					}
				else if (cur_tab_tag.equals("Menu")) {
					saveTag = cur_tab_tag;
				}
			}
		});

	}
	private View prepareTabView(String text) {

		// Uses the sizes stored by showUI, so the indicator style matches the host layout chosen
		// there.
		if (screenWidth == 540 && screenHeight == 960) {
			view = LayoutInflater.from(this).inflate(R.layout.tabs_ascend, null);
		} else if (screenWidth == 400 && screenHeight == 800) {
			view = LayoutInflater.from(this).inflate(R.layout.tabs_bravo, null);
		} else {
			view = LayoutInflater.from(this).inflate(R.layout.tabs, null);
		}

		tv = (TextView) view.findViewById(R.id.TabTextView);
		tv.setText(text);
		return view;

	}
	/**
	 * This class-level listener is not the one registered; the anonymous listener set in showUI
	 * handles tab changes.
	 */
	@Override
	public void onTabChanged(String tabId) {

	}

	@Override
	public View createTabContent(String tag) {
		return null;
	}
}
