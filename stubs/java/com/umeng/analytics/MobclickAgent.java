package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK: records nothing. */
public class MobclickAgent {
	public static void onError(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
