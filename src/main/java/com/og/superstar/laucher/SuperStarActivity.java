/*
 * Starts the game and the SMS purchase component. onCreate turns on error reporting and update
 * checks, then builds the payment handler, listener and purchase instance. When loading completes,
 * control passes to a LoadingActivity scene. Purchase results arrive on IAPListener, which posts
 * status text to the handler, credits coins through the game content and closes the progress
 * dialogs. The listener and purchase object are kept in static fields, so other code can reach
 * them once initPayComponent has run.
 */
package com.og.superstar.laucher;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.og.superstar.base.GameActivity;
import com.og.superstar.baseframe.controller.FastChargeController;
import com.og.superstar.data.DataConfig;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.loading.LoadingActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class SuperStarActivity extends GameActivity {
	public static IAPListener mListener;
	public static SMSPurchase purchase;

	private ProgressDialog mProgressDialog;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	private static final int PRODUCT_NUM = 1;

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
		// The loading scene takes this activity and its engine, so it is created only after the
		// superclass has finished loading.
		SceneActivity scene = new LoadingActivity();
		scene.init(this, this.getEngine());
	}

	// 初始化使用
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// These calls take this activity as their context, so they run after super.onCreate.
		MobclickAgent.onError(this);
		UmengUpdateAgent.update(this);
		initSDK();
	}

	// 初始化SDK
	private void initSDK() {
		// 初始化支付组件
		initPayComponent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume, so analytics sessions track only the time the activity
		// is in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * The handler is built before the listener because the listener posts its results to it. Each
	 * SDK call has its own try block, so a failure in setAppInfo does not stop smsInit from
	 * running.
	 */
	private void initPayComponent() {
		IAPHandler handler = new IAPHandler(this);
		mListener = new IAPListener(this, handler);
		purchase = SMSPurchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.smsInit(getBaseContext(), mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives SMS purchase callbacks and turns them into handler messages, coin credits and
	 * dialog dismissals.
	 */
	public class IAPListener implements OnSMSPurchaseListener {
		private final String TAG = "IAPListener";
		private SuperStarActivity context;
		private IAPHandler iapHandler;

		public IAPListener(Context context, IAPHandler iapHandler) {
			// The cast means any Context that is not a SuperStarActivity throws ClassCastException
			// here.
			this.context = (SuperStarActivity) context;
			this.iapHandler = iapHandler;

		}

		@Override
		public void onInitFinish(int code) {

			// Posts what 10000 with a readable reason for the result code as its text.
			Message msg = iapHandler
					.obtainMessage(10000);
			String result = "初始化结果：" + SMSPurchase.getReason(code);
			msg.obj = result;
			msg.sendToTarget();
		}

		@Override
		public void onBillingFinish(int code, HashMap arg1) {
			String result = "订购结果：订购成功";

			Message msg = iapHandler.obtainMessage(10001);
			// Only codes 1001 and 1214 count as success. A success with a missing or blank Paycode
			// credits nothing, yet it still keeps the success text.
			if (code == 1001 || code == 1214) {
				if (arg1 != null) {
					String Paycode = (String) arg1.get("Paycode");
					if (Paycode != null && Paycode.trim().length() != 0) {
						getGameContent()
								.getChargeContent()
								.chargeSuccess(getChargeMoney(Paycode));
						if (getGameContent().getSceneCount() == 10) {//在活动界面
							getGameContent().getFashionContent().getOnFashionDataContent().sendPurchase();
						}
					}
				}
			} else {
				System.out.println("失败");
				FastChargeController.dismissProgressDialog();
				System.out.println("失败2");
				result = "订购结果：" + SMSPurchase.getReason(code);
			}
			// Runs for both outcomes. The failure branch has already closed the
			// FastChargeController dialog as well.
			context.dismissProgressDialog();

			System.out.println(result);
		}

		/**
		 * Searches DataConfig.code for the pay code and returns buyCoins at the same index, so
		 * both arrays must stay in step. For example, a match at code[2] returns buyCoins[2]. An
		 * unknown code returns 0, which chargeSuccess then receives.
		 */
		private int getChargeMoney(String Paycode) {
			for (int i = 0; i < DataConfig.code.length; i++) {
				if (DataConfig.code[i].equals(Paycode)) {
					return DataConfig.buyCoins[i];
				}
			}

			return 0;
		}

	}

	/**
	 * Creates the dialog once, on first use, and shows it only when hidden, so repeated calls
	 * never stack dialogs.
	 */
	private void showProgressDialog() {
		// 显示购买进度对话框
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
	public void dismissProgressDialog() {
		// 消除购买进度对话框
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

}
