/*
 * Shows office information inside an Activity hosted by a TabActivity, reading all office data
 * from GlobalVariable by position. showOfficeActivity opens the details screen directly when
 * locationArray holds exactly one office, and otherwise shows a list whose item clicks open
 * details for that position. The details screen joins the street address from its non-empty parts,
 * builds the postal address, opens the office's map URL with ACTION_VIEW, and passes the phone
 * text to DefaultMethods.showCallingDialog. Back from details returns to the list, or to
 * R.layout.m when there is only one office. Each screen replaces the Activity's content view and
 * looks up its widgets again.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;
import com.zalrivex.brokers.util.OfficesAdapter;

public class OfficesAndInfoActivity {
	
	Button backButton;
	
	int screenWidth;
	int screenHeight;
	OfficesAdapter officesAdapter;
	TextView officeName,officeHoursTextView,officePhonesTextView,streetAddressTextView,postalAddressTextView;
	RelativeLayout live_map_button;
	TabHost tabHost;
	
	Context context;
	DefaultMethods defaultMethods;
	GlobalVariable globalVariable;
	public OfficesAndInfoActivity(Context con) {
		context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();
		// The tab host is taken at construction, so the given context must be an Activity whose
		// parent is a TabActivity.
		tabHost = ((TabActivity) ((Activity) context).getParent()).getTabHost();

		
	}
	
	public void showOfficeActivity(){
		// Only an exact count of one skips the list; an empty locationArray still shows the list
		// screen.
		if(globalVariable.locationArray.size()==1){
			showOfficeInformation(0);
		}else{
			
			showOfficesList();
		}
		
	}
	
	private void showOfficesList(){
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on create method ofshow office list");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
		((Activity) context).setContentView(R.layout.offices_and_info_activity);
	

		ListView lv = (ListView) ((Activity) context).findViewById(R.id.offices_options_list);
		officesAdapter = new OfficesAdapter(context);
		// Items are added in locationArray order, so a clicked list position is also the index
		// passed to GlobalVariable's getters.
		for (int i = 0; i < globalVariable.locationArray.size(); i++) {
			officesAdapter.addItem(globalVariable.locationArray.get(i));
		}
		
		lv.setItemsCanFocus(false);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			
			{
				showOfficeInformation(position);
			}
			
		});

		lv.setAdapter(officesAdapter);


		backButton = (Button)((Activity) context).findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				((Activity) context).setContentView(R.layout.m);

			}

		});

	}
	/**
	 * Fills the details screen for the office at position; position is final so the click handlers
	 * below can read it.
	 */
	protected void showOfficeInformation(final int position)
	{
		((Activity) context).setContentView(R.layout.office_and_info_details);   
		officeName = (TextView) ((Activity) context).findViewById(R.id.officeName);
		officeHoursTextView = (TextView) ((Activity) context).findViewById(R.id.officeHoursTextView);
		officePhonesTextView = (TextView) ((Activity) context).findViewById(R.id.officePhonesTextView);
		streetAddressTextView = (TextView) ((Activity) context).findViewById(R.id.streetAddressTextView);
		postalAddressTextView = (TextView) ((Activity) context).findViewById(R.id.postalAddressTextView);
		
		String hours = globalVariable.getOfficeHours(position);
		String phones = globalVariable.getOfficePhone(position);
		String Address = "";
		
		String postal_address;
		
		// Parts are joined with line breaks and the postcode with a space; for example, address
		// one "A", suburb "S" and postcode "P" with the rest empty give "A\nS P".
		if(!globalVariable.getAddressOne(position).equals(null)&& !globalVariable.getAddressOne(position).equals("")){
			Address += globalVariable.getAddressOne(position);
		}
		if(!globalVariable.getAddressTwo(position).equals(null)&& !globalVariable.getAddressTwo(position).equals("")){
			Address += "\n"+globalVariable.getAddressTwo(position);
		}
		if(!globalVariable.getSuburb(position).equals(null)&& !globalVariable.getSuburb(position).equals("")){
			Address += "\n"+globalVariable.getSuburb(position);
		}
		
		if(!globalVariable.getState(position).equals(null)&& !globalVariable.getState(position).equals("")){
			Address += "\n"+globalVariable.getState(position);
		}
		if(!globalVariable.getPostCode(position).equals(null)&& !globalVariable.getPostCode(position).equals("")){
			Address += " "+globalVariable.getPostCode(position);
		}
		if(!Address.equals(null)&& !Address.equals("")){
			streetAddressTextView.setText(Address);
		}
	
		
		
		// Unlike the street address, the postal address is built from all four parts without
		// checking for empty values.
		postal_address = globalVariable.getPostalAddressOne(position)+"\n"+globalVariable.getPostalAddressSuburb(position)+"\n"+globalVariable.getPostalAddressState(position)+" "+globalVariable.getPostalAddressPostCode(position);
		
		officeName.setText(globalVariable.getLocation(position));
		officeHoursTextView.setText(hours);
		officePhonesTextView.setText(phones);
		// This sets the street text again without the non-empty check above, so an empty Address
		// still reaches the view.
		streetAddressTextView.setText(Address);
		postalAddressTextView.setText(postal_address);

		

		live_map_button = (RelativeLayout)((Activity) context).findViewById(R.id.live_map_button);
		
		live_map_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				
				// The URL is read at tap time for the captured position.
				String currentUrl = globalVariable.getGoogleMapUrl(position);
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse(currentUrl));
				((Activity) context).startActivity(i);  

			}
		});
		officePhonesTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				defaultMethods = new DefaultMethods();
				
				// The dialog gets whatever text the phones view shows.
				defaultMethods.showCallingDialog(officePhonesTextView.getText().toString(),context);

		}
		});

		backButton = (Button)((Activity) context).findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Mirrors showOfficeActivity: with one office there is no list to return to.
				if(globalVariable.locationArray.size()==1){
					((Activity) context).setContentView(R.layout.m);
				}else{
				showOfficesList();
				}
				

			}

		});

		
		
	}

}
