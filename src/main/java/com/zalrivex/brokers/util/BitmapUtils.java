package com.zalrivex.brokers.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes the app's log lines to mysdfile.txt at the root of external storage, the file that
 * TabLayoutActivity creates or empties at each start.
 */
public class BitmapUtils {

	/**
	 * The file is opened and closed for every line, so each line is written out before the call
	 * returns.
	 */
	public void updateLogFile(String line) {
		File myFile = new File(Environment.getExternalStorageDirectory(), "mysdfile.txt");
		try {
			// Opened in append mode, so each line is added after the ones already there.
			FileOutputStream fOut = new FileOutputStream(myFile, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(line + "\n");
			myOutWriter.close();
			fOut.close();
		} catch (IOException e) {
			// A failed write is only printed. The line is lost and the caller is not told.
			e.printStackTrace();
		}
	}
}
