/*
 * Shows one form for a vehicle's make, model and year, registration, colour and policy number,
 * backed by the motor vehicle details SharedPreferences file. Opening the page fills each field
 * from its stored value, saving writes all five values back and returns to the motor vehicle
 * screen, and the back button returns without writing.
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

public class VehicleDetailActivity {
	Context context;
	Button back_button;
	EditText makeText;
	EditText modelAndYearText;
	EditText regoText;
	EditText   colorText;
	EditText policyNumberText;
	DefaultMethods defaultMethods;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	String sharedPrefFileName;
	GlobalVariable globalVariable;
	int screenWidth,screenHeight;
	/**
	 * The Context must be an Activity whose application object is a GlobalVariable, or the casts
	 * here and in showvehicledetailPage throw.
	 */
	public VehicleDetailActivity(Context con) {
		
		context=con;
		defaultMethods = new DefaultMethods();
		globalVariable=(GlobalVariable)context.getApplicationContext();
		sharedPrefFileName = ((Activity) context).getResources().getString(
				R.string.motor_vehicle_details_filename);
		sp = context.getSharedPreferences(sharedPrefFileName,Context.MODE_PRIVATE);
		ed = sp.edit();
		
	}
	public void showvehicledetailPage()
	{
		/************************Log file update******************************/
		BitmapUtils bitmapUtils= new BitmapUtils();
		bitmapUtils.updateLogFile("show claims and photos");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		/************************Log file update******************************/
		bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
		System.out.println("screenWidth="+screenWidth);
		System.out.println("screenHeight="+screenHeight);
		((Activity) context).setContentView(R.layout.vehicledetail);
		
		// Going back leaves the stored values unchanged, so edits made on this page are dropped.
		back_button=(Button)((Activity) context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MotorVehicleActivity motorvehicleactivity= new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
			}
		});
		
		makeText=(EditText)((Activity) context).findViewById(R.id.maketext);
		modelAndYearText=(EditText)((Activity) context).findViewById(R.id.modeltext);
		regoText=(EditText)((Activity) context).findViewById(R.id.regotext);
		colorText=(EditText)((Activity) context).findViewById(R.id.colortext);
		policyNumberText=(EditText)((Activity) context).findViewById(R.id.policy_notext);
		
		// A field is filled only when its stored value is non-empty; otherwise it keeps whatever
		// the layout gives it.
		if(!sp.getString("vehicle_make","").equals(""))
		makeText.setText(sp.getString("vehicle_make", ""));
		if(!sp.getString("vehicle_model","").equals(""))
		modelAndYearText.setText(sp.getString("vehicle_model", ""));
		if(!sp.getString("vehicle_rego","").equals(""))
		regoText.setText(sp.getString("vehicle_rego", ""));
		if(!sp.getString("vehicle_colour","").equals(""))
		colorText.setText(sp.getString("vehicle_colour", ""));
		if(!sp.getString("vehicle_policyno","").equals(""))
		policyNumberText.setText(sp.getString("vehicle_policyno", ""));
		
		
		final Button saveBtn=(Button)((Activity) context).findViewById(R.id.savebtn_vehicle);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String make = "";
				String modelandyear= "";
				String regostring="";
				String colorstring = "";
				String policyno="";
				
				 if(!makeText.getText().toString().equals(null))
				{
					make=makeText.getText().toString();
				}
				if(!modelAndYearText.getText().toString().equals(null))
				{
					modelandyear=modelAndYearText.getText().toString();
				}
				
				if(!regoText.getText().toString().equals(null))
				{
					regostring=regoText.getText().toString();
					
				}
				if(!colorText.getText().toString().equals(null))
				{
					colorstring=colorText.getText().toString();
				}
				 if(!policyNumberText.getText().toString().equals(null))
				{
					policyno=policyNumberText.getText().toString();
				}
				
				// All five keys are overwritten on every save, empty strings included, so clearing
				// a field also clears its stored value.
				ed.putString("vehicle_make",make );
				ed.putString("vehicle_model",modelandyear);
				ed.putString("vehicle_rego",regostring);
				ed.putString("vehicle_colour",colorstring );
				ed.putString("vehicle_policyno",policyno);
				
				// commit writes synchronously, so the values are stored before the motor vehicle
				// screen is built.
				ed.commit();
				
				MotorVehicleActivity motorvehicleactivity= new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
					
			}
		});
	}

}
