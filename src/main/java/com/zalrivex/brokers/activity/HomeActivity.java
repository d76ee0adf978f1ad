/*
 * Home screen of a tabbed app. On create it downloads an XML feed on a background thread into a
 * local file on external storage, then parses that file. On each resume it resets the
 * general-claim photo paths and redraws the menu layout, unless it is returning from the camera or
 * gallery. Menu buttons hand the screen to helper screen classes built with this activity and wire
 * their back button to showHomeScreen. Photos flow from browsePicture to onActivityResult, then to
 * a fetch method that stores the path in GlobalVariable and builds a thumbnail, then to a set
 * method that fills the next image box; a "browseMode" preference flag and
 * GlobalVariable.selectact tie these steps together.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.facebook.Facebook;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;
import com.zalrivex.brokers.util.XmlParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class HomeActivity extends Activity {
	/**
	 * Looked up only when a photo is placed: the eight plain boxes come from the motor claim view
	 * held in GlobalVariable and the four _gen boxes from the general claim view.
	 */
	ImageView photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8;
	ImageView photo1_gen, photo2_gen, photo3_gen, photo4_gen;
	GlobalVariable globalVariable;
	DefaultMethods defaultMethods;
	Facebook facebook;
	/**
	 * Folder on external storage set in onCreate; downloadXml writes localFile into it and
	 * xmlParsing reads the same file back.
	 */
	String localPathDirectory;
	String localFile = "zalrivex.txt";
	String xml_path;
	public int screenWidth, screenHeight;
	/**
	 * Request codes matched in onActivityResult: 0 for the camera result and 1 for the gallery
	 * pick.
	 */
	private static final int CAMERA_REQUEST = 0;
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Latest thumbnail built by a fetch method; setImage and setImage_gen place it only when it is
	 * non-null, so a failed decode leaves every box as it was.
	 */
	Bitmap image;
	Button mBtnTwitter, back_button;
	/**
	 * Editor for the motor vehicle details preferences, which hold capture_image_no,
	 * default_photo_width and default_photo_height.
	 */
	SharedPreferences.Editor motor_ed;
	SharedPreferences motor_sp;
	String sharedPrefFileName, APP_ID;
	TextView textView_photos, textView_photos_gen;
	TabHost tabHost;
	ClaimsAndPhotosActivity claimsAndPhotosActivity;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("On create");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		localPathDirectory = Environment.getExternalStorageDirectory()
				+ "/zalrivex";
		this.xml_path = getResources().getString(R.string.app_default_html);
		globalVariable = (GlobalVariable) getApplicationContext();
		defaultMethods = new DefaultMethods();
		// The download runs off the UI thread behind a progress dialog; parsing starts only in
		// onPostExecute, after the file has been written.
		new parseAndDownloadXml().execute();
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on create method of home screen");

		sharedPrefFileName = getResources().getString(
				R.string.motor_vehicle_details_filename);
		motor_sp = getSharedPreferences(sharedPrefFileName,
				Context.MODE_PRIVATE);
		motor_ed = motor_sp.edit();

		// The parent is cast to TabActivity without a check, so this activity must be hosted
		// inside a tab host.
		tabHost = ((TabActivity) this.getParent()).getTabHost();
		tabHost.getCurrentTabView().setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								System.out.println("on menu tab clicked");
								final String tag = "Menu";
								final TabHost tabHost = ((TabActivity) HomeActivity.this
										.getParent()).getTabHost();
								// Tapping the Menu tab while it is already selected returns to the
								// home layout; from another tab the tap only selects it.
								if (tabHost.getCurrentTabTag() == tag) {
									showHomeScreen();
								}
								tabHost.setCurrentTabByTag(tag);
							}
						});
	}

	protected void onResume() {
		super.onResume();
		System.out.println(" On Resume");
		// browseMode is set while the camera or gallery is open, so the
		// returned photo is not lost by resetting the screen
		Boolean browseMode = getSharedPreferences("browseMode",
				Activity.MODE_WORLD_READABLE).getBoolean("browseMode", false);
		if (browseMode == false){
			// Paths are cleared before the layout is redrawn, so the next general photo goes back
			// to slot and box one.
			nullifyImagePaths();
			showHomeScreen();
		}
		else {
			// Clearing the flag means only the first resume after a picker launch is skipped; any
			// later resume resets the screen.
			SharedPreferences sp = getSharedPreferences("browseMode",
					Activity.MODE_WORLD_READABLE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("browseMode", false);
			ed.commit();

		}
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on resume method of home screen");

	}
	
	/**
	 * Resets only the four general-claim paths and their box counter. Motor-claim paths and
	 * photoboxNumber are left untouched.
	 */
	public void nullifyImagePaths(){
		globalVariable.claimsPhotosImageOnePath_gen = "";
		globalVariable.claimsPhotosImageTwoPath_gen = "";
		globalVariable.claimsPhotosImageThreePath_gen = "";
		globalVariable.claimsPhotosImageFourPath_gen = "";
		globalVariable.photoboxNumber_gen = 0;
	}
	/**
	 * The back buttons and the Menu tab all return here; screen size is read from GlobalVariable
	 * and written to the log.
	 */
	public void showHomeScreen() {
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("show home screen");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth
				+ " screenHeight:" + screenHeight);
		System.out.println("screenWidth=" + screenWidth);
		System.out.println("screenHeight=" + screenHeight);
		// setContentView replaces the whole view tree, so views found earlier, such as
		// back_button, no longer belong to the screen.
		setContentView(R.layout.m);
	}

	/**
	 * Same pattern as the other button actions: the helper draws its own layout first, then
	 * back_button is looked up in that new layout. The helper's layout must therefore contain
	 * R.id.back_button, or the lookup returns null.
	 */
	public void shareButtonAction(View view) {
		APP_ID = getString(R.string.app_id);
		System.out.println("APP_ID = " + APP_ID);
		// A new Facebook object is built from the app_id string on every tap and handed to the
		// share screen.
		facebook = new Facebook(APP_ID);
		ShareActivity shareActivity = new ShareActivity(this);
		shareActivity.showShareOptions(facebook);
		back_button = (Button) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHomeScreen();
			}
		});
	}

	public void officesInfoButtonAction(View view) {
		OfficesAndInfoActivity officeActivit = new OfficesAndInfoActivity(this);
		officeActivit.showOfficeActivity();
		back_button = (Button) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHomeScreen();
			}
		});
	}

	public void myProfileBtnAction(View view) {
		MyProfileActivity myProfileActivity = new MyProfileActivity(this);
		myProfileActivity.showMyProfileActivity();
		back_button = (Button) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHomeScreen();
			}
		});
	}

	public void claimsPhotosButtonAction(View view) {
		ClaimsActivity claimsActivity = new ClaimsActivity(this);
		claimsActivity.showClaimsOptions();
		back_button = (Button) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHomeScreen();
			}
		});
	}

	public void claimsWhatToDoButtonAction(View view) {
		ClaimsWhatToDoActivity claimsWhatToDoActivity = new ClaimsWhatToDoActivity(
				this);
		claimsWhatToDoActivity.showWhatToDo();
		back_button = (Button) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHomeScreen();
			}
		});
	}

	public void directoryButtonAction(View view) {
		DirectoryActivity directoryActivity = new DirectoryActivity(this);
		directoryActivity.showDirectory();
		back_button = (Button) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHomeScreen();
			}
		});
	}

	/**
	 * Reads the file written by downloadXml; spaces become %20 before XmlParser gets the path,
	 * e.g. "/sdcard/my dir/a.txt" becomes "/sdcard/my%20dir/a.txt".
	 */
	public void xmlParsing() throws ParserConfigurationException,
			SAXException, IOException {
		String fetchurl = (localPathDirectory + "/" + localFile).replaceAll(
				" ", "%20");
		System.out.println("fetchurl=" + fetchurl);
		XmlParser xmlParser = new XmlParser(fetchurl, this);
		xmlParser.parseDataXml();
	}

	public void addPhotosButtonAction_gen(View view) {
		// selectact routes the later result to fetchAndSetImage_gen. captureImageNo is reloaded
		// from preferences so camera file names keep counting across launches.
		globalVariable.selectact = "general_claims";
		globalVariable.captureImageNo = motor_sp.getInt("capture_image_no", 0);
		// Any exception while building or showing the dialog is written to the log file and not
		// rethrown.
		try {
			browsePicture();
		} catch (Exception e) {
			BitmapUtils bitmapUtils = new BitmapUtils();
			bitmapUtils.updateLogFile("error in motor vehicla claim---- " + e);
		}
	}

	/**
	 * photoboxNumber_gen counts the filled general boxes: 0 puts the image in box one and sets 1,
	 * and so on up to 4. At 4 no branch matches and the image is not shown. This needs
	 * globalVariable.general_view to hold the general claim view.
	 */
	public void setImage_gen() {
		System.out.println("in general set image method gen");
		textView_photos_gen = (TextView) globalVariable.general_view
				.findViewById(R.id.textView4_gen);

		if (image != null) {
			if (globalVariable.photoboxNumber_gen == 0) {
				System.out.println("in the if of setImage  ");
				photo1_gen = (ImageView) globalVariable.general_view
						.findViewById(R.id.photo1_gen);
				photo1_gen.setImageBitmap(image);
				textView_photos_gen.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_one_text_gen));
				globalVariable.photoboxNumber_gen = 1;
			} else if (globalVariable.photoboxNumber_gen == 1) {
				photo2_gen = (ImageView) globalVariable.general_view
						.findViewById(R.id.photo2_gen);
				photo2_gen.setImageBitmap(image);
				textView_photos_gen.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_two_text_gen));
				globalVariable.photoboxNumber_gen = 2;
			} else if (globalVariable.photoboxNumber_gen == 2) {
				photo3_gen = (ImageView) globalVariable.general_view
						.findViewById(R.id.photo3_gen);
				photo3_gen.setImageBitmap(image);
				textView_photos_gen.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_three_text_gen));
				globalVariable.photoboxNumber_gen = 3;
			} else if (globalVariable.photoboxNumber_gen == 3) {
				photo4_gen = (ImageView) globalVariable.general_view
						.findViewById(R.id.photo4_gen);
				photo4_gen.setImageBitmap(image);
				textView_photos_gen.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_four_text_gen));
				globalVariable.photoboxNumber_gen = 4;
			}
			System.out.println("in the after if of general setImage  ");
		}

	}

	private void fetchAndSetImage_gen(String picturePath) {
		System.out.println("in genral fetch method");
		// The path goes into the first empty of the four slots; when all four are full it is not
		// stored, but the thumbnail is still built and passed on.
		if (globalVariable.claimsPhotosImageOnePath_gen.equals(""))
			globalVariable.claimsPhotosImageOnePath_gen = picturePath;
		else if (globalVariable.claimsPhotosImageTwoPath_gen.equals(""))
			globalVariable.claimsPhotosImageTwoPath_gen = picturePath;
		else if (globalVariable.claimsPhotosImageThreePath_gen.equals(""))
			globalVariable.claimsPhotosImageThreePath_gen = picturePath;
		else if (globalVariable.claimsPhotosImageFourPath_gen.equals(""))
			globalVariable.claimsPhotosImageFourPath_gen = picturePath;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 16 decodes at one sixteenth of the width and height, e.g. a 3264x2448
		// photo becomes 204x153, before cropping to the saved size.
		options.inSampleSize = 16;
		System.out.println("width= "
				+ motor_sp.getInt("default_photo_width", 0) + "  and height==  "
				+ motor_sp.getInt("default_photo_height", 0));
		// extractThumbnail scales and centre-crops the decoded bitmap to the width and height
		// saved in preferences, each defaulting to 0 when unset.
		image = ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(picturePath, options),
				motor_sp.getInt("default_photo_width", 0),
				motor_sp.getInt("default_photo_height", 0));
		setImage_gen();
	}

	public void addPhotosButtonAction(View view) {
		globalVariable.selectact = "motor_claims";
		// Same as the general action, but selectact routes the result to fetchAndSetImage and the
		// eight motor boxes.
		globalVariable.captureImageNo = motor_sp.getInt("capture_image_no", 0);
		try {
			browsePicture();
		} catch (Exception e) {
			BitmapUtils bitmapUtils = new BitmapUtils();
			bitmapUtils.updateLogFile("error in motor vehicla claim---- " + e);
		}
	}

	/**
	 * Take Picture and Browse both commit browseMode true before starting the picker, so the
	 * resume that follows the result does not wipe the screen. Cancel does nothing, and the dialog
	 * cannot be dismissed except by a button.
	 */
	private void browsePicture() {
		String message = "Add photo options";
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Add Photo");
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Take Picture",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent cameraIntent = new Intent(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						String path = Environment.getExternalStorageDirectory()
								.getAbsolutePath();
						path += "/zalrivex";
						// Uses captureImageNo + 1, e.g. after four saved captures the file is
						// myPicture5.jpg. onActivityResult rebuilds the same path from the same
						// value, so captureImageNo must not change between launch and result.
						path += "/myPicture" + (globalVariable.captureImageNo + 1) + ".jpg";
						File file = new File(path);
						Uri outputFileUri = Uri.fromFile(file);
						// With EXTRA_OUTPUT the camera writes the full picture to this file, which
						// is why the camera branch of onActivityResult reads the file and not the
						// returned intent.
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								outputFileUri);
						SharedPreferences sp = getSharedPreferences(
								"browseMode", Activity.MODE_WORLD_READABLE);
						SharedPreferences.Editor ed = sp.edit();
						ed.putBoolean("browseMode", true);
						ed.commit();
						startActivityForResult(cameraIntent, CAMERA_REQUEST);
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				"Browse from photos", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						SharedPreferences sp = getSharedPreferences(
								"browseMode", Activity.MODE_WORLD_READABLE);
						SharedPreferences.Editor ed = sp.edit();
						ed.putBoolean("browseMode", true);
						ed.commit();
						startActivityForResult(i, RESULT_LOAD_IMAGE);

					}

				});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		alertDialog.show();

	}

	/**
	 * Runs on the AsyncTask worker thread. It streams the feed at a fixed address into localFile,
	 * creating the folder first if it is missing; mkdir creates only that last folder. Errors are
	 * printed and swallowed, so onPostExecute still parses whatever file exists.
	 */
	public void downloadXml() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL("http://xml-feed.example/xml.php?ID=1130");
			URLConnection conexion = url.openConnection();
			conexion.connect();
			int lenghtOfFile = conexion.getContentLength();
			is = url.openStream();
			File testDirectory = new File(localPathDirectory);
			if (!testDirectory.exists()) {
				testDirectory.mkdir();
			}
			fos = new FileOutputStream(testDirectory + "/"
					+ localFile);
			// Copies in 1024-byte chunks and writes only count bytes from each read, since a read
			// can return fewer bytes than the buffer holds.
			byte[] data = new byte[1024];
			long total = 0;
			int progress = 0;
			int count;
			while ((count = is.read(data)) != -1) {
				total += count;
				int progress_temp = (int) total * 100 / lenghtOfFile;
				if (progress_temp % 10 == 0 && progress != progress_temp) {
					progress = progress_temp;
				}
				fos.write(data, 0, count);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally, whether the copy finished or failed; a failure
			// while closing is only printed.
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Motor counterpart of setImage_gen with eight boxes: photoboxNumber 0 to 7 picks the box and
	 * advances the count, and at 8 the image is not shown. This needs globalVariable.motor_view to
	 * hold the motor claim view.
	 */
	public void setImage() {
		textView_photos = (TextView) globalVariable.motor_view
				.findViewById(R.id.photonotext);
		if (image != null) {
			if (globalVariable.photoboxNumber == 0) {
				photo1 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo01);
				photo1.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_one_text));
				globalVariable.photoboxNumber = 1;
			} else if (globalVariable.photoboxNumber == 1) {
				photo2 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo02);
				photo2.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_two_text));
				globalVariable.photoboxNumber = 2;
			} else if (globalVariable.photoboxNumber == 2) {
				photo3 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo03);
				photo3.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_three_text));
				globalVariable.photoboxNumber = 3;
			} else if (globalVariable.photoboxNumber == 3) {
				photo4 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo04);
				photo4.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_four_text));
				globalVariable.photoboxNumber = 4;
			} else if (globalVariable.photoboxNumber == 4) {
				photo5 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo05);
				photo5.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_five_text));
				globalVariable.photoboxNumber = 5;
			} else if (globalVariable.photoboxNumber == 5) {
				photo6 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo06);
				photo6.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_six_text));
				globalVariable.photoboxNumber = 6;
			} else if (globalVariable.photoboxNumber == 6) {
				photo7 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo07);
				photo7.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_seven_text));
				globalVariable.photoboxNumber = 7;
			} else if (globalVariable.photoboxNumber == 7) {
				photo8 = (ImageView) globalVariable.motor_view
						.findViewById(R.id.photo08);
				photo8.setImageBitmap(image);
				textView_photos.setText(this.getResources().getString(
						R.string.claimsAndPhotos_photos_eight_text));
				globalVariable.photoboxNumber = 8;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The camera branch rebuilds the path the picture was written to; the returned intent
			// is not read.
			if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				path += "/zalrivex";
				path += "/myPicture" + (globalVariable.captureImageNo + 1) + ".jpg";
				// The counter is committed before decoding, so the next capture gets a new file
				// name even if this decode fails.
				motor_ed.putInt("capture_image_no", globalVariable.captureImageNo + 1);
				motor_ed.commit();
				System.out.println("before if chek in on activity result");
				// If selectact matches neither flow, nothing more happens beyond saving the
				// counter.
				if (globalVariable.selectact.equals("general_claims")) {
					System.out.println("in  _general claims  fetchand save");
					fetchAndSetImage_gen(path);
				} else if (globalVariable.selectact.equals("motor_claims")) {
					System.out.println("in  motor claims  fetchand save");
					fetchAndSetImage(path);
				}

			} else if (requestCode == RESULT_LOAD_IMAGE
					&& resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String picturePath;
				try {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				if (globalVariable.selectact.equals("general_claims")) {
					System.out.println("in  _general claims  fetchand save");
					fetchAndSetImage_gen(picturePath);
				} else if (globalVariable.selectact.equals("motor_claims")) {
					System.out.println(" in motor photo");
					fetchAndSetImage(picturePath);
				}

			}
		} catch (Exception e) {
			System.out.println("error in on activity--  " + e);
			e.printStackTrace();
			BitmapUtils bitmapUtils = new BitmapUtils();
			String msg = "motor claim";
			if (globalVariable.selectact.equals("general_claims"))
				msg = "general claim";
			bitmapUtils.updateLogFile("in  On activity result  " + "\n error in "
					+ msg + " ---- " + e + "\n data -- " + data);
		}

	}

	private void fetchAndSetImage(String picturePath) {
		// Same slot filling as the general flow over eight paths; when all eight are full the path
		// is not stored, but the thumbnail is still shown if a box is free.
		if (globalVariable.claimsPhotosImageOnePath.equals(""))
			globalVariable.claimsPhotosImageOnePath = picturePath;
		else if (globalVariable.claimsPhotosImageTwoPath.equals(""))
			globalVariable.claimsPhotosImageTwoPath = picturePath;
		else if (globalVariable.claimsPhotosImageThreePath.equals(""))
			globalVariable.claimsPhotosImageThreePath = picturePath;
		else if (globalVariable.claimsPhotosImageFourPath.equals(""))
			globalVariable.claimsPhotosImageFourPath = picturePath;
		else if (globalVariable.claimsPhotosImageFivePath.equals(""))
			globalVariable.claimsPhotosImageFivePath = picturePath;
		else if (globalVariable.claimsPhotosImageSixPath.equals(""))
			globalVariable.claimsPhotosImageSixPath = picturePath;
		else if (globalVariable.claimsPhotosImageSevenPath.equals(""))
			globalVariable.claimsPhotosImageSevenPath = picturePath;
		else if (globalVariable.claimsPhotosImageEightPath.equals(""))
			globalVariable.claimsPhotosImageEightPath = picturePath;

		System.out.println(" In motor ------ " + "\nwidth= "
				+ motor_sp.getInt("default_photo_width", 0) + "  and height==  "
				+ motor_sp.getInt("default_photo_height", 0));

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Same sampling and cropping as the general flow, with the same saved target size.
		options.inSampleSize = 16;
		image = ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(picturePath, options),
				motor_sp.getInt("default_photo_width", 0),
				motor_sp.getInt("default_photo_height", 0));
		setImage();
	}

	/**
	 * Delegates to a new ClaimsAndPhotosActivity built with this activity, passing on the clicked
	 * view.
	 */
	public void sendMailButtonAction(View view) {
		ClaimsAndPhotosActivity claimsAndPhotosActivity = new ClaimsAndPhotosActivity(
				this);
		claimsAndPhotosActivity.sendMailButtonAction(view);
	}

	/**
	 * insertImage stores the bitmap in the device image store and returns its content URI as a
	 * string, which is parsed back into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * The dialog is created with this activity as context when the task object is built.
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
	 * thread.
	 */
	private class parseAndDownloadXml extends AsyncTask<Void, String, String> {
		ProgressDialog mProgressDialog = new ProgressDialog(HomeActivity.this);

		@Override
		protected String doInBackground(Void... params) {
			downloadXml();
			return null;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.show();
			// Set after show; until then the dialog uses its default cancel setting.
			mProgressDialog.setCancelable(false);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			try {
				xmlParsing();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The home item is consumed with no action; any other item returns false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Deletes mybitmap1.jpg to mybitmap8.jpg from the app folder when present. Only the first
	 * delete result is printed, and the camera's myPicture files are left in place.
	 */
	public void delete_bitmapimage() {

		File f1 = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/zalrivex"
				+ "/"
				+  "mybitmap1.jpg");
		File f2 = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/zalrivex"
				+ "/"
				+  "mybitmap2.jpg");
		
		File f3 = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/zalrivex"
				+ "/"
				+ "mybitmap3.jpg");
		
		File f4 = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/zalrivex"
				+ "/"
				+ "mybitmap4.jpg");
		
		File f5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalrivex" + "/" + "mybitmap5.jpg");
		
		File f6 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalrivex" + "/" + "mybitmap6.jpg");
		File f7 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalrivex" + "/" + "mybitmap7.jpg");
		File f8 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalrivex" + "/" + "mybitmap8.jpg");

		if (f1.exists()) {
			System.out.println("------- deleted-----  "+ f1.delete());
		}
		
		if (f2.exists()) {
			f2.delete();
		}
		
		if (f3.exists()) {
			f3.delete();
		}
		
		if (f4.exists()) {
			f4.delete();
		}
		
		if (f5.exists()) {
			f5.delete();
		}
		
		if (f6.exists()) {
			f6.delete();
		}
		if (f7.exists()) {
			f7.delete();
		}
		if (f8.exists()) {
			f8.delete();
		}

	}

}
