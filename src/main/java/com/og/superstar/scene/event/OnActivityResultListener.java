/*
 * Receives an activity's request code, result code and returned Intent.
 */
package com.og.superstar.scene.event;

import android.content.Intent;

public interface OnActivityResultListener {

	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
