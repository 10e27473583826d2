/*
 * Holds what one screen entry needs: a style code, an Android layout, an engine Scene and a key
 * listener, all fixed at construction. The tag is the only field that can change after that.
 */
package com.og.superstar.base;

import android.widget.RelativeLayout;

import com.og.superstar.scene.event.OnActivityKeyListener;

import org.anddev.andengine.entity.scene.Scene;

public class ActivityItem {
	private int style = 0;
	private RelativeLayout layout;
	private Scene scene;
	private OnActivityKeyListener onKeyListener;
	/**
	 * Stays empty unless setTag is called, because the constructor never assigns it.
	 */
	private String tag = "";
	
	public ActivityItem(int style, RelativeLayout layout,
			Scene scene, OnActivityKeyListener onKeyListener) {
		this.style = style;
		this.layout = layout;
		this.scene = scene;
		this.onKeyListener = onKeyListener;
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public Scene getScene() {
		return scene;
	}

	public OnActivityKeyListener getOnKeyListener() {
		return onKeyListener;
	}

	public int getStyle() {
		return style;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
