package com.og.superstar.laucher;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the SMS billing results on the main thread: 10000 = init finished, 10001 = billing
 * finished; msg.obj is the result text.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	private SuperStarActivity context;

	public IAPHandler(SuperStarActivity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		case INIT_FINISH:
			System.out.println(msg.obj);
			break;
		case BILL_FINISH:
			System.out.println(msg.obj);
			// Only the billing result closes the progress dialog. The init result is only printed.
			context.dismissProgressDialog();
			break;
		}
	}
}
