/*
 * Bundles UI and sharing helpers: centred toasts, showing and hiding the soft keyboard, email, SMS
 * and call intents, saving a picture, and posting text through the Facebook and TwitterApp
 * clients. A Facebook share restores a saved token, then either posts at once through
 * PostToWallTask or authorizes with a LoginDialogListener, which saves the credentials and posts
 * the pending messageToPost. A Twitter share stores its context, client and text in fields that
 * mTwLoginDialogListener reads when authorization completes, so each new share overwrites what an
 * earlier pending one left there. Outcomes reach the user through postAsToast and showToast.
 */
package com.zalrivex.brokers.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrivex.brokers.R;
import com.zalrivex.brokers.Twitter.TwitterApp;
import com.zalrivex.brokers.facebook.DialogError;
import com.zalrivex.brokers.facebook.Facebook;
import com.zalrivex.brokers.facebook.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class DefaultMethods {
	/**
	 * Outcome kinds that postAsToast turns into text; CANCELLED has no case there, so it produces
	 * no toast.
	 */
	private enum MESSAGE {
		SUCCESS, DUPLICATE, FAILED, CANCELLED
	}

	private enum FROM {
		TWITTER_POST, TWITTER_LOGIN
	}
	
	/**
	 * Set by loginAndPostToWall and read by LoginDialogListener for its toasts and its post; null
	 * until a Facebook login starts.
	 */
	Context				shareContext;
	String				string_msg	= null;
	/**
	 * Kept by shareOnTwitter so mTwLoginDialogListener.onComplete can post the same text after
	 * authorization finishes.
	 */
	String	shareText;

	public void showUnderConstructionPopUp(Context context) {
		Toast toast = Toast.makeText(context, "This module is under construction.", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * SHOW_IMPLICIT marks the request as not explicitly made by the user.
	 */
	public void openKeyBoard(Context context, EditText editText) {
		// Show soft keyboard on search item
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		
	}

	private InputMethodManager getSystemService(String inputMethodService) {
		return null;
	}

	public void sendEmail(Context context, String subject, String message) {

		// No recipient is set, so the user fills it in the chosen app; the message/rfc822 type
		// narrows the chooser to email handlers.
		final Intent emailActivity = new Intent(Intent.ACTION_SEND);

		// Set the Email Subject name...
		emailActivity.putExtra(Intent.EXTRA_SUBJECT, subject);

		// Set the String text.
		emailActivity.putExtra(Intent.EXTRA_TEXT, message);

		emailActivity.setType("message/rfc822");

		// Overall the Chooser Parameters
		String title = "Select your Email Provider :";
		Intent chooser = Intent.createChooser(emailActivity, title);
		context.startActivity(chooser);
	}

	public void sendClaimsAndPhotosEmail(Context context, String subject, String message, String to, String image1_path, String image2_path,
			String image3_path, String image4_path) {

		// ACTION_SEND_MULTIPLE, so that EXTRA_STREAM carries every image, not just the last.
		final Intent emailActivity = new Intent(Intent.ACTION_SEND_MULTIPLE);

		// EXTRA_EMAIL expects a String array even for a single address.
		emailActivity.putExtra(Intent.EXTRA_EMAIL, new String[] { to });

		ArrayList<Uri> uris = new ArrayList<Uri>();
		if (!image1_path.equals(""))
			uris.add(Uri.parse(image1_path));
		if (!image2_path.equals(""))
			uris.add(Uri.parse(image2_path));
		if (!image3_path.equals(""))
			uris.add(Uri.parse(image3_path));
		if (!image4_path.equals(""))
			uris.add(Uri.parse(image4_path));
		emailActivity.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

		// Set the Email Subject name...
		emailActivity.putExtra(Intent.EXTRA_SUBJECT, subject);
		// Set the String text.
		emailActivity.putExtra(Intent.EXTRA_TEXT, message);
		emailActivity.setType("message/rfc822");
		// Overall the Chooser Parameters
		String title = "Select your Email Provider :";
		Intent chooser = Intent.createChooser(emailActivity, title);
		context.startActivity(chooser);
	}

	public void sendAttachementEmail(Context context, String subject, String message, String to, String ccmail, String image1_path,
			String image2_path, String image3_path, String image4_path, String image5_path, String image6_path, String image7_path,
			String image8_path) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { ccmail });
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { to });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		ArrayList<Uri> uris = new ArrayList<Uri>();
		if (!image1_path.equals(""))
			uris.add(createAttachedFile(image1_path));
		if (!image2_path.equals(""))
			uris.add(createAttachedFile(image2_path));
		if (!image3_path.equals(""))
			uris.add(createAttachedFile(image3_path));
		if (!image4_path.equals(""))
			uris.add(createAttachedFile(image4_path));
		if (!image5_path.equals(""))
			uris.add(createAttachedFile(image5_path));
		if (!image6_path.equals(""))
			uris.add(createAttachedFile(image6_path));
		if (!image7_path.equals(""))
			uris.add(createAttachedFile(image7_path));
		if (!image8_path.equals(""))
			uris.add(createAttachedFile(image8_path));

		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		
		context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	Uri createAttachedFile(String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * The body comes from a string resource and no recipient is set, so the messaging app opens
	 * for the user to choose one.
	 */
	public void sendSms(Context context) {
		String text = context.getString(R.string.sms_text_message);
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.putExtra("sms_body", text);
		context.startActivity(smsIntent);
	}

	// ---------------------------------
	Facebook				facebook;
	/**
	 * SharedPreferences file name and keys used by saveCredentials and restoreCredentials;
	 * PERMISSIONS is what loginAndPostToWall requests.
	 */
	private static final String	KEY				= "facebook-credentials";
	private static final String	TOKEN			= "access_token";
	private static final String	EXPIRES			= "expires_in";
	private static final String[]	PERMISSIONS		= new String[] { 
													"publish_actions" };
	/**
	 * Pending Facebook text, read by LoginDialogListener.onComplete once login succeeds.
	 */
	private String	messageToPost;

	/**
	 * The client is kept in a field because PostToWallTask and LoginDialogListener use the field,
	 * not this parameter; restoring first lets a saved, unexpired token skip the login.
	 */
	public void shareOnFacebook(Context context, Facebook facebook, String text) {
		System.out.println("In shareOnFacebook");
		this.facebook = facebook;
		restoreCredentials(facebook, context);

		messageToPost = text;
		if (!facebook.isSessionValid()) {
			loginAndPostToWall(context, facebook);
		} else {
			postToWall(messageToPost, context, facebook);
		}
	}

	// ----------------------------------------------------------

	public String convertArrayToString(String[] array) {
		// Joins with the literal marker 'spliting', quotes included, only between elements:
		// {"a","b","c"} gives "a'spliting'b'spliting'c", and an empty array gives "".
		String str = "";
		for (int i = 0; i < array.length; i++) {
			str = str + array[i];
			// Do not append the separator after the last element
			if (i < array.length - 1) {
				str = str + "'spliting'";
			}
		}
		return str;
	}

	public String[] convertStringToArray(String str) {
		// Inverse of convertArrayToString, but split drops trailing empty strings, so {"a",""}
		// comes back as {"a"}; an element that itself holds the marker splits into more pieces,
		// and "" gives {""}.
		return str.split("'spliting'");
	}

	public void showCallingDialog(final String number, final Context context) {
		String msgSt;
		msgSt = context.getResources().getString(R.string.call_text);
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Setting Dialog Title
		alertDialog.setTitle(number);
		// Setting Dialog Message
		alertDialog.setMessage(msgSt);
		// Not cancelable, so only the two buttons close the dialog.
		alertDialog.setCancelable(false);

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Call", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// The trimmed number gets a "+" prefix, e.g. " 15551234 " becomes tel:+15551234;
				// ACTION_CALL dials directly and needs the CALL_PHONE permission.
				callIntent.setData(Uri.parse("tel:+" + number.trim()));
				context.startActivity(callIntent);
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	

	/**
	 * Reads the DATA column of the first row that the content resolver returns for the Uri.
	 */
	public String getRealPathFromURI(Uri contentUri, Context context) {
		// A null cursor, an empty result or a missing DATA column throws on the following lines.
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		String path = cursor.getString(idx);
		cursor.close();
		return path;
	}

	public void shareOnTwitter(String text, Context context, TwitterApp mTwitter) {
		// Nothing is stored and no listener is set when no network is connected; only a toast is
		// shown.
		if (isNetworkAvailable(context)) {
			this.twitterContext = context;
			this.mTwitter = mTwitter;
			this.shareText = text;
			System.out.println("mTwitter=" + mTwitter + "twitterContext=" + twitterContext);
			// The listener is attached before branching, so callbacks from authorize reach
			// mTwLoginDialogListener.
			mTwitter.setListener(mTwLoginDialogListener);
			mTwitter.resetAccessToken();
			if (mTwitter.hasAccessToken()) {
				System.out.println("Entering to is network available");
				try {
					mTwitter.updateStatus(text);
					System.out.println("Entering to try");
					postAsToast(FROM.TWITTER_POST, MESSAGE.SUCCESS, context);
				} catch (Exception e) {
					// An exception may have no message.
					if (e.getMessage() != null && e.getMessage().contains("duplicate")) {
						postAsToast(FROM.TWITTER_POST, MESSAGE.DUPLICATE, context);
					} else {
						postAsToast(FROM.TWITTER_POST, MESSAGE.FAILED, context);
					}
					e.printStackTrace();
				}
				mTwitter.resetAccessToken();
			} else {
				// Posting resumes in mTwLoginDialogListener.onComplete, using shareText and
				// twitterContext stored above.
				mTwitter.authorize();
			}
		} else {
			Toast.makeText(context, "No Network Connection Available !!!", Toast.LENGTH_SHORT).show();
		}
	}

	TwitterApp						mTwitter;
	/**
	 * Uses the mTwitter, shareText and twitterContext fields as set by the latest shareOnTwitter
	 * call.
	 */
	private TwitterApp.TwDialogListener		mTwLoginDialogListener	= new TwitterApp.TwDialogListener() {

																@Override
																public void onError(String value) {
																	postAsToast(FROM.TWITTER_LOGIN, MESSAGE.FAILED, twitterContext);
																	Log.e("TWITTER", value);
																	mTwitter.resetAccessToken();
																}

																@Override
																public void onComplete(String value) {
																	try {
																		System.out.println("onComplete : value " + value);
																		System.out.println("onComplete : TwitterApp.MESSAGE "
																				+ shareText);
																		System.out.println("onComplete : twitterContext "
																				+ twitterContext);
																		// Posts the text saved before authorization; the
																		// duplicate check below matches the one in
																		// shareOnTwitter.
																		mTwitter.updateStatus(shareText);
																		postAsToast(FROM.TWITTER_POST, MESSAGE.SUCCESS,
																				twitterContext);
																	} catch (Exception e) {
																		System.out.println("onComplete : e " + e);
																		if (e.getMessage() != null && e.getMessage().contains("duplicate")) {
																			postAsToast(FROM.TWITTER_POST, MESSAGE.DUPLICATE,
																					twitterContext);
																		} else {
																			postAsToast(FROM.TWITTER_POST, MESSAGE.FAILED,
																					twitterContext);
																		}
																		e.printStackTrace();
																	}

																	mTwitter.resetAccessToken();
																}
															};

	Context														twitterContext;

	/**
	 * Maps an operation and outcome to fixed text; a pair with no case, such as TWITTER_LOGIN with
	 * DUPLICATE, shows nothing.
	 */
	private void postAsToast(FROM operation, MESSAGE outcome, Context context) {
		switch (operation) {
		case TWITTER_POST:
			switch (outcome) {
			case SUCCESS:
				showToast("Posted Successfully", context);
				break;
			case DUPLICATE:
				showToast("Posting Failed because of duplicate message...", context);
				break;

			case FAILED:
				showToast("Posting Failed", context);
				break;

			default:
				break;
			}
			break;
		case TWITTER_LOGIN:
			switch (outcome) {
			case SUCCESS:
				showToast("Login Successful", context);
				break;
			case FAILED:
				showToast("Login Failed", context);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	public boolean isNetworkAvailable(Context context) {
		// Returns true at the first interface in the CONNECTED state; a missing service, a null
		// list or no connected interface gives false.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

				}
			}
		}
		return false;
	}

	// ------------------------------------------------------------------------------------
	class LoginDialogListener implements Facebook.DialogListener {
		/**
		 * The values bundle is not read; the token and expiry are taken from the facebook field
		 * and saved before the pending message is posted.
		 */
		@Override
		public void onComplete(Bundle values) {
			// Persist the session values
			saveCredentials(facebook, shareContext);

			if (messageToPost != null) {
				postToWall(messageToPost, shareContext, facebook);
			}
		}

		@Override
		public void onFacebookError(FacebookError e) {
			showToast("Authentication with Facebook failed!", shareContext);
			System.out.println("fb error  " + e);
			
		}

		@Override
		public void onError(DialogError e) {
			showToast("Authentication with Facebook failed!", shareContext);
			System.out.println("on error  " + e);
		}

		@Override
		public void onCancel() {
			showToast("Authentication with Facebook cancelled!", shareContext);
		}
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded.
	 */
	public boolean saveCredentials(Facebook facebook, Context context) {
		SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	public boolean restoreCredentials(Facebook facebook, Context context) {
		SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// Missing keys give a null token and an expiry of 0, so the result rests on
		// isSessionValid.
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	public void loginAndPostToWall(Context context, Facebook facebook) {
		this.shareContext = context;
		// The cast requires an Activity context, otherwise it throws ClassCastException;
		// shareContext is stored first because the listener needs it.
		facebook.authorize((Activity) context, PERMISSIONS, -1, new LoginDialogListener());
	}

	public void postToWall(String message, Context context, Facebook facebook) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		parameters.putString("description", "topic share");
		// The network request runs in an AsyncTask, off the UI thread.
		PostToWallTask postToWallTask = new PostToWallTask(parameters, context);
		postToWallTask.execute();
	}

	/**
	 * doInBackground does the requests and picks the text; onPostExecute shows it on the UI
	 * thread.
	 */
	private class PostToWallTask extends AsyncTask<String, Void, Void> {
		Bundle		parameters;
		Context		context;
		String		text;

		public PostToWallTask(Bundle parameters, Context context) {
			this.parameters = parameters;
			this.context = context;
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				facebook.request("me");
				String response = facebook.request("me/feed", parameters, "POST");
				System.out.println("Response = " + response);
				// Checks run in order and the first match wins, so a response holding both
				// "Duplicate status message" and "id" gets the duplicate text; if nothing matches,
				// text stays null.
				if (response == null || response.equals("") || response.equals("false")) {
					text = "Blank response.";
				} else if (response.contains("Duplicate status message")) {
					text = "You shared the same message couple a minutes ago. In order to avoid spamming, Facebook does not allow same post again.";
				} else if (response.contains("The user hasn't authorized the application to perform this action")) {
					text = "The user hasn't authorized the application to perform this action";
				} else if (response.contains("Error validating access token: The user has not authorized application")) {
					text = "Failed to post to wall!";
				} else if (response.contains("id")) {
					text = "Message posted to your facebook wall!";
				}

			} catch (Exception e) {
				// Any exception, network or otherwise, ends in the generic failure text.
				text = "Failed to post to wall!";
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showToast(text, context);
		}
	}

	public void showToast(String message, Context context) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Walks the view tree recursively; every view that is not an EditText, ViewGroups included,
	 * gets a listener that replaces any OnTouchListener it already had.
	 */
	public void setupUI(View view, final Activity activity) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(activity);
					// Returning false leaves the touch unconsumed, so the view still handles it
					// normally.
					return false;
				}

			});
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView, activity);
			}
		}
	}
	public void savePicture(Bitmap b, String filePath){
	     try {
	         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	         // JPEG quality 30 on the 0 to 100 scale; the whole image is buffered in memory before
	         // writing.
	         b.compress(Bitmap.CompressFormat.JPEG, 30, bytes);
	 
	         File newFile = new File(filePath);
	         // createNewFile just returns false when the file exists, and FileOutputStream then
	         // truncates it; any exception is printed and swallowed, so the caller cannot tell a
	         // failure.
	         newFile.createNewFile();
	         FileOutputStream fo = new FileOutputStream(newFile);
	         try {
	             fo.write(bytes.toByteArray());
	         } finally {
	             fo.close();
	         }
	     }
	     catch (Exception e){e.printStackTrace();}
	}
	
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view; with no focus nothing is hidden.
		View focused = activity.getCurrentFocus();
		if (focused != null) {
			inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

}
