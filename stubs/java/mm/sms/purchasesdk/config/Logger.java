package mm.sms.purchasesdk.config;

/** Stand-in for the MM SMS billing SDK's logger (used by SdkConfig): prints to standard output. */
public class Logger {
	public static void debug(String tag, String text) {
		System.out.println(tag + ": " + text);
	}

	public static void log(int level, String tag, String text) {
		System.out.println(tag + ": " + text);
	}
}
