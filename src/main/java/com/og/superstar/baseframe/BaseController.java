/*
 * Keeps a registry that maps each model object to the list of views observing it, and drives
 * updates through that registry. Models call register and unregister to add or drop a view, and
 * notice to push a change. On notice, each view of that model gets update, views that ask to
 * detach afterwards are dropped, and a model flagged for it leaves the map once it has no views.
 * removeModel drops a model by its class, together with its view list. Models are matched by
 * identity, not by equals.
 */
package com.og.superstar.baseframe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 类   名：BaseController 
 * 功能描述：
 	主要是在Model中把所有的注册了的View存放在一个ArrayList中,
 	然后呢在Model发生变化时,调用controller的notice()方法,从而确定要更新的View,
	之后调用他们的update()方法,这个方法是在具体执行更新操作时调用的方法,而在别的时机所调用的方法就比较多了,都是根据实际需要定制的
 */
public class BaseController implements IBaseCtrl {
	//将Model对象与View对象的集合放在一个Map中
	private HashMap map = new HashMap();
	
	public BaseController() {
	}

	/**
	 * 注册指定的View与Model的对应关系
	 * @param baseModel
	 * @param observer
	 */
	public boolean register(IBaseModel baseModel, IBaseView observer){
		// Returns true whenever the view is added, to an existing list or a new one. The same view
		// registered twice is listed twice and so is updated twice on each notice.
		boolean hasBaseModel=false;
		if (baseModel!=null) {
			Iterator iterator = map.keySet().iterator();
			BaseModel bm;
			//遍历管理所有View和Model对应关系的Map,然后寻找同样的Model
			while(iterator.hasNext()){
				bm = (BaseModel)iterator.next();
				// Compared with ==, so a distinct model object that is equal in content still gets
				// its own entry.
				if (baseModel==bm){
					hasBaseModel=true;
					//找到有对应关系的Model时,把View加入到Map中
					ArrayList observers = (ArrayList)map.get(bm);
					System.out.println("observers size before add:"+observers.size());
					observers.add(observer);
					System.out.println("observers size after add:"+observers.size());
					return true;
				}
			}
		}
		//如果原本都没有找到此Model
		if (!hasBaseModel) {
			//则为此添加一个View数组
			ArrayList observers = new ArrayList();
			//添加上这个View
			observers.add(observer);
			//将更新后的数据放回Map中
			map.put(baseModel, observers);
			System.out.println("after first add observers size:"+observers.size());
			System.out.println("map size:"+map.size());
			return true;
		}
		return false;
	}

	/**
	 * 解除指定View与Model的对应关系
	 * @param model
	 * @param observer
	 */
	public boolean unregister(IBaseModel model, IBaseView observer){
		//也是像在注册过程中一样,从Map中找到要解除对应关系的Model对象
		if (model!=null) {
			// Returns true only if the model is found by identity and its list held the view.
			// ArrayList.remove drops just the first equal entry, so a view registered twice stays
			// listed once. The model entry stays in the map even when its list becomes empty.
			Iterator iterator = map.keySet().iterator();
			Object registeredModel;
			while(iterator.hasNext()){
				registeredModel = iterator.next();
				if (model==registeredModel){
					//获得与此Model对应关系的view数组
					ArrayList observers = (ArrayList)map.get(registeredModel);
					//将需要解除对应关系的View在数组中移除
					if (observers.remove(observer)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 根据此Model的class来将所有管理此Model的View和它自己都移除
	 * @param classObj
	 * @return 
	 */
	public boolean removeModel(Class classObj){
		System.out.println("before removeModel map size:"+map.size());
		// Matches on the exact runtime class, so a subclass instance is not removed. Only the
		// first match in the map's unspecified iteration order is dropped before the method
		// returns.
		Iterator iterator = map.keySet().iterator();
		Object registeredModel;
		while(iterator.hasNext()){
			registeredModel = iterator.next();
			if (classObj==registeredModel.getClass()) {
				//清空数组
				ArrayList views = (ArrayList)map.get(registeredModel);
				if (views!=null) {
					//将此Model对应的view数组中全部的View都反注册
					for (int i = 0; i < views.size(); i++) {
						views.remove(i);
					}
					
				}
				//将Map中此Model与View的对应关系解除
				map.remove(registeredModel);
				System.out.println("after removeModel map size:"+map.size());
				System.out.println(classObj.toString()+" remove");
				// Returning straight after map.remove means the key-set iterator is never advanced
				// after the map has changed.
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Model层改变数据后需通知View层更新对应View
	 * @param baseModel
	 */
	public void notice(IBaseModel baseModel){
		// Does nothing if the model was never registered or has already been removed.
		Iterator iterator = map.keySet().iterator();
		BaseModel bm;
		while(iterator.hasNext()){
			bm = (BaseModel)iterator.next();
			//从View和Model对应的Map中找到需要更新的Model
			if (baseModel==bm){
				// 获取与Model对应的View列表
				List<IBaseView> currentObservers = (List) map.get(bm);
				// Views to detach are collected here and removed after the loop rather than during
				// it.
				List<IBaseView> delList = new ArrayList<IBaseView>();
				if (currentObservers != null) {
					//一个个View的去执行具体的更新方法
					for (IBaseView observer : new ArrayList<IBaseView>(currentObservers)) {
						// A copy is iterated, so an update() that registers or unregisters on this
						// same model changes only the list, not this loop.
						observer.update(bm);
						//看看这个View在更新过后是否需要设置为不再监听更新了
						if (observer.isAutoDetachAfterUpdating()) {
							delList.add(observer);
						}
					}
					//若需要设置不再监听的View中有某些是监听此Model的,则将在Map中除去它们
					currentObservers.removeAll(delList);
					//还要看如果Model已经没有了监听者,并且Model被设置了需要在无监听者时回收的属性为true
					//则把此Model从Map中移除
					if (currentObservers.size()==0&&bm.isAutoRemoveWhenNoTach()) {
						// For example, views [A, B] with only A set to auto-detach leave [B]. If B
						// is also set, the list is empty, and a model with auto-remove on is taken
						// out of the map.
						map.remove(baseModel);
					}
					// Leaving the loop here also keeps the key-set iterator from being used after
					// map.remove.
					break;
				}
				// Once the model is matched the search stops, even when it has no view list.
				break;
			}
		}
	}
	
	/**
	 * 打印包含在map中的所有model和view对象信息
	 */
	public void printlnModelAndView(){
		// Indexes follow HashMap iteration order, which is not fixed, so they can differ between
		// calls after the map changes.
		Iterator iterator = map.keySet().iterator();
		BaseModel bm = null;
		int modelIndex = 0;
		while(iterator.hasNext()){
			bm = (BaseModel)iterator.next();
			System.out.println("Model["+modelIndex+"]:"+bm);
			// 获取与Model对应的View列表
			List<IBaseView> currentObservers = (List) map.get(bm);
			if (currentObservers != null) {
				int viewIndex = 0;
				for (IBaseView observer : currentObservers) {
					System.out.println("Model["+modelIndex+"] View["+viewIndex+"]:"+observer);
					viewIndex++;
				}
			}
			modelIndex++;
		}
	}
}
