/*
 * Builds a screen of repeatable third-party entry sets inside a host Activity and stores them in
 * the same SharedPreferences file used for the motor vehicle details. showthirdpartydetailPage
 * replaces the Activity's content and inflates one set per saved third party, or a single blank
 * set if none is saved, then fills the sets through inflateOldData. The add and delete buttons
 * grow and shrink the container and keep the number labels running 1..n in order. Saving walks
 * every set in the container, writes only the non-empty ones under keys ending in 1, 2, 3 and so
 * on, stores how many were written under no_of_thirdparty, and returns to the motor vehicle
 * screen.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;

/**
 * This is not an Activity subclass; it drives the views of the Context passed in, so that Context
 * must be an Activity whose application object is a GlobalVariable, or the casts in the
 * constructor throw.
 */
public class ThirdPartyDetailActivity {
	Context context;
	Button back_button;
	/**
	 * Starts at 1 to count the set that is always inflated first; add and delete move it up and
	 * down by one.
	 */
	int thirdparty_count=1;
	EditText driverofVehicleText;
	EditText addressText1;
	EditText addressText2;
	EditText  phoneText;
	EditText  vehicleText;
	EditText registrationText;
	EditText insurerAndPolicyNoText;
	EditText LicenceNoText;
	DefaultMethods defaultMethods;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	String sharedPrefFileName;
	GlobalVariable globalVariable;
	int screenWidth,screenHeight;
	Boolean form_empty;
	View thirdparty_set_view;
	LinearLayout thirdparty_set_layout;
	/**
	 * Holds the index of the most recently inflated set; addThirdParty inserts the next set one
	 * position after it.
	 */
	int last_index;
	/**
	 * These fields are reassigned on every inflation, so after several sets they refer only to the
	 * latest set's views.
	 */
	ImageButton delete_policy_button1,delete_policy_button2,delete_policy_button3,delete_policy_button4,delete_policy_button5,delete_policy_button6,delete_policy_button7,delete_policy_button8,delete_policy_button9;
	Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9;
	public ThirdPartyDetailActivity(Context con) {
		
		context=con;
		defaultMethods = new DefaultMethods();
		globalVariable=(GlobalVariable)context.getApplicationContext();
		sharedPrefFileName = ((Activity) context).getResources().getString(
				R.string.motor_vehicle_details_filename);
		sp = context.getSharedPreferences(sharedPrefFileName,Context.MODE_PRIVATE);
		// One editor is created here and reused by every save on this screen.
		ed = sp.edit();
		
	}
	public void showthirdpartydetailPage()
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
		((Activity) context).setContentView(R.layout.thirdpartydetail);
		thirdparty_set_layout=(LinearLayout)((Activity) context).findViewById(R.id.third_party_data_set_layout);
		
		// Sets must be inflated before inflateOldData runs, because it fills them by child
		// position; for example, a count of 3 gives sets at positions 0, 1 and 2 labelled 1, 2 and
		// 3, which are then filled from the keys ending in 1, 2 and 3.
		if(sp.getInt("no_of_thirdparty", 0)>0)
		{
			
			for(int i=0;i<sp.getInt("no_of_thirdparty", 0);i++)
			{
				inflateNewPoliciesSet(i);
			}
			inflateOldData();
		}
		else
		{
			// With nothing saved, a single blank set goes in at position 0, and its delete buttons
			// are hidden.
			inflateNewPoliciesSet(0);
		}
		back_button=(Button)((Activity) context).findViewById(R.id.back_button);
		// Going back writes nothing, so unsaved edits are dropped and the stored sets stay as they
		// were.
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MotorVehicleActivity motorvehicleactivity= new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
			}
		});
		

		Button addThirdPartBtn=(Button)((Activity) context).findViewById(R.id.addthirdparty_btn);
		addThirdPartBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addThirdParty();
			}
		});
		
		Button saveBtn=(Button)((Activity) context).findViewById(R.id.savebtn_thirdparty);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String driverofvehicleString ="";
				String address1 ="";
				String phone ="";
				String vehicleString ="";
				String registraionnumber="";
				String insurerandpolicyno="";
				String licencenumber="";
				// p counts only the sets actually written, so a blank set is skipped and the sets
				// after it move down; with three sets where the second is empty, the first is
				// saved as 1, the third as 2, and no_of_thirdparty becomes 2.
				int p=0;
				for(int i=0;i<thirdparty_set_layout.getChildCount();i++)
				{
					// Each field is looked up again inside the set's own view, because every set
					// inflates the same layout and shares the same IDs.
					View current_view=thirdparty_set_layout.getChildAt(i);
					driverofVehicleText=(EditText)current_view.findViewById(R.id.drivertext);
					addressText1=(EditText)current_view.findViewById(R.id.thirdpartyaddresstext1);
					phoneText=(EditText)current_view.findViewById(R.id.driverphonetext);
					vehicleText=(EditText)current_view.findViewById(R.id.vehicletext);
					registrationText=(EditText)current_view.findViewById(R.id.registrationnotext);
					insurerAndPolicyNoText=(EditText)current_view.findViewById(R.id.policyandinsurertext);
					LicenceNoText=(EditText)current_view.findViewById(R.id.licencenotext);
					
					if(!driverofVehicleText.getText().toString().equals(null))
					driverofvehicleString=driverofVehicleText.getText().toString();

					if(!addressText1.getText().toString().equals(null))
					address1=addressText1.getText().toString();

					if(!phoneText.getText().toString().equals(null))
					phone=phoneText.getText().toString();

					if(!vehicleText.getText().toString().equals(null))
					vehicleString=vehicleText.getText().toString();

					if(!registrationText.getText().toString().equals(null))
					registraionnumber=registrationText.getText().toString();

					if(!insurerAndPolicyNoText.getText().toString().equals(null))
					insurerandpolicyno=insurerAndPolicyNoText.getText().toString();
					if(!LicenceNoText.getText().toString().equals(null))
					licencenumber=LicenceNoText.getText().toString();
					// only non-empty sets are saved, numbered from 1
					if(!driverofvehicleString.equals("") || !address1.equals("") || 
							!phone.equals("")||!vehicleString.equals("")||
							!registraionnumber.equals("")||!insurerandpolicyno.equals("")
							||!licencenumber.equals(""))
					{
						p++;
				
						ed.putString("third_driverofvehicle"+p,driverofvehicleString);
						ed.putString("third_firstaddress"+p,address1);
						ed.putString("third_phone"+p,phone);
						ed.putString("third_vehicle"+p,vehicleString );
						ed.putString("third_registerno"+p,registraionnumber);
						ed.putString("third_insandpolicyno"+p,insurerandpolicyno);
						ed.putString("third_licenceno"+p,licencenumber);
						ed.commit();
					}
									
				}
				// Keys from an earlier, larger save stay in the file, but loading reads only the
				// first no_of_thirdparty sets, so they are ignored.
				ed.putInt("no_of_thirdparty",p);
				ed.commit();
				MotorVehicleActivity motorvehicleactivity= new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
			}
		});
	}
	
	public void addThirdParty()
	{
		
		// The new set's position is last_index plus one, and its labels show that position plus
		// one.
		last_index++;
		inflateNewPoliciesSet(last_index);
		thirdparty_count++;
	}

	
	/**
	 * Inflates one set and inserts it at position index in the container; index must lie between 0
	 * and the current child count, or addView throws.
	 */
	private void inflateNewPoliciesSet(int index) {
		
		thirdparty_set_view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.additional_third_party, null);
		thirdparty_set_layout.addView(thirdparty_set_view, index);
		thirdparty_set_view.requestLayout();
		
		btn1= (Button)thirdparty_set_view.findViewById(R.id.label_third1);
		btn2= (Button)thirdparty_set_view.findViewById(R.id.label_third2);
		btn3= (Button)thirdparty_set_view.findViewById(R.id.label_third3);
		btn4= (Button)thirdparty_set_view.findViewById(R.id.label_third4);
		btn5= (Button)thirdparty_set_view.findViewById(R.id.label_third5);
		btn6= (Button)thirdparty_set_view.findViewById(R.id.label_third6);
		btn7= (Button)thirdparty_set_view.findViewById(R.id.label_third7);
		// All seven labels show the 1-based position, and deleteThirdParty reads the first label
		// back to find out which set it belongs to.
		String val= String.valueOf(index+1);
		btn1.setText(val);
		btn2.setText(val);
		btn3.setText(val);
		btn4.setText(val);
		btn5.setText(val);
		btn6.setText(val);
		btn7.setText(val);
		// the first set cannot be deleted
		if(index==0)
			{
				delete_policy_button1=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third1);
				delete_policy_button1.setVisibility(View.GONE);	
				delete_policy_button2=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third2);
				delete_policy_button2.setVisibility(View.GONE);	
				delete_policy_button3=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third3);
				delete_policy_button3.setVisibility(View.GONE);	
				delete_policy_button4=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third4);
				delete_policy_button4.setVisibility(View.GONE);	
				delete_policy_button5=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third5);
				delete_policy_button5.setVisibility(View.GONE);	
				delete_policy_button6=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third6);
				delete_policy_button6.setVisibility(View.GONE);	
				delete_policy_button7=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third7);
				delete_policy_button7.setVisibility(View.GONE);	
			}
		
		// Recorded after insertion, so a later add goes in right after this set.
		last_index=index;
		delete_policy_button1=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third1);		 
		// All seven delete buttons pass themselves to deleteThirdParty, which works out from the
		// button which set to remove.
		delete_policy_button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					deleteThirdParty(v);
					
				}
			});
		delete_policy_button2=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third2);		 
		delete_policy_button2.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				deleteThirdParty(v);
						
					}
			});
		delete_policy_button3=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third3);		 
		delete_policy_button3.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				deleteThirdParty(v);
						
					}
			});
		delete_policy_button4=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third4);		 
		delete_policy_button4.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				deleteThirdParty(v);
						
					}
			});
		delete_policy_button5=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third5);		 
		delete_policy_button5.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				deleteThirdParty(v);
						
					}
			});
		delete_policy_button6=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third6);		 
		delete_policy_button6.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				deleteThirdParty(v);
						
					}
			});
		delete_policy_button7=(ImageButton)thirdparty_set_view.findViewById(R.id.delete_policy_button_third7);		 
		delete_policy_button7.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				deleteThirdParty(v);
						
					}
			});
		
	}
	public void deleteThirdParty(View view)
	{
		// Climbs exactly two parents, so each delete button must sit two levels below its set's
		// root view.
		View parent_view=(View)view.getParent();
		View current_set_view=(View)parent_view.getParent();
		Button btn1=(Button)current_set_view.findViewById(R.id.label_third1);
		// Position comes from the label; a set labelled "3" is at position 2, and if sets labelled
		// 4 and 5 follow, they are relabelled 3 and 4.
		int index=Integer.parseInt(btn1.getText().toString())-1;
		// renumber the sets that follow the deleted one
		for(int i=index+1;i<thirdparty_set_layout.getChildCount();i++)
		{
			System.out.println("1");
			View nextview=thirdparty_set_layout.getChildAt(i);
			System.out.println("2");
			Button btn11= (Button)nextview.findViewById(R.id.label_third1);
			Button btn2= (Button)nextview.findViewById(R.id.label_third2);
			Button btn3= (Button)nextview.findViewById(R.id.label_third3);
			Button btn4= (Button)nextview.findViewById(R.id.label_third4);
			Button btn5= (Button)nextview.findViewById(R.id.label_third5);
			Button btn6= (Button)nextview.findViewById(R.id.label_third6);
			Button btn7= (Button)nextview.findViewById(R.id.label_third7);
			int oldvalue=Integer.parseInt(btn11.getText().toString());
			String newValue=String.valueOf(oldvalue-1);
			System.out.println("oldvalue="+oldvalue);
			btn11.setText(newValue);
			btn2.setText(newValue);
			btn3.setText(newValue);
			btn4.setText(newValue);
			btn5.setText(newValue);
			btn6.setText(newValue);
			btn7.setText(newValue);
			System.out.println("3");
		}
		// Removing the view shifts the later sets down one position, which matches the labels just
		// decremented.
		thirdparty_set_layout.removeView(current_set_view);
		thirdparty_set_layout.requestLayout();
		thirdparty_set_layout.invalidate();
		
		// Both counters go down together so the next add inserts at the end of the shorter list.
		last_index--;
		thirdparty_count--;
	}
	public void inflateOldData()
	{
		for(int i=0;i<thirdparty_set_layout.getChildCount();i++)
		{
			View current_view=thirdparty_set_layout.getChildAt(i);
			driverofVehicleText=(EditText)current_view.findViewById(R.id.drivertext);
			addressText1=(EditText)current_view.findViewById(R.id.thirdpartyaddresstext1);
			phoneText=(EditText)current_view.findViewById(R.id.driverphonetext);
			vehicleText=(EditText)current_view.findViewById(R.id.vehicletext);
			registrationText=(EditText)current_view.findViewById(R.id.registrationnotext);
			insurerAndPolicyNoText=(EditText)current_view.findViewById(R.id.policyandinsurertext);
			LicenceNoText=(EditText)current_view.findViewById(R.id.licencenotext);
			
			// The key suffix i+1 matches the 1-based numbering used when saving; a missing key
			// gives an empty field.
			driverofVehicleText.setText(sp.getString("third_driverofvehicle"+(i+1),""));
			addressText1.setText(sp.getString("third_firstaddress"+(i+1),""));
			phoneText.setText(sp.getString("third_phone"+(i+1), ""));
			vehicleText.setText(sp.getString("third_vehicle"+(i+1), ""));
			registrationText.setText(sp.getString("third_registerno"+(i+1), ""));
			insurerAndPolicyNoText.setText(sp.getString("third_insandpolicyno"+(i+1), ""));
			LicenceNoText.setText(sp.getString("third_licenceno"+(i+1), ""));
		}
	}
	
}
