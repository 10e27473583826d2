package com.og.superstar.net.tool;

import com.og.superstar.base.Base;

/**
 * Client settings: the login server, the HTTP file server and the client version. The servers are
 * read from the system properties superstar.host, superstar.port and superstar.http and point at
 * this machine by default.
 */
public class ComandConfig {
	public static String host = System.getProperty("superstar.host", "127.0.0.1");
	/**
	 * Not final, so a test can point it at a closed port. A missing or non-numeric property gives
	 * 9100.
	 */
	public static int port = Integer.getInteger("superstar.port", 9100);
	/** host:port of the file server that music, icons, notices and the APK are downloaded from */
	public static String httpHost = System.getProperty("superstar.http", "127.0.0.1:8080");
	/**
	 * A different server version makes the app offer the APK download. LoginTest sets 2.0 for
	 * this.
	 */
	public static String version = "1.0";
	public static final int CAMERA_WIDTH = Base.CAMERA_WIDTH;
	public static final int CAMERA_HEIGHT = Base.CAMERA_HEIGHT;
}
