package com.og.superstar.baseframe;

/**
 * 
 * 类   名：IBaseView 
 * 功能描述：
 *		观察者接口
 */
public interface IBaseView {
	/**
	 * 当Model变化时,Model通知这个方法执行,这个方法是观察者模式的核心
	 * @param baseModel
	 */
	void update(IBaseModel baseModel);
	
	/**
	 * When true, the view is unregistered right after its next update() call.
	 */
	void setAutoDetachAfterUpdating(boolean autoDetachAfterUpdating);
	
	boolean isAutoDetachAfterUpdating();
}
