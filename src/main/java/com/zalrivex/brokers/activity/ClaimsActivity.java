/*
 * Shows a two-entry list of claim types in the host Activity and routes a tap either to the
 * general claims screen or to the motor vehicle screen. The constructor fixes the list labels and
 * looks up the TabHost of the parent TabActivity. showClaimsOptions then loads the claims layout,
 * fills the adapter from the labels, sets the item listener and wires the back button.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.ClaimsOptionsAdapter;
import com.zalrivex.brokers.util.DefaultMethods;

/**
 * The Context must be an Activity whose parent is a TabActivity and whose application object is a
 * GlobalVariable, since the constructor casts all three.
 */
public class ClaimsActivity {
		Context context;
		DefaultMethods defaultMethods;
		GlobalVariable globalVariable;
		Button back_button;
	    int screenWidth;
	    int screenHeight;
	    String[] items;
	    ClaimsOptionsAdapter claimsAdapter;
	    TabHost tabHost;
	    
	    public ClaimsActivity(Context con)
	    {
		context = con;
		// The array index decides the click branch: 0 opens ClaimsAndPhotosActivity in "claims"
		// mode and 1 opens the motor vehicle screen. Reordering these labels means changing the
		// switch below to match.
		items = new String[] {
				"General Claim","Motor Vehicle Claim"
		};
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();
		tabHost=((TabActivity) ((Activity) context).getParent()).getTabHost();	
	    
	    }
	    
	    
	    public void showClaimsOptions(){
	    	
	    	BitmapUtils bitmapUtils = new BitmapUtils();
			bitmapUtils.updateLogFile("show main claims screen");
	    	screenWidth = globalVariable.getScreenWidth();
	    	screenHeight = globalVariable.getScreenHeight();
	    	
	    	bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
		   	
		   	System.out.println("screenWidth="+screenWidth);
		   	System.out.println("screenHeight="+screenHeight);
	    	
	    	((Activity) context).setContentView(R.layout.claims);
	    	
	    	ListView lv = (ListView) ((Activity) context).findViewById(R.id.claimsoptionslist); 
	    	claimsAdapter = new ClaimsOptionsAdapter(context);
			//Fill the adapter with the claim options
			for (int i = 0; i < items.length; i++) {
				claimsAdapter.addItem(items[i]);
			}
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Any position other than 0 or 1 falls through the switch and does nothing.
					switch (position)
					{
					case 0:
						ClaimsAndPhotosActivity claimsPhotos = new ClaimsAndPhotosActivity(context);
						claimsPhotos.showClaimsAndPhotos("claims");
						break;
					case 1:
						MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
						motorvehicleactivity.showMotorVehicleScreen();
						break;
					}
				}
			});
			lv.setAdapter(claimsAdapter);
			
			back_button = (Button)((Activity) context).findViewById(R.id.back_button);
	    	// Back only swaps in layout m and builds no screen object, so no listeners are
	    	// attached to that layout's views here.
	    	back_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((Activity) context).setContentView(R.layout.m);
					
				}
		   	});
	    	
	    }
}
