/*
 * Chooses a SuperStar directory for the game's files: under the external storage root when it is
 * mounted, and under the app's internal files directory otherwise. The directory is created if it
 * does not exist yet.
 */
package com.og.superstar.net.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Util {  

	
	public static String getMusicGamePath(Context pContext)  
	{  
	    String savePath = null;  
	    File sdDir = getSDCard();  
	    if(sdDir != null)   
	    {                               
	        savePath  = sdDir.toString();
	        File f = new File(savePath + "/SuperStar/");
	        if (!f.exists()) {
				// mkdir creates only the last level and its result is not checked, so the path is
				// returned whether or not creation succeeded.
				f.mkdir();
			}
	        savePath = f.toString();
	    }else {
	    	File f = new File(pContext.getFilesDir().toString() + "/SuperStar/");
	    	if(!f.exists()){
	    		f.mkdir();
	    	}
	    	
	    	savePath = f.toString();
		}
	    return savePath;  
	}  
	
	public static File getSDCard()  
	{  
	    File sdDir = null;  
	    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
	    if(sdCardExist)   
	    {                               
	        sdDir = Environment.getExternalStorageDirectory();//获取根目录  
	    }  
	    return sdDir;  
	}
}
