package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM SMS billing SDK. It sends no SMS: every order is answered
 * unpaid, unless a test's own call to setPaidForTest(true) makes it answer paid.
 */
public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1201;

	private static SMSPurchase instance;
	private static boolean paidForTest;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** For tests only: whether orders are answered as paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, final String paycode, final OnSMSPurchaseListener listener,
			String userData) {
		handler.post(new Runnable() {
			public void run() {
				if (paidForTest) {
					HashMap<String, String> result = new HashMap<String, String>();
					result.put("Paycode", paycode);
					listener.onBillingFinish(ORDER_OK, result);
				} else {
					listener.onBillingFinish(ORDER_UNPAID, null);
				}
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		default:
			return "未付费";
		}
	}
}
