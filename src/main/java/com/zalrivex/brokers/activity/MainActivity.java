package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.zalrivex.brokers.GlobalVariable;

/**
 * The launcher: records the screen size in pixels, which picks the layouts, then opens the tabs on
 * the Menu tab.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The size is stored before TabLayoutActivity starts, because the layouts are picked from
		// it.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		((GlobalVariable) getApplicationContext()).setScreenDimensions(metrics.widthPixels, metrics.heightPixels);
		Intent intent = new Intent(this, TabLayoutActivity.class);
		// This extra names the tab that opens first.
		intent.putExtra("tag_name", "Menu");
		startActivity(intent);
		// Finishing means Back from the tabs leaves the app instead of landing on this screen,
		// which has no content.
		finish();
	}
}
