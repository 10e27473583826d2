package mm.sms.purchasesdk.fingerprint;

/** Stand-in for the MM SMS billing SDK's transaction id maker (used by config/SdkConfig). */
public class IdentifyApp {
	public static String generateTransactionID(String prefix, String id, String merchantCode,
			String merchantId, String imei, String imsi, String appKey) {
		return prefix + id + merchantCode + merchantId + imei + imsi;
	}
}
