/*
 * Reads and writes the account text file. readFromFile looks in the SuperStar folder under
 * Util.getSDCard, and savedToFile writes USER_FILE under Util.getMusicGamePath.
 */
package com.og.superstar.tool;

import android.content.Context;

import com.og.superstar.net.tool.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The account backup file in the SuperStar folder on the SD card.
 */
public class Tools {
	private static final String USER_FILE = "userid.txt";

	/** The file's text, or "" when it is absent. */
	public static String readFromFile(String fileName) throws IOException {
		File file = new File(Util.getSDCard(), "SuperStar/" + fileName);
		if (!file.exists()) {
			return "";
		}
		FileInputStream in = new FileInputStream(file);
		try {
			// The buffer is sized from the file's length and filled by a single read call.
			// Math.max keeps an end-of-stream result of -1 from being used as the length.
			byte[] data = new byte[(int) file.length()];
			int n = in.read(data);
			return new String(data, 0, Math.max(n, 0), "utf-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Overwrites the file. An I/O failure is only printed, so callers get no sign of it.
	 */
	public static void savedToFile(Context context, String text) {
		try {
			FileOutputStream out = new FileOutputStream(new File(Util.getMusicGamePath(context), USER_FILE));
			try {
				out.write(text.getBytes("utf-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
