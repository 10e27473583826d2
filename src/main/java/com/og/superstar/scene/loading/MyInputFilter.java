/*
 * An InputFilter that measures the text with a Paint and rejects any insert that would make it
 * wider than a pixel limit, showing a toast and dropping the input.
 */
package com.og.superstar.scene.loading;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;

import com.og.superstar.tool.MyToast;

public class MyInputFilter implements InputFilter {
	
	private static final int EDIT_WIDTH = 150;
	private Context mContext;
	private Paint mPaint;
	private int mMaxWidth;
	private int mPadding = 10;
	
	/**
	 * 输入过滤初始器
	 * @param paint	editText的paint
	 * @param width editText的width有值时才有用
	 * @param context
	 */
	public MyInputFilter(Paint paint, int width, Context context) {
		this.mContext = context;
		// A null paint is replaced with one of text size 30.
		if (null != paint) {
			this.mPaint = paint;
		} else {
			this.mPaint = new Paint();
			this.mPaint.setTextSize(30f);
		}
		if (width > 0) {
			// A width of 200 gives a limit of 190; a width of 0 or less uses 150.
			this.mMaxWidth = width - mPadding;
		} else {
			this.mMaxWidth = EDIT_WIDTH;
		}
	}
	
	// 过滤器
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The current text plus the whole incoming source is measured, so a replacement is checked
		// as if it were appended; returning "" cancels the insert.
		float width = mPaint.measureText(dest.toString() + source.toString());
		if (width > mMaxWidth) {
			MyToast.makeText(mContext, "输入的文字过长", MyToast.LENGTH_SHORT).show();
			source = "";
		}
		return source;
	}

}
