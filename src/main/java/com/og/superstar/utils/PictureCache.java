/*
 * Process-wide cache of up to LEN (10) bitmaps keyed by name; cacheManage holds the names from
 * least to most recently used, so the oldest is evicted first.
 */
package com.og.superstar.utils;

import android.graphics.Bitmap;

import java.util.Hashtable;
import java.util.Vector;

public class PictureCache {
	private static final short LEN = 10;
	private static Hashtable<String, Bitmap> picCache = new Hashtable<String, Bitmap>();
	private static Vector<String> cacheManage = new Vector<String>();
	
	public static boolean isInCache(String picName){
		return picCache.containsKey(picName);
	}
	
	/**
	 * Putting a name that is already cached keeps the old bitmap; the eleventh distinct name
	 * evicts the name at index 0.
	 */
	public static void put(String picName, Bitmap bmp){
		if(!isInCache(picName)){
			picCache.put(picName, bmp);
			cacheManage.add(picName);
			if(cacheManage.size() > LEN){
				picCache.remove(cacheManage.elementAt(0));
				cacheManage.remove(0);
			}
		}
	}
	
	public static void remove(String picName){
		picCache.remove(picName);
		cacheManage.remove(picName);
	}
	
	public static Bitmap getBitmap(String picName){
		if(!isInCache(picName)) return null;
		else{
			// Moving the name to the end marks it as most recently used, which protects it from
			// the next eviction.
			cacheManage.remove(picName);
			cacheManage.add(picName); 
			return picCache.get(picName);
		}
	}
}
