package com.og.superstar.baseframe;

import java.util.HashMap;

/**
 * An interface field is implicitly public static final, so this one map is shared by all
 * implementers; BaseController keeps its own map instead.
 */
public interface IBaseCtrl {
	//将Model对象与View对象的集合放在一个Map中
		HashMap modelViewMap = new HashMap();
	/**
	 * 监听特定对象的变化
	 * @param baseModel
	 * @param baseView
	 */
	boolean register(IBaseModel baseModel, IBaseView baseView);
	
	/**
	 * 关闭监听特定对象的变化
	 * @param baseModel
	 * @param baseView
	 * @return
	 */
	boolean unregister(IBaseModel baseModel, IBaseView baseView);
	
	/**
	 * 通告管理者更新指定对象的监听列表并调用其更新方法
	 * @param baseModel
	 */
	void notice(IBaseModel baseModel);
}
