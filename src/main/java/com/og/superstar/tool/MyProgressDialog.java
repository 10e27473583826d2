/*
 * An AlertDialog whose content is an inflated layout holding a single TextView. Both setMessage
 * overloads write into that TextView instead of the dialog's own message area, and show swallows
 * any exception raised while the window is shown.
 */
package com.og.superstar.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.og.superstar.R;

/**
 * 自定义的AlertDialog，显示一行提示文字
 */
public class MyProgressDialog extends AlertDialog {

	private Context context;
	private TextView textView;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public MyProgressDialog(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
		textView = (TextView) view.findViewById(R.id.progress_dialog_textView);
		// The custom view must be set before showing, so the constructor installs it here.
		super.setView(view);
	}
	
	@Override
	public void setMessage(CharSequence message) {
		textView.setText(message);
	}
	
	public void setMessage(int strId) {
		setMessage(context.getString(strId));
	}
	
	/**
	 * 方便生成对话框对象
	 * @param context
	 * @param message
	 * @return
	 */
	public static MyProgressDialog show(Context context, String message) {
		MyProgressDialog myProgressDialog = new MyProgressDialog(context);
		myProgressDialog.setMessage(message);
		myProgressDialog.show();
		return myProgressDialog;
	}
	
	@Override
	public void show() {
		try {
			// Any exception from showing the window is swallowed, so a failed show leaves no
			// dialog visible and throws nothing.
			super.show();
		} catch (Exception e) {}
	}
	
	/**
	 * One flag controls both back-key cancelling and outside-touch cancelling.
	 */
	public void setCancelOnPressBack(boolean autoCancel) {
		setCanceledOnTouchOutside(autoCancel);
		setCancelable(autoCancel);
	}
}
