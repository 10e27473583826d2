package com.og.superstar.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file as lowercase hex, compared with the one the server sends for a notice picture.
 */
public class SignUtil {
	public static String getFileMD5String(File file) throws IOException {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// MD5 is required on every Java platform, so this wrap is not expected to happen.
			throw new IOException(e);
		}
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int n;
			// Stops at -1 (end of file). A non-empty buffer never reads 0 bytes.
			while ((n = in.read(buffer)) > 0) {
				md5.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : md5.digest()) {
			// Two digits per byte keep leading zeros. For example, byte 0x0a becomes "0a", so the
			// result is always 32 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
