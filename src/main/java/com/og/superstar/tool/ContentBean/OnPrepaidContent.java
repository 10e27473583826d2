/*
 * Relays a prepaid result flag to every registered listener and keeps nothing, so a listener added
 * after the result never sees it.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnPrepaidListener;

import java.util.ArrayList;
import java.util.List;

public class OnPrepaidContent {
	private List<OnPrepaidListener> onPrepaidListeners=new ArrayList<OnPrepaidListener>();	
	
	public void addOnPrepaidListener(OnPrepaidListener onPrepaid){
		if (!onPrepaidListeners.contains(onPrepaid)) {
			onPrepaidListeners.add(onPrepaid);
		}
	}
	
	public void removeOnPrepaidListener(OnPrepaidListener onPrepaid){
		if (onPrepaidListeners.contains(onPrepaid)) {
			onPrepaidListeners.remove(onPrepaid);
		}
	}
	
	/**
	 * Listeners are called in registration order; null entries are skipped.
	 */
	public void onPrepaidResult(boolean prepaidResult){
		for (OnPrepaidListener onPrepaid : onPrepaidListeners) {
			if (onPrepaid!=null) {
				onPrepaid.onPrepaidResult(prepaidResult);
			}
		}
	}
}
