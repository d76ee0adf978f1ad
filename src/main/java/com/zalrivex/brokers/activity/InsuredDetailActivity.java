/*
 * Shows and saves the insured person's details on the host Activity's screen: first name, surname,
 * date of birth, phone, email, two address lines and postcode. Values are kept in a private
 * SharedPreferences file named by a string resource and are read back to fill in the form each
 * time the page is shown. Saving checks only the email, writes all eight values under fixed
 * insured_* keys, and then opens the motor vehicle screen.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;

//This is for the insured page
public class InsuredDetailActivity {
	Context context;
	GlobalVariable globalVariable;
	Button back_button;
	DefaultMethods defaultMethods;
	EditText emailText,addressText1,addressText2,postCodeText,firstNameText,surNameText,dobText,phoneText;

	int screenWidth,screenHeight;
	
	/**
	 * The preferences and their editor are opened once in the constructor. The editor is reused
	 * for every save, and nothing reaches the file until commit.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	String sharedPrefFileName;

	// Constructor
	public InsuredDetailActivity(Context con) {
		this.context = con;
		defaultMethods=new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();
		// The context is cast to Activity here, so constructing this with a non-Activity context
		// throws ClassCastException.
		sharedPrefFileName = ((Activity) context).getResources().getString(R.string.motor_vehicle_details_filename);
		sp = context.getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE);
		ed = sp.edit();
	}

	public void showInsureddetailPage() {
		BitmapUtils bitmapUtils=new BitmapUtils();
		bitmapUtils.updateLogFile("show claims and photos");
		this.screenWidth = globalVariable.getScreenWidth();
		this.screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
		System.out.println("screenWidth="+screenWidth);
		System.out.println("screenHeight="+screenHeight);
		
		((Activity) context).setContentView(R.layout.insureddetail);
		// Back from this page replaces the content with R.layout.m without saving what was typed.
		back_button = (Button) ((Activity) context)
								.findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).setContentView(R.layout.m);
			}
		});
		
		firstNameText = (EditText) ((Activity) context).findViewById(R.id.firstnametext);
		surNameText = (EditText) ((Activity) context).findViewById(R.id.surnametext);
		dobText = (EditText) ((Activity) context).findViewById(R.id.berthtext);
		phoneText = (EditText) ((Activity) context).findViewById(R.id.phonetext_insured);
		
		emailText = (EditText) ((Activity) context).findViewById(R.id.emailtext);
		addressText1 = (EditText) ((Activity) context).findViewById(R.id.adresstext1);
		addressText2 = (EditText) ((Activity) context).findViewById(R.id.addresstext2);
		postCodeText = (EditText) ((Activity) context).findViewById(R.id.postcodetext);
		
		// Each field is filled only when its key holds a non-empty string. A missing key reads as
		// the "" default, which leaves the field empty with its layout hint showing.
		if (!(sp.getString("insured_firstname", "").equals(""))) {
			firstNameText.setText(sp.getString("insured_firstname", ""));;
			
		}
		if (!(sp.getString("insured_surname", "").equals(""))) {
			surNameText.setText(sp.getString("insured_surname", ""));;
		}
		if (!(sp.getString("insured_dob", "").equals(""))) {
			dobText.setText(sp.getString("insured_dob", ""));;
		}
		if (!(sp.getString("insured_phone", "").equals(""))) {
			phoneText.setText(sp.getString("insured_phone", ""));;
		}
		if (!(sp.getString("insured_email", "").equals(""))) {
			emailText.setText(sp.getString("insured_email", ""));;
		}
		if (!(sp.getString("insured_address1", "").equals(""))) {
			addressText1.setText(sp.getString("insured_address1", ""));;
		}
		if (!(sp.getString("insured_address2", "").equals(""))) {
			addressText2.setText(sp.getString("insured_address2", ""));;
			
		}
		if (!(sp.getString("insured_postcode", "").equals(""))) {
			postCodeText.setText(sp.getString("insured_postcode", ""));;
			
		}
		
		Button saveBtn=(Button)((Activity) context).findViewById(R.id.savebtn_insured);
		saveBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// is_valid stays true unless a non-empty email fails the pattern, so an invalid
				// email blocks the whole save, not just that field.
				boolean is_valid=true;
				// An empty email is accepted. Only a non-empty one is checked against the pattern,
				// trimmed as it is stored.
				if(!emailText.getText().toString().trim().equals("")){
					if(!isValidEmail(emailText.getText().toString().trim())){
						// Show error dialog
						is_valid=false;
						
						new AlertDialog.Builder(context)
						.setMessage("Please enter a valid email address")
						.setTitle("Error")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Dismissing the error clears the email and resets its hint, and
								// the user must press save again.
								emailText.setText("");
								emailText.setHint("Email");
								dialog.dismiss();
							}
						}).show();
					
						
					}
				}
				
				if(is_valid){
					// Every value except the email is stored exactly as typed, including
					// surrounding spaces, so a field cleared here overwrites its saved value with
					// "".
					String fname=firstNameText.getText().toString();
					String surname=surNameText.getText().toString();
					String dob=dobText.getText().toString();
					String phone=phoneText.getText().toString();
					String email=emailText.getText().toString().trim();
					String add1=addressText1.getText().toString();
					String add2=addressText2.getText().toString();
					
					String postcode=postCodeText.getText().toString();
					
					
					ed.putString("insured_firstname", fname);
					ed.putString("insured_surname", surname);
					ed.putString("insured_dob", dob);
					ed.putString("insured_phone", phone);
					ed.putString("insured_email", email);
					ed.putString("insured_address1", add1);
					ed.putString("insured_address2", add2);
					ed.putString("insured_postcode", postcode);
					// commit writes synchronously, so the values are stored before the motor
					// vehicle screen is built.
					ed.commit();
					
					// After a save, the flow moves straight on to the motor vehicle screen in the
					// same Activity.
					MotorVehicleActivity motorvehicleactivity=new MotorVehicleActivity(context);
					motorvehicleactivity.showMotorVehicleScreen();
				}
				
			}
			
		});
		
	}
	

	public final boolean isValidEmail(CharSequence target) {
	    return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

}
