/*
 * Shows an accident-details form inside the host Activity, pre-fills its five text fields from a
 * private SharedPreferences file, and on save writes all five back and returns to the motor
 * vehicle screen. The constructor must run first, because it binds the preference file and the
 * editor that showaccidentdetailPage reads when loading and that the save listener writes through.
 * The back button returns to the same screen without writing anything. Screen size is read from
 * the application object only for logging.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;

/**
 * Not an Activity itself; it swaps layouts on the Activity passed in as the Context. That Context
 * must be an Activity whose application object is a GlobalVariable, or the casts throw
 * ClassCastException.
 */
public class AccidentDetailActivity {
	Context context;
	DefaultMethods defaultMethods;
	GlobalVariable globalVariable;
	EditText dateText;
	EditText timeText;
	EditText locationText;
	EditText policeOfficerText;
	EditText incidetDesc;
	String sharedPrefFileName;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	Button back_button;
	
	int screenWidth;
	int screenHeight;
	public AccidentDetailActivity(Context con)
	{
		context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();
		// The file name comes from a string resource, so any other screen that opens the same
		// resource name reads and writes these same accident keys.
		sharedPrefFileName = ((Activity)context).getResources().getString(R.string.motor_vehicle_details_filename);
		sp = context.getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE);
		// One editor is created here and reused by every save for the life of this object.
		ed = sp.edit();
	}
	
	
	/**
	 * Replaces the current content view, so every findViewById below resolves only ids present in
	 * the accidentdetail layout.
	 */
	public void showaccidentdetailPage()  {
		
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("show claims and photos");
		screenWidth = globalVariable.getScreenWidth();
	   	screenHeight = globalVariable.getScreenHeight();
	   	
	   	bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
	   	
	   	System.out.println("screenWidth="+screenWidth);
	   	System.out.println("screenHeight="+screenHeight);
	   	
	   	
	   	((Activity) context).setContentView(R.layout.accidentdetail);
	   	
	   	back_button = (Button)((Activity) context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
				
			}
	   	});
	    dateText = (EditText)((Activity) context).findViewById(R.id.date_accidenttext);
		timeText = (EditText)((Activity) context).findViewById(R.id.time_accidentltext);	
		locationText = (EditText)((Activity) context).findViewById(R.id.location_accidenttext);
		policeOfficerText = (EditText)((Activity) context).findViewById(R.id.police_officertext);
		incidetDesc = (EditText)((Activity) context).findViewById(R.id.description_accidenttext);
		
		// A stored empty string is treated like a missing key: the field keeps whatever text the
		// layout gives it.
		if(!sp.getString("accident_date", "").equals("")){
			dateText.setText(sp.getString("accident_date", ""));
		}
		if(!sp.getString("accident_time", "").equals("")){
			timeText.setText(sp.getString("accident_time", ""));
		}
		if(!sp.getString("accident_location", "").equals("")){
			locationText.setText(sp.getString("accident_location", ""));
		}
		
		if(!sp.getString("accident_police", "").equals("")){
			policeOfficerText.setText(sp.getString("accident_police", ""));
		}
		if(!sp.getString("accident_desc", "").equals("")){
			incidetDesc.setText(sp.getString("accident_desc", ""));
		}
		
		
		
		Button saveBtn = (Button)((Activity) context).findViewById(R.id.savebtn_accident);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each variable starts as "" and all five keys are written on every save. A field
				// the user cleared is stored as an empty string, and the next load leaves that
				// field as the layout defines it.
				String  date="",time="",location="",policeOffAndStation="",incident="";
				
				if(!dateText.getText().toString().equals(null)) 
					date = dateText.getText().toString() ;
				if(!timeText.getText().toString().equals(null)) 
					time = timeText.getText().toString();
				if(!locationText.getText().toString().equals(null)) 
					location  = locationText.getText().toString() ;
				if(!policeOfficerText.getText().toString().equals(null)) 
					policeOffAndStation = policeOfficerText.getText().toString();
				if(!incidetDesc.getText().toString().equals(null)) 
					incident = incidetDesc.getText().toString();
				
				
				ed.putString("accident_date", date);
				ed.putString("accident_time", time);
				ed.putString("accident_location", location);
				ed.putString("accident_police", policeOffAndStation);
				ed.putString("accident_desc", incident);
				// commit writes synchronously before navigation, so the motor vehicle screen built
				// on the next line sees the new values.
				ed.commit();
				
				MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
			}
		});
		
		
	}
	
}
