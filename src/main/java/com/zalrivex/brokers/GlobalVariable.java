/*
 * Keeps app-wide shared state on the Application object, so any component holding it reads and
 * writes the same data. Office, insurer and staff details live in groups of parallel string lists,
 * where position i in every list of a group describes the same entry. Callers refill a group
 * through the setX(value, index) methods and read it back with getX(index). Because the setters
 * insert rather than replace, emptyPreviousEntries is the step that clears the lists before they
 * are loaded again. Besides the lists, it holds screen dimensions, claim photo paths and views,
 * and a lazily built cache of Google Analytics trackers keyed by TrackerName.
 */
package com.zalrivex.brokers;

import android.app.Application;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalVariable extends Application {
    
    /**
     * Property id passed to newTracker when GLOBAL_TRACKER is requested; the other two tracker
     * kinds are built from XML resources instead.
     */
    private static final String PROPERTY_ID = "UA-XXXXXXXX-XX";
    
    /**
     * Holds at most one Tracker per TrackerName. getTracker fills it the first time each name is
     * requested and reads and writes it while holding this object's lock.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	public static int GENERAL_TRACKER = 0;
	
	private static final String TAG = "MyApp";
	
	public String website_url;
	
	/**
	 * Starts as the string "No" rather than null, so readers get a value before anything assigns
	 * one.
	 */
	public String obrien_value = "No";
	
	/**
	 * Both dimensions default to 0 until setScreenDimensions stores real values, so code that
	 * divides by them must run after that call.
	 */
	int screenWidth;
	int screenHeight;
	
	public View general_view;
	public View motor_view;
	
	/**
	 * Both photo counters start at 0; each starts over only when the application process is
	 * created again.
	 */
	public int photoboxNumber_gen = 0;
	public int photoboxNumber = 0;
	
	/**
	 * Eight path slots for one set of claim photos and, below, four slots with the _gen suffix for
	 * another set. Every slot starts as an empty string instead of null, so an unused slot can be
	 * tested with isEmpty.
	 */
	public String claimsPhotosImageOnePath = "";
	public String claimsPhotosImageTwoPath = "";
	public String claimsPhotosImageThreePath = "";
	public String claimsPhotosImageFourPath = "";
	public String claimsPhotosImageFivePath = "";
	public String claimsPhotosImageSixPath = "";
	public String claimsPhotosImageSevenPath = "";
	public String claimsPhotosImageEightPath = "";
	
	public String claimsPhotosImageOnePath_gen = "";
	public String claimsPhotosImageTwoPath_gen = "";
	public String claimsPhotosImageThreePath_gen = "";
	public String claimsPhotosImageFourPath_gen = "";
	
	public String selectact = ""; 
	
	public int captureImageNo = 0;
	
	public String claims_instructions;
	
	
	/**
	 * The office location info
	 */
	public ArrayList<String> locationArray = new ArrayList<String>();
	/**
	 * The location group is parallel: entry i of each list, such as office hours and office phone,
	 * belongs to the same office as locationArray entry i. These lists therefore have to be filled
	 * using the same indices.
	 */
	public ArrayList<String> officeHoursArray = new ArrayList<String>();
	public ArrayList<String> officePhoneArray = new ArrayList<String>();
	public ArrayList<String> tollFreeArray = new ArrayList<String>();
	public ArrayList<String> addressOneArray = new ArrayList<String>();
	public ArrayList<String> addressTwoArray = new ArrayList<String>();
	public ArrayList<String> suburbArray = new ArrayList<String>();
	public ArrayList<String> stateArray = new ArrayList<String>();
	public ArrayList<String> postCodeArray = new ArrayList<String>();
	public ArrayList<String> googleMapUrlArray = new ArrayList<String>();
	
	public ArrayList<String> postalAddressOneArray = new ArrayList<String>();
	public ArrayList<String> postalAddressTwoArray = new ArrayList<String>();
	public ArrayList<String> postalAddressSuburbArray = new ArrayList<String>();
	public ArrayList<String> postalAddressStateArray = new ArrayList<String>();
	public ArrayList<String> postalAddressPostCodeArray = new ArrayList<String>();
	
	
	/**
	 * The insurance company info 
	 */
	public ArrayList<String> companyArray = new ArrayList<String>();
	/**
	 * The insurer lists are parallel in the same way. getInsuranceCompanySize uses companyArray's
	 * size as the count of insurers, so the other lists in this group need at least that many
	 * entries.
	 */
	public ArrayList<String> idNameArray = new ArrayList<String>();
	public ArrayList<String> phoneNumberOneArray = new ArrayList<String>();
	public ArrayList<String> phoneNumberTwoArray = new ArrayList<String>();
	public ArrayList<String> phoneNumberThreeArray = new ArrayList<String>();
	public ArrayList<String> websiteArray = new ArrayList<String>();
	public ArrayList<String> logoReferenceArray = new ArrayList<String>();
	public ArrayList<String> descriptionArray = new ArrayList<String>();
	
	/**
	 * The staff info
	 */
	public ArrayList<String> staffFirstNameArray = new ArrayList<String>();
	/**
	 * The staff lists are parallel. getStaffIndex finds a member by the pair of first-name and
	 * last-name lists, and the index it returns is then used to read all of the other staff lists.
	 */
	public ArrayList<String> staffLastNameArray = new ArrayList<String>();
	public ArrayList<String> staffPositionArray = new ArrayList<String>();
	public ArrayList<String> staffPhoneArray = new ArrayList<String>();
	public ArrayList<String> staffEmailArray = new ArrayList<String>();
	public ArrayList<String> staffMobileArray = new ArrayList<String>();
	public ArrayList<String> staffLinkedInArray = new ArrayList<String>();
	public ArrayList<String> staffTwitterArray = new ArrayList<String>();
	public ArrayList<String> staffOfficeLocationArray = new ArrayList<String>();
	public ArrayList<String> staffPostalAddressOneArray = new ArrayList<String>();
	public ArrayList<String> staffPostalAddressTwoArray = new ArrayList<String>();
	public ArrayList<String> staffPostalAddressSuburbArray = new ArrayList<String>();
	public ArrayList<String> staffPostalAddressStateArray = new ArrayList<String>();
	public ArrayList<String> staffPostalAddressPostalCodeArray = new ArrayList<String>();
	
	
		    
		    
	/** 
	 * Enum used to identify the tracker that needs to be used for tracking.
	 *
	 */
	public enum TrackerName {
		/**
		 * Each constant picks a different tracker configuration in getTracker: an XML resource for
		 * the app and ecommerce trackers, or PROPERTY_ID for the global one.
		 */
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
		
	/**
	 * Creates the tracker for a name on its first request, caches it, and returns the cached
	 * instance on every later request. Being synchronized means two threads asking for the same
	 * name at once cannot both create a tracker. For example, two calls with APP_TRACKER build a
	 * tracker once and return the same object both times.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		Tracker t; 
		if (!mTrackers.containsKey(trackerId)) {
			// The Application itself is passed as the context, so the analytics instance is tied
			// to the app's lifetime and not to any one screen.
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(R.xml.app_tracker);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else {
				// Any name other than APP_TRACKER and GLOBAL_TRACKER reaches this branch, which
				// today means ECOMMERCE_TRACKER.
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			mTrackers.put(trackerId, t);
		}
		// Reading back from the map, instead of returning t, gives one exit path for both the
		// first call and cached calls.
		return mTrackers.get(trackerId);
	}
	
	
	public String getWebsite() {
        return this.website_url;
    }

    public void setWebsite(String value) {
        this.website_url = value;
    }
    
    /**
     * List.get throws IndexOutOfBoundsException when index is negative or at least the list's
     * size, for example if this is called before the locations are loaded.
     */
    public String getLocation(int index) {
        return this.locationArray.get(index);
    }
    
    public String getClaimsInstructions() {
        return this.claims_instructions;
    }
    
    public void setClaimsInstructions(String value) {
        this.claims_instructions = value;
    }
    
    /**
     * add(index, value) inserts and shifts later entries right; it does not overwrite. With [A,
     * B], setLocation("C", 0) gives [C, A, B]. The index must be from 0 to size, or
     * IndexOutOfBoundsException is thrown. A reload therefore has to come after
     * emptyPreviousEntries.
     */
    public void setLocation(String value, int index) {
        this.locationArray.add(index, value);
    }
    
    public String getOfficeHours(int index) {
        return this.officeHoursArray.get(index);
    }
    
    /**
     * Insert semantics are the same as setLocation, so office hours stay aligned with locations
     * only when both are filled in the same index order.
     */
    public void setOfficeHours(String value, int index) {
        this.officeHoursArray.add(index, value);
    }
    
    
    
    /**
     * Clears the lists in place instead of replacing them, so any code holding a reference to one
     * of these lists sees it become empty. Call it before refilling through the inserting setters.
     */
    public void emptyPreviousEntries() {
    	// Empty the office location arrays
    	this.removeArrayElements(this.locationArray);
    	this.removeArrayElements(this.officeHoursArray);
    	this.removeArrayElements(this.officePhoneArray);
    	this.removeArrayElements(this.addressOneArray);
    	this.removeArrayElements(this.addressTwoArray);
    	this.removeArrayElements(this.suburbArray);
    	this.removeArrayElements(this.stateArray);
    	this.removeArrayElements(this.postCodeArray);
    	this.removeArrayElements(this.googleMapUrlArray);
    	this.removeArrayElements(this.postalAddressOneArray);
    	this.removeArrayElements(this.postalAddressTwoArray);
    	this.removeArrayElements(this.postalAddressSuburbArray);
    	this.removeArrayElements(this.postalAddressStateArray);
    	this.removeArrayElements(this.postalAddressPostCodeArray);
    	// Empty the insurance company arrays
    	this.removeArrayElements(this.companyArray);
    	this.removeArrayElements(this.idNameArray);
    	this.removeArrayElements(this.phoneNumberOneArray);
    	this.removeArrayElements(this.phoneNumberTwoArray);
    	this.removeArrayElements(this.phoneNumberThreeArray);
    	this.removeArrayElements(this.websiteArray);
    	this.removeArrayElements(this.logoReferenceArray);
    	this.removeArrayElements(this.descriptionArray);
    	// Empty the staff arrays
    	this.removeArrayElements(this.staffFirstNameArray);
    	this.removeArrayElements(this.staffLastNameArray);
    	this.removeArrayElements(this.staffPositionArray);
    	this.removeArrayElements(this.staffPhoneArray);
    	this.removeArrayElements(this.staffEmailArray);
    	this.removeArrayElements(this.staffMobileArray);
    	this.removeArrayElements(this.staffLinkedInArray);
    	this.removeArrayElements(this.staffTwitterArray);
    	this.removeArrayElements(this.staffOfficeLocationArray);
    	this.removeArrayElements(this.staffPostalAddressOneArray);
    	this.removeArrayElements(this.staffPostalAddressTwoArray);
    	this.removeArrayElements(this.staffPostalAddressSuburbArray);
    	this.removeArrayElements(this.staffPostalAddressStateArray);
    	this.removeArrayElements(this.staffPostalAddressPostalCodeArray);
    	
    }
    
   
    
    /**
     * Deletes the elements from the array
     */
    private void removeArrayElements(ArrayList<String> arr) {
		// The size check skips empty lists. Removing from the last index down means no elements
		// shift on each removal. For size 3 it removes indices 2, 1 and then 0.
		if (arr.size() > 0) {
			for (int i=arr.size()-1; i >= 0; i--) {
				arr.remove(i);
			}
		}
	}
    
    /**
     * The phone, address, suburb, state, post code and map URL setters below all insert at index
     * with the same shifting and bounds rules as setLocation.
     */
    public void setOfficePhone(String value, int index) {
        this.officePhoneArray.add(index, value);
    }
    
    public String getOfficePhone(int index) {
        return this.officePhoneArray.get(index);
    }
    
    public void setTollFreeNumber(String value, int index) {
        this.tollFreeArray.add(index, value);
    }
    
    public String getTollFreeNumber(int index) {
        return this.tollFreeArray.get(index);
    }
    
    
    
    /**
     * Addresses are split into two line fields. Entry i of each belongs to office i, like the
     * other location lists.
     */
    public void setAddressOne(String value, int index) {
        this.addressOneArray.add(index, value);
    }
    
    public String getAddressOne(int index) {
        return this.addressOneArray.get(index);
    }
    
    public void setAddressTwo(String value, int index) {
        this.addressTwoArray.add(index, value);
    }
    
    public String getAddressTwo(int index) {
        return this.addressTwoArray.get(index);
    }
    
    
    
    public void setSuburb(String value, int index) {
        this.suburbArray.add(index, value);
    }
    
    public String getSuburb(int index) {
        return this.suburbArray.get(index);
    }
    
    
    
    public void setState(String value, int index) {
        this.stateArray.add(index, value);
    }
    
    public String getState(int index) {
        return this.stateArray.get(index);
    }
    
    
    
    /**
     * Post codes are kept as strings, so values are stored exactly as supplied, including leading
     * zeros.
     */
    public void setPostCode(String value, int index) {
        this.postCodeArray.add(index, value);
    }
    
    public String getPostCode(int index) {
        return this.postCodeArray.get(index);
    }
    
    
    
    public void setGoogleMapUrl(String value, int index) {
        this.googleMapUrlArray.add(index, value);
    }
    
    public String getGoogleMapUrl(int index) {
        return this.googleMapUrlArray.get(index);
    }
    
    
    
    
    /**
     * The postal address lists form a second address per office alongside the street address
     * lists, and they are indexed the same way.
     */
    public void setPostalAddressOne(String value, int index) {
        this.postalAddressOneArray.add(index, value);
    }
    
    public String getPostalAddressOne(int index) {
        return this.postalAddressOneArray.get(index);
    }
    
    
    
    public void setPostalAddressTwo(String value, int index) {
        this.postalAddressTwoArray.add(index, value);
    }
    
    public String getPostalAddressTwo(int index) {
        return this.postalAddressTwoArray.get(index);
    }
    
    
    
    public void setPostalAddressSuburb(String value, int index) {
        this.postalAddressSuburbArray.add(index, value);
    }
    
    public String getPostalAddressSuburb(int index) {
        return this.postalAddressSuburbArray.get(index);
    }
    
    
    
    public void setPostalAddressState(String value, int index) {
        this.postalAddressStateArray.add(index, value);
    }
    
    public String getPostalAddressState(int index) {
        return this.postalAddressStateArray.get(index);
    }
    
    
    
    public void setPostalAddressPostCode(String value, int index) {
        this.postalAddressPostCodeArray.add(index, value);
    }
    
    public String getPostalAddressPostCode(int index) {
        return this.postalAddressPostCodeArray.get(index);
    }
     
    
    
    
    
    
    /**
     * The insurer setters insert at index. Entry i across companyArray and the lists below
     * describes one insurer.
     */
    public void setInsuranceCompany(String value, int index) {
        this.companyArray.add(index, value);
    }
    
    public String getInsuranceCompany(int index) {
        return this.companyArray.get(index);
    }
    
    
    
    public void setInsuranceIdName(String value, int index) {
        this.idNameArray.add(index, value);
    }
    
    public String getInsuranceIdName(int index) {
        return this.idNameArray.get(index);
    }
    
    
    /*--------------------------------
     * Phone numbers for insurance companies
     --------------------------------*/
    
    public void setInsurancePhoneNumberOne(String value, int index) {
        // Each insurer has three phone-number slots held in three separate parallel lists, read
        // back by the matching getter with the same index.
        this.phoneNumberOneArray.add(index, value);
    }
    
    public String getInsurancePhoneNumberOne(int index) {
        return this.phoneNumberOneArray.get(index);
    }

    
    
    public void setInsurancePhoneNumberTwo(String value, int index) {
        this.phoneNumberTwoArray.add(index, value);
    }
    
    public String getInsurancePhoneNumberTwo(int index) {
        return this.phoneNumberTwoArray.get(index);
    }
    
    
    
    public void setInsurancePhoneNumber3(String value, int index) {
        this.phoneNumberThreeArray.add(index, value);
    }
    
    public String getInsurancePhoneNumber3(int index) {
        return this.phoneNumberThreeArray.get(index);
    }
    
    
    
    public void setInsuranceWebsite(String value, int index) {
        this.websiteArray.add(index, value);
    }
    
    public String getInsuranceWebsite(int index) {
        return this.websiteArray.get(index);
    }
    
    
    
    /**
     * The logo reference is stored as a plain string; this class does not load or check any image
     * from it.
     */
    public void setInsuranceLogoReference(String value, int index) {
        this.logoReferenceArray.add(index, value);
    }
    
    public String getInsuranceLogoReference(int index) {
        return this.logoReferenceArray.get(index);
    }
    
    
    
    public void setInsuranceDescription(String value, int index) {
        this.descriptionArray.add(index, value);
    }
    
    public String getInsuranceDescription(int index) {
        return this.descriptionArray.get(index);
    }
    
    
    
    

	/**
	 * The staff setters insert at index. Every staff list must be filled in the same order as the
	 * name lists so getStaffIndex's result is valid for all of them.
	 */
	public void setStaffFirstName(String value, int index) {
        this.staffFirstNameArray.add(index, value);
    }
    
    public String getStaffFirstName(int index) {
        return this.staffFirstNameArray.get(index);
    }
    
    
    public void setStaffLastName(String value, int index) {
        this.staffLastNameArray.add(index, value);
    }
    
    public String getStaffLastName(int index) {
        return this.staffLastNameArray.get(index);
    }
    
    
    
    public void setStaffPosition(String value, int index) {
        this.staffPositionArray.add(index, value);
    }
    
    public String getStaffPosition(int index) {
        return this.staffPositionArray.get(index);
    }
    
    
    
    public void setStaffPhoneNumber(String value, int index) {
        this.staffPhoneArray.add(index, value);
    }
    
    public String getStaffPhoneNumber(int index) {
        return this.staffPhoneArray.get(index);
    }
    
    
    
    public void setStaffEmail(String value, int index) {
        this.staffEmailArray.add(index, value);
    }
    
    public String getStaffEmail(int index) {
        return this.staffEmailArray.get(index);
    }
    
    
    
    public void setStaffMobile(String value, int index) {
        this.staffMobileArray.add(index, value);
    }
    
    public String getStaffMobile(int index) {
        return this.staffMobileArray.get(index);
    }
    
    
    
    public void setStaffLinkedIn(String value, int index) {
        this.staffLinkedInArray.add(index, value);
    }
    
    public String getStaffLinkedIn(int index) {
        return this.staffLinkedInArray.get(index);
    }
    
    
    
    public void setStaffTwitter(String value, int index) {
        this.staffTwitterArray.add(index, value);
    }
    
    public String getStaffTwitter(int index) {
        return this.staffTwitterArray.get(index);
    }
    
    
    
    /**
     * Stores the office location as text for each staff member; this class does not link it to an
     * index in locationArray.
     */
    public void setStaffOfficeLocation(String value, int index) {
        this.staffOfficeLocationArray.add(index, value);
    }
    
    public String getStaffOfficeLocation(int index) {
        return this.staffOfficeLocationArray.get(index);
    }
    
    /*----------------------------------------------
     * Staff member postal address methods
     --------------------------------------------*/
    public void setStaffPostalAddressOne(String value, int index) {
        // Staff postal address parts are kept in five parallel lists read by the same staff index.
        this.staffPostalAddressOneArray.add(index, value);
    }
    
    public String getStaffPostalAddressOne(int index) {
        return this.staffPostalAddressOneArray.get(index);
    }
    
    public void setStaffPostalAddressTwo(String value, int index) {
        this.staffPostalAddressTwoArray.add(index, value);
    }
    
    public String getStaffPostalAddressTwo(int index) {
        return this.staffPostalAddressTwoArray.get(index);
    }
    
    public void setStaffPostalAddressSuburb(String value, int index) {
        this.staffPostalAddressSuburbArray.add(index, value);
    }
    
    public String getStaffPostalAddressSuburb(int index) {
        return this.staffPostalAddressSuburbArray.get(index);
    }
    
    public void setStaffPostalAddressState(String value, int index) {
        this.staffPostalAddressStateArray.add(index, value);
    }
    
    public String getStaffPostalAddressState(int index) {
        return this.staffPostalAddressStateArray.get(index);
    }
    
    public void setStaffPostalAddressPostalCode(String value, int index) {
        this.staffPostalAddressPostalCodeArray.add(index, value);
    }
    
    public String getStaffPostalAddressPostalCode(int index) {
        return this.staffPostalAddressPostalCodeArray.get(index);
    }
    
    /*--------------------------------------------------------
     * END: Staff member postal address methods
     --------------------------------------------------------*/
    
    
    public void setScreenDimensions(int width, int height) {
    	// Stored as given, with no check; callers pass the measured width and height in pixels or
    	// whatever unit they use consistently.
    	this.screenWidth = width;
    	this.screenHeight = height;
    }
    
    public int getScreenWidth() {
    	return this.screenWidth;
    }
    
    public int getScreenHeight() {
    	return this.screenHeight;
    }
    
    
    
    /**
     * Used as the staff count, so the size of the first-name list sets how many members
     * getStaffIndex scans.
     */
    public int getStaffFirstNameArraySize() {
    	return this.staffFirstNameArray.size();
    }
    
    
    /**
     * Scans the staff lists for the first member whose "first last" name equals the argument and
     * returns that index, which is shared by every staff list.
     */
    public int getStaffIndex(String selectedStaffMemberName) {
    	
    	// Stays 0 when nothing matches, so an unknown name and a match on the first member both
    	// return 0.
    	int fetchedStaffMemberNameIndex = 0;
		
		
		
		// Get the number of staff members
		int numStaffMembers = this.getStaffFirstNameArraySize();
		
		// Writes to standard output; on Android this ends up in the device log.
		System.out.println("selectedStaffMemberName = "+selectedStaffMemberName+" globalVariable.staffFirstNameArray.size() : " + numStaffMembers);
		
		for(int i=0; i<numStaffMembers; i++) {
			// Build the full name to compare
			String fetchedName = this.getStaffFirstName(i) + " " + this.getStaffLastName(i);
			System.out.println("fetchedName = "+fetchedName);
			
			// If the two are equal, then this must be the same index in each of the staffMember arrays
			if(fetchedName.equals(selectedStaffMemberName)) {
				fetchedStaffMemberNameIndex = i;
				// Stops at the first match, so when two members share a full name the lower index
				// is returned.
				break;
			}
		}
		
		return fetchedStaffMemberNameIndex;
    }
    
    
    /**
     * The list size is taken as the number of insurers loaded; it is 0 after emptyPreviousEntries
     * and before reloading.
     */
    public int getInsuranceCompanySize() {
    	return companyArray.size();
    }
    
    
}
