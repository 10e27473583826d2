package com.og.superstar.baseframe;

/**
 * 
 * 类   名：IBaseModel 
 * 功能描述：
 *		用来被监听的数据的接口
 */
public interface IBaseModel {
	/**
	 *	监听特定对象method
	 */
	boolean attach(IBaseView baseView);
	
	/**
	 * 去掉监听
	 */
	boolean detach(IBaseView baseView);
	
	/**
	 * 通知更新
	 */
	void notice();
	
	/**
	 * When true, the controller drops this model once a notice leaves it with no views.
	 */
	void setAutoRemoveWhenNoTach(boolean isAutoRemove);

	boolean isAutoRemoveWhenNoTach();
}
