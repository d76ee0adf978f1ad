/*
 * Drives a staff directory on the host Activity by swapping its content view among three screens:
 * a list of office locations, a searchable list of staff names for one location or for all staff,
 * and one staff member's details. Staff and location data are read by index from the parallel
 * lists held in the application-wide GlobalVariable. Each screen change calls setContentView, then
 * looks up the new back button and sets its listener, so the listener set last before control
 * returns decides where back goes. match_value, stored by showKeyStaffActivity, picks which outer
 * screen ("directory" or "keystaff") the back handlers return to.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;
import com.zalrivex.brokers.util.KeyStaffAdapter;
import com.zalrivex.brokers.util.KeyStaffNamesAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class KeyStaffActivity {

	Context context;
	KeyStaffAdapter keyStaffAdapter;
	Button backButton;
	GlobalVariable globalVariable;
	String items[];
	int textlength;
	DefaultMethods defaultMethods;
	View singleNameView;
	EditText searchItemEditText;
	/**
	 * Key passed to showKeyStaffActivity; the back handlers compare it with "directory" and
	 * "keystaff" and do nothing for any other value.
	 */
	String match_value;
	int screenWidth, screenHeight;
	
	String linkedln, twitter;
	/**
	 * The context is cast to Activity by every screen method and its application context to
	 * GlobalVariable, so both casts must hold for this class to work.
	 */
	public KeyStaffActivity(Context con) {
		context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();
	}

	/**
	 * With exactly one office location the location list is skipped and that office's names open
	 * directly at position 0; otherwise the location list is shown.
	 */
	public void showKeyStaffActivity(String key) {
		match_value = key;
		if(globalVariable.locationArray.size() == 1) {
			showOfficeStaffNames(globalVariable.locationArray.get(0), 0);
		} else {
			showKeyStaffList();
		}
		
	}

	public void showKeyStaffList() {
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on create method of show activity");
		System.out.println("showKeyStaffList : " );
		
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
		((Activity) context).setContentView(R.layout.key_staff_location_list);

		// Declared final so the item click listener below can read the list's visible children.
		final ListView lv = (ListView) ((Activity) context).findViewById(R.id.staff_list);
		keyStaffAdapter = new KeyStaffAdapter(context);
		
		// staffOfficeLocationArray holds one entry per staff member, so an office repeats; the
		// contains check keeps each office once, in first-seen order, e.g. (Sydney, Perth, Sydney)
		// gives Sydney, Perth.
		for (int i = 0; i < globalVariable.staffOfficeLocationArray.size(); i++) {
			String item = globalVariable.staffOfficeLocationArray.get(i);
			if(!keyStaffAdapter.mItems.contains(item)) {
				keyStaffAdapter.addItem(item);
			}
		}
		// Appended after the offices; showOfficeStaffNames compares against this same string to
		// decide whether to list everyone.
		String allStaffItem = context.getString(R.string.directory_all_staff_text);
		keyStaffAdapter.addItem(allStaffItem);
		// Keeps the row's child widgets from taking focus, so taps on a row reach the list's item
		// click listener.
		lv.setItemsCanFocus(false);
		lv.setOnItemClickListener( new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int location_index,
					long arg3) {
				String location = getLocationName(lv, location_index);
				showOfficeStaffNames(location, location_index);
				// This runs after showOfficeStaffNames has set its own back listener and replaces
				// it, so back from a names screen reached through this list returns to the
				// location list.
				backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
				backButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showKeyStaffList();
						
					}
				});				
			}
			
		});
		lv.setAdapter(keyStaffAdapter);
		
		// Back from the location list leaves the directory for the outer screen chosen by
		// match_value.
		backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(match_value.equals("directory")) {
					DirectoryActivity directoryActivity = new DirectoryActivity(context);
					directoryActivity.showDirectory();
				} else if(match_value.equals("keystaff")) {
					ClaimsWhatToDoActivity claims_what_to_do = new ClaimsWhatToDoActivity(context);
					claims_what_to_do.showWhatToDo();
				}
				
				
			}
		});		
	}

	/**
	 * Reads the label of the item_key_staff Button inside the tapped row, e.g. with first visible
	 * position 3 and tapped index 5 the row is child 2.
	 */
	protected String getLocationName(ListView lv, int location_index) {
		// child views only exist for the visible rows, so offset by the first visible position
		View yourChild = lv.getChildAt(location_index - lv.getFirstVisiblePosition());
		
		Button childView = (Button) yourChild.findViewById(R.id.item_key_staff);
		return childView.getText().toString();
	}

	/**
	 * location picks which staff to list; position is only passed on so the back handler can
	 * rebuild the same screen later.
	 */
	public void showOfficeStaffNames(final String location, final int position) {
		((Activity) context).setContentView(R.layout.key_staff_names_list);
		defaultMethods.setupUI( ((Activity) context).findViewById(R.id.parentLayout), (Activity) context);
		globalVariable = (GlobalVariable) context.getApplicationContext();
		
		final ListView lv = (ListView) ((Activity) context).findViewById(R.id.staff_names_list);
		final KeyStaffNamesAdapter keyStaffNamesAdapter = new KeyStaffNamesAdapter(context);

		searchItemEditText = (EditText) ((Activity) context)
				.findViewById(R.id.search_editText);
		// On every edit the text filters whatever adapter the list holds at that moment, which
		// must be Filterable for the cast to succeed.
		searchItemEditText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				((Filterable) lv.getAdapter()).getFilter().filter(s);
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
		// Any value other than the all-staff label lists only the staff whose office equals
		// location; the else branch lists everyone.
		if (!location.equals(context.getString(R.string.directory_all_staff_text))) {
			
			ArrayList<String> sorted_array = new ArrayList<String>();
			ArrayList<String> unsortedArray = new ArrayList<String>();
			ArrayList<String> tempFirstNameArray = new ArrayList<String>();
			ArrayList<String> tempLastNameArray = new ArrayList<String>();
			ArrayList<String> sortedFirstNameArray = new ArrayList<String>();
			ArrayList<String> sortedLastNameArray = new ArrayList<String>();
			ArrayList<Integer> selected_indexes = new ArrayList<Integer>();
			// Collects the indexes of the matching staff; the name and location getters are read
			// with the same index, so the parallel lists must stay aligned.
			for (int i = 0; i < globalVariable.staffOfficeLocationArray.size(); i++) {
				if (location.equals(globalVariable.getStaffOfficeLocation(i)))
					selected_indexes.add(i);
			}
			for (int i = 0; i < selected_indexes.size(); i++) {
				tempFirstNameArray.add(globalVariable.getStaffFirstName(selected_indexes.get(i)));
				tempLastNameArray.add(globalVariable.getStaffLastName(selected_indexes.get(i)));
				sortedFirstNameArray.add(globalVariable.getStaffFirstName(selected_indexes.get(i)));
				sortedLastNameArray.add(globalVariable.getStaffLastName(selected_indexes.get(i)));
				
				// The sort key is "Last First" with one space, so people sort by last name first
				// and by first name among equal last names.
				sorted_array.add(globalVariable.getStaffLastName(selected_indexes.get(i)) +" "+globalVariable.getStaffFirstName(selected_indexes.get(i)));
				unsortedArray.add(globalVariable.getStaffLastName(selected_indexes.get(i)) +" "+globalVariable.getStaffFirstName(selected_indexes.get(i)));
			}
			// Names are sorted by "Last First" but shown as "First Last". Example: (Ann Zed, Bob
			// Adams) gives sorted "Adams Bob", "Zed Ann". indexOf then places Bob at slot 0 and
			// Ann at slot 1. A filled slot is cleared in sorted_array, so a second person with the
			// same full name takes the next slot.
			Collections.sort(sorted_array);
			for (int i = 0; i < sorted_array.size(); i++) {
				int pos = sorted_array.indexOf(unsortedArray.get(i));
				sorted_array.set(pos, null);
				sortedFirstNameArray.set(pos, tempFirstNameArray.get(i));
				sortedLastNameArray.set(pos, tempLastNameArray.get(i));
			}
			// The sorted slots are added as "First Last", the form showStaffDetails later hands to
			// getStaffIndex.
			for (int i = 0; i < tempFirstNameArray.size(); i++) {
				keyStaffNamesAdapter.addItem(sortedFirstNameArray.get(i)
						+ " "
						+ sortedLastNameArray.get(i));
			}
		} else {
			ArrayList<String> sorted_array = new ArrayList<String>();
			ArrayList<String> unsortedArray = new ArrayList<String>();
			ArrayList<String> tempFirstNameArray = new ArrayList<String>();
			ArrayList<String> tempLastNameArray = new ArrayList<String>();
			ArrayList<String> sortedFirstNameArray = new ArrayList<String>();
			ArrayList<String> sortedLastNameArray = new ArrayList<String>();
			System.out.println("In else");
			// Walks every staff index; the sorting steps below mirror the location branch,
			// including how equal full names fill consecutive slots.
			for (int i = 0; i < globalVariable.staffFirstNameArray.size(); i++) {
				tempFirstNameArray.add(globalVariable.getStaffFirstName(i));
				tempLastNameArray.add(globalVariable.getStaffLastName(i));
				sortedFirstNameArray.add(globalVariable.getStaffFirstName(i));
				sortedLastNameArray.add(globalVariable.getStaffLastName(i));
				
				unsortedArray.add(globalVariable.getStaffLastName(i) +" "+globalVariable.getStaffFirstName(i));
				sorted_array.add(globalVariable.getStaffLastName(i) +" "+globalVariable.getStaffFirstName(i));
			}
			Collections.sort(sorted_array);
			for (int i = 0; i < sorted_array.size(); i++) {
				int pos = sorted_array.indexOf(unsortedArray.get(i));
				sorted_array.set(pos, null);
				sortedFirstNameArray.set(pos, tempFirstNameArray.get(i));
				sortedLastNameArray.set(pos, tempLastNameArray.get(i));
			}
			for (int i = 0; i < tempFirstNameArray.size(); i++) {
				keyStaffNamesAdapter.addItem(sortedFirstNameArray.get(i)
						+ " "
						+ sortedLastNameArray.get(i));
			}
		}

		// The adapter is attached only after all names are added, so the search filter works on
		// the full list.
		lv.setAdapter(keyStaffNamesAdapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int lv_item_index, long arg3) {
				singleNameView = view;
				
				// showStaffDetails replaces the content view, so the back button found next is the
				// one on the details screen.
				showStaffDetails(lv_item_index, lv, view);
				
				backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
				backButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Back from details rebuilds this names screen for the same location, then
						// replaces its back listener: with one office back leaves for the outer
						// screen, otherwise it returns to the location list.
						showOfficeStaffNames(location, position);
												
						backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
						backButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(globalVariable.locationArray.size() == 1) {
									if(match_value.equals("directory")) {
										DirectoryActivity directoryActivity = new DirectoryActivity(context);
										directoryActivity.showDirectory();
									} else if(match_value.equals("keystaff")) {
										ClaimsWhatToDoActivity claims_what_to_do = new ClaimsWhatToDoActivity(context);
										claims_what_to_do.showWhatToDo();
									}
									
								} else {
									showKeyStaffList();
								}
								
							}
						});								
					}
				});				
			}
		});
		// When the whole staff holds exactly one person the details open at once, using a row view
		// built by the adapter for position 0 because no row is on screen yet.
		if(globalVariable.staffFirstNameArray.size() == 1) {
			showStaffDetails(0, lv, keyStaffNamesAdapter.getView(0, null, lv));
			backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showKeyStaffList();
				}
			});
		} 
					
		// Set last in this method, this listener replaces any set above, including the one on the
		// details screen when it opened at once; it acts only when match_value is "keystaff".
		backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(match_value.equals("keystaff")) {
					ClaimsWhatToDoActivity claims_what_to_do = new ClaimsWhatToDoActivity(context);
					claims_what_to_do.showWhatToDo();
				}					
			}
		});		

	}

	/**
	 * The row's button text is the "First Last" name built in showOfficeStaffNames; getStaffIndex
	 * turns it into the index used for every field read below.
	 */
	protected void showStaffDetails(int lv_item_index, ListView lv, View view) {
		Button button;
		button = (Button) view.findViewById(R.id.item_key_staff);
		String selectedStaffMemberName = button.getText()
				.toString();
		int index = globalVariable
				.getStaffIndex(selectedStaffMemberName);
		((Activity) context).setContentView(R.layout.key_staff_details);
		// set details ->
		final String firstName = globalVariable.getStaffFirstName(index);
		final String lastName = globalVariable.getStaffLastName(index);
		final String position = globalVariable.getStaffPosition(index);
		final String phone = globalVariable.getStaffPhoneNumber(index);
		final String email = globalVariable.getStaffEmail(index);
		final String mobile = globalVariable.getStaffMobile(index);
		final String officeLocation = globalVariable.getStaffOfficeLocation(index);
		final String postalAddressOne = globalVariable.getStaffPostalAddressOne(index);
		final String postalAddressTwo = globalVariable.getStaffPostalAddressTwo(index);
		final String postalAddressSuburb = globalVariable.getStaffPostalAddressSuburb(index);
		final  String postalAddressState = globalVariable.getStaffPostalAddressState(index);
		final String postalAddressPostalCode = globalVariable.getStaffPostalAddressPostalCode(index);
		linkedln = globalVariable.getStaffLinkedIn(index);
		twitter = globalVariable.getStaffTwitter(index);
		
		final TextView staffName = (TextView) ((Activity) context).findViewById(R.id.staffName);
		final TextView staffPosition = (TextView) ((Activity) context).findViewById(R.id.staffPosition);
		final TextView staffPhonesTextView = (TextView) ((Activity) context).findViewById(R.id.staffPhonesTextView);
		final TextView staffMobilePhoneTextView = (TextView) ((Activity) context).findViewById(R.id.staffPhonesTextView2);
		final TextView staffMobileLabelPhoneTextView = (TextView) ((Activity) context).findViewById(R.id.mobile_id);
		final TextView staffEmail = (TextView) ((Activity) context).findViewById(R.id.staffEmail);
		final TextView staffStreetAddressTextView = (TextView) ((Activity) context).findViewById(R.id.staffStreetAddressTextView);

		ImageView staffMobileSeparator = (ImageView) ((Activity) context).findViewById(R.id.mobile_separator);
		
		staffName.setText(firstName+ " "+lastName);
		staffPosition.setText(position);
		staffPhonesTextView.setText(phone);
		staffEmail.setText(email);
		// The mobile number, its label and separator are made visible only for a non-empty mobile;
		// otherwise they keep the visibility set in the layout.
		if(!mobile.equals(null) && !mobile.equals("")) {
			staffMobilePhoneTextView.setVisibility(View.VISIBLE);
			staffMobileSeparator.setVisibility(View.VISIBLE);
			staffMobileLabelPhoneTextView.setVisibility(View.VISIBLE);
			staffMobilePhoneTextView.setText(mobile);
		}
		// Non-empty parts are joined with newlines, with the postcode on the state's line, e.g. "1
		// King St", "", "Carlton", "VIC", "3053" gives "1 King St\nCarlton\nVIC 3053"; if the
		// first line is empty the text starts with a newline.
		String completeAddress ="";
		
		if(!postalAddressOne.equals(null) && !postalAddressOne.equals("")) {
			completeAddress = completeAddress + postalAddressOne;
		} 
		if(!postalAddressTwo.equals(null) && !postalAddressTwo.equals("")) {
			completeAddress = completeAddress + "\n" + postalAddressTwo;
		}
		if(!postalAddressSuburb.equals(null) && !postalAddressSuburb.equals("")) {
			completeAddress = completeAddress  +"\n" + postalAddressSuburb;
		}
		if(!postalAddressState.equals(null) && !postalAddressState.equals("")) {
			completeAddress = completeAddress  +"\n"+ postalAddressState;
		}
		if(!postalAddressPostalCode.equals(null) && !postalAddressPostalCode.equals("")) {
			completeAddress = completeAddress + " " + postalAddressPostalCode;
		}
		// The address view is set only when at least one part was present, so the layout's own
		// text stays for staff with no address.
		if(!completeAddress.equals(null) && !completeAddress.equals("")) {
			staffStreetAddressTextView.setText(completeAddress);
		}
		
		RelativeLayout linkedn_button = (RelativeLayout) ((Activity) context).findViewById(R.id.linkdin_button);
		RelativeLayout twitter_button = (RelativeLayout) ((Activity) context).findViewById(R.id.twiter_button);
		
		// Each social button becomes visible only for a non-empty value, but both get click
		// listeners below either way.
		if(!linkedln.equals(null) && !linkedln.equals("")) {
			linkedn_button.setVisibility(View.VISIBLE);
		}
		if(!twitter.equals(null) && !twitter.equals("")) {
			twitter_button.setVisibility(View.VISIBLE);
		}
		
		linkedn_button.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri;
				System.out.println("linkdln uri : " +linkedln);
				if(!linkedln.startsWith("http://") && !linkedln.startsWith("https://")) {
					linkedln = "http://"+linkedln;
				}
				System.out.println("linkedln uri after  if : " +linkedln);
				uri = Uri.parse(linkedln);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}

		});
		
		twitter_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri; 
				System.out.println("twiter uri : " +twitter);
				// The same prefixing as the LinkedIn button, applied to the Twitter value.
				if(!twitter.startsWith("http://") && !twitter.startsWith("https://")) {
					twitter = "http://"+twitter;
				}
				System.out.println("twiter uri after  if : " +twitter);
				uri = Uri.parse(twitter);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}

		});
		
		RelativeLayout  live_map_button = (RelativeLayout) ((Activity) context).findViewById(R.id.live_map_button);
		live_map_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The staff member's office name is mapped to its index in locationArray, and the
				// map URL is read at that index; an office missing from locationArray shows a
				// toast instead.
				int index = getIndex(officeLocation);
				if(index >= 0) {
					String mapUrl = globalVariable.getGoogleMapUrl(index);
					System.out.println("mapUrl : " + mapUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
					context.startActivity(intent);					
				} else {
					Toast.makeText(context, "Unable to locate the office.", Toast.LENGTH_SHORT).show();
				}
				
			}
		});			
		
		// Both phone views pass their displayed text, not the stored value, to the calling dialog.
		staffPhonesTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultMethods = new DefaultMethods();
				defaultMethods.showCallingDialog(staffPhonesTextView.getText().toString(), context);
			}
		});
		
		staffMobilePhoneTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultMethods = new DefaultMethods();
				defaultMethods.showCallingDialog(staffMobilePhoneTextView.getText().toString(), context);
			}
		});		
	}

	/**
	 * Linear search returning the first index whose location exactly equals officeLocation
	 * (case-sensitive), or -1 when none does.
	 */
	protected int getIndex(String officeLocation) {
		for (int i = 0; i < globalVariable.locationArray.size(); i++) {
			if(globalVariable.getLocation(i).equals(officeLocation)) {
				return i;
			}
		}
		return -1;
	}	
}
