package com.og.superstar.tool;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.og.superstar.R;

public class MyToast {
	/**
	 * One Toast is shared by every MyToast, so a new message replaces the text of any toast
	 * already showing.
	 */
	private static Toast toast = null;
	/** The last shown MyToast, whose pending cancel a newer message takes back. */
	private static MyToast shown = null;
	private Handler mHandler = new Handler();
	private int duration = 1000;
	private TextView textView;

	/**
	 * These values are in milliseconds and are passed straight to the delayed cancel. They are not
	 * Toast.LENGTH_* codes.
	 */
	public static final int LENGTH_SHORT = 3000;
	public static final int LENGTH_LONG = 5000;

	/**
	 * 生成MyToast对象的工厂方法
	 * 
	 * @param context
	 *            上下文环境（Activity）
	 * @param text
	 *            显示的文字内容
	 * @param duration
	 *            文字显示的时长，单位毫秒
	 * @return MyToast对象
	 */
	public static MyToast makeText(Context context, CharSequence text,
			int duration) {
		if (toast == null) {
			// Created with LENGTH_LONG so the platform keeps it on screen long enough. The delayed
			// cancel sets the real duration.
			toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
			View view = LayoutInflater.from(context).inflate(
					R.layout.toast_layout, null);
			toast.setView(view);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
		}
		// The constructor reads the shared toast's view, so it must run only after the toast has
		// been created above.
		MyToast myToast = new MyToast();
		myToast.setDuration(duration);
		myToast.setText(text);
		return myToast;
	}

	/**
	 * 生成MyToast对象的工厂方法
	 * 
	 * @param context
	 *            上下文环境（Activity）
	 * @param resid
	 *            R.string.xxx整型资源文件ID
	 * @param duration
	 *            文字显示的时长，单位毫秒
	 * @return MyToast对象
	 */
	public static MyToast makeText(Context context, int resid, int duration) {
		return makeText(context, context.getString(resid), duration);
	}

	/**
	 * 显示Toast信息
	 */
	public void show() {
		toast.show();
		// Each show schedules its own cancel on the shared toast, so the earlier message's pending
		// cancel is taken back first, lest it hide this message early.
		if (shown != null) {
			shown.mHandler.removeCallbacks(shown.cancelRunnable);
		}
		shown = this;
		cancel(duration);
	}

	/**
	 * 设置文字显示的时长
	 * 
	 * @param duration
	 *            时长单位毫秒
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * 设置要显示的文字
	 * 
	 * @param text
	 *            要显示的文字
	 */
	public void setText(CharSequence text) {
		if (textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * 立即取消显示toast
	 */
	public void cancel() {
		mHandler.post(cancelRunnable);
	}

	/**
	 * 取消toast的显示，并指定时间
	 * 
	 * @param duration
	 *            : 时长，单位毫秒
	 */
	public void cancel(int duration) {
		mHandler.postDelayed(cancelRunnable, duration);
	}

	private Runnable cancelRunnable = new Runnable() {
		@Override
		public void run() {
			// Cancels the shared toast, not just this instance's text.
			toast.cancel();
		}
	};

	/**
	 * 构造方法
	 */
	public MyToast() {
		// Throws NullPointerException if makeText has never created the toast.
		View view = toast.getView();
		textView = (TextView) view.findViewById(R.id.toast_text);
	}

}
