/*
 * An activity with no behaviour beyond the default onCreate of its superclass.
 */
package com.welroro.screentool;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
