/*
 * Shows the general claim screen inside the host Activity passed as Context. It loads a local HTML
 * asset into a WebView, builds the office list adapter, wires the back button according to the
 * page that opened it, and sends the claim by email. Photo paths are shared through the
 * application object's four path fields and a photo box counter: showClaimsAndPhotos clears them
 * on entry, and sendMailButtonAction reads them and then clears them. For each non-empty path,
 * getImageGPSData fills three string fields from the image's EXIF tags, using calculateDegree for
 * decimal degrees, and those values are appended to the message body.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ClaimsAndPhotosActivity {
	
	/**
	 * Must be an Activity, because every view lookup, resource read and setContentView call casts
	 * it.
	 */
	Context context;
	DefaultMethods defaultMethods;	
	int screenWidth, screenHeight, webView_fontSize;
	GlobalVariable globalVariable;	
	ImageView photo4_gen;	
	/**
	 * The first names the preferences file holding the cached default photo size; the second is
	 * the asset file name loaded into the WebView.
	 */
	String sharedPrefFileName, information_claim_photos_file_name;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	/**
	 * Records which screen opened this one, so the back button can return there; only "claims" and
	 * "whattodo" lead to another screen.
	 */
	String page;
	WebView web_view;
	String[] array_spinner;
	ClaimsWhatToDoActivity claimsWhatToDoActivity;
	Button back_button;
	ExifInterface exif;
	/**
	 * Output fields of getImageGPSData. Each call overwrites them, so they only ever hold the
	 * values for the image read last.
	 */
	String date,latitude_s,longitude_s;
	
	public ClaimsAndPhotosActivity(Context con) {		
		context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = (GlobalVariable) context.getApplicationContext();		
		sharedPrefFileName = ((Activity)context).getResources().getString(R.string.motor_vehicle_details_filename);
		// Opened once here; the default photo size below is read and written through this
		// preferences file.
		sp = context.getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE);
		ed = sp.edit();		
	}
	
	/**
	 * Replaces the Activity's whole content with the claims layout and installs fresh handlers. A
	 * second call, such as the one from the nested back handler, rebuilds the screen and replaces
	 * the earlier listeners.
	 */
	public void showClaimsAndPhotos(String page){

		this.page = page;
		
		BitmapUtils bitmapUtils = new BitmapUtils();

		bitmapUtils.updateLogFile("show claims and photos");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();

		bitmapUtils.updateLogFile("screenWidth: "+screenWidth+" screenHeight:"+screenHeight);
		
		// An empty path means no photo to sendMailButtonAction, so clearing these fields starts
		// the screen with no photos attached.
		globalVariable.claimsPhotosImageOnePath_gen = "";
		globalVariable.claimsPhotosImageTwoPath_gen = "";
		globalVariable.claimsPhotosImageThreePath_gen = "";
		globalVariable.claimsPhotosImageFourPath_gen = "";

		globalVariable.photoboxNumber_gen = 0;
		System.out.println("screenWidth="+screenWidth);
		System.out.println("screenHeight="+screenHeight);	

		((Activity)context).setContentView(R.layout.claims_and_photos);
		globalVariable.general_view=((Activity)context).getWindow().getDecorView();
  
		// The size of the placeholder in photo4_gen is measured once and cached; 0, the default
		// for an absent key, means it has not been stored yet. The cast assumes the ImageView
		// holds a BitmapDrawable.
		if (sp.getInt( "default_photo_width", 0) == 0){
	
			photo4_gen = (ImageView) ((Activity)context).findViewById(R.id.photo4_gen);
			Bitmap default_photo = ((BitmapDrawable)photo4_gen.getDrawable()).getBitmap();
	
			System.out.println("in the caculation_general ");
	
			ed.putInt("default_photo_width",default_photo.getWidth());
			ed.putInt("default_photo_height",default_photo.getHeight());
			ed.commit();
		}
		// Two exact screen sizes get fixed font sizes. Any other size converts the dimension
		// resource from pixels to dp by dividing by density, e.g. 36px at density 2.0 gives 18.
		if(screenWidth == 540 && screenHeight == 960){
			webView_fontSize =18;
		}
		else if(screenWidth == 400 && screenHeight == 800){
			webView_fontSize =15;
		}
		else {
			webView_fontSize = (int) (context.getResources().getDimension(R.dimen.claims_heding_textSize) / context.getResources().getDisplayMetrics().density);	
		}

		defaultMethods.setupUI(((Activity) context).findViewById(R.id.parentLayout),(Activity) context);

		web_view = (WebView) ((Activity)context).findViewById(R.id.webView2);
		web_view.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = web_view.getSettings();

		webSettings.setDefaultFontSize(webView_fontSize);

		information_claim_photos_file_name = context.getResources().getString(R.string.claims_and_photos_file_name);

		web_view.loadUrl("file:///android_asset/" + information_claim_photos_file_name);
		

		// Any link tapped in the page, whatever its URL, opens the what-to-do screen, and
		// returning true stops the WebView from loading the URL itself.
		web_view.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url){

				claimsWhatToDoActivity  = new ClaimsWhatToDoActivity(context);
				claimsWhatToDoActivity.showWhatToDo();

				back_button = (Button) ((Activity)context).findViewById(R.id.back_button);
				back_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Rebuilds this screen with page "whattodo", which installs its own back
						// listener; the next lines replace that listener.
						showClaimsAndPhotos("whattodo");

						// Because this runs after the rebuild, back from here shows the main
						// layout rather than following page.
						back_button = (Button) ((Activity)context).findViewById(R.id.back_button);
						back_button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								((Activity)context).setContentView(R.layout.m);
							}
						});
					}
				});        
				return true;
			}
		});

		// Index 0 is the prompt entry. fillSpinner copies exactly these four entries, in this
		// order.
		array_spinner = new String[4];
		array_spinner[0] = "Choose office";
		array_spinner[1] = "Brisbane";
		array_spinner[2] = "Cairns";
		array_spinner[3] = "Innisfail";

		fillSpinner();

		back_button = (Button) ((Activity)context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(ClaimsAndPhotosActivity.this.page.equals("claims")){

					ClaimsActivity claimsActivity = new ClaimsActivity(context);
					claimsActivity.showClaimsOptions();

				}else if(ClaimsAndPhotosActivity.this.page.equals("whattodo")){
					ClaimsWhatToDoActivity claimsWhatToDoActivity  = new ClaimsWhatToDoActivity(context);
					claimsWhatToDoActivity.showWhatToDo();					
				}
			}
		});     
	}

	/**
	 * Picks the closed-row layout using the same exact screen sizes as the font choice. Any other
	 * size gets the general spinner_item_text layout.
	 */
	public void fillSpinner(){

		ArrayList<String> categoryList = new ArrayList<String>();
								
		categoryList.add(array_spinner[0]);
		categoryList.add(array_spinner[1]);
		categoryList.add(array_spinner[2]);		
		categoryList.add(array_spinner[3]);

		ArrayAdapter sppinnerArrayAdapter;
		if(screenWidth == 540 && screenHeight == 960){

			System.out.println("going in 540 choose office");

			sppinnerArrayAdapter = new ArrayAdapter(context,R.layout.spinner_item_text_ascend,categoryList);
		}else if(screenWidth == 400 && screenHeight == 800){

			System.out.println("going in 400 choose office");

			sppinnerArrayAdapter = new ArrayAdapter(context,R.layout.spinner_item_text_bravo,categoryList);
		}else {

			sppinnerArrayAdapter = new ArrayAdapter(context,R.layout.spinner_item_text,categoryList);
		}
		// Open dropdown rows use the platform's standard layout, whichever closed-row layout was
		// chosen above.
		sppinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	}
	
	/**
	 * Checks the email field, then joins the labelled form text and each photo's GPS block into
	 * one message for DefaultMethods.sendAttachementEmail.
	 */
	public void sendMailButtonAction(View view){

		final EditText your_email=(EditText)((Activity)context).findViewById(R.id.your_email);
        
    	// An empty email passes; only non-empty text that fails the platform email pattern shows
    	// the dialog, e.g. "ab@" is rejected. OK clears the field and restores its hint.
    	if(!your_email.getText().toString().trim().equals("") && !isValidEmail(your_email.getText().toString().trim()))
    	{
    		new AlertDialog.Builder(context).setMessage("Please enter a valid email address").setTitle("Error")
    			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					your_email.setText("");
    					your_email.setHint("Your email");
    					dialog.dismiss();
    				}
    				}).show();     	
    	}
    	else{  

    		EditText your_name=(EditText)((Activity)context).findViewById(R.id.your_name);
    		String your_name_text = your_name.getText().toString();
    		// Each field is prefixed with its label string resource and a space, so a blank field
    		// still sends its label.
    		your_name_text=context.getString(R.string.claims_and_photos_name_text) + " "+your_name_text;
    		    		
    		String your_email_text = your_email.getText().toString().trim();
    		your_email_text=context.getString(R.string.claims_and_photos_email_text) + " "+your_email_text;
    		    		
    		EditText your_mobile=(EditText)((Activity)context).findViewById(R.id.your_mobile);
    		String your_mobile_text=your_mobile.getText().toString();
    		your_mobile_text=context.getString(R.string.claims_and_photos_mobile_text) + " "+your_mobile_text;
    		
    		EditText what_has_happened=(EditText)((Activity)context).findViewById(R.id.what_has_happened);
    		String what_has_happened_text=what_has_happened.getText().toString();
    		what_has_happened_text=context.getString(R.string.claims_and_photos_what_happened_text) + " "+what_has_happened_text;
    		
    		
    		String image_gps_data="";
    		String to = context.getResources().getText(R.string.claims_email).toString();
    		String image1_path="",image2_path="",image3_path="",image4_path="";
		
    		// Paths are copied to locals before the shared fields are cleared, so this send still
    		// uses them while the next photo capture starts empty.
    		image1_path=globalVariable.claimsPhotosImageOnePath_gen;
    		image2_path=globalVariable.claimsPhotosImageTwoPath_gen;
    		image3_path=globalVariable.claimsPhotosImageThreePath_gen;
    		image4_path=globalVariable.claimsPhotosImageFourPath_gen;
        
    		globalVariable.claimsPhotosImageOnePath_gen = "";
    		globalVariable.claimsPhotosImageTwoPath_gen = "";
    		globalVariable.claimsPhotosImageThreePath_gen = "";
    		globalVariable.claimsPhotosImageFourPath_gen = "";

    		globalVariable.photoboxNumber_gen = 0;
                
    		// getImageGPSData writes into the latitude_s, longitude_s and date fields, so each
    		// image's text must be appended right after its own call.
    		if(!image1_path.equals(""))
    		{        			
    			getImageGPSData(image1_path);
    			image_gps_data = image_gps_data +"Image1 : "+"Latitude = "+latitude_s+"\n"+"Longitude = "+longitude_s+"\n"+"DateTime = "+date+"\n"+" "+"\n";
    		}
        			
    		if(!image2_path.equals(""))
    		{        			
    			getImageGPSData(image2_path);
    			image_gps_data = image_gps_data +"Image2 : "+"Latitude = "+latitude_s+"\n"+"Longitude = "+longitude_s+"\n"+"DateTime = "+date+"\n"+" "+"\n";
    		}
        			
    		if(!image3_path.equals(""))
    		{        			
    			getImageGPSData(image3_path);
    			image_gps_data = image_gps_data +"Image3 : "+"Latitude = "+latitude_s+"\n"+"Longitude = "+longitude_s+"\n"+"DateTime = "+date+"\n"+" "+"\n";
    		}
        			
    		if(!image4_path.equals(""))
    		{        			
    			getImageGPSData(image4_path);
    			image_gps_data = image_gps_data +"Image4 : "+"Latitude = "+latitude_s+"\n"+"Longitude = "+longitude_s+"\n"+"DateTime = "+date+"\n"+" "+"\n";
    		}
        			 			
    		DefaultMethods defaultMethods = new DefaultMethods();

    		// Order: name, email, mobile and description on separate lines, then a line holding
    		// one space, then one GPS block per attached image.
    		String message = your_name_text+"\n"+your_email_text+"\n"+your_mobile_text+"\n"+what_has_happened_text+"\n"+" "+"\n"+image_gps_data;
    		// The raw trimmed email is passed as its own argument, separate from the labelled copy
    		// inside the message text.
    		defaultMethods.sendAttachementEmail(context,"General Claim" , message, to, your_email.getText().toString().trim(),image1_path, image2_path, image3_path, image4_path, "", "", "", "");  
    	}
	}
	  
	/**
	 * Leaves its results in fields, not a return value. Any exception, including a missing ref
	 * tag, is only printed; a field it had not set by then stays "No GPS data available for photo.".
	 */
	public void getImageGPSData(String path){
		// Resetting first keeps values from the previous image out of this one's text when a tag
		// is absent or reading fails.
		date = latitude_s = longitude_s = "No GPS data available for photo.";

		try{
		    exif = new ExifInterface(path);
		    String lat_data =exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
		    String log_data =exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
		    String lat_ref =exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
		    String log_ref =exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

		    if(exif.getAttribute(ExifInterface.TAG_DATETIME)!=null){
		    	date =exif.getAttribute(ExifInterface.TAG_DATETIME);
		    }else{
		    	date="No GPS data available for photo.";
		    }

		    // Each coordinate is handled on its own, so an image may report latitude but not
		    // longitude.
		    if(log_data != null){
		    	Double longitude = calculateDegree(log_data);

		    	// Any ref other than "E" is taken as west, e.g. 153.0 with ref "W" becomes -153.0.
		    	if(!log_ref.equals("E")){
		    		longitude = -longitude; //- sign for Western Hemisphere
		    	}

		    	longitude_s = longitude+"";
		    }else{
		    	longitude_s="No GPS data available for photo.";
		    }

		    if(lat_data != null){
		      Double latitude = calculateDegree(lat_data);

		      // Any ref other than "N" is taken as south, e.g. 27.475 with ref "S" becomes
		      // -27.475.
		      if(!lat_ref.equals("N")){
		    	  latitude = -latitude; //- sign for Southern hemisphere.
		      }
		      latitude_s = latitude+ "";	

		    }else{
		    	latitude_s="No GPS data available for photo.";
		    }

		}catch (Exception e) {

			System.out.println("Exception in  GPS"+e);
		}

	}

	/**
	 * Parses EXIF rational text of the form "d/dd,m/mm,s/ss" into decimal degrees: each part is
	 * numerator over denominator, minutes are divided by 60 and seconds by 3600. Example:
	 * "27/1,28/1,3000/100" gives 27 + 28/60 + 30/3600 = 27.475. Fewer than three comma parts, or a
	 * part without "/", throws NoSuchElementException; a zero denominator yields Infinity or NaN.
	 */
	public double calculateDegree(String value){
		StringTokenizer st1 = new StringTokenizer(value, ",");
		StringTokenizer stt1;
		StringTokenizer st2;
		double h_a,h_h,m_a,m_h,s_a,s_h;
		double h_c,m_c,s_c;
		stt1=new StringTokenizer(st1.nextToken(),"/");
		h_a=Double.valueOf(stt1.nextToken());
		h_h=Double.valueOf(stt1.nextToken());
 
		st2= new StringTokenizer(st1.nextToken(),"/");
		m_a=Double.valueOf(st2.nextToken());
		m_h=Double.valueOf(st2.nextToken());

		stt1=new StringTokenizer(st1.nextToken(),"/");
		s_a=Double.valueOf(stt1.nextToken());
		s_h=Double.valueOf(stt1.nextToken());
 
		h_c=h_a/h_h;
		m_c=m_a/(60.0*m_h);
		s_c=s_a/(3600.0*s_h);

		return h_c+m_c+s_c;
	}
	
	/**
	 * Requires the whole text to match the platform EMAIL_ADDRESS pattern; a valid address with
	 * extra text around it fails.
	 */
	public final boolean isValidEmail(CharSequence target) {
	    return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}  
}
