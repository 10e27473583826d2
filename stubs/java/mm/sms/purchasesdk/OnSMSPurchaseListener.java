package mm.sms.purchasesdk;

import java.util.HashMap;

/** Stand-in for the China Mobile MM SMS billing SDK: the result callbacks. */
public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap arg1);
}
