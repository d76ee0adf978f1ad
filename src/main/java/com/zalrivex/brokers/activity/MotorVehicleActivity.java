/*
 * Shows the motor vehicle claim menu inside a given Activity, marks each of its five sections with
 * a tick when saved data exists, and builds the claim email from that data. showMotorVehicleScreen
 * sets the layout, loads an asset page into the WebView, and wires the section rows and the back,
 * send and reset buttons. Each section row opens another screen and then rewires the back button
 * to rebuild this one. All section values live in one SharedPreferences file, read through sp and
 * changed through the shared editor ed. On send, the get...Details methods turn stored values into
 * text, getImageGPSData and calculateDegree add EXIF position and time for each stored photo, and
 * everything goes to DefaultMethods.sendAttachementEmail together with the photo paths.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;

import java.util.StringTokenizer;

/**
 * A plain class, not an Activity subclass: it drives whatever Activity is passed to the
 * constructor, so that context must really be an Activity or the casts below fail.
 */
public class MotorVehicleActivity 
{
	Context context;
	DefaultMethods defaultMethods;
	GlobalVariable globalVariable;
	SharedPreferences sp;
	Editor ed;
	int screenWidth,screenHeight;
	/**
	 * Default WebView font size, chosen in showMotorVehicleScreen from the screen size before the
	 * page is styled.
	 */
	int webView_fontSize;
	String sharedPrefFileName;
	WebView web_view;
	Button back_button;
	/**
	 * These tick images are looked up near the end of showMotorVehicleScreen; the reset listener
	 * uses them only on a click, which comes after that lookup has run.
	 */
	ImageView insuredImage,vehicleImage,thirdpartyImage,accidentImage,photoImage;
	/**
	 * Scratch state for getImageGPSData: it overwrites latitude_s, longitude_s and date on every
	 * call, so each result is valid only until the next photo is read.
	 */
	ExifInterface exif;
	String longitude_s,latitude_s,date;
	
	public MotorVehicleActivity(Context con)
	{
		context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable)context.getApplicationContext();
		// Casting to Activity means the constructor needs an Activity context; the file name comes
		// from a string resource, so every instance opens the same preferences file.
		sharedPrefFileName = ((Activity) context).getResources().getString(R.string.motor_vehicle_details_filename);
		// The insured, vehicle, third-party, accident and photo entries all share this one file.
		sp= context.getSharedPreferences(sharedPrefFileName,Context.MODE_PRIVATE); 
		// One editor is kept for the object's lifetime; removals queued on it are not visible
		// through sp until ed.commit() runs.
		ed=sp.edit();	
	}
	
	@SuppressWarnings("deprecation")
	public void showMotorVehicleScreen()
	{
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("show motor vehicle activity");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
		System.out.println("screenWidth="+screenWidth);
		System.out.println("screenHeight="+screenHeight);
		
		((Activity) context).setContentView(R.layout.motorvehiclemain);
		// Two exact screen sizes get fixed font sizes; 540x960 gives 18 and 400x800 gives 15.
		if(screenWidth==540 && screenHeight ==960)
		{
			webView_fontSize = 18;
		}
		else if(screenWidth==400 && screenHeight ==800)
		{
			webView_fontSize = 15;
		}
		else
		{
			// Other screens convert the dimension from pixels back to dp; for example, 36 px at
			// density 2.0 gives a font size of 18.
			webView_fontSize = (int) (((Activity) context).getResources().getDimension(R.dimen.claims_heding_textSize) / ((Activity) context).getResources().getDisplayMetrics().density);	
		}
		
		web_view=(WebView) ((Activity) context).findViewById(R.id.motorvehicle_text);
		
		String motorvehicle_text_fileName= ((Activity) context).getResources().getString(R.string.motorvehicletext_file_name);
		// The page text is read from the app's assets folder, under the file name held in a string
		// resource.
		web_view.loadUrl("file:///android_asset/"+motorvehicle_text_fileName);
		
		// A transparent background lets the layout background show through the web text.
		web_view.setBackgroundColor(Color.TRANSPARENT); 
		WebSettings webSettings = web_view.getSettings();
		// The font size is applied after loadUrl, on the same settings object the WebView uses
		// when it renders.
		webSettings.setDefaultFontSize(webView_fontSize);
		
		back_button=(Button) ((Activity) context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back from this menu rebuilds the claims options screen with a new ClaimsActivity
				// on the same context.
				ClaimsActivity claimsActivity = new ClaimsActivity(context);
				claimsActivity.showClaimsOptions();
			}
		});
		
		RelativeLayout insuredDetail = (RelativeLayout) ((Activity) context).findViewById(R.id.insureddetail);
		insuredDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InsuredDetailActivity insdetailacivity= new InsuredDetailActivity(context);
				// The detail page has just been shown, so the lookup below finds the back button
				// in whatever layout is now displayed and not the one wired above.
				insdetailacivity.showInsureddetailPage();
				
				back_button=(Button) ((Activity) context).findViewById(R.id.back_button);
				back_button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A new MotorVehicleActivity is built rather than reusing this one, so the
						// whole menu is set up again and its ticks are recomputed from the saved
						// preferences.
						MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
						motorvehicleactivity.showMotorVehicleScreen();
					}
				});
				
			}
		});
		
		RelativeLayout vehicleDetail = (RelativeLayout) ((Activity) context).findViewById(R.id.vehicledetail);
		vehicleDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VehicleDetailActivity vehivledetailactivity= new VehicleDetailActivity(context);
				// Same pattern as the insured row: show the page, then point its back button at a
				// rebuilt menu.
				vehivledetailactivity.showvehicledetailPage();
				
				back_button=(Button) ((Activity) context).findViewById(R.id.back_button);
				back_button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
						motorvehicleactivity.showMotorVehicleScreen();
					}
				});				
			}
		});
		
		RelativeLayout thirdpartyDetail = (RelativeLayout) ((Activity) context).findViewById(R.id.thirdparty);
		thirdpartyDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThirdPartyDetailActivity thirdpartydetailactivity= new ThirdPartyDetailActivity(context);
				// Same pattern as the insured row: show the page, then point its back button at a
				// rebuilt menu.
				thirdpartydetailactivity.showthirdpartydetailPage();
				
				back_button=(Button) ((Activity) context).findViewById(R.id.back_button);
				back_button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
						motorvehicleactivity.showMotorVehicleScreen();
					}
				});
				
				
								
			}
		});
		
		RelativeLayout accidentDetail = (RelativeLayout) ((Activity) context).findViewById(R.id.accidentdetail);
		accidentDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AccidentDetailActivity accidentdetailactivity= new AccidentDetailActivity(context);
				// Same pattern as the insured row: show the page, then point its back button at a
				// rebuilt menu.
				accidentdetailactivity.showaccidentdetailPage();
				
				back_button=(Button) ((Activity) context).findViewById(R.id.back_button);
				back_button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
						motorvehicleactivity.showMotorVehicleScreen();
					}
				});
				
				
				
			}
		});
		
		RelativeLayout photoDetail = (RelativeLayout) ((Activity) context).findViewById(R.id.photos);
		photoDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoActivity photoactivity = new PhotoActivity(context);
				// Same pattern as the insured row: show the page, then point its back button at a
				// rebuilt menu.
				photoactivity.showphotodetailPage();
				
				back_button=(Button) ((Activity) context).findViewById(R.id.back_button);
				back_button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
						motorvehicleactivity.showMotorVehicleScreen();
					}
				});				
			}
		});
		
		Button sendbtn= (Button) ((Activity) context).findViewById(R.id.finish_sendbtn);
		sendbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The recipient address comes from a string resource; the insured person's stored
				// email is passed separately further down.
				String to= context.getResources().getText(R.string.claims_email).toString(); 
				
				String image_gps_data="";
				
				// Eight fixed photo slots; an unused slot reads as an empty string and is skipped
				// below.
				String image1_path=sp.getString("claimsPhotosImageOnePath","");
				String image2_path=sp.getString("claimsPhotosImageTwoPath","");
				String image3_path=sp.getString("claimsPhotosImageThreePath","");
				String image4_path=sp.getString("claimsPhotosImageFourPath","");
				String image5_path=sp.getString("claimsPhotosImageFivePath","");
				String image6_path=sp.getString("claimsPhotosImageSixPath","");
				String image7_path=sp.getString("claimsPhotosImageSevenPath","");
				String image8_path=sp.getString("claimsPhotosImageEightPath","");
				
				
				if(!image1_path.equals(""))
				{
					// getImageGPSData writes shared fields, so each block must be appended right
					// after its own call. Blocks keep slot numbers, so if only slot 3 holds a
					// path, the text contains only an "Image3" block.
					getImageGPSData(image1_path);
					image_gps_data=image_gps_data+"Image1 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				}
				if(!image2_path.equals(""))
				{
					getImageGPSData(image2_path);
					image_gps_data=image_gps_data+"Image2 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				} 
				if(!image3_path.equals(""))
				{
					getImageGPSData(image3_path);
					image_gps_data=image_gps_data+"Image3 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				}     
				if(!image4_path.equals(""))
				{
					getImageGPSData(image4_path);
					image_gps_data=image_gps_data+"Image4 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				}
				if(!image5_path.equals(""))
				{
					getImageGPSData(image5_path);
					image_gps_data=image_gps_data+"Image5 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				}
				if(!image6_path.equals(""))
				{
					getImageGPSData(image6_path);
					image_gps_data=image_gps_data+"Image6 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				}
				if(!image7_path.equals(""))
				{
					getImageGPSData(image7_path);
					image_gps_data=image_gps_data+"Image7 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				} 
				if(!image8_path.equals(""))
				{
					getImageGPSData(image8_path);
					image_gps_data=image_gps_data+"Image8 : Latitude = "+latitude_s+ "\nLongitude = " + longitude_s + "\nDateTime = " + date+"\n \n";
				} 
				
				// Section order in the email is insured, vehicle, third parties, accident, then
				// photo GPS blocks; the third-party heading is added here because
				// getThirdPartyDeatils writes none.
				String message="Motor Vehicle Incident Details : \n"+ getInsuredDetails()+ "\n \n"+ getVehicleDetails()+ "\n \nThird Party Details :"+ getThirdPartyDeatils()+"\n \n"+getAccidentDetails()+"\n \n"+image_gps_data;
				// All eight paths are passed, including empty ones for unused slots; the stored
				// insured email is the argument after the recipient.
				defaultMethods.sendAttachementEmail(context, "Motor Vehicle Incident", message,to,sp.getString("insured_email", ""), image1_path,image2_path,image3_path,image4_path,image5_path,image6_path,image7_path,image8_path);
				
			}
		});
		
		Button resetbtn = (Button) ((Activity) context).findViewById(R.id.resetbtn);
		resetbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//reset tick image to gray image
				insuredImage.setImageResource(R.drawable.insured_detailimager);
				vehicleImage.setImageResource(R.drawable.vehicle_detailimager);
				thirdpartyImage.setImageResource(R.drawable.thirdparty_imager);
				accidentImage.setImageResource(R.drawable.accident_detailimager);
				photoImage.setImageResource(R.drawable.photos_imager);
				
				ed.remove("insured_firstname");
				ed.remove("insured_surname");
		    	ed.remove("insured_dob");
		    	ed.remove("insured_phone");
				ed.remove("insured_email");
				ed.remove("insured_address1");
				ed.remove("insured_address2"); 
				ed.remove("insured_postcode");
				
				ed.remove("vehicle_make");
				ed.remove("vehicle_model");
				ed.remove("vehicle_rego");
				ed.remove("vehicle_colour");
				ed.remove("vehicle_policyno");
				
				// The loop bound reads the committed count from sp on each pass, and the count key
				// is only queued for removal after the loop. With a count of 2, suffixes 1 and 2
				// are removed.
				for(int i=0;i<sp.getInt("no_of_thirdparty", 0);i++)
				{
					ed.remove("third_driverofvehicle"+(i+1));
					ed.remove("third_firstaddress"+(i+1));
					ed.remove("third_phone"+(i+1));
					ed.remove("third_vehicle"+(i+1));
					ed.remove("third_registerno"+(i+1));
					ed.remove("third_insandpolicyno"+(i+1));
					ed.remove("third_licenceno"+(i+1));		
				}
				// This key must be queued after the loop; if it were committed first, the loop
				// would see 0 and leave the numbered entries behind.
				ed.remove("no_of_thirdparty");
				
				ed.remove("accident_date");
				ed.remove("accident_time");
				ed.remove("accident_location");
				ed.remove("accident_police");
				ed.remove("accident_desc");
				
				ed.remove("photoboxNumber");
				ed.remove("claimsPhotosImageOnePath");
				ed.remove("claimsPhotosImageTwoPath");
				ed.remove("claimsPhotosImageThreePath");
				ed.remove("claimsPhotosImageFourPath");
				ed.remove("claimsPhotosImageFivePath");
				ed.remove("claimsPhotosImageSixPath");
				ed.remove("claimsPhotosImageSevenPath");
				ed.remove("claimsPhotosImageEightPath");
				// Nothing queued on the editor takes effect until this commit, which writes all
				// removals together.
				ed.commit();
				
			}
		});
		
		
		//hook up the tick images of each section
		insuredImage = (ImageView) ((Activity) context).findViewById(R.id.insureddetail_image);
		vehicleImage = (ImageView) ((Activity) context).findViewById(R.id.vehicledetails_image);
		thirdpartyImage = (ImageView) ((Activity) context).findViewById(R.id.third_party_image);
		accidentImage = (ImageView) ((Activity) context).findViewById(R.id.accidentdetails_image);
		photoImage = (ImageView) ((Activity) context).findViewById(R.id.photodetail_image);
		
		//if details filled than change image into green tick
		if(!(sp.getString("insured_firstname", "")).equals("") || !(sp.getString("insured_surname", "")).equals("") ||
				!(sp.getString("insured_dob", "")).equals("") || !(sp.getString("insured_phone", "")).equals("") ||
				!(sp.getString("insured_email", "")).equals("") || !(sp.getString("insured_address1", "")).equals("") ||
				!(sp.getString("insured_address2", "")).equals("") || !(sp.getString("insured_postcode", "")).equals("")
				)
		{
			insuredImage.setImageResource(R.drawable.tickcr);
		}
		
		if(!(sp.getString("vehicle_make", "")).equals("") || !(sp.getString("vehicle_model", "")).equals("") ||
				!(sp.getString("vehicle_rego", "")).equals("") || !(sp.getString("vehicle_colour", "")).equals("") ||
				!(sp.getString("vehicle_policyno", "")).equals(""))
		{
			vehicleImage.setImageResource(R.drawable.tickcr);
		}
		
		// Third parties are ticked from the stored count, not from their field values.
		if(sp.getInt("no_of_thirdparty",0)>0)
		{
			thirdpartyImage.setImageResource(R.drawable.tickcr);
		}
		
		if(!(sp.getString("accident_date","")).equals("") || !(sp.getString("accident_time","")).equals("") ||
    			!(sp.getString("accident_location","")).equals("") || !(sp.getString("accident_police","")).equals("") ||
    			!(sp.getString("accident_desc","")).equals(""))
		{
			accidentImage.setImageResource(R.drawable.tickcr);
		}

		
		// Any one stored photo path is enough to tick the photos section.
		if (!(sp.getString("claimsPhotosImageOnePath", "")).equals("")
				|| !(sp.getString("claimsPhotosImageTwoPath", "")).equals("")
				|| !(sp.getString("claimsPhotosImageThreePath", "")).equals("")
				|| !(sp.getString("claimsPhotosImageFourPath", "")).equals("")
				|| !(sp.getString("claimsPhotosImageFivePath", "")).equals("")
				|| !(sp.getString("claimsPhotosImageSixPath", "")).equals("")
				|| !(sp.getString("claimsPhotosImageSevenPath", "")).equals("")
				|| !(sp.getString("claimsPhotosImageEightPath", "")).equals(""))
		{
			photoImage.setImageResource(R.drawable.tickcr);
		}

		
	}
	
	public String getInsuredDetails()
	{
		String first_name=sp.getString("insured_firstname","");
		String last_name=sp.getString("insured_surname","");
		String dob=sp.getString("insured_dob","");
		String phone=sp.getString("insured_phone","");
		String email=sp.getString("insured_email","");
		String address1=sp.getString("insured_address1","");
		String address2=sp.getString("insured_address2","");
		String postCode=sp.getString("insured_postcode","");
		
		// Missing keys read as empty strings, so the text always has every label, and the address
		// parts are joined with single spaces.
		return "Insured Details :\n Name : "+first_name+" "+last_name+"\n Date of Birth : "+dob+"\n Phone : "+phone+"\n Email : "+email+"\n Address : "+address1+" "+address2+" "+postCode+"\n";
		
	
	}
	
	public String getVehicleDetails()
	{
		String make=sp.getString("vehicle_make","");
		String model_and_year=sp.getString("vehicle_model","");
		String rego=sp.getString("vehicle_rego","");
		String colour=sp.getString("vehicle_colour","");
		String policy_number=sp.getString("vehicle_policyno","");
		
		 // Unlike the insured block, this text has no trailing newline; the caller adds the
		 // separators.
		 return "Vehicle Details :\n Make : "+make+"\n Model and Year : "+model_and_year+"\n Rego : "+rego+"\n Colour : "+colour+"\n Policy Number : "+policy_number;
			
	}
	
	
	
	public String getThirdPartyDeatils()
	{
		String detail="";
		String driver_of_vehicle,address1,phone,vehicle,reg_no,insurer_and_policy_no,licence_no,thirdparty;
		// With a count of 0, slot 1 is still read and written out, so the email always holds at
		// least one third-party block, with empty values when nothing was saved.
		if(sp.getInt("no_of_thirdparty",0)==0)
		{
			driver_of_vehicle=sp.getString("third_driverofvehicle1","");
			address1=sp.getString("third_firstaddress1","");
			phone=sp.getString("third_phone1","");
			vehicle=sp.getString("third_vehicle1","");
			reg_no=sp.getString("third_registerno1","");
			insurer_and_policy_no=sp.getString("third_insandpolicyno1","");
			licence_no=sp.getString("third_licenceno1","");

			thirdparty = "\n Third Party No. 1 :\n Driver of Vehicle : "+driver_of_vehicle+"\n Address : "+address1+"\n Phone : "+phone+"\n Vehicle : "+vehicle+"\n Registration Number : "+reg_no+"\n Insurer & Policy Number : "+insurer_and_policy_no+"\n License Number : "+licence_no;
			detail=detail+thirdparty +"\n";
		}
		else
		{
			// Entries are stored with suffixes 1 to count, so with 3 third parties the keys end in
			// 1, 2 and 3 and the blocks are numbered the same.
			for(int i=0;i<sp.getInt("no_of_thirdparty",0);i++)
			{
				driver_of_vehicle=sp.getString("third_driverofvehicle"+(i+1),"");
				address1=sp.getString("third_firstaddress"+(i+1),"");
				phone=sp.getString("third_phone"+(i+1),"");
				vehicle=sp.getString("third_vehicle"+(i+1),"");
				reg_no=sp.getString("third_registerno"+(i+1),"");
				insurer_and_policy_no=sp.getString("third_insandpolicyno"+(i+1),"");
				licence_no=sp.getString("third_licenceno"+(i+1),"");
	
			
				thirdparty = "\n Third Party No. "+(i+1)+" :\n Driver of Vehicle : "+driver_of_vehicle+"\n Address : "+address1+"\n Phone : "+phone+"\n Vehicle : "+vehicle+"\n Registration Number : "+reg_no+"\n Insurer & Policy Number : "+insurer_and_policy_no+"\n License Number : "+licence_no;
				// Each block starts with its own newline and ends with another, so consecutive
				// blocks are separated by a blank line.
				detail=detail+thirdparty +"\n";
				
			}
		}
	
		return detail;
	}

	
	public String getAccidentDetails()
	{
		// This local date hides the field of the same name, so building accident text does not
		// change the photo GPS state.
		String date = sp.getString("accident_date","");
		String time = sp.getString("accident_time","");
		String location = sp.getString("accident_location","");
		String policeandstation = sp.getString("accident_police","");
		String desc = sp.getString("accident_desc","");
		
		return "Accident Details : \n Date : "+date+"\n Time : "+time+"\n Location : "+location+"\n Police Officer & Station(if applicable) : "+policeandstation+"\n Incident Description : "+desc;

	}
	
	/**
	 * Sets the date, latitude_s and longitude_s fields instead of returning them. Callers must
	 * read those fields right after each call, before the next path is processed. A value that
	 * cannot be read stays "No GPS data available for photo.", not the previous photo's value.
	 */
	public void getImageGPSData(String path) {
		// All three outputs start at the fallback text, so a failure below leaves the fallback in
		// place for anything not yet set, not the previous photo's values.
		date = latitude_s = longitude_s = "No GPS data available for photo.";
		try {
			exif = new ExifInterface(path);
			String lat_data = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String log_data = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			String lat_ref = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			String log_ref = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
			// The EXIF timestamp is the camera's DateTime tag, kept as the raw string the library
			// returns.
			if (exif.getAttribute(ExifInterface.TAG_DATETIME) != null) {
				date = exif.getAttribute(ExifInterface.TAG_DATETIME);
			} else {
				date = "No GPS data available for photo.";
			}
			if (log_data != null) {
				Double longitude = calculateDegree(log_data);
				// EXIF longitude is stored as a positive value plus a reference letter; any
				// reference other than "E" is treated as west and made negative.
				if (!log_ref.equals("E")) {
					longitude = -longitude;
				}
				longitude_s = "" + longitude;
			} else {
				longitude_s = "No GPS data available for photo.";
			}
			if (lat_data != null) {
				Double latitude = calculateDegree(lat_data);
				// Latitude works the same way: any reference other than "N" is treated as south,
				// so "33.875" with reference "S" becomes -33.875.
				if (!lat_ref.equals("N")) {
					latitude = -latitude;
				}
				latitude_s = "" + latitude;
			} else {
				latitude_s = "No GPS data available for photo.";
			}

		} catch (Exception e) {
			// Any failure while opening or parsing is only printed; the fields keep whatever
			// values were set before the exception.
			System.out.println("Exception in  GPS" + e);
		}
	}
	
	/**
	 * Parses the EXIF GPS form "deg/den,min/den,sec/den" into decimal degrees. It expects exactly
	 * three comma-separated rationals, each with a slash; fewer tokens or a non-number throw an
	 * exception to the caller.
	 */
	public double calculateDegree(String value) {
		StringTokenizer st = new StringTokenizer(value, ",");
		StringTokenizer h_part = new StringTokenizer(st.nextToken(), "/");
		double h_a = Double.valueOf(h_part.nextToken());
		double h_h = Double.valueOf(h_part.nextToken());

		StringTokenizer m_part = new StringTokenizer(st.nextToken(), "/");
		double m_a = Double.valueOf(m_part.nextToken());
		double m_h = Double.valueOf(m_part.nextToken());

		StringTokenizer s_part = new StringTokenizer(st.nextToken(), "/");
		double s_a = Double.valueOf(s_part.nextToken());
		double s_h = Double.valueOf(s_part.nextToken());

		// Degrees, plus minutes divided by 60, plus seconds divided by 3600. For example,
		// "33/1,52/1,3000/100" gives 33 + 52/60 + 30/3600 = 33.875; a zero denominator yields
		// Infinity or NaN instead of an exception.
		double value1 = h_a / h_h;
		double value2 = m_a / (60 * m_h);
		double value3 = s_a / (3600 * s_h);

		return value1 + value2 + value3;
	}
	

}
