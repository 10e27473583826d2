/*
 * A model base that forwards attach, detach and notice to the controller given at construction,
 * passing itself as the key, and holds the flag that lets that controller drop it once it has no
 * views.
 */
package com.og.superstar.baseframe;

public class BaseModel implements IBaseModel {
	public BaseController controller = null;
	//是否在无监听者时自动释放，为true表示没有监听者时自动释放应用，为false则不会自动释放
	private boolean isAutoRemove = false;
	
	public BaseModel(BaseController controller) {
		this.controller = controller;
	}

	/**
	 *  监听特定对象method(与IBaseModel接口方法绑定){@inheritDoc}
	 */
	public boolean attach(IBaseView baseView){
		System.out.println(getClass().toString()+" attach");
		// Returns the controller's register result, which is true when the view was added.
		return controller.register(this, baseView);
	}

	/**
	 * 去掉监听{@inheritDoc}
	 */
	public boolean detach(IBaseView baseView) {
		return controller.unregister(this, baseView);
	}

	/**
	 * 通知更新{@inheritDoc}
	 */
	public void notice() {
		controller.notice(this);
	}

	/**
	 * 释放设置{@inheritDoc}
	 */
	public void setAutoRemoveWhenNoTach(boolean notListenerAutoRemove) {
		this.isAutoRemove = notListenerAutoRemove;
	}

	public boolean isAutoRemoveWhenNoTach() {
		return isAutoRemove;
	}

}
