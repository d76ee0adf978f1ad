package com.zalrivex.brokers.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps one shared SQLite database that is copied from the app's assets on first use. The context
 * and database handle are static, so every instance works on the same connection.
 */
public class DBAdapter {

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final String			APP_INFO_APP_NAME						= "application_name";
	public static final String			POLICY_COUNT							= "policiesCount";
	public static final String			POLICY_BROKER_NAME						= "brokerName";
	public static final String			POLICY_BROKER_OFFICE					= "brokerOffice";
	public static final String			POLICY_POLICIES							= "policies";

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String			TAG										= "DBAdapter";
	private static final int			DATABASE_VERSION						= 1;

	/**
	 * The same name is used for the asset that is copied in and for the file under the databases
	 * directory.
	 */
	private static final String			DATABASE_NAME							= "rivers_database.db";

	private DatabaseHelper				mDbHelper;
	// -------------------------
	private static Context				mCtx									= null;
	// -------------------------
	private static SQLiteDatabase		mDb										= null;

	/**
	 * Set by the DatabaseHelper constructor. It ends with a slash, so the database name is
	 * appended to it directly.
	 */
	private static String				mDBPath;
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// *********************************************
	private static final String			POLICY_TABLE							= "policy";

	// *********************************************

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */

	public DBAdapter(Context ctx) {
		// Stored in a static field, so the most recently constructed adapter's context is the one
		// every instance uses.
		mCtx = ctx;
	}

	/**
	 * Open the database. If it cannot be opened, try to create a new instance
	 * of the database. If it cannot be created, throw an exception to signal
	 * the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public DBAdapter open() throws SQLException {
		// Building the helper may already copy and open the database and assign mDb as a side
		// effect; the next line reassigns the same static field.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// The helper's close also closes the static mDb. Other instances that share the handle
		// then see a closed database until open() runs again.
		mDbHelper.close();
	}

	// *********************************************

	// *********************************************
	public long createPolicy(ContentValues contentValues) {
		// Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
		return mDb.insert(POLICY_TABLE, null, contentValues);
	}

	public boolean deletePolicy(long rowId) {
		return mDb.delete(POLICY_TABLE, "rowid = ?", new String[] { String.valueOf(rowId) }) > 0;
	}

	public boolean deleteAllPolicies() {
		return mDb.delete(POLICY_TABLE, null, null) > 0;
	}

	public Cursor fetchAllPolicies() {
		System.out.println("fetchAllPolicies");
		
		// Only these four columns are returned, in this order. Callers reading by index depend on
		// this order.
		Cursor mCursor = mDb.query(POLICY_TABLE, new String[] { POLICY_BROKER_NAME, POLICY_BROKER_OFFICE, POLICY_POLICIES, POLICY_COUNT },
				null, null, null, null, null);
		// The cursor is only positioned on the first row when it has rows. An empty result is
		// returned unpositioned rather than as null.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}
		
		System.out.println("fetchAllPolicies : " + mCursor);
		return mCursor;
	}

	// *********************************************

	// *********************************************

	/**
	 * Get the count value from db and increment it by 1 and update the db
	 * counter value with incremented value.
	 */
	public void incrementCounter() {
		// A read followed by a write with no transaction around them. Two callers interleaving can
		// both read the same value.
		int counter = getCountValue();
		updateCounter(counter);
	}

	/**
	 * Get count value from db. If doesn't exist in db, then add it and set it to 0.
	 * 
	 * @return Integer count value.
	 */
	public int getCountValue() {

		int counter = 0;
		String sql = "select * from counter_rating";
		Cursor cur = mDb.rawQuery(sql, null);
		// With no row present, a row holding 0 is inserted and 0 is returned. The first increment
		// then matches that row.
		if (cur.getCount() == 0) {
			counter = 0;
			ContentValues cv = new ContentValues();
			cv.put("count", counter);
			mDb.insert("counter_rating", null, cv);
		} else {
			cur.moveToFirst();
			String c = cur.getString(cur.getColumnIndexOrThrow("count"));
			// The count is read as text and parsed, so a non-numeric value in the column throws
			// NumberFormatException.
			counter = Integer.parseInt(c);
		}
		cur.close();
		return counter;
	}

	/**
	 * Update the count value by 1 in db.
	 * 
	 * @param counter
	 *            old count value
	 * @return boolean value indicating success or failure of updating the
	 *         db row.
	 */
	private boolean updateCounter(int counter) {
		ContentValues cv = new ContentValues();
		int old_counter = counter;
		cv.put("count", ++counter);
		// Only rows whose count still equals the value read earlier are updated. Example: a read
		// of 4 writes 5 where count = '4'. It returns false when no row matched.
		return mDb.update("counter_rating", cv, "count = '" + old_counter + "'", null) > 0;
	}

	// *********************************************

	// *********************************************
	public class DatabaseHelper extends SQLiteOpenHelper {

		private final Context			myContext;

		/**
		 * Constructor Takes and keeps a reference of the passed context in
		 * order to access to the application assets and resources.
		 * 
		 * @param context
		 */
		DatabaseHelper(Context context) {
			// The version is fixed at 1, so onUpgrade is not triggered while it stays unchanged.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			myContext = context;
			
			if (Build.VERSION.SDK_INT >= 4.2) {
				mDBPath = myContext.getApplicationInfo().dataDir + "/databases/";
			}
			else {
				String packageName = myContext.getPackageName();
				mDBPath = "/data/data/" + packageName + "/databases/";
			}
			

			// if database is already opened then do nothing.
			if (mDb == null) {

				// A failed copy is only logged. getWritableDatabase then creates an empty
				// database, and onCreate adds no tables.
				if (!isDatabaseExisted()) {
					try {
						copyDataBase();
					}

					catch (IOException e) {
						System.out.println("Unable to copy database. ");
						e.printStackTrace();
					}
				}
				// This assigns the static mDb from inside the constructor, before open() makes its
				// own call to getWritableDatabase.
				mDb = getWritableDatabase();
			}

			// if database is referenced but has been closed, open it again.
			if (mDb != null && !mDb.isOpen()) {
				mDb = getWritableDatabase();
			}
		}

		/**
		 * Check whether database exist on mobile or not by trying to open
		 * the database file read-only.
		 * 
		 * @return true if database already exist else false;
		 */
		private boolean isDatabaseExisted() {
			boolean isExisted = true;
			try {
				// The database counts as existing only if it opens read-only. Any failure,
				// including a corrupt file, is treated as absent and leads to a copy over it.
				SQLiteDatabase.openDatabase(mDBPath + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY).close();
			}

			catch (Exception e) {
				System.out.println("Database does not exist");
				isExisted = false;
			}

			return isExisted;
		}

		/**
		 * Copies database from local assets-folder to newly created empty
		 * database in the system folder.
		 */
		private void copyDataBase() throws IOException {

			// Open your local db as the input stream
			InputStream myInput = mCtx.getAssets().open(DATABASE_NAME);

			// Path to the just created empty db
			String outFileName = mDBPath + DATABASE_NAME;

			// Create the directory if it does not exist.
			File file = new File(mDBPath);

			// mkdir creates only the last directory level, and its result is ignored. If creation
			// fails, the FileOutputStream below throws.
			if (!file.exists()) {
				file.mkdir();
			}

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;

			// Copies in 1024-byte chunks until read returns -1 at end of stream. The streams are
			// not closed if an exception is thrown partway through.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		}

		/**
		 * Does nothing.
		 * 
		 * @throws SQLException
		 *             if the database could not be opened.
		 */
		public void openDataBase() throws SQLException {
		}

		/**
		 * Close this db instance.
		 */
		@Override
		public synchronized void close() {
			if (mDb != null) {
				mDb.close();
			}
			// The shared handle is closed before the helper's own close, so the static mDb is left
			// referencing a closed database.
			super.close();
		}

		/**
		 * This will be called on creation of database.
		 */
		@Override

		public void onCreate(SQLiteDatabase db) {
			// The schema is expected to come from the copied asset, so nothing is created here.
			Log.d(TAG, "Nothing to do on onCreate()");
		}

		/**
		 * This will be called on upgrade of database.
		 */

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// nothing to do in this version.
			Log.d(TAG, "Nothing to do on onUpgrade()");
		}

	}

	// *********************************************
	// Returns 1 if the MainCategory table has rows, else 0.
	public int checkForFirstInstall() {

		String sql = "select * from MainCategory";

		Cursor c = mDb.rawQuery(sql, null);
		// If the MainCategory table is absent, rawQuery throws before the count is checked.
		c.moveToFirst();
		int count = c.getCount();
		c.close();
		if (count > 0)
			return 1;
		else
			return 0;

	}
}
