/*
 * Restores up to eight claim photo paths and a photo count from a private preferences file into
 * the shared GlobalVariable, then shows a screen that previews them as thumbnails. The constructor
 * must run before showphotodetailPage, because it opens the preferences and the editor that the
 * page's handlers reuse. The page draws thumbnails only from paths already committed to
 * preferences, not from GlobalVariable. A path that exists only in GlobalVariable therefore
 * appears after Save commits it and the page is shown again. Save writes GlobalVariable's paths
 * and count back and returns to the motor vehicle screen, while Back returns without writing.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;

public class PhotoActivity {
	Context context;
	BitmapUtils bitmapUtils;
	DefaultMethods defaultMethods;
	TextView photonumberText;

	SharedPreferences sp;
	SharedPreferences.Editor ed;
	String sharedPrefFileName;
	GlobalVariable globalVariable;

	/**
	 * Eight preview boxes, numbered to match the eight claimsPhotosImage path keys one to one.
	 */
	ImageView photo1,photo2,photo3,photo4,photo5,photo6,photo7,photo8;
	Button back_button;
	int screenWidth,screenHeight,default_photo_width,default_photo_height;
	/**
	 * Reused for every slot, so after loading it holds only the last thumbnail drawn.
	 */
	Bitmap image;
	
	
	public PhotoActivity(Context con)
	{
		context = con;
		defaultMethods = new DefaultMethods();
		globalVariable = ((GlobalVariable) context.getApplicationContext());
		// The context must be an Activity; any other Context fails this cast with a
		// ClassCastException.
		sharedPrefFileName = ((Activity) context).getResources().getString(R.string.motor_vehicle_details_filename);
		sp = context.getSharedPreferences(sharedPrefFileName, Activity.MODE_PRIVATE);
		ed = sp.edit();
		
		// A stored count of 0 is taken to mean nothing was saved, so all eight paths are cleared
		// even if path keys exist in the file. A later Save would then write "" over those stored
		// paths.
		if(sp.getInt("photoboxNumber",0)==0)
		{
			globalVariable.claimsPhotosImageOnePath = "";
			globalVariable.claimsPhotosImageTwoPath = "";
			globalVariable.claimsPhotosImageThreePath = "";
			globalVariable.claimsPhotosImageFourPath = "";
			globalVariable.claimsPhotosImageFivePath = "";
			globalVariable.claimsPhotosImageSixPath = "";
			globalVariable.claimsPhotosImageSevenPath = "";
			globalVariable.claimsPhotosImageEightPath = "";
			globalVariable.photoboxNumber = 0;
		}
		else
		{
			globalVariable.claimsPhotosImageOnePath = sp.getString("claimsPhotosImageOnePath", "");
			globalVariable.claimsPhotosImageTwoPath = sp.getString("claimsPhotosImageTwoPath", "");
			globalVariable.claimsPhotosImageThreePath = sp.getString("claimsPhotosImageThreePath", "");
			globalVariable.claimsPhotosImageFourPath = sp.getString("claimsPhotosImageFourPath", "");
			globalVariable.claimsPhotosImageFivePath = sp.getString("claimsPhotosImageFivePath", "");
			globalVariable.claimsPhotosImageSixPath = sp.getString("claimsPhotosImageSixPath", "");
			globalVariable.claimsPhotosImageSevenPath = sp.getString("claimsPhotosImageSevenPath", "");
			globalVariable.claimsPhotosImageEightPath = sp.getString("claimsPhotosImageEightPath", "");
			globalVariable.photoboxNumber = sp.getInt("photoboxNumber",0);
		}
	}

	public void showphotodetailPage()
	{
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("show photo Activity");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
		System.out.println("screenWidth=" + screenWidth);
		System.out.println("screenHeight=" + screenHeight);
		((Activity) context).setContentView(R.layout.photodetail);
		// The screen's root view, through which HomeActivity reaches the photo boxes.
		globalVariable.motor_view = ((Activity) context).getWindow().getDecorView();
		back_button = (Button)((Activity) context).findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Leaves without saving, so edits held in GlobalVariable are not written to
				// preferences here.
				MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
			}
		});
		Button saveBtn = (Button)((Activity) context).findViewById(R.id.save_photos);
		saveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ed.putString("claimsPhotosImageOnePath", globalVariable.claimsPhotosImageOnePath);
				ed.putString("claimsPhotosImageTwoPath", globalVariable.claimsPhotosImageTwoPath);
				ed.putString("claimsPhotosImageThreePath", globalVariable.claimsPhotosImageThreePath);
				ed.putString("claimsPhotosImageFourPath", globalVariable.claimsPhotosImageFourPath);
				ed.putString("claimsPhotosImageFivePath", globalVariable.claimsPhotosImageFivePath);
				ed.putString("claimsPhotosImageSixPath", globalVariable.claimsPhotosImageSixPath);
				ed.putString("claimsPhotosImageSevenPath", globalVariable.claimsPhotosImageSevenPath);
				ed.putString("claimsPhotosImageEightPath", globalVariable.claimsPhotosImageEightPath);
				ed.putInt("photoboxNumber", globalVariable.photoboxNumber);
				// commit writes synchronously before the screen switch, so the next constructor or
				// page load reads the new values.
				ed.commit();
				MotorVehicleActivity motorvehicleactivity = new MotorVehicleActivity(context);
				motorvehicleactivity.showMotorVehicleScreen();
			}
		});
		photonumberText = (TextView) ((Activity) context).findViewById(R.id.photonotext);
		photo1 = (ImageView) ((Activity) context).findViewById(R.id.photo01);
		photo2 = (ImageView) ((Activity) context).findViewById(R.id.photo02);
		photo3 = (ImageView) ((Activity) context).findViewById(R.id.photo03);
		photo4 = (ImageView) ((Activity) context).findViewById(R.id.photo04);
		photo5 = (ImageView) ((Activity) context).findViewById(R.id.photo05);
		photo6 = (ImageView) ((Activity) context).findViewById(R.id.photo06);
		photo7 = (ImageView) ((Activity) context).findViewById(R.id.photo07);
		photo8 = (ImageView) ((Activity) context).findViewById(R.id.photo08);
		// A sample size of 16 decodes at one sixteenth of each dimension to keep memory low. For
		// example, a 4000x3000 photo decodes to about 250x187 before it is fitted to the box size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 16;
		
		// Remember the size of the placeholder image so thumbnails can match it
		if (sp.getInt("default_photo_width", 0) == 0)
		{
			// Must run before any thumbnail is set, because it reads photo8's layout placeholder.
			// That drawable has to be a BitmapDrawable, or the cast fails. This only happens while
			// no width is stored; later loads reuse the saved size.
			Bitmap default_photo = ((BitmapDrawable) photo8.getDrawable()).getBitmap(); 
			default_photo_width = default_photo.getWidth(); 
			default_photo_height = default_photo.getHeight();
			System.out.println("in the caculation_motor ");
			ed.putInt("default_photo_width", default_photo_width);
			ed.putInt("default_photo_height", default_photo_height);
			ed.commit();
		}
		
		// Each slot is checked on its own, and every filled slot overwrites the label. The label
		// therefore ends on the highest-numbered filled slot: with slots 1 and 3 filled, it shows
		// the "three" text.
		if(!sp.getString("claimsPhotosImageOnePath", "").equals(""))
		{ 
			// extractThumbnail scales and center-crops the sampled bitmap to the stored
			// placeholder width and height, so every box matches the empty-box size.
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile((sp.getString("claimsPhotosImageOnePath", "")), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo1.setImageBitmap(image); 
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_one_text));
		}
		
		if(!sp.getString("claimsPhotosImageTwoPath", "").equals(""))
		{
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(sp.getString("claimsPhotosImageTwoPath", ""), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo2.setImageBitmap(image);
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_two_text));
		}
		
		if(!sp.getString("claimsPhotosImageThreePath", "").equals(""))
		{
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(sp.getString("claimsPhotosImageThreePath", ""), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo3.setImageBitmap(image);
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_three_text));
		}
		
		if(!sp.getString("claimsPhotosImageFourPath", "").equals(""))
		{
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(sp.getString("claimsPhotosImageFourPath", ""), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo4.setImageBitmap(image);
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_four_text));
		}
		
		if(!sp.getString("claimsPhotosImageFivePath", "").equals(""))
		{
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(sp.getString("claimsPhotosImageFivePath", ""), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo5.setImageBitmap(image);
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_five_text));
		}
		
		if(!sp.getString("claimsPhotosImageSixPath", "").equals(""))
		{
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(sp.getString("claimsPhotosImageSixPath", ""), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo6.setImageBitmap(image);
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_six_text));
		}
		
		if(!sp.getString("claimsPhotosImageSevenPath", "").equals(""))
		{
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(sp.getString("claimsPhotosImageSevenPath", ""), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo7.setImageBitmap(image);
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_seven_text));
		}
		
		if(!sp.getString("claimsPhotosImageEightPath", "").equals(""))
		{
			// photo8 is both the size template read above and the last slot, which is why the size
			// had to be captured before this point.
			image = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(sp.getString("claimsPhotosImageEightPath", ""), options), sp.getInt("default_photo_width", 0), sp.getInt("default_photo_height", 0));
			photo8.setImageBitmap(image);
			photonumberText.setText(((Activity) context).getResources().getString(R.string.claimsAndPhotos_photos_eight_text));
		}
	}
}
