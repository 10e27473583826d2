/*
 * Rescales the display density so a layout sized for the given development screen fits the current
 * screen in landscape. It takes a scale factor from the screen's long and short sides and writes
 * density, scaledDensity and densityDpi.
 */
package com.welroro.screentool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 这个类是用来调整dpi 使得同一个应用可以适应不同的分辨率
 * 现阶段 只实现了HDPI
 *
 */
public class ScreenTool {
/**
 * 需要在onCreate方法中调用
 * @param context 通常为 activity.this
 * @param devHeight 开发时使用的设备的高度
 * @param devWidth 开发时使用的设备的宽度
 */
	public static void adjustDensity(Context context,int devHeight,int devWidth) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
	     float mDensity = dm.density;
	     Log.v("density1", mDensity+"");
	     // 横屏：宽取较大的一边，高取较小的一边
	     int mScreenWidth = dm.widthPixels<dm.heightPixels ? dm.heightPixels : dm.widthPixels;
	     int mScreenHeight = dm.widthPixels<dm.heightPixels ? dm.widthPixels : dm.heightPixels;
	     float mTargetDensity=0;
	     float mTargetHeightDensity = (float)mScreenHeight/devHeight;
	     float mTargetWidthDensity = (float)mScreenWidth/devWidth;
	     // Below a ratio of 1.6666666 the smaller of the two scales wins, so nothing overflows.
	     // For 1280×800: 800/480≈1.667 and 1280/800=1.6, which gives 1.6. At or above that ratio,
	     // height alone sets the scale: 1280×720 gives 720/480=1.5.
	     if((float)mScreenWidth/(float)mScreenHeight<1.6666666f){
	    	  mTargetDensity = mTargetHeightDensity<mTargetWidthDensity ? mTargetHeightDensity:mTargetWidthDensity;
	     }else{
	    	  mTargetDensity = mTargetHeightDensity;
	     }
	     
	     // The scale is applied to a base density of 1.5 and 240 dpi, which keeps densityDpi equal
	     // to density×160. For example, a scale of 1.5 gives density 2.25 and 360 dpi.
	     dm.density = mTargetDensity*1.5f;
	     dm.scaledDensity = mTargetDensity*1.5f;
	     dm.densityDpi = (int) (mTargetDensity*240);
	     Log.v("densityDpi", dm.densityDpi+"");
	     Log.v("scaledDensity",  dm.scaledDensity+"");
	     Log.v("density2", dm.density+"");
	     Log.v("screenWidth", mScreenWidth+"");
	     Log.v("screenHeight", mScreenHeight+"");
	}
}
