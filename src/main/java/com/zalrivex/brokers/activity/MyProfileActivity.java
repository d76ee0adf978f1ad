/*
 * Runs the broker profile screen: a broker name and office field plus a varying number of inflated
 * policy sets, each with a name, number and insurer, stored as one database row.
 * showMyProfileActivity must run first, because it sets the content view, wires the buttons, opens
 * the DBAdapter and either fills the form from the stored row and locks it, or inflates one blank
 * set. Edit unlocks the text fields. Save reads every set, flattens them into the "policies"
 * column together with "policiesCount", replaces any stored row and locks the form again. The
 * fields policies_count and last_index track how many sets there are and where the last one sits,
 * and addPolicy and deletePolicy keep them in step with the layout's children.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DBAdapter;
import com.zalrivex.brokers.util.DefaultMethods;

public class MyProfileActivity {
	/**
	 * The hosting screen; every view lookup casts it to Activity, so the constructor must be given
	 * an Activity.
	 */
	Context context;

	GlobalVariable globalVariable;
	
	DefaultMethods defaultMethods;
	Button editBtn,saveBtn,btn1,btn2,btn3;
	int screenWidth;
	EditText brokerName,brokerOffice,policyName,policyNum,relevantInsurer;
	String brokerNameText,brokerOfficeText;
	/**
	 * The set most recently inflated by inflateNewPoliciesSet; inflateOldData reads it right after
	 * each inflate to fill that set's fields.
	 */
	View policies_set_view;
			
	String[] temp_array;
	String[][] policies_array;
	LinearLayout policies_set_layout;
	ImageButton addPolicyButton,delete_policy_button1,delete_policy_button2,delete_policy_button3;
	
	/**
	 * policies_count starts at 1 to match the single blank set shown when no row is stored;
	 * last_index is the layout index of the last set, and addPolicy places the next set one past
	 * it.
	 */
	int screenHeight,policies_count=1,last_index;
	DBAdapter database_adapter;
	Cursor cursor;
	String[] policy_val_array;
			
	String totalPolicySetDetails;
	/**
	 * Stays true until a stored row is loaded or savePolicy finds input; savePolicy writes to the
	 * database only when it is false.
	 */
	Boolean form_empty;

	public MyProfileActivity(Context con) {
		context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();

		database_adapter = new DBAdapter(con);
	}

	public void showMyProfileActivity() {

		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth
				+ " screenHeight:" + screenHeight);
		((Activity) context).setContentView(R.layout.my_profile_activity);
		defaultMethods.setupUI(((Activity) context)
				.findViewById(R.id.parentLayout), (Activity) context);
			
		// Reset on each show, so a previous load does not carry into the save check.
		form_empty = true;

		// Opened here because the fetch below and the queries in savePolicy both need it.
		database_adapter.open();


	
		editBtn = (Button)((Activity) context).findViewById(R.id.menutabbtn);
		editBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				enableAllWidgets();
			}
			});
			saveBtn = (Button)((Activity) context).findViewById(R.id.button2);
			saveBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					savePolicy();
				}
				});
			addPolicyButton = (ImageButton)((Activity) context).findViewById(R.id.addPolicyButton);
			addPolicyButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					addPolicy();
				}
			});
			

			
			brokerName = (EditText)((Activity) context).findViewById(R.id.brokerName);
			brokerOffice = (EditText)((Activity) context).findViewById(R.id.brokerOffice);

           policies_set_layout = (LinearLayout) ((Activity) context).findViewById(R.id.policies_set_layout);

			
	
			cursor = database_adapter.fetchAllPolicies();
			System.out.println("cursor.getCount()"+" = "+cursor.getCount());

			// A stored row fills the form and locks it. With no row, the cursor is closed and a
			// single blank set is inflated at index 0, leaving the fields editable.
			if (cursor.getCount() > 0) {

				inflateOldData(cursor);
				disableAllWidgets();
		} else {
			cursor.close();

			inflateNewPoliciesSet(0);
		
		
		}

	}
	/**
	 * Reads the broker fields and policiesCount from the cursor's current row, splits the stored
	 * policies string into a flat list, groups it into triples and inflates one filled set per
	 * policy.
	 */
	public void inflateOldData(Cursor cursor){
		
		String currentPolicyNameText,currentPolicyNumText,currentRelevantInsurerText;
		int i,j;
		form_empty = false;
		((Activity) context).startManagingCursor(cursor);
		brokerNameText=cursor.getString(cursor
				.getColumnIndex("brokerName"));
		brokerOfficeText=cursor.getString(cursor
				.getColumnIndex("brokerOffice"));
		policies_count=cursor.getInt(cursor
				.getColumnIndex("policiesCount"));	
			
		brokerName.setText(brokerNameText);
		brokerOffice.setText(brokerOfficeText);
	

		// stored policies are a flat list: name, number, insurer for each policy
		temp_array = defaultMethods
				.convertStringToArray(cursor.getString(cursor
						.getColumnIndex("policies")));
		policies_array = new String[policies_count][3];
		// Padding makes the flat list fit exactly. For example, with policiesCount 2 and a split
		// list of 4 values, the array holds 6 entries and the last two are null, so the second set
		// gets a null number and insurer. Values beyond policiesCount * 3 are dropped.
		policy_val_array = new String[policies_count * 3];
		System.out.println("temp_array.length"+" : "+temp_array.length);

		for (i = 0; i < policy_val_array.length; i++) {
			if (i < temp_array.length) {
				policy_val_array[i] = temp_array[i];
		
			} else {
				policy_val_array[i] = null;
			

			}
		}
		for(i=0;i<policy_val_array.length;i++)
		{
			System.out.println("policy_val_array"+"["+i+"] : "+policy_val_array[i]);
		}
		// j walks the flat list three at a time, so policy i takes entries 3i, 3i+1 and 3i+2.
		j=0;
		for (i = 0; i < policies_count; i++) {	
			
			
			
			policies_array[i][0] = policy_val_array[j];
			System.out.println("temp_array"+"[++j] : "+policies_array[i][0]);
			j++;
			policies_array[i][1] = policy_val_array[j];
			System.out.println("temp_array"+"[++j] : "+policies_array[i][1]);
			j++;
			policies_array[i][2] = policy_val_array[j];
			System.out.println("temp_array"+"[++j] : "+policies_array[i][2]);
			j++;
			

		}
		for(i = 0; i < policies_array.length; i++)
        {
               System.out.println("policies_array"+"["+i+"]"+"["+0+"] : "+policies_array[i][0]);
               System.out.println("policies_array"+"["+i+"]"+"["+1+"] : "+policies_array[i][1]);
               System.out.println("policies_array"+"["+i+"]"+"["+2+"] : "+policies_array[i][2]);
        
        
        }
		
		for (i = 0; i < policies_array.length; i++) {
		
			
			// The inflate call replaces policies_set_view with the new set, so the lookups below
			// find that set's fields.
			inflateNewPoliciesSet(i);
	           
			policyName = (EditText) policies_set_view
					.findViewById(R.id.policyName);
			policyNum = (EditText) policies_set_view
					.findViewById(R.id.policyNum);
			relevantInsurer = (EditText) policies_set_view
					.findViewById(R.id.relevantInsurer);

			currentPolicyNameText = policies_array[i][0];
		
			currentPolicyNumText = policies_array[i][1];
		

			currentRelevantInsurerText = policies_array[i][2];
		
			policyName.setText(currentPolicyNameText);
			policyNum.setText(currentPolicyNumText);
			relevantInsurer.setText(currentRelevantInsurerText);

			
        
		
		}
				
}
	/**
	 * Inflates one policy set and inserts it into the layout at index. All three label buttons get
	 * index + 1 as text, the 1-based number that deletePolicy later parses back. The method wires
	 * the delete buttons and records index as last_index.
	 */
	private void inflateNewPoliciesSet(int index){
		
		policies_set_view = ((Activity) context).getLayoutInflater().inflate(R.layout.my_policies_set, null);
		policies_set_layout.addView(policies_set_view, index);
		policies_set_layout.requestLayout();

		btn1 = (Button) policies_set_view.findViewById(R.id.label1);
		btn2 = (Button) policies_set_view.findViewById(R.id.label2);
		btn3 = (Button) policies_set_view.findViewById(R.id.label3);

		String val = String.valueOf(index+1);
		btn1.setText(val);
		btn2.setText(val);
		btn3.setText(val);
		
		// The first set hides its delete buttons, so at least one set always remains.
		if(index==0){
			delete_policy_button1 = (ImageButton)policies_set_view.findViewById(R.id.delete_policy_button1);
			delete_policy_button1.setVisibility(View.GONE);
			delete_policy_button2 = (ImageButton)policies_set_view.findViewById(R.id.delete_policy_button2);
			delete_policy_button2.setVisibility(View.GONE);
			delete_policy_button3 = (ImageButton)policies_set_view.findViewById(R.id.delete_policy_button3);
			delete_policy_button3.setVisibility(View.GONE);
			
			
		}
		
		last_index = index;
		// The delete buttons are wired even on the first set, where they are hidden.
		delete_policy_button1 = (ImageButton)policies_set_view.findViewById(R.id.delete_policy_button1);
		delete_policy_button1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				deletePolicy(v);
			}
			
		});
		
		delete_policy_button2 = (ImageButton)policies_set_view.findViewById(R.id.delete_policy_button2);
		delete_policy_button2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				deletePolicy(v);
				
			}
			
		});
		
		delete_policy_button3 = (ImageButton)policies_set_view.findViewById(R.id.delete_policy_button3);
		delete_policy_button3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				deletePolicy(v);
				
			}
			
		});
	}
	/**
	 * Copies the broker fields and every policy set's text into ContentValues, then stores them
	 * only if the form is not empty.
	 */
	public void savePolicy(){
		policies_array = new String[policies_count][3];
		temp_array = new String[policies_count];
		
		brokerNameText = brokerName.getText()
				.toString();
		brokerOfficeText = brokerOffice.getText()
				.toString();
		if(!(brokerNameText==null)||!(brokerOfficeText==null)){
			form_empty=false;
		}
		
		ContentValues contentValues = new ContentValues();
contentValues.put("brokerName", brokerNameText);
contentValues.put("brokerOffice", brokerOfficeText);

				for(int i=0 ;  i<policies_count ; i++){
					// This assumes children 0 to policies_count - 1 of the layout are the policy
					// sets, in on-screen order.
					View current_policy_view =  policies_set_layout.getChildAt(i);
					

					policyName = (EditText) current_policy_view
							.findViewById(R.id.policyName);
					policyNum = (EditText) current_policy_view
							.findViewById(R.id.policyNum);
					relevantInsurer = (EditText) current_policy_view
							.findViewById(R.id.relevantInsurer);
					
					policies_array[i][0] = policyName.getText().toString();
					policies_array[i][1] = policyNum.getText().toString();
					policies_array[i][2] = relevantInsurer.getText().toString();
					if(!(policies_array[i][0]==null)||!(policies_array[i][1]==null)||!(policies_array[i][2]==null)){
						form_empty=false;
					}
				
	
				
				}
							

				// Each set becomes one string, then the array of those strings becomes one string,
				// so the stored value is nested once.
				for (int i = 0; i < policies_set_layout.getChildCount(); i++) {
					temp_array[i] = defaultMethods.convertArrayToString( policies_array[i] );
					
				}
				
				totalPolicySetDetails= defaultMethods.convertArrayToString( temp_array );
			contentValues.put("policies", totalPolicySetDetails);
contentValues.put("policiesCount", policies_count);

// When a row already exists it is deleted first, and the new row is created only if the delete
// reports success; this keeps at most one stored profile.
if(!form_empty){
	
	Cursor stored = database_adapter.fetchAllPolicies();
	int storedCount = stored.getCount();
	stored.close();
	if (storedCount>0) {
		if(database_adapter.deleteAllPolicies())
		{
			database_adapter.createPolicy(contentValues);	
		}
		
	}else{
		database_adapter.createPolicy(contentValues);

	}
}

	     		// The keyboard is hidden and the form locked whether or not anything was written.
	     		hideKeyBoard();				
				disableAllWidgets();
		
	}
	
	/**
	 * Locks the broker fields, the add button and every set's fields and delete buttons, looking
	 * each widget up again for each child in the layout.
	 */
	private void disableAllWidgets(){
		
		brokerName.setEnabled(false);
		brokerOffice.setEnabled(false);

		addPolicyButton.setEnabled(false);

		for (int i = 0; i < policies_set_layout.getChildCount(); i++) {
			View current_policy_view =  policies_set_layout.getChildAt(i);
		
			policyName = (EditText) current_policy_view
					.findViewById(R.id.policyName);
			policyNum = (EditText) current_policy_view
					.findViewById(R.id.policyNum);
			relevantInsurer = (EditText) current_policy_view
					.findViewById(R.id.relevantInsurer);
			delete_policy_button1 = (ImageButton)current_policy_view.findViewById(R.id.delete_policy_button1);
			delete_policy_button2 = (ImageButton)current_policy_view.findViewById(R.id.delete_policy_button2);
			delete_policy_button3 = (ImageButton)current_policy_view.findViewById(R.id.delete_policy_button3);

			policyName.setEnabled(false);
			policyNum.setEnabled(false);
			relevantInsurer.setEnabled(false);
			delete_policy_button1.setEnabled(false);
			delete_policy_button2.setEnabled(false);
			delete_policy_button3.setEnabled(false);

		}
		
	}
	/**
	 * Unlocks the broker fields, the add button and each set's text fields.
	 */
	public void enableAllWidgets(){
		
		brokerName.setEnabled(true);
		brokerOffice.setEnabled(true);
		addPolicyButton.setEnabled(true);

		for (int i = 0; i < policies_set_layout.getChildCount(); i++) {
			View current_policy_view =  policies_set_layout.getChildAt(i);
			
			
			policyName = (EditText) current_policy_view
					.findViewById(R.id.policyName);
			policyNum = (EditText) current_policy_view
					.findViewById(R.id.policyNum);
			relevantInsurer = (EditText) current_policy_view
					.findViewById(R.id.relevantInsurer);
			
			
			policyName.setEnabled(true);
			policyNum.setEnabled(true);
			relevantInsurer.setEnabled(true);
			
		}
		
	}
	/**
	 * The keyboard is hidden only when some view has focus, because the window token comes from
	 * that view.
	 */
	private void hideKeyBoard(){
		InputMethodManager inputManager = (InputMethodManager)((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE); 
		View focusedView = ((Activity) context).getCurrentFocus();
		if (focusedView != null) {
			inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}
	/**
	 * For example, with last_index 0 the new set goes to index 1 with label "2", and
	 * policies_count becomes 2.
	 */
	public void addPolicy(){
		last_index ++;
		inflateNewPoliciesSet(last_index);
		policies_count++;
		
	}
	
	/**
	 * The tapped button's parent's parent is the whole policy set. Its position comes from its
	 * label text minus one, not from a search of the layout.
	 */
	public void deletePolicy(View view){
			//delete from view
		
		View parent_view = (View) view.getParent();
		View current_set_view = (View) parent_view.getParent();

		Button btn1 = (Button)current_set_view.findViewById(R.id.label1);

		int index = Integer.parseInt((btn1.getText().toString()))-1;
		View nextview;

		// renumber the policy sets that follow the removed one
		for (int i = index+1; i < policies_set_layout.getChildCount(); i++) {
			System.out.println("1");

			nextview = policies_set_layout.getChildAt(i);
			System.out.println("2");

			Button btn11 = (Button)nextview.findViewById(R.id.label1);

			Button btn2 = (Button)nextview.findViewById(R.id.label2);

			Button btn3 = (Button)nextview.findViewById(R.id.label3);

			int oldvalue = Integer.parseInt(	(btn11.getText()).toString());
		

			// Renumbering runs before the removal. For example, deleting set "2" out of four
			// changes sets "3" and "4" into "2" and "3"; the view is then removed and both
			// counters drop by one.
			String newValue = String.valueOf(oldvalue-1);
			System.out.println("oldvalue="+oldvalue);
			btn11.setText(newValue);	
			btn2.setText(newValue);
			btn3.setText(newValue);
			System.out.println("3");
			
		}
		policies_set_layout.removeView(current_set_view);
		policies_set_layout.requestLayout();
		policies_set_layout.invalidate();
			last_index --;
			policies_count--;


	}

}
